/*
 * Renders one row per grade, showing the grade name above a nested grid of that grade's classes.
 * The first bind of a row creates a ClassSelectGvAdapter for its grid; later binds feed that same
 * adapter the current grade's class list, so a row reused for another grade shows the right
 * classes. The activity is kept with its concrete type because the nested grid adapter casts its
 * context to ClassSelectActivity.
 */
package com.selvabex.app.work.adapter;

import android.widget.GridView;
import android.widget.TextView;

import com.selvabex.app.school.beans.SchoolGrade;
import com.selvabex.app.work.ClassSelectActivity;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * Describe: 年级班级信息 item适配器
 */

public class ClassSelectLvAdapter extends AbstractAdapter<SchoolGrade> {

    private ClassSelectActivity context;

    public ClassSelectLvAdapter(ClassSelectActivity context, List<SchoolGrade> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void renderData(int position, DataViewHolder dvh, List<SchoolGrade> data) {
        SchoolGrade schoolGrade = data.get(position);
        GridView gv = dvh.getView(GridView.class, R.id.gridView);
        // An existing grid adapter is reused with the new list rather than replaced, avoiding a
        // new adapter on every bind.
        if (gv.getAdapter() != null) {
            ClassSelectGvAdapter adapter = (ClassSelectGvAdapter) gv.getAdapter();
            //通过已有adapter更新班级列表
            adapter.notifyDataSetChanged(schoolGrade.getSchoolClassList());
        } else {
            ClassSelectGvAdapter adapter = new ClassSelectGvAdapter(context,schoolGrade.getSchoolClassList());
            gv.setAdapter(adapter);
        }

        TextView tv = dvh.getView(TextView.class, R.id.grade_tv);
        tv.setText(schoolGrade.getGradename());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo info = new ResInfo();
        info.layout = R.layout.work_class_select_lv_adp_item;
        info.initIds = new int[]{
                R.id.grade_tv,
                R.id.gridView
        };
        return info;
    }


}
