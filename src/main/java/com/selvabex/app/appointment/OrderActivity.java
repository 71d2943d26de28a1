/*
 * One Retrofit callback serves three requests: the user's own bookings, paged in an XListView; for
 * logistics users, the count awaiting review; and the periods of a chosen room on a chosen date.
 * onResponse tells the replies apart by which ResBody field is non-null. onResume reloads them
 * all, so returning from a detail screen refreshes the data. The review views are set up only when
 * isAdmin is true; for other users countTv, roomTv, dateTv and timeAdapter stay null, and only
 * admin requests use them.
 */
package com.selvabex.app.appointment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvabex.app.XlistLefttTxtAdapter;
import com.selvabex.app.appointment.adpater.LogisticsAdapter;
import com.selvabex.app.appointment.bean.Admin;
import com.selvabex.app.appointment.bean.MyFunRooom;
import com.selvabex.app.appointment.bean.ResInfor;
import com.selvabex.app.appointment.bean.RoomType;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.appointment.OrderCountReq;
import com.selvabex.app.net.appointment.OrderUserListReq;
import com.selvabex.app.net.appointment.RoomDayReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.swipe.xlist.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能室预约: the user's own bookings; with the logistics right also the bookings to review (a
 * room and a date, that room's periods, a period's bookings) and the logistics list.
 */
public class OrderActivity extends BaseActivity implements Callback<ResEnv> {
    /**
     * Request code for picking a room in ChoiceTagActivity.
     */
    private static final int ROOM = 1101;
    /**
     * The expected page size; a page shorter than this is taken as the last one.
     */
    private static final int SIZE = 15;
    private XListView xlist;
    private LogisticsAdapter adapter;
    private List<Admin> admins = new ArrayList<>();
    /**
     * The 0-based page last requested; it is rolled back when a load-more fails or returns
     * nothing.
     */
    private int page = 0;
    /**
     * Blocks overlapping loadMine calls; it is cleared in onMine or when mineCall fails.
     */
    private boolean isloading = false;
    /**
     * Kept so that onFailure can tell a failed own-list request from the count and period
     * requests.
     */
    private Call<ResEnv> mineCall;
    private boolean isAdmin;
    private TextView countTv, roomTv, dateTv;
    private XlistLefttTxtAdapter timeAdapter;
    /**
     * Parallel to the rows of timeAdapter, built in the same order in onResponse.
     */
    private List<MyFunRooom> times = new ArrayList<>();
    /**
     * Null until a room is picked; until then queryTimes sends nothing.
     */
    private RoomType room;
    /**
     * Text in the year-month-day form built by setDate, and parsed back when the date picker
     * opens.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main);
        toolbar.setTitle("功能室预约");
        xlist = (XListView) findViewById(R.id.order_my_xlist);
        adapter = new LogisticsAdapter(mActivity, admins);
        xlist.setAdapter(adapter);
        xlist.setPullLoadEnable(true);
        xlist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadMine(0);
            }

            @Override
            public void onLoadMore() {
                loadMine(page + 1);
            }
        });
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // List positions are offset by one: position 1 maps to admins.get(0).
                bundle.putString("id_tag", admins.get(position - 1).getId());
                startActivity(new Intent(mActivity, OrderAdminDoActivity.class).putExtras(bundle));
            }
        });

        // Only the exact string "true" grants the review part; null or any other value does not.
        isAdmin = "true".equals(UserPreferences.getInstance().getUserAdmin().getIslogistics());
        if (isAdmin) {
            initReview();
        }
    }

    private void initReview() {
        toolbar.addMenuText(1, "后勤预约");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                startActivity(new Intent(mActivity, OrderLogisticsActivity.class));
            }
        });
        findViewById(R.id.order_review_layout).setVisibility(View.VISIBLE);
        countTv = (TextView) findViewById(R.id.order_review_count);
        roomTv = (TextView) findViewById(R.id.order_review_room);
        dateTv = (TextView) findViewById(R.id.order_review_date);
        Calendar today = Calendar.getInstance();
        // Today is set before any listener exists, so date is never null when the picker opens.
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        roomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, ChoiceTagActivity.class), ROOM);
            }
        });
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits the stored text into year, month and day, and turns the month back to
                // 0-based for the dialog, which opens on the current choice.
                String[] ymd = date.split("-");
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        setDate(year, month, day);
                        // A new date reloads the periods, but only once a room has been picked.
                        queryTimes();
                    }
                }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
            }
        });
        XListView timeList = (XListView) findViewById(R.id.order_review_times);
        timeList.setPullRefreshEnable(false);
        timeAdapter = new XlistLefttTxtAdapter(mActivity, new ArrayList<String>());
        timeList.setAdapter(timeAdapter);
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same offset by one as the own list; times lines up with the row names.
                MyFunRooom time = times.get(position - 1);
                Intent intent = new Intent(mActivity, AdminDoListActivity.class);
                intent.putExtra("date", date);
                intent.putExtra("time", time.getTime_id());
                intent.putExtra("time_top", time.getTime_name());
                // Rows exist only after queryTimes ran with a room, so room is set here.
                intent.putExtra("room", room.getRoom());
                intent.putExtra("room_id", room.getRoom_id());
                startActivity(intent);
            }
        });
    }

    /** month is 0-based, as DatePicker gives it. */
    private void setDate(int year, int month, int day) {
        // The month is shifted to 1-based and padded, e.g. year y, month 0, day 5 gives "y-01-05".
        date = String.format("%d-%02d-%02d", year, month + 1, day);
        dateTv.setText(date);
    }

