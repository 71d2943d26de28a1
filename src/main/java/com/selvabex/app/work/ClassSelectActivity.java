/*
 * Lets the user pick classes: a list shows the school grade list, and a grid shows the classes
 * picked so far from Variables.selectedClassList. The grade list comes from
 * Variables.userSchoolGradeList when present; otherwise a getbj request is sent, and its parsed
 * reply is stored in that shared field and shown. The toolbar's OK item returns RESULT_OK and
 * closes the screen.
 */
package com.selvabex.app.work;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.selvabex.app.work.adapter.ClassSelectLvAdapter;
import com.selvabex.app.work.adapter.SelectedClassAdapter;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

/**
 * 班级选择界面
 */
public class ClassSelectActivity extends WcfActivity {

	private final String method = "getbj";
	private ListView listView;
	private GridView selected_grideView;

	private ClassSelectLvAdapter lv_adapter;
	private SelectedClassAdapter selected_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_class_select);

		initSQtoolbar();
		initAbsListViews();
	}

	//初始化SQtoolbar
	private void initSQtoolbar() {
		toolbar.setTitle("选择班级");
		toolbar.addMenuText(1, R.string.ok);
		toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
			@Override
			public void onClick(View v, int menuId) {
				// Only a result code is returned; no intent data is attached.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initAbsListViews() {
		//初始化控件
		listView = (ListView) findViewById(R.id.listView);
		selected_grideView = (GridView) findViewById(R.id.selected_gridView);

		//设置适配器
		if (Variables.userSchoolGradeList != null) {
			lv_adapter = new ClassSelectLvAdapter(this,
					Variables.userSchoolGradeList);
			listView.setAdapter(lv_adapter);
		} else {
			getbj();
		}
		// The selected-classes grid is set up right away, even while the grade list is still
		// loading.
		selected_adapter = new SelectedClassAdapter(this,
				Variables.selectedClassList);
		selected_grideView.setAdapter(selected_adapter);
	}

	/**
	 * Redraws both grids after a class was picked or dropped in either of them.
	 */
	public void notifyClassChanged() {
		selected_adapter.notifyDataSetChanged();
		if (lv_adapter != null) {
			lv_adapter.notifyDataSetChanged();
		}
	}

	//获取班级列表
	public void getbj() {
		Object[] param = new Object[] { "" };
		execute(new ParamsTask(param, method));
	}

	@Override
	public boolean onSuccess(String result, WcfTask task) {
		// The parsed list is stored in the shared field first, so later openings of this screen
		// reuse it instead of requesting again.
		Variables.userSchoolGradeList = JsonParser.getSchoolGradeList(result);

		lv_adapter = new ClassSelectLvAdapter(this,
				Variables.userSchoolGradeList);
		listView.setAdapter(lv_adapter);
		lv_adapter.notifyDataSetChanged(Variables.userSchoolGradeList);
		toastShow("成功");
		return false;
	}

	@Override
	public void onError(WcfTask task) {
		toastShow("网络异常,获取班级列表失败");
	}

}
