/*
 * Renders each leave request as one row of the atten_item layout. AbstractAdapter is given the
 * list and the layout from getResInfo, and renderData fills one row from the leave at that
 * position.
 */
package com.selvabex.app.attennew.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.Leave;
import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 请假申请列表
 */
public class LeaveAdapter extends AbstractAdapter<Leave> {

    public LeaveAdapter(Context context, List<Leave> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, DataViewHolder dvh, List<Leave> list) {
        Leave leave = list.get(position);
        // The title joins applicant name and leave type, and the time line joins start and end
        // with 至.
        dvh.getView(TextView.class, R.id.atten_item_title).setText(leave.getName() + " " + leave.getTypename());
        dvh.getView(TextView.class, R.id.atten_item_status).setText(leave.getStatus());
        dvh.getView(TextView.class, R.id.atten_item_time).setText(leave.getStarttime() + " 至 " + leave.getEndtime());
        dvh.getView(TextView.class, R.id.atten_item_reason).setText(leave.getReason());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        // Only the layout is set in ResInfo; the row contents are written in renderData.
        resInfo.layout = R.layout.atten_item;
        return resInfo;
    }
}