    /**
     * Reloads on every return, also after a booking was reviewed in AdminDoActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 means a refresh that replaces the list.
        loadMine(0);
        if (isAdmin) {
            ReqEnv env = new ReqEnv();
            env.body = new ReqBody();
            env.body.review_funcRoom_count = new OrderCountReq();
            RetrofitGenerator.getWeatherInterfaceApi().review_funcRoom_count(env).enqueue(this);
            queryTimes();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ROOM && resultCode == Activity.RESULT_OK) {
            // onActivityResult runs before the onResume that follows the return, so that onResume
            // already queries the periods of the new room.
            room = data.getParcelableExtra("object_tag");
            roomTv.setText(room.getRoom());
        }
    }

    private void loadMine(int page) {
        // A call while a load is in progress is dropped, including a pull to refresh during a
        // load-more.
        if (isloading) {
            return;
        }
        isloading = true;
        // The page is stored before the reply arrives, so onMine and onFailure know which page was
        // asked for.
        this.page = page;
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.order_user_list = new OrderUserListReq();
        env.body.order_user_list.setPage(page);
        mineCall = RetrofitGenerator.getWeatherInterfaceApi().my_funcRoom(env);
        mineCall.enqueue(this);
    }

    private void queryTimes() {
        if (room == null) {
            return;
        }
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.query_funcRoom = new RoomDayReq();
        env.body.query_funcRoom.setDate(date);
        env.body.query_funcRoom.setRoom_id(room.getRoom_id());
        RetrofitGenerator.getWeatherInterfaceApi().query_funcRoom(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (!isActivity()) {
            return;
        }
        ResBody body = response.body() == null ? null : response.body().body;
        if (body == null) {
            // A missing body is handled as a failure; if it was mineCall, this also resets the
            // loading state.
            onFailure(call, null);
        } else if (body.order_user_listres != null) {
            onMine(gson.fromJson(body.order_user_listres.result, ResInfor.class).getAdmin());
        } else if (body.order_count_res != null) {
            String count = gson.fromJson(body.order_count_res.result, ResInfor.class).getCount();
            // A null count shows only the label.
            countTv.setText("待审核：" + (count == null ? "" : count));
        } else if (body.query_funcRoomResponse != null) {
            List<MyFunRooom> list = gson.fromJson(body.query_funcRoomResponse.result, ResInfor.class).getTime();
            // A null list becomes empty, so the row text and later taps still have a list.
            times = list == null ? new ArrayList<MyFunRooom>() : list;
            List<String> names = new ArrayList<>();
            for (MyFunRooom time : times) {
                // Row text is period name, user in brackets, then status, e.g. "T1", "U", "S" give
                // "T1 (U) S".
                names.add(time.getTime_name() + " (" + time.getUser_name() + ") " + time.getStatus());
            }
            timeAdapter.notifyDataSetChanged(names);
        }
    }

    private void onMine(List<Admin> list) {
        isloading = false;
        xlist.stopRefresh();
        xlist.stopLoadMore();
        // Page 0 replaces the list. An empty later page shows the end toast and steps page back,
        // so the next load-more asks for the same page again. A short later page, e.g. 7 of 15, is
        // appended with the bottom toast.
        if (page == 0) {
            admins.clear();
            if (StringJudge.isEmpty(list)) {
                toast("暂没数据");
            } else {
                admins.addAll(list);
            }
        } else if (StringJudge.isEmpty(list)) {
            toast(R.string.xlist_loadmore_end_toast);
            page--;
        } else {
            if (list.size() < SIZE) {
                toast(R.string.xlist_loadmore_bottom_toast);
            }
            admins.addAll(list);
        }
        adapter.notifyDataSetChanged(admins);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        // Only the own-list request holds the loading state; failed count or period requests only
        // toast. Example: a failed page 3 sets page back to 2, so the next load-more asks for 3
        // again.
        if (call == mineCall) {
            isloading = false;
            xlist.stopRefresh();
            xlist.stopLoadMore();
            if (page != 0) page--;
        }
        toastShow(R.string.fail_do_not);
    }
}
