/*
 * Loads the teacher or student contacts over SOAP, shows one header row per group and returns the
 * checked people. The JSON groups are kept in the adapter and hold each person's checked flag.
 * initCreat rebuilds the header rows from those groups after every load and after a search pick.
 * When the menu item is pressed, the selection is read back from those same groups, with each user
 * id returned once.
 */
package com.selvabex.app.notice.cyc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.bean.ContactsGroup;
import com.selvabex.app.bean.NoticeRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.notice.GetStuReq;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通讯录多选: "type_tag" 为 "tea" 时按部门选教师, 否则按班级选学生。
 * 确定后把选中的人员 (ArrayList&lt;ChildBean&gt;, "object_tag") 交回。
 */
public class ContactsSelectActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SelectContactsAdapter adapter;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        // This extra decides the title, the adapter mode and which server call is made. Any value
        // other than "tea", including a missing extra, means students.
        type = getIntent().getStringExtra("type_tag");
        toolbar.setTitle("tea".equals(type) ? "学校教师" : "学生");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                returnSelect();
            }
        });
        initRecycler();
        getContacts();
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh also shows the progress dialog, because getContacts always
                // opens it.
                getContacts();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new SelectContactsAdapter(this);
        adapter.setType(type);
        adapter.setOnScrollToListener(new OnScrollToListener() {
            @Override
            public void scrollTo(int position) {
                // Lets the adapter move the list to a row position of its choosing.
                recyclerView.scrollToPosition(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getContacts() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        Call<ResEnv> call;
        // Each call sets only one request body; the reply is later told apart by which result
        // field is non-null.
        if ("tea".equals(type)) {
            body.get_tea = new GetTeaReq();
            reqEnv.body = body;
            call = RetrofitGenerator.getWeatherInterfaceApi().notice_get_tea(reqEnv);
        } else {
            body.get_stu = new GetStuReq();
            reqEnv.body = body;
            call = RetrofitGenerator.getWeatherInterfaceApi().notice_get_stu(reqEnv);
        }
        call.enqueue(this);
        showProgressDialog("正在加载...");
    }

    /**
     * 分组行 (type 1) 的 "选中数/人数" 和全选状态按各分组里人员的选中状态算; 分组都收起
     */
    private void initCreat(List<ContactsGroup> groups) {
        List<ChildBean> rows = new ArrayList<>();
        for (ContactsGroup group : groups) {
            int number = 0;
            for (ChildBean user : group.getUserinfob()) {
                if (user.isChick()) number++;
            }
            int all = group.getUserinfob().size();
            // Header rows reuse ChildBean, with the group id and name and type 1.
            ChildBean item = new ChildBean(group.getDepid(), group.getDepname(), 1);
            item.setAllNum(all);
            item.setNumSelectnum(number + "/" + all);
            // A group counts as fully checked only if it has members and all of them are checked.
            // 5 members with 3 checked gives "3/5" and false; an empty group gives "0/0" and
            // false.
            item.setGroupChick(all > 0 && number == all);
            rows.add(item);
        }
        adapter.setDatas(groups);
        // The rows hold only headers, which is why every rebuild leaves the groups collapsed.
        adapter.setmDataSet(rows);
        adapter.setLoadState(2);
    }

    /**
     * 选中的人员, 一人一次 (同一个人可在几个分组里)
     */
    private void returnSelect() {
        ArrayList<ChildBean> users = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (ContactsGroup group : adapter.getDatas()) {
            for (ChildBean user : group.getUserinfob()) {
                // isChick is tested first, so an unchecked copy of a person never uses up their
                // id; the first checked copy is the one returned.
                if (user.isChick() && ids.add(user.getUserid())) {
                    users.add(user);
                }
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("object_tag", users);
        // RESULT_OK is set even when nothing is checked, and an empty list is returned.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 搜索 (1101) 选到的人在他所在的每个分组里都选中
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            ChildBean select = data.getParcelableExtra("object_tag");
            for (ContactsGroup group : adapter.getDatas()) {
                for (ChildBean user : group.getUserinfob()) {
                    // Matching by user id checks every copy of the person, so the counts of all
                    // groups that contain them rise together.
                    if (user.getUserid().equals(select.getUserid())) {
                        user.setChick(true);
                    }
                }
            }
            // The header rows are rebuilt to refresh the counts and group checks; this also
            // collapses any group that was expanded.
            initCreat(adapter.getDatas());
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies that arrive once isActivity() is false are ignored.
        if (!isActivity()) return;
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ResEnv evn = response.body();
        // A reply with no envelope body is reported as a data error, and nothing is retried.
        if (evn == null) {
            toast("数据出差了");
            return;
        }
        ResBody resBody = evn.body;
        // The teacher result is used whenever it is present; otherwise the student result is read.
        String json = resBody.get_contacts_teaRes != null ? resBody.get_contacts_teaRes.get_contacts_teaResult
                : resBody.get_contacts_stuRes.get_contacts_stuResult;
        NoticeRes res = gson.fromJson(json, NoticeRes.class);
        // A reply without the group list leaves the current rows unchanged.
        if (res.getUserinfotx() == null) {
            toast(R.string.success_result_error);
            return;
        }
        initCreat(res.getUserinfotx());
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  " + t);
        toast(R.string.fail_do_not);
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }
}
