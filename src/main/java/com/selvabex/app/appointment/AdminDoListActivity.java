/*
 * Lists the pending booking requests for one room and time slot, so an administrator can pick one
 * to audit. The slot is read from the launching Intent, and the header labels and adapter are set
 * up once. Every onResume requests the list again with the session key, date, time and room id.
 * onSuccess parses the reply into the list the adapter displays. Tapping a row copies that
 * request's details into an Intent for AdminDoActivity and then leaves this screen.
 */
package com.selvabex.app.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.appointment.adpater.AdminContentListAdapter;
import com.selvabex.app.appointment.bean.Admin;
import com.selvabex.app.appointment.bean.ResInfor;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.swipe.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class AdminDoListActivity extends WcfActivity {
    @Bind(R.id.admin_order_list)
    XListView xlist;
    @Bind(R.id.order_user_room)
    TextView room_name;
    @Bind(R.id.order_user_time)
    TextView use_time;
    AdminContentListAdapter adapter;
    private final String ADMIN_CONTENT = "review_funcRoom_content";
    private String date, time;
    private String room, device, time_top;
    private int room_id;
    /**
     * Shared with the adapter. onSuccess may replace this reference with the parsed list, so item
     * clicks read whichever list is current.
     */
    private List<Admin> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_admin_list);
        getData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, makes the list fresh each time the screen comes
        // back to the front.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onPageBack();
    }

    public void getData() {
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        time = intent.getStringExtra("time");
        device = intent.getStringExtra("device");
        time_top = intent.getStringExtra("time_top");
        room = intent.getStringExtra("room");
        // room_id must be a numeric string; a missing or non-numeric extra throws
        // NumberFormatException and the screen fails to start.
        room_id = Integer.valueOf(intent.getStringExtra("room_id"));
    }

    public void initView() {
        use_time.setText(time_top);
        room_name.setText(room);
        adapter = new AdminContentListAdapter(mActivity, list);
        xlist.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off, so the list reloads only through refresh.
        xlist.setPullLoadEnable(false);
        xlist.setPullRefreshEnable(false);
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions are offset by the list header
                Admin admin = list.get(position - 1);
                Intent intent = new Intent(mActivity, AdminDoActivity.class);
                intent.putExtra("id", list.get(position - 1).getId());
                intent.putExtra("time", time_top);
                intent.putExtra("name", list.get(position - 1).getPerson());
                intent.putExtra("room", room);
                intent.putExtra("device", admin.getDevice());
                // num is the size of the whole list, not the tapped position: for a list of 3 rows
                // it is 3 whichever row is chosen.
                intent.putExtra("num", list.size());
                intent.putExtra("description", list.get(position - 1).getDescription());
                intent.putExtra("islogistics", list.get(position - 1).getIslogistics());
                intent.putExtra("getLogisticswords", list.get(position - 1).getLogisticswords());
                mActivity.startActivity(intent);
                AdminDoListActivity.this.onPageBack();
            }
        });

    }

    public void refresh() {
        Object[] parmas = {
                Variables.user.getSession_key() == null ? "" : Variables.user.getSession_key(),
                date, time, room_id
        };
        // Unlike the audit request, this task is given no loading dialog.
        execute(new ParamsTask(parmas, ADMIN_CONTENT, ADMIN_CONTENT));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (task.getName().equals(ADMIN_CONTENT)) {
            Log.e("zxx", "content  " + result);
            ResInfor resInfor = gson.fromJson(result, ResInfor.class);
            // An empty admin list in the reply keeps the previous rows, while a non-empty one
            // replaces the field. Either way the adapter is then given the current list.
            if (resInfor.getAdmin().size() != 0) {
                list.clear();
                list = resInfor.getAdmin();
            }
            adapter.notifyDataSetChanged(list);
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {

    }


}
