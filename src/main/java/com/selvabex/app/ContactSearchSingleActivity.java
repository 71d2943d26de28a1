/*
 * A search screen that filters a contact list passed in the intent. getData reads "type_tag" and
 * the Parcelable list "object_tag", and every text change in clear_et reruns filterData. A contact
 * matches when the query occurs in its name or starts the string CharacterParser.getSelling
 * returns for that name; type 3 entries never match. Matches go to NoticeSearchSingleAdapter, and
 * when there are none, tips_tv replaces the list. clear_et itself is filled through its @Bind
 * annotation.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.bean.ChildBean;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.CharacterParser;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.tool_textwatcher.EmptyTextWatcher;
import com.selvabex.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class ContactSearchSingleActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private TextView tips_tv;

    private NoticeSearchSingleAdapter adapter;
    @Bind(R.id.clear_et)
    ClearEditText clear_et;
    private CharacterParser characterParser;
    private String type;

    private List<ChildBean> contactList = new ArrayList<>();
    private List<ChildBean> sourceDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_search);
        characterParser = new CharacterParser();
        initAll();
    }

    /**
     * The list, source data and tip view are set up before initView attaches the text watcher, so
     * everything filterData uses exists before it can run.
     */
    private void initAll() {
        initRecycler();
        getData();
        initView();
        initSQToolbar();
    }

    private void initSQToolbar() {
        toolbar.setTitle("");
    }

    private void getData() {
        // getExtras must not be null. The passed list replaces the empty default list.
        type = getIntent().getExtras().getString("type_tag");
        sourceDateList = getIntent().getExtras().getParcelableArrayList("object_tag");
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.notice_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1,
                        getResources().getColor(R.color.gray)));

        adapter = new NoticeSearchSingleAdapter(mActivity);
        recyclerView.setAdapter(adapter);

    }

    private void initView() {
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        clear_et.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                filterData(s.toString());
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        List<ChildBean> filterDateList = new ArrayList<>();

        filterDateList.clear();
        // An empty query gives the adapter an empty list, so clearing the box empties the results
        // instead of showing everything.
        if (TextUtils.isEmpty(filterStr)) {
            tips_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setDataList(filterDateList);
            adapter.setLoadState(2);
        } else {
            for (ChildBean sortModel : sourceDateList) {
                String name = sortModel.getUsername();
                // Type 3 entries are skipped before matching, as they are in ChoiceClassActivity's
                // merge.
                if (sortModel.getType() == 3) {
                    continue;
                }
                Logger.e(name);
                // For example, a name that contains the query anywhere matches at once; otherwise
                // the converted name must begin with the query.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }

            }
            // With no matches, only visibility changes; the adapter keeps its previous list, but
            // it stays hidden.
            if (filterDateList.size() == 0) {
                tips_tv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tips_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setDataList(filterDateList);
                adapter.setLoadState(2);
            }
        }

    }
}
