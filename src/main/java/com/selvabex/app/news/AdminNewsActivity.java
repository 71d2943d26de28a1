/*
 * Shows one column's news for an administrator in a pull-to-refresh list, ten items a page, and
 * changes an item's status through the server. The column title, id and type come from the
 * starting intent, and the type picks the remote list method, getclassNews or getAdmNews. Every
 * request runs through execute and returns to onSuccess or onError, which tell tasks apart by
 * name. List tasks replace or extend adminNewsList, while status and delete tasks reload page 0 on
 * a "true" result. The shared isRefreshing flag lets only one list request run at a time, and page
 * tracks the last page asked for.
 */
package com.selvabex.app.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.selvabex.app.WebActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.dialog.DialogTools;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.swipe.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class AdminNewsActivity extends WcfActivity {

    /**
     * Values of the intent's "type" extra; only these two build list requests.
     */
    private static final String SCHOOL = "school";
    private static final String CLASS = "class";
    /**
     * Page size sent with every list request. A load-more result shorter than this is taken as the
     * last page.
     */
    private final int pagecount = 10;
    private List<AdminNews> adminNewsList = new ArrayList<AdminNews>();

    private String type = "";
    @Bind(R.id.refresh_lv)
    XListView refresh_lv;
    private Dialog dialog;
    private  AbstractAdapter.DataViewHolder holderTag;
    private AdminNewListAdapter adapter;
    /**
     * Read once, from the current user, when the activity object is created.
     */
    private  String session_key = Variables.user.getSession_key();
    private Object[] params;
    private Object[] paramsc;
    /**
     * Set from the start of a list request until its onSuccess or onError, and also cleared by
     * reset.
     */
    private boolean isRefreshing;
    private  final String search = "";
    /**
     * Column id from the intent's "id" extra, sent as the second parameter of list requests.
     */
    private  String no = "";
    private  final String schoolMethod = "getAdmNews";
    private  final String classMethod = "getclassNews";
    private  final String manageMethod = "installNewsStatu";
    /**
     * refreshTask is rebuilt only by reset, always for page 0. The load-more tasks are rebuilt for
     * every page. deleteTask is prepared in deleteNews and runs only after the dialog is
     * confirmed.
     */
    private WcfTask refreshTask;
    private WcfTask loadMoreTaskschool;
    private WcfTask loadMoreTaskclass;
    private WcfTask releaseTask;
    private WcfTask forbidTask;
    private WcfTask deleteTask;
    /**
     * Index of the last page requested, where 0 is the first page.
     */
    private int page = 0;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_admin_news);
        getData();
        initSQToolbar(savedInstanceState);
    }

    /**
     * Reads the intent extras on every call and stores title and id in fields as a side effect. It
     * returns the "type" extra, or "" when the extras or that key are missing.
     */
    private String getData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("id")) {
                no = bundle.getString("id");
            }
            if (bundle.containsKey("type")) {
                return bundle.getString("type");
            }
        }
        return "";
    }


    private void initSQToolbar(Bundle savedInstanceState) {
        toolbar.setTitle(TextUtils.isEmpty(title)?"":title);
        adapter = new AdminNewListAdapter(mActivity);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setPullLoadEnable(true);
        refresh_lv.setPullRefreshEnable(true);
        refresh_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // reset rebuilds refreshTask for page 0; a pull while a list request runs skips it,
                // and the guard in refresh then only stops the indicator.
                if (!isRefreshing) reset();
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        refresh_lv.setAdapter(adapter);
        // Position indexes adminNewsList directly. An item with status "0" is sent "1" as a
        // releaseTask, and any other item is sent "0" as a forbidTask, both through
        // installNewsStatu. onSuccess reloads page 0 when the server answers "true".
        adapter.setViewonClick(new AdminNewListAdapter.NewsAdapteronClick() {
            @Override
            public void num(int position) {
                Log.e("zxx","----:"+position);
                AdminNews adminNews=adminNewsList.get(position);
                if (adminNews.getStatus().equals("0")){
                    Object[] params = {session_key,adminNews.getId(),"1"};
                    releaseTask = new ParamsTask(params, manageMethod, "releaseTask", dialog);
                    Log.e("zxxMethod",releaseTask.toString());
                    execute(releaseTask);
                }else{
                    Object[] params = {session_key,adminNews.getId(),"0"};
                    forbidTask = new ParamsTask(params, manageMethod, "forbidTask", dialog);
                    execute(forbidTask);
                }
            }

        });

        adapter.setNewsAdapterDeleteonClick(new AdminNewListAdapter.NewsAdapterDeleteonClick() {
            @Override
            public void delete(int position) {
                Log.e("zxx","----:"+position);
                deleteNews(position);
            }
        });
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's positions run one ahead of adminNewsList here, so row position 1
                // opens item 0. The item's url and title go to WebActivity under "uri_tag" and
                // "title_tag".
                AdminNews adminNews=adminNewsList.get(position-1);
                Intent intent=new Intent(mActivity,WebActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("uri_tag", adminNews.getUrl());
                bundle.putString("title_tag", adminNews.getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // reset must run before refresh: it builds refreshTask and clears isRefreshing. Without
        // it, refresh would have no page-0 task or could return early.
        reset();
        autoRefresh();
        refresh();
    }

    private void autoRefresh() {
    }

    /**
     * 刷新,重新加载第一页数据
     */

    private void refresh() {
        Log.e("zxz", "addDAta");
        if (isRefreshing) {   //判断是否在刷新
            refresh_lv.stopRefresh();
            return;       //防止连续点击
        }
        // Back to page 0 so that the next loadMore asks for page 1.
        page = 0;
        isRefreshing = true;
        this.execute(refreshTask);

    }

    private void loadMore() {
        if (isRefreshing) {
            refresh_lv.stopLoadMore();
            return;
        }
        // Advanced before the request so the request carries the next page; onError steps it back
        // on failure. Example: after a refresh page is 0, so the first pull-up sends page 1 with
        // pagecount 10.
        page++;
        isRefreshing = true;
        // Unlike refresh, which reuses refreshTask, each load-more builds a new task with the
        // current page. Both branches use the name "loadMoreTask", so onSuccess appends either
        // result.
        if (getData().equals(CLASS)) {
            Object[] paramsc = {session_key, no, page, pagecount, search
            };
            loadMoreTaskclass = new ParamsTask(paramsc, classMethod, "loadMoreTask");
            Log.e("zxxMethod",loadMoreTaskclass.toString());
            execute(loadMoreTaskclass);
        } else if (getData().equals(SCHOOL)) {
            Object[] params = {session_key, no, page, pagecount, search
            };
            loadMoreTaskschool = new ParamsTask(params, schoolMethod, "loadMoreTask");
            Log.e("zxxMethod",loadMoreTaskschool.toString());
            execute(loadMoreTaskschool);
        }

    }


    private void reset() {
        isRefreshing = false;   //重置参数
        page = 0;
        // The adapter is handed the emptied list too, so no row still shown indexes past it.
        adminNewsList = new ArrayList<AdminNews>();
        adapter.setAdminNewsList(adminNewsList);
        Log.e("zxx", "类型:" + getData());
        if (getData().equals(CLASS)) {
            Log.e("zxx", "初始化类型:" + getData());
            // page is 0 at this point, so the refresh task always asks for the first page; its
            // parameters are fixed until the next reset.
            paramsc = new Object[]{session_key, no, page, pagecount, search};
            refreshTask = new ParamsTask(paramsc, classMethod, "refreshTask");
        } else if (getData().equals(SCHOOL)) {
            Log.e("zxx", "初始化类型:" + getData());
            this.params = new Object[]{session_key, no, page, pagecount, search
            };
            refreshTask = new ParamsTask(params, schoolMethod, "refreshTask");
        }

    }

    /**
     * 请求数据成功后的回调
     */


    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Cleared first so that the refresh calls below, after a status or delete result, are not
        // stopped by the guard in refresh.
        isRefreshing = false;
        String name = task.getName();
        if (name.equals("loadMoreTask") || (name.equals("refreshTask"))) {
            List<AdminNews> pageNews = JsonParser.getAdminNewsList(result);
            if (name.equals("refreshTask")) {  //刷新
                // A refresh replaces the list object, which is why the adapter is handed the
                // current reference at the end.
                this.adminNewsList = pageNews;
                if (pageNews.size() == 0) {
                    toastShow("此栏目暂无新闻");
                }
            } else if (name.equals("loadMoreTask")) {
                this.adminNewsList.addAll(pageNews);
                // Fewer than pagecount items means there is no further page. For example, 7 items
                // (less than 10) shows the end toast, while exactly 10 does not, and the next
                // load-more may then return 0.
                if (pageNews.size() < pagecount) {
                    toastShow("全部新闻加载完成");
                }
            }
        } else if (name.equals("releaseTask")) {
            // The status and delete calls count only the text "true" as success; any other answer
            // shows the failure toast.
            if (result.equals("true")) {
                refresh();
            } else {
                toastShow("发布新闻失败");
            }
        }else if (name.equals("forbidTask")){
            if (result.equals("true")) {
                refresh();
            } else {
                toastShow("禁止新闻失败");
            }
        }else if (name.equals("deleteTask")){
            if (result.equals("true")) {
                refresh();
            } else {
                toastShow("删除新闻失败");
            }
        }
        // Runs for every task name: it stops both indicators and rebinds the adapter to the
        // current list. After a status change this is still the old list until the reload returns.
        refresh_lv.stopLoadMore();
        refresh_lv.stopRefresh();
        adapter.setAdminNewsList(adminNewsList);
        return false;
    }

    /**
     * 请求数据失败后的回调
     */


    @Override
    public void onError(WcfTask task) {
        isRefreshing = false;
        refresh_lv.stopLoadMore();
        refresh_lv.stopRefresh();
        toastShow("网络原因,获取新闻列表失败");
        // Only a failed load-more steps page back, so the next pull-up repeats the same page.
        // Every failure, including status and delete requests, shows the same network toast.
        if (task.getName().equals("loadMoreTask"))
            page--;
    }





    /**
     * Builds deleteTask with status "2" for the item at this adapter position, then asks for
     * confirmation. Nothing is sent until ok runs, and a second call before confirming replaces
     * the pending task.
     */
    public void deleteNews(final int position) {
        AdminNews adminNews=adminNewsList.get(position);
        Object[] params = {session_key,adminNews.getId(),"2"};
        deleteTask = new ParamsTask(params, manageMethod, "deleteTask", dialog);
        DialogTools.getInstance().showDialog(mActivity, "", "你确定要删除这条新闻？", ok);
    }
    /**
     * Confirm handler of the delete dialog: it dismisses the dialog and runs whatever deleteTask
     * the last deleteNews prepared.
     */
    private DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            AdminNewsActivity.this.execute(deleteTask);
        }
    };
}
