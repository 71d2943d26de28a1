/*
 * Shows the repair list a page at a time in two tabs; the second tab and the count of my repairs
 * appear only when the admin flag is "true". switchTab clears the list and loads page 0, and
 * scrolling to the bottom loads the next page until a page comes back short. Every request, list
 * or count, reports to the same onResponse. It tells them apart by the result object in the body
 * and by the current tab. A RESULT_OK from the rating screen reloads the first page and the count.
 */
package com.selvabex.app.maintainnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.maintainnew.adapter.MaintainAdapter;
import com.selvabex.app.maintainnew.bean.Maintain;
import com.selvabex.app.maintainnew.bean.MaintainInfo;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.MainAdminListReq;
import com.selvabex.app.net.maintain.MainUserListReq;
import com.selvabex.app.net.maintain.MaintainCountReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设备维修：待我维护（分页），后勤管理员另有我的维护及其数目；点未完成的报修去打分评价。
 * 推送也打开这里，推送的 extras 不用。
 */
public class MaintainNewActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = MaintainNewActivity.class.getSimpleName();
    /**
     * Request code for the rating screen. Only an OK result under this code triggers a reload.
     */
    private static final int STAR_CODE = 1104;
    /**
     * A page with fewer rows than this marks the list as ended.
     */
    private static final int SIZE = 15;

    private TextView topOne;
    private TextView topTwo;
    private List<Maintain> maintains = new ArrayList<>();
    private MaintainAdapter adapter;
    /**
     * 0 待我维护，1 我的维护
     */
    private int tab = 0;
    private int page = 0;
    /**
     * loading blocks further page requests while one is in flight, and end stops paging after a
     * short page.
     */
    private boolean loading;
    private boolean end;
    private boolean admin;
    /**
     * The newest list request. listFailed compares against it so that an older call's failure does
     * not roll back the page.
     */
    private Call<ResEnv> listCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_new_main);
        toolbar.setTitle("设备维修");
        topOne = (TextView) findViewById(R.id.maintain_top_one);
        topTwo = (TextView) findViewById(R.id.maintain_top_two);
        ListView listView = (ListView) findViewById(R.id.maintain_list);
        adapter = new MaintainAdapter(mActivity, maintains);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // 滑到底部加载下一页
                if (total > 0 && first + visible >= total && !loading && !end) {
                    getList(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Maintain maintain = maintains.get(position);
                // Finished repairs open nothing. Any other state opens the rating screen with the
                // repair's id.
                if ("已完成".equals(maintain.getState())) {
                    return;
                }
                Intent intent = new Intent(mActivity, MaintainStrActivity.class);
                intent.putExtra("class_id", maintain.getId());
                startActivityForResult(intent, STAR_CODE);
            }
        });
        topOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        topTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        // The admin flag is read once, and only the text "true" counts. It decides both whether
        // the second tab shows and whether getCount sends anything.
        admin = "true".equals(UserPreferences.getInstance().getUserAdmin().getIshqadmin());
        topTwo.setVisibility(admin ? View.VISIBLE : View.GONE);
        // switchTab(0) starts the first list load, and getCount sends a separate request that
        // comes back through the same callback.
        switchTab(0);
        getCount();
    }

    private ReqEnv env(ReqBody body) {
        ReqEnv env = new ReqEnv();
        env.body = body;
        return env;
    }

    private void getCount() {
        if (admin) {
            ReqBody body = new ReqBody();
            body.count_maintain = new MaintainCountReq();
            RetrofitGenerator.getWeatherInterfaceApi().count_maintain(env(body)).enqueue(this);
        }
    }

    private void switchTab(int tab) {
        this.tab = tab;
        topOne.setTextColor(getResources().getColor(tab == 0 ? R.color.base : R.color.gray));
        topTwo.setTextColor(getResources().getColor(tab == 1 ? R.color.base : R.color.gray));
        // Clearing before the request keeps the old tab's rows from showing while the new tab
        // loads.
        maintains.clear();
        adapter.notifyDataSetChanged();
        getList(true);
    }

    /**
     * refresh 从第 0 页重新加载，否则加载下一页
     */
    private void getList(boolean refresh) {
        // Pages start at 0. A refresh resets to 0, a next-page load adds one, and listFailed steps
        // back after a failure.
        page = refresh ? 0 : page + 1;
        // loading is set before the request so the scroll listener cannot send the same page
        // twice.
        loading = true;
        ReqBody body = new ReqBody();
        if (tab == 0) {
            MainUserListReq req = new MainUserListReq();
            req.setPage(page);
            body.main_user_list = req;
            listCall = RetrofitGenerator.getWeatherInterfaceApi().main_user_list(env(body));
        } else {
            MainAdminListReq req = new MainAdminListReq();
            req.setPage(page);
            body.main_admin_list = req;
            listCall = RetrofitGenerator.getWeatherInterfaceApi().main_admin_list(env(body));
        }
        // From here listCall refers to this call, which listFailed uses to tell it from older
        // ones.
        listCall.enqueue(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STAR_CODE && resultCode == RESULT_OK) {
            getList(true);
            getCount();
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply logs its error body and shows a toast, then carries on. Its body is null, so
        // it also reaches listFailed when the screen is on top.
        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
            }
            toastShow("数据出差了");
        }
        // Replies that arrive after the screen is no longer on top are dropped.
        if (!isActivity()) {
            return;
        }
        ResEnv evn = response.body();
        if (evn == null) {
            Logger.e("evn: null");
            // A null body counts as a list failure only when it belongs to the newest list call; a
            // failed count request changes nothing.
            listFailed(call);
            return;
        }
        ResBody body = evn.body;
        // The tab check drops list replies for a tab the user has already left.
        if (body.main_user_list != null && tab == 0) {
            showList(body.main_user_list.result);
        }
        if (body.main_admin_list != null && tab == 1) {
            showList(body.main_admin_list.result);
        }
        if (body.get_maintain_review_countResponse != null) {
            String result = body.get_maintain_review_countResponse.result;
            if (StringJudge.isSuccess(gson, result)) {
                // Example: a count of 3 sets the second tab to "我的维护(3)". A failed count leaves
                // the label as it was.
                topTwo.setText("我的维护(" + gson.fromJson(result, MaintainInfo.class).getCount() + ")");
            }
        }
    }

    private void showList(String result) {
        // loading is cleared whether the result succeeds or not, so scrolling can retry.
        loading = false;
        if (!StringJudge.isSuccess(gson, result)) {
            listFailed(listCall);
            return;
        }
        List<Maintain> list = gson.fromJson(result, MaintainInfo.class).getMaintain();
        // Page 0 replaces the list, and an empty first page shows a notice. Later pages append.
        if (page == 0) {
            maintains.clear();
            if (list.isEmpty()) {
                toastShow("暂没数据");
            }
        }
        maintains.addAll(list);
        // Example: a reply of 15 rows leaves end false and paging goes on, while a reply of 7 sets
        // end and stops it. A later refresh sets end again from its own page.
        end = list.size() < SIZE;
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表加载失败，下一次重新加载这一页
     */
    private void listFailed(Call<ResEnv> call) {
        // Failures of calls other than the newest are ignored, so a stale reply cannot move the
        // page back.
        if (call == listCall) {
            loading = false;
            // Stepping back makes the next scroll ask for the same page again. Example: page 2
            // fails, page becomes 1, and the next load asks for 2. Page 0 stays at 0.
            if (page > 0) {
                page--;
            }
            toastShow(R.string.fail_do_not);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        // Logs the request headers of the failed call before the page is rolled back.
        Logger.e("onFailure  " + call.request().headers().toString());
        listFailed(call);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
