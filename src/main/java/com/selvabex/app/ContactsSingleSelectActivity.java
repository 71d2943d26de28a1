/*
 * Shows a refreshable single-select list of either teachers or students, chosen by the "type_tag"
 * intent extra, and loads it through a Retrofit call whose callback is the activity itself.
 * onCreate reads that extra while setting the toolbar title, builds the RecyclerView and adapter,
 * then requests contacts; a swipe repeats the same request. onResponse parses the JSON string from
 * whichever result field is set into department groups. initCreat flattens those groups into one
 * list of type-3 header rows, each followed by its type-4 contact rows, and merges a contact that
 * appears in several departments into one row. Before the list reaches the adapter, entries in
 * select_user restore checked flags and header counts.
 */
package com.selvabex.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContactsSingleSelectActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {

    /**
     * Passed to AppLess.isTopActivy in isActivity, so both network callbacks are gated on this
     * class's simple name.
     */
    private static final String TAG = ContactsSingleSelectActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SingleSelectContactsAdapter adapter;
    /**
     * Previously chosen contacts, matched by user id against each freshly built list in
     * initSelcetUser; while it is empty no state is restored.
     */
    private ArrayList<ChildBean> select_user = new ArrayList();
    /**
     * Assigned from the "type_tag" extra by getData; "tea" selects the teacher request, and any
     * other value, including null, selects the student request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);

        // Must run before getContacts, because getData, called from here, is what assigns type; if
        // type were still null, "tea".equals(type) would be false and the student list would be
        // requested.
        initSQToolbar();
        initRecycler();
        getContacts("tea".equals(type));
    }

    private void initSQToolbar() {
        String title = getData();
        toolbar.setTitle(title);
    }

    /**
     * Only RESULT_OK results close this screen: request 1202 finishes with RESULT_OK and no data,
     * request 1101 passes the returned Intent on unchanged, and any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1202:
                    setResult(RESULT_OK);
                    finish();
                    break;

                case 1101:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns the toolbar title and, as a side effect, stores the extra in type; the launching
     * Intent must carry extras with a "type_tag" string, since type.equals is called on it
     * directly.
     */
    private String getData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type_tag");
        if (type.equals("tea")) {
            return "学校教师";
        } else {
            return "学生";
        }
    }

    private void getContacts(boolean is_tea) {
        if (is_tea) {
            getTea();
        } else {
            getStu();
        }
    }


    /**
     * Wires pull-to-refresh, the vertical list, divider, animation durations and the adapter; the
     * adapter's scroll callback lets it ask the list to jump to a given position.
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContacts("tea".equals(type));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.Gray)));
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setChangeDuration(100);

        adapter = new SingleSelectContactsAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnScrollToListener(new OnScrollToListener() {
            @Override
            public void scrollTo(int position) {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    /**
     * Stops the spinner 200 ms later rather than at once; the view is checked for null again
     * inside the Runnable because it runs after that delay.
     */
    public void closeSwipeRefresh() {
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(swipeRefreshLayout!=null){
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            },200);
        }
    }

    /**
     * Sends an envelope whose body holds only get_tea; the answer arrives in onResponse or
     * onFailure on this activity, and either one dismisses the progress dialog shown here.
     */
    private void getTea() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        body.get_tea = new GetTeaReq();
        reqEnv.body = body;

        retrofit2.Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().notice_get_tea(reqEnv);
        call.enqueue(this);
        showProgressDialog("正在加载...");
    }

    /**
     * Same envelope built with get_stu instead, and no progress dialog is shown for it.
     */
    private void getStu() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        body.get_stu = new GetStuReq();
        reqEnv.body = body;

        retrofit2.Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().notice_get_stu(reqEnv);
        call.enqueue(this);
    }

    @Override
    public void onResponse(retrofit2.Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 status logs the error body and shows a toast, then processing continues;
        // Retrofit's body() is null for a non-2xx response, so such a reply ends in the "evn:
        // null" log below.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }
        // Nothing past this point runs unless isActivity() is true, so the dialog, spinner and
        // adapter are left untouched otherwise.
        if (!isActivity()) return;

        dismissProgressDialog();
        closeSwipeRefresh();

        ResEnv evn = response.body();
        if (evn != null) {
            ResBody resBody = evn.body;
            // The teacher and student result fields are checked independently; each non-null one
            // is parsed with gson into NoticeRes, and its Userinfotx groups replace the adapter's
            // data.
            if (resBody.get_contacts_teaRes != null) {
                String json = evn.body.get_contacts_teaRes.get_contacts_teaResult;
                Logger.e(call.request().headers().toString() + json);
                NoticeRes res = gson.fromJson(json, NoticeRes.class);
                List<ContactsGroup> group = res.getUserinfotx();
                initCreat(group);
            }

            if (resBody.get_contacts_stuRes != null) {
                String json = evn.body.get_contacts_stuRes.get_contacts_stuResult;
                Logger.e(call.request().headers().toString() + json);
                NoticeRes res = gson.fromJson(json, NoticeRes.class);
                List<ContactsGroup> group = res.getUserinfotx();
                initCreat(group);
            }
        } else {
            Logger.e("evn: null");
        }
    }


    /**
     * Builds the flat list in department order: groups A with 2 contacts and B with 1 yield A's
     * header (group_index 0, allNum 2), A's contacts, B's header (group_index 1, allNum 1), then
     * B's contact. allNum is the group's full contact count, even when some of those contacts were
     * merged into an earlier group's row.
     */
    private void initCreat(List<ContactsGroup> groups) {
        List<ChildBean> children = new ArrayList();
        children.clear();
        int count = 0;

        for (ContactsGroup group : groups) {
            List<ChildBean> contacts = group.getUserinfob();
            // type 3: group header item
            ChildBean item = new ChildBean(group.getDepid(), group.getDepname(), 3);
            item.setExpand(false);
            item.setAllNum(contacts.size());
            item.setSelectNum(0);
            item.setGroup_index(count++);
            children.add(item);
            initCreat(children, contacts, group.getDepid());
        }
        initSelcetUser(children);
        adapter.setAllData(children);
        adapter.setLoadState(2);
    }

    /**
     * For each saved selection, takes the first row with the same user id, copies its checked flag
     * and bumps the count of every header listed in its group_tag; ids with no matching row are
     * skipped.
     */
    private void initSelcetUser(List<ChildBean> children) {
        if (StringJudge.isEmpty(select_user)) {
            return;
        }
        for (ChildBean select : select_user) {
            for (ChildBean child : children) {
                if (select.getUserid().equals(child.getUserid())) {
                    child.setChick(select.isChick());
                    refreshParent(select, children);
                    break;
                }
            }
        }
    }

    /**
     * Adds one to selectNum of each non-type-4 row whose depid appears in the selection's
     * group_tag, then clamps: allNum 3 with selectNum 2 becomes 3 and sets groupChick; a count at
     * or below 0 is reset to 0 and unchecked; anything in between leaves the group unchecked. The
     * increment happens whatever the selection's checked flag is.
     */
    private void refreshParent(ChildBean select, List<ChildBean> children) {
        List<String> groups = select.getGroup_tag();
        for (String group : groups) {
            for (ChildBean child : children) {
                if (child.getType() == 4) {
                    continue;
                }
                if (child.getDepid().equals(group)) {
                    child.setSelectNum(child.getSelectNum() + 1);
                    if (child.getAllNum() <= child.getSelectNum()) {
                        child.setGroupChick(true);
                        child.setSelectNum(child.getAllNum());
                    } else if (child.getSelectNum() <= 0) {
                        child.setGroupChick(false);
                        child.setSelectNum(0);
                    } else {
                        child.setGroupChick(false);
                    }
                }
            }
        }
    }

    /**
     * Appends source contacts after the current header and deduplicates them by user id across the
     * whole list built so far. A contact already present only gains this depid in its group_tag,
     * so it stays under the first department it appeared in. A new contact object is itself
     * modified: it gets a fresh tag list holding id, type 4 and unchecked, and is then added.
     */
    private void initCreat(List<ChildBean> target, List<ChildBean> source, String id) {
        boolean is_have;
        for (ChildBean user : source) {
            is_have = false;
            for (ChildBean temp : target) {
                if (temp.getType() == 3) {
                    continue;
                }
                if (temp.getUserid().equals(user.getUserid())) {
                    is_have = true;
                    List<String> group_tag = temp.getGroup_tag();
                    group_tag.add(id);
                    temp.setGroup_tag(group_tag);
                    break;
                }
            }

            if (!is_have) {
                List<String> group_tag = new ArrayList<>();
                group_tag.add(id);
                user.setGroup_tag(group_tag);
                // type 4: contact item
                user.setType(4);
                user.setChick(false);
                target.add(user);
            }
        }
    }

    /**
     * For network or conversion failures, returns early unless isActivity() is true; otherwise
     * logs the request headers, shows the failure string and closes both loading indicators.
     */
    @Override
    public void onFailure(retrofit2.Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
        closeSwipeRefresh();
    }

    /**
     * Overrides BaseActivity's check; both Retrofit callbacks consult it before touching any view.
     */
    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
