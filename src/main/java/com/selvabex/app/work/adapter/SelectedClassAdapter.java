/*
 * Lists the currently selected classes as chips labelled with grade name and class name, and
 * deselects a class when its chip is tapped. Every chip is drawn in the selected style, since the
 * list holds only selected classes. A tap clears the class's flag, removes it from the shared
 * Variables.selectedClassList and asks the ClassSelectActivity to refresh, which is how the grade
 * grids learn of the change.
 */
package com.selvabex.app.work.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.school.beans.SchoolClass;
import com.selvabex.app.work.ClassSelectActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * Describe: 年级班级信息 item适配器
 */

public class SelectedClassAdapter extends AbstractAdapter<SchoolClass> {

    private ClassSelectActivity context;

    public SelectedClassAdapter(ClassSelectActivity context, List<SchoolClass> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public void renderData(int position, DataViewHolder dvh, List<SchoolClass> data) {
        SchoolClass schoolClass = data.get(position);
        TextView tv = dvh.getView(TextView.class, R.id.class_tv);

        // Names are joined with no separator, for example a grade name followed directly by a
        // class name.
        tv.setText(schoolClass.getGradename() + schoolClass.getClassname());
        tv.setBackgroundResource(R.drawable.work_shape_classsel_item_bg_p);
        tv.setTextColor(Color.WHITE);
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo info = new ResInfo();
        info.layout = R.layout.work_class_select_gv_adp_item;
        info.initIds = new int[]{
                R.id.class_tv
        };
        info.listnnerIds = new int[]{
                R.id.class_tv
        };
        return info;
    }

    @Override
    public void onInnerClick(View innerView, int position, List<SchoolClass> data, DataViewHolder dvh) {
        SchoolClass classInfo = data.get(position);
        // Unlike the grid adapter, this handler does not repaint the tapped view; it changes only
        // the data and leaves redrawing to the activity's refresh.
        classInfo.setSelected(false);
        Variables.selectedClassList.remove(classInfo);
        context.notifyClassChanged();
        super.onInnerClick(innerView, position, data, dvh);
    }

}
