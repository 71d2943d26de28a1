/*
 * Shows the news columns an administrator can manage and opens AdminNewsActivity for the one
 * tapped. The column list comes either from the getadminmenu call, sent with the user's session
 * key, or from Variables.adminMenuList once a fetch has filled it. onSuccess parses and caches the
 * result and shows fail_bg when the list is empty.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

public class ManageNewsActivity extends WcfActivity {

    @Bind(R.id.manage_news_list)
    ListView menu_list;

    @Bind(R.id.fail_load_bg)
    LinearLayout fail_bg;

    private ManageNewsAdapter adapter;

    private ParamsTask newsTask;

    /**
     * Parameters of the menu request, fixed when the activity object is created.
     */
    private final Object[] newMenus = {Variables.user.getSession_key()};

    List<NewsMenu> news = null;

    private final String getmenu = "getadminmenu";

    private final String SCHOOL = "school";

    private final String STUDENT = "student";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_manage_news);

        initSQtoolbar();
    }

    private void initSQtoolbar() {
        toolbar.setTitle(R.string.manage_news_title);

        // Must be non-null before initView runs, since the adapter's getCount calls size on it.
        news = new ArrayList<>();

        initView();

        initTask();

        // The column menu is fetched once and cached in Variables.adminMenuList. Later visits
        // reuse it without a request.
        if (null == Variables.adminMenuList) {
            execute(newsTask);
        }else{
            news = Variables.adminMenuList;
            adapter.setNews(news);
        }

    }

    public void initView() {

        menu_list.setOnItemClickListener(onItemClickListener);

        adapter = new ManageNewsAdapter(this, news);
        menu_list.setAdapter(adapter);
    }

    private void initTask() {
        // Built with an empty name and a null dialog. onSuccess handles every result the same way
        // without checking the name.
        newsTask = new ParamsTask(newMenus, getmenu, "", null);
    }


    @Override
    public boolean onSuccess(String result, WcfTask task) {

        // A user of type "stu" gets fail_bg and a toast, and the result is neither parsed nor
        // cached.
        if (Variables.user.getUsertype().equals("stu")) {
            fail_bg.setVisibility(View.VISIBLE);
            toastShow(getString(R.string.success_do));
            return false;
        }

        // The parsed list is cached first, so later visits skip the request. news then points at
        // the same list the adapter shows, which the click handler indexes.
        Variables.adminMenuList = JsonParser.getNewsMenuList(result);
        news = Variables.adminMenuList;
        if (news.size() == 0) {
            fail_bg.setVisibility(View.VISIBLE);
        } else {
            fail_bg.setVisibility(View.GONE);
        }
        adapter.setNews(news);
        return news.size() == 0 ? true : false;
    }

    @Override
    public void onError(WcfTask task) {
        // The list and fail_bg are left as they were, which on a first visit means an empty list.
        toastShow(getString(R.string.fail_do));
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mActivity, AdminNewsActivity.class);

            Bundle bundle = new Bundle();
            // Position indexes news directly. The tapped column's name and id become
            // AdminNewsActivity's title and id. The type is always "school", so that screen loads
            // with getAdmNews.
            bundle.putString("title", news.get(position).getPrograma_name());
            bundle.putString("id", news.get(position).getPrograma_id());
            Log.e("zxx","初始化id:" + news.get(position).getPrograma_id());
            bundle.putString("type", SCHOOL);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

}
