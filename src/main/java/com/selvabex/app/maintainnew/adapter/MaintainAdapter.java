/*
 * Renders each repair as a row. The title joins the name and place in full-width brackets, and the
 * last line joins the person and date with a space. getResInfo gives only the row layout, and
 * renderData looks up each view by id as it fills it.
 */
package com.selvabex.app.maintainnew.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.app.maintainnew.bean.Maintain;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 报修列表
 */
public class MaintainAdapter extends AbstractAdapter<Maintain> {

    public MaintainAdapter(Context context, List<Maintain> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, DataViewHolder dvh, List<Maintain> list) {
        Maintain maintain = list.get(position);
        // The parts are joined by string concatenation, so a null name or place shows as the text
        // "null".
        dvh.getView(TextView.class, R.id.maintain_item_title).setText(maintain.getName() + "（" + maintain.getPlace() + "）");
        dvh.getView(TextView.class, R.id.maintain_item_state).setText(maintain.getState());
        dvh.getView(TextView.class, R.id.maintain_item_content).setText(maintain.getContent());
        dvh.getView(TextView.class, R.id.maintain_item_person).setText(maintain.getPerson() + " " + maintain.getDate());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.maintain_item;
        return resInfo;
    }
}
