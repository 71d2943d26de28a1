/*
 * Shows the comments of one news item in a pull-to-refresh list, ten at a time, and lets a
 * logged-in user post a new comment through a bottom edit dialog. Refresh and load-more each build
 * a ParamsTask from the news id, page and size. onSuccess and onError handle the replies and tell
 * tasks apart by their name strings. A list reply either replaces or extends the comment list
 * shown by the adapter. Both paths share the page counter: refresh resets it to zero, load-more
 * advances it, and a failed load-more steps it back.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.school.adapter.CommentsAdapter;
import com.selvabex.app.school.beans.NewsComment;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends WcfActivity implements View.OnClickListener {
    private static final String TAG = CommentsActivity.class.getSimpleName();

    private PullToRefreshListView refresh_lv ;
    private CommentsAdapter adapter ;
    /**
     * Each task is built with a name string, and onSuccess and onError compare those exact strings
     * to decide how to treat a reply.
     */
    private WcfTask refreshTask ,loadMoreTask,commentTask ;
    private EditDialog editDialog;

    private List<NewsComment> newsCommentList = new ArrayList<>();

    /**
     * Zero-based page index sent with each list request, while size is both the page length and
     * the threshold that decides whether more pages may exist.
     */
    private int page = 0 ;
    private final int size = 10 ;
    private String content;

    private String newsId ;
    private TextView headtitle;
    /**
     * Remote method names handed to ParamsTask: one fetches a page of comments, the other posts a
     * comment.
     */
    private final String getnewsrep = "getnewsrep" ,sendrep = "sendrep" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_comments);

        initAll();
    }

    private void initAll() {
        getData();
        initViews();
        initListView();
        initDialog();
        initTask();
    }

    private void getData() {
        newsId = getIntent().getExtras().getString("newsId");
    }

    private void initViews() {
        toolbar.setTitle("查看评论");

        setOnClickListener(mActivity, new int[]{R.id.write_comment_iv}) ;
    }

    /**
     * These stay empty strings unless a user was found in Variables.user, and sendComment sends
     * whatever values they hold.
     */
    private String userid = "" , userType = "" , userName = "" ;

    /**
     * The user fields are read here at startup and again when a comment is sent, so they are the
     * user logged in at that moment (onClick checks Variables.user at the moment of the click).
     */
    private void initTask() {
        if(Variables.user!=null){
            userid = Variables.user.getIdU();
            userType = Variables.user.getUsertype();
            userName = Variables.user.getName();
        }
    }

    private void refresh() {
        page = 0 ;
        Object[] newsCO = {newsId ,page ,size};
        refreshTask = new ParamsTask(newsCO ,getnewsrep ,"refreshTask");
        execute(refreshTask);
    }

    private void loadMore() {
        // Incremented before the request so the next page is asked for. onError undoes it when the
        // load fails, so a failed page 1 drops back to 0 and the next pull-up asks for page 1
        // again.
        page++ ;
        Object[] newsCO = {newsId ,page ,size};
        loadMoreTask = new ParamsTask(newsCO ,getnewsrep ,"loadMoreTask");
        execute(loadMoreTask);
    }

    private void initDialog() {
        editDialog = new EditDialog(this);
        editDialog.setOnEditDialogListener(listener);
    }

    private void initListView() {
        refresh_lv = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        adapter = new CommentsAdapter(this ,newsCommentList);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnRefreshListener(onRefreshListener2);
        // setRefreshing puts the list into its refreshing state, which in this library calls the
        // refresh listener and so runs refresh() for the first page without a user pull.
        refresh_lv.onRefreshComplete();
        refresh_lv.setRefreshing();
    }

    /**
     * Reached from the dialog's OK button. Empty or null text only shows a prompt and sends
     * nothing.
     */
    private void sendComment() {
        content = editDialog.getEditContent();
        if(!TextUtils.isEmpty(content)){
            initTask();

            Object[] sendrepO = {newsId ,content ,userid ,userType,userName};
            commentTask = new ParamsTask(sendrepO ,sendrep ,"commentTask");
            execute(commentTask);
        }else toastShow("请输入评论内容");
    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        Log.e(TAG ,json);
        // The refresh indicator is stopped for every reply, including a posted comment.
        refresh_lv.onRefreshComplete();
        String name = task.getName();
        if(!name.equals("commentTask")){
            List<NewsComment> newsCommentLists = JsonParser.getNewsCommentList(json);
            // Fewer than size items means the last page was reached, so pull-up is turned off. For
            // example, 7 items gives PULL_FROM_START, while exactly 10 keeps BOTH and allows
            // another load-more.
            if(newsCommentLists.size()<size)refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

            if(name.equals("refreshTask")){
                // A refresh swaps in the parsed list as a new reference, which is why the adapter
                // is handed newsCommentList again below, and later load-mores append to this same
                // list.
                newsCommentList= newsCommentLists ;
                if(newsCommentList.size()==0)toastShow("暂无评论");
            }else if(name.equals("loadMoreTask")){
                newsCommentList.addAll(newsCommentLists);
                if(newsCommentLists.size()<size)toastShow("全部加载完成");
            }
            adapter.notifyDataSetChanged(newsCommentList);
        }else{
            // A successful post only closes the dialog and does not reload the list. A reply that
            // is not a success leaves the dialog open with no message.
            if(JsonParser.isSuccess(json)) {
                toastShow("已评论成功,请等待审核");
                editDialog.dismiss();
            }
        }
        // Returns false in every branch.
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        // Only a failed load-more rolls back page, and a failed refresh or comment post both show
        // the comment-failed message.
        if(task.getName().equals("loadMoreTask")){
            page -- ;
            toastShow("网络异常，加载评论失败");
        }else toastShow("网络异常，评论失败");
    }

    private EditDialog.OnEditDialogListener listener = new EditDialog.OnEditDialogListener() {
        @Override
        public void OnClick(View v) {
            if (v.getId() == R.id.popu_ok)
                sendComment();
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMore();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.write_comment_iv) {
            // Without a logged-in user at click time the dialog is not opened.
            if (Variables.user != null)editDialog.showAtBottom();
            else toastShow("登录后才能发表评论") ;
        }
    }
}
