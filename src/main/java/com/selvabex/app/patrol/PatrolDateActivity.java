/*
 * Shows six fixed session labels in a swipe-refresh list and lets the user pick a date from a
 * bottom popup opened by the toolbar menu. One DateBean, seeded with the current time, is shared
 * by three parts: the toolbar menu text shows its name, the adapter receives it as its key value,
 * and confirming the popup overwrites its name and value and passes it to both again. onCreate has
 * to build the bean before the dialog, toolbar and list read it.
 */
package com.selvabex.app.patrol;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.patrol.adapter.PatrolDateAdapter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

public class PatrolDateActivity extends BaseActivity {
    private static final String TAG = PatrolDateActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PatrolDateAdapter adapter;
    private TextView menuOne;
    private DateBean dateBean;
    private ConfirmDateWindow datedialog;
    /**
     * Session labels handed to the adapter at the end of onCreate. They are filled after
     * initRecycler because the adapter has to exist before setDataList is called.
     */
    private List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);

        // Set before initSQToolbar and initRecycler, which read its name for the menu text and
        // hand it to the adapter.
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());

        // The dialog is created first so the toolbar listener has something to show. Its confirm
        // branch uses menuOne and adapter, which are only assigned later in this sequence, but
        // clicks can only come after onCreate has finished.
        initDateDialog();
        initSQToolbar();
        initRecycler();

        names.add("上午.1节");
        names.add("上午.2节");
        names.add("上午.3节");
        names.add("上午.4节");
        names.add("下午.1节");
        names.add("下午.2节");
        adapter.setDataList(names);
    }

    private void initSQToolbar() {
        toolbar.setTitle("选择时间");
        // Kept in a field so the confirm branch of the date dialog can update this menu text.
        menuOne = toolbar.addMenuText(1,dateBean.getName());
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int item) {
                datedialog.showAtBottom();
            }
        });
    }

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
                    // Copies the popup's chosen name and value into the shared bean, shows the new
                    // name in the menu, and passes the bean to the adapter again so the list can
                    // react to the new key.
                    case R.id.set:

                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menuOne.setText(dateBean.getName());
                        adapter.setKey_value(dateBean);
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                1, ColorRgbUtil.getGrayText()));

        adapter = new PatrolDateAdapter(this);
        adapter.setKey_value(dateBean);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stops the spinner after a 200 ms delay. The layout and its refreshing state are checked
     * again inside the runnable, so a call made while nothing is refreshing has no effect.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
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

}
