/*
 * Shows a list of Admin entries, one row per entry, with the applying person and the apply date;
 * getResInfo names the row layout and both text view ids, and renderData fills those views from
 * the entry at the given position.
 */
package com.selvabex.app.appointment.adpater;

import android.content.Context;
import android.widget.TextView;

import com.selvabex.app.appointment.bean.Admin;
import com.selvabex.base.XlistAdapter;
import com.selvabex.paoxiao.R;

import java.util.List;

public class AdminContentListAdapter extends XlistAdapter<Admin> {

    public AdminContentListAdapter(Context context, List<Admin> list) {
        super(context, list);
    }

    @Override
    public void renderData(int position, ViewHolder holder, List<Admin> list) {
        Admin admin = list.get(position);
        TextView tv_apply_user= holder.getView(TextView.class, R.id.admin_content_apply_user);
        tv_apply_user.setText(admin.getPerson());
        TextView tv_apply_description= holder.getView(TextView.class, R.id.admin_content_apply_description);
        // Concatenating with an empty string makes a null date show as the text null instead of
        // passing null to setText.
        tv_apply_description.setText(admin.getApplydate()+"");
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo = new ResInfo();
        resInfo.layout = R.layout.order_admin_content_list;
        resInfo.initIds = new int[] {R.id.admin_content_apply_user,R.id.admin_content_apply_description};
        return resInfo;
    }
}
