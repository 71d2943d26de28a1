/*
 * Shows Admin entries as rows with the room, a reformatted apply time joined to the entry's time,
 * and its date; getResInfo supplies the layout and the three ids renderData fills.
 */
package com.selvabex.app.appointment.adpater;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.app.appointment.bean.Admin;
import com.selvabex.base.XlistAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

public class LogisticsAdapter extends XlistAdapter<Admin> {

    public LogisticsAdapter(Context context, List<Admin> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, ViewHolder holder, List<Admin> list) {
        Admin admin = list.get(position);
        TextView roomName= holder.getView(TextView.class, R.id.logistics_name);
        roomName.setText(admin.getRoom());
        String applytime="";
        // Apply dates of ten characters or fewer leave the prefix empty, so the row shows just ·
        // and the time. A value shaped like yyyy/MM/dd HH:mm loses its first five characters, and
        // the replacements below turn it into MM月dd日 HH:mm.
        if(admin!=null&&admin.getApplydate().length()>10){
            applytime= admin.getApplydate().substring(5);
        }
        TextView applyTime= holder.getView(TextView.class, R.id.logistics_apply_time);
        applyTime.setText(applytime.replaceAll("/","月").replace(" ","日 ")+"·"+admin.getTime());
        TextView employTime= holder.getView(TextView.class, R.id.logistics_employ_time);
        employTime.setText(admin.getDate());
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.order_logistics_item;
        resInfo.initIds = new int[] {R.id.logistics_apply_time,R.id.logistics_employ_time, R.id.logistics_name};
        return resInfo;
    }
}
