/*
 * Shows a paged list of patrol records for one date and one state, chosen with three top tabs and
 * a date picker in the toolbar. A tab tap, a date change, a pull-down or a scroll to the end each
 * go through getPatrolDetailList, which sets the page counter and sends the request, with the
 * activity itself as the Retrofit callback. onResponse replaces the list when page is 0 and
 * appends to it otherwise, and both callbacks step page back when no data arrived. dateBean,
 * select_state and page are shared state read at request time, so the values set last are what the
 * next request sends.
 */
package com.selvabex.app.patrol;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolDetailListReq;
import com.selvabex.app.patrol.adapter.PatrolMainAdapter;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PatrolMainActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * 当前activity的标记
     */


    @Bind(R.id.patrol_top_one)
    AppCompatTextView top_one;
    @Bind(R.id.patrol_top_three)
    AppCompatTextView top_three;
    @Bind(R.id.patrol_top_two)
    AppCompatTextView top_two;

    /**
     * Holds every page loaded since the last refresh; the adapter is handed this same list after
     * each response.
     */
    private List<PatrolDetail> patrolDetails = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Zero-based page of the latest request: 0 after any refresh and one more for each load-more.
     */
    private int page = 0;

    private DateBean dateBean;
    private TextView menuOne;
    private PatrolMainAdapter adapter;
    private ConfirmDateWindow datedialog;//时间选择dialog
    /**
     * State sent with each request; it starts at the same value the first tab sets, and onCreate
     * taps that tab at once.
     */
    private String select_state = "异常";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_main);
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());
        initDateDialog();
        initSQtoobar();
        initRecycler();
        // Fires the click handler bound to the first tab, which highlights it and requests page 0
        // with a progress dialog; this relies on the tab views being bound and the adapter set by
        // the lines above.
        top_one.performClick();

    }

    @OnClick(R.id.patrol_top_one)
    void setTop_one(AppCompatTextView tv_top) {
        // Each handler highlights the tab, then sets the state, then requests, because
        // getPatrolDetailList reads select_state when it builds the request.
        switchStatus(tv_top);
        select_state = "异常";
        getPatrolDetailList(true, "refresh");
    }

    @OnClick(R.id.patrol_top_two)
    void setTop_two(AppCompatTextView tv_top) {
        switchStatus(tv_top);
        select_state = "优异";
        getPatrolDetailList(true, "refresh");
    }

    @OnClick(R.id.patrol_top_three)
    void setTop_three(AppCompatTextView tv_top) {
        switchStatus(tv_top);
        select_state = "正常";
        getPatrolDetailList(true, "refresh");
    }


    /**
     * Resets all three tabs to gray text on a clear background, then marks only the passed one
     * with the app color and the line drawable, so exactly one tab looks selected.
     */
    private void switchStatus(AppCompatTextView tv_top) {
        top_one.setTextColor(ColorRgbUtil.getGrayText());
        top_one.setBackgroundColor(Color.TRANSPARENT);
        top_two.setTextColor(ColorRgbUtil.getGrayText());
        top_two.setBackgroundColor(Color.TRANSPARENT);
        top_three.setTextColor(ColorRgbUtil.getGrayText());
        top_three.setBackgroundColor(Color.TRANSPARENT);
        tv_top.setTextColor(ColorRgbUtil.getAppBaseColor());
        tv_top.setBackground(getResources().getDrawable(R.drawable.ic_line_weight_black_24dp));
    }


    /**
     * 初始化toolbar
     */
    private void initSQtoobar() {
        toolbar.setTitle("巡查记录");
        menuOne = toolbar.addMenuText(1, dateBean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                datedialog.showAtBottom();
            }
        });
    }

    //弹框选择日期
    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        // Both the name and the value are copied: the value goes into the request
                        // and the name into the menu text.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menuOne.setText(dateBean.getName());
                        // A new date starts again at page 0 and shows the progress dialog.
                        getPatrolDetailList(true, "refresh");
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }


    //初始化RecyclerView
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 0 without the progress dialog, because the swipe
                // spinner already shows that loading is under way.
                getPatrolDetailList(false, "refresh");
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the end asks for the next page, also without the dialog.
                getPatrolDetailList(false, "refresh_more");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter = new PatrolMainAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner is stopped 200 ms later on the main thread, and only if the layout still
            // exists and is still refreshing.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }


    public void getPatrolDetailList(boolean inside_show, String type) {
        // Any type other than exactly "refresh" counts as load-more: after a refresh page is 0,
        // and two load-mores then send 1 and 2.
        if (type.equals("refresh"))
            page = 0;
        else page += 1;
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        PatrolDetailListReq req = new PatrolDetailListReq();
        req.setDate(dateBean.getValue());
        req.setState(select_state);
        req.setTimeid(0);
        req.setType("");
        req.setPage(page);
        body.patrolDetailListReq = req;
        env.body = body;
        // The call is queued before the progress dialog is shown; its result arrives in onResponse
        // or onFailure.
        RetrofitGenerator.getWeatherInterfaceApi().patrol_detail_list(env).enqueue(this);
        if (inside_show)
            showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply logs its error body and shows a toast, then still falls through to the body
        // handling below.
        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // Responses that arrive after this screen has finished stop here, before any view is
        // touched.
        if (!isActivity()) return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            if (body.patrolDetailListRes != null) {
                String result = body.patrolDetailListRes.result;
                Logger.e(call.request().headers().toString() + result);
                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);
                // An error reply (an expired session) carries no recordlist, only its message.
                if (patrolRes.getRecordlist() == null) {
                    toast(patrolRes.getError_code());
                    return;
                }
                // Page 0 replaces the list and any later page is appended; for example a refresh
                // with 10 rows followed by a load-more with 4 leaves 14 rows and shows the no-more
                // toast, since 4 is below 10.
                if (page == 0)
                    patrolDetails.clear();
                // A page with fewer than 10 rows is taken as the last one.
                if (patrolRes.getRecordlist().size() < 10)
                    toast(R.string.success_not_more);
                patrolDetails.addAll(patrolRes.getRecordlist());
                adapter.setDataList(patrolDetails);
                adapter.setLoadState(2);
            }
        } else {
            Logger.e("evn: null");
            // The next load-more asks for the page that brought no body again.
            if (page > 0) page -= 1;
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        // The same cleanup as in onResponse, so neither the dialog nor the spinner stays up after
        // a failed call.
        dismissProgressDialog();
        closeSwipeRefresh();
        // The next load-more asks for the failed page again.
        if (page > 0) page -= 1;
    }
}
