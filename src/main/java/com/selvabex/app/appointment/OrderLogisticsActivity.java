/*
 * Shows a paged list of Admin entries loaded from the remote call "logistics_funcRoom", sending
 * the session key, a zero-based page index and a page size of 10. Pull-to-refresh and load-more
 * both go through refresh() and loadMore(), which share the isloading flag so only one request is
 * started at a time. onSuccess parses the JSON reply into ResInfor and branches on the task name:
 * "refresh" replaces the list and "load_more" appends to it. Failed or empty page loads roll the
 * page counter back. Tapping a row opens OrderAdminDoActivity unless the entry's status is "申请中".
 */
package com.selvabex.app.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.selvabex.app.appointment.adpater.LogisticsAdapter;
import com.selvabex.app.appointment.bean.Admin;
import com.selvabex.app.appointment.bean.ResInfor;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.swipe.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 后勤预约界面
 */
public class OrderLogisticsActivity extends WcfActivity {
    private LogisticsAdapter adapter;
    /**
     * Set just before a request is started and cleared only by xlistStop; a pull that arrives
     * while it is set stops the indicators instead of sending.
     */
    private boolean isloading = false;
    /**
     * refresh resets this to 0 and loadMore increments it before sending, so it always names the
     * page last requested.
     */
    private int pager = 0;
    /**
     * The adapter is given this same list, so it is changed in place rather than replaced.
     */
    private List<Admin> admins = new ArrayList<>();
    @Bind(R.id.order_logistisce_xlist)
    XListView xlist;
    //xlistview上拉下拉监听
    private XListView.IXListViewListener xlistHeader = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMore() {
            loadMore();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_logistics_main);
        initView();
    }

    private void initView() {
        refresh();
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(true);
        adapter = new LogisticsAdapter(mActivity, admins);
        xlist.setAdapter(adapter);
        xlist.setXListViewListener(xlistHeader);
        //点击最后一项加载更多；状态不是‘申请中’时点击进入处理界面，‘申请中’的不让点击进入
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row count includes a header and a footer, so with 3 entries the count is 5
                // and position 4 is the footer, which triggers loading more.
                if (parent.getCount() == position + 1) {
                    xlistHeader.onLoadMore();
                } else {
                    // Subtracting 1 skips the header row, so position 1 maps to admins.get(0).
                    Admin item = admins.get(position - 1);
                    Intent intent = new Intent(mActivity, OrderAdminDoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id_tag", item.getId());
                    if(!item.getStatus().equals("申请中")) {
                        bundle.putBoolean("delete_tag",false);
                        bundle.putBoolean("is_maintain",true);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1102);
                    }
                }
            }
        });
    }

    private void refresh() {
        if (isloading) {
            xlistStop();
        } else {
            isloading = true;
            pager = 0;
            // A missing session key is sent as an empty string.
            Object[] params = {Variables.user.getSession_key() == null ? "" :
                    Variables.user.getSession_key(), pager, 10};
            execute(new ParamsTask(params, "logistics_funcRoom", "refresh"));
        }
    }

    private void loadMore() {
        if (isloading) {
            xlistStop();
        } else {
            isloading = true;
            pager++;
            Object[] params = {Variables.user.getSession_key() == null ? "" :
                    Variables.user.getSession_key(), pager, 10};
            execute(new ParamsTask(params, "logistics_funcRoom", "load_more"));
        }
    }

    /**
     * xlist停止刷新或加载
     */
    public void xlistStop() {
        if (xlist != null) {
            xlist.stopRefresh();
            xlist.stopLoadMore();
            isloading = false;
        }
    }

    @Override
    public boolean onSuccess(String results, WcfTask task) {
        // Called before parsing, so the indicators stop and isloading is cleared on every path
        // that follows.
        xlistStop();
        String method = task.getName();
        ResInfor bean = gson.fromJson(results, ResInfor.class);
        if (bean == null) {
            return false;
        }
        if (method.equals("refresh")) {
            // An empty refresh result only shows a toast and keeps the entries already shown.
            if (StringJudge.isEmpty(bean.getAdmin())) {
                toast("暂没数据");
                return false;
            }
            admins.clear();
            admins.addAll(bean.getAdmin());
            adapter.notifyDataSetChanged(admins);
        }
        if (method.equals("load_more")) {
            if (StringJudge.isEmpty(bean.getAdmin())) {
                toast(R.string.xlist_loadmore_end_toast);
                // Undoing the increment makes the next load-more ask for the same page again; for
                // example, an empty page 3 sets pager back to 2, and the next pull requests page
                // 3.
                pager--;
                return false;
            }
            // Fewer than 10 entries means this was the last page, but they are still appended.
            if (bean.getAdmin().size() < 10) {
                toast(R.string.xlist_loadmore_bottom_toast);
            }
            admins.addAll(bean.getAdmin());
            adapter.notifyDataSetChanged(admins);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        xlistStop();
        // Only a failed load-more has advanced the page, so a failed refresh at page 0 is left
        // unchanged.
        if (pager != 0) pager--;
    }
}
