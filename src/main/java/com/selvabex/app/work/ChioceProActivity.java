/*
 * Lists homework subjects fetched from the server. onCreate builds the list and its adapter, then
 * sends a get_homework_subject request carrying the user's session key. onSuccess parses the JSON
 * reply into WorkInfo and hands its subjects to the adapter. Because onSuccess uses adapter,
 * initRecycler has to run before refresh.
 */
package com.selvabex.app.work;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.gson.Gson;
import com.selvabex.app.work.adapter.WorkTagAdapter;
import com.selvabex.app.work.beans.TagType;
import com.selvabex.app.work.beans.WorkInfo;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChioceProActivity extends WcfActivity {

	private WorkTagAdapter adapter;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private List<TagType> subjects = new ArrayList<>();
	private String method = "get_homework_subject";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.swip_recycler_main);

		initRecycler();
		refresh();

		initSQtoolbar();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void refresh() {
		// Variables.user must already be set when this screen opens, since its session key is the
		// request's only parameter.
		Object[] param = new Object[] { Variables.user.getSession_key() };
		execute(new ParamsTask(param, method));
	}

	// 初始上拉刷新RecyclerView
	public void initRecycler() {
		recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
		swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
					}
				});
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		RecycleViewDivider divider = new RecycleViewDivider(mActivity,
				LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(
						R.color.gray));
		recyclerView.addItemDecoration(divider);

		// The adapter starts with the empty subjects list, and onSuccess later gives it the parsed
		// data through setDataList.
		adapter = new WorkTagAdapter(mActivity, subjects);
		recyclerView.setAdapter(adapter);
	}

	// 初始化SQtoolbar
	private void initSQtoolbar() {
		toolbar.setTitle("选择科目");
	}

	public void closeSwipeRefresh() {
		if (swipeRefreshLayout != null) {
			// Stops the refresh spinner 200 ms later, and only if it is still spinning; the field
			// is checked again when the delayed task runs.
			swipeRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (swipeRefreshLayout != null
							&& swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			}, 200);
		}
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		Log.e("zxx", "22" + result);
		WorkInfo info = new Gson().fromJson(result, WorkInfo.class);
		// The field is replaced by the parsed list rather than filled, so it no longer refers to
		// the list the adapter was created with in initRecycler.
		subjects = info.getSubject();

		adapter.setDataList(subjects);
		adapter.setLoadState(adapter.LOADING_COMPLETE);
		return false;
	}

	@Override
	public void onError(WcfTask task) {
	}

}
