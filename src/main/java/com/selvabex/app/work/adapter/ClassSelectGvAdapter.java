/*
 * Renders each class of a grade as a toggle chip in a grid and flips its selection when tapped.
 * renderData paints a chip from the class's selected flag, while onInnerClick flips that flag,
 * repaints the tapped view at once and adds the class to or removes it from the shared
 * Variables.selectedClassList. After each toggle the hosting ClassSelectActivity is told to
 * refresh, so the context passed in must be that activity or the cast in the click handler fails.
 */
package com.selvabex.app.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

public class ClassSelectGvAdapter extends AbstractAdapter<SchoolClass> {

    public ClassSelectGvAdapter(Context context, List<SchoolClass> data) {
        super(context, data);
    }

    @Override
    public void renderData(int position, DataViewHolder dvh, List<SchoolClass> data) {
        SchoolClass schoolClass = data.get(position);
        TextView tv = dvh.getView(TextView.class, R.id.class_tv);

        tv.setText(schoolClass.getClassname());
        // mutate() gives this view its own drawable state, so changing its color does not also
        // recolor other views inflated from the same background resource.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
        // Both branches set both colors, so the chip's look depends only on the current flag and
        // not on what the view showed before.
        if (schoolClass.isSelected()) {
            drawable.setColor(Color.parseColor("#A9CFE2"));
            tv.setTextColor(Color.WHITE);
        } else {
            drawable.setColor(Color.WHITE);
            tv.setTextColor(Color.BLACK);
        }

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
        TextView tv = (TextView) innerView;
        SchoolClass classInfo = data.get(position);
        // Deselecting removes this object from the shared list and selecting appends it, keeping
        // the flag and list membership in step.
        if (classInfo.isSelected()) {
            GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
            tv.setTextColor(Color.BLACK);
            drawable.setColor(Color.WHITE);
            classInfo.setSelected(false);
            Variables.selectedClassList.remove(classInfo);
        } else {
            GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
            drawable.setColor(Color.parseColor("#A9CFE2"));
            tv.setTextColor(Color.WHITE);
            classInfo.setSelected(true);
            Variables.selectedClassList.add(classInfo);
        }
        ((ClassSelectActivity) context).notifyClassChanged();
        // The base handler runs only after the data and the activity have been updated.
        super.onInnerClick(innerView, position, data, dvh);
    }
}
