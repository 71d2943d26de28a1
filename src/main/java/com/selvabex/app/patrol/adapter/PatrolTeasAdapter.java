/*
 * Edits one patrol record per teacher: each row shows the teacher's name, a note field and a
 * three-button rating group. User input goes straight into the bound PatrolDetail through the
 * radio group listener and the text watcher, so getDataList returns the edited records. Binding
 * sets the note and checks the button matching the record's state, and a check that actually
 * changes fires the group listener, which writes the state and restyles the buttons. The data
 * setter does not notify; setLoadState rebinds every row.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiao.R;
import com.selvabex.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查 adapter
 */

public class PatrolTeasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The one view type every row uses.
     */
    private final int TYPE_DEL = 6;
    private Activity mContext;
    private List<PatrolDetail> dataList;

    private class DelHolder extends RecyclerView.ViewHolder {
        TextView name;
        AppCompatEditText content;
        RadioButton one, two, three;
        RadioGroup radioGroup;
        /**
         * The record the listeners write into; reassigned at each bind, so input always goes to
         * the row's current record.
         */
        PatrolDetail bean;

        public DelHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.patrol_tea_name);
            content = (AppCompatEditText) view.findViewById(R.id.patrol_tea_content);
            one = (RadioButton) view.findViewById(R.id.patrol_tea_one);
            two = (RadioButton) view.findViewById(R.id.patrol_tea_two);
            three = (RadioButton) view.findViewById(R.id.patrol_tea_three);
            radioGroup = (RadioGroup) view.findViewById(R.id.patrol_tea_radio_group);
            // Each choice writes its state into the bound bean and restyles the three buttons. The
            // middle button takes a color resource, the end buttons take rounded drawables, and the
            // other two are cleared to transparent.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // i is the id of the newly checked button, which picks both the state string
                    // written to the bean and the highlighted style.
                    switch (i){
                        case R.id.patrol_tea_one:
                            bean.setState("正常");
                            three.setTextColor(ColorRgbUtil.getAppBaseColor());
                            two.setTextColor(ColorRgbUtil.getAppBaseColor());
                            one.setTextColor(ColorRgbUtil.getWhite());
                            one.setBackgroundResource(R.drawable.radius_left_bottom4_top4);
                            three.setBackgroundColor(Color.TRANSPARENT);
                            two.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case R.id.patrol_tea_two:
                            bean.setState("优异");
                            three.setTextColor(ColorRgbUtil.getAppBaseColor());
                            two.setTextColor(ColorRgbUtil.getWhite());
                            one.setTextColor(ColorRgbUtil.getAppBaseColor());
                            two.setBackgroundResource(R.color.app_color_bg);
                            one.setBackgroundColor(Color.TRANSPARENT);
                            three.setBackgroundColor(Color.TRANSPARENT);
                            break;
                        case R.id.patrol_tea_three:
                            bean.setState("异常");
                            three.setTextColor(ColorRgbUtil.getWhite());
                            one.setTextColor(ColorRgbUtil.getAppBaseColor());
                            two.setTextColor(ColorRgbUtil.getAppBaseColor());
                            three.setBackgroundResource(R.drawable.radius_rigth_bottom4_top4);
                            one.setBackgroundColor(Color.TRANSPARENT);
                            two.setBackgroundColor(Color.TRANSPARENT);
                            break;
                    }
                }
            });
            // Each edit copies the full note text into the bound record, so the data list holds
            // the latest notes without any save step.
            content.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    bean.setContent(editable.toString());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEL;
    }

    /**
     * Returns the list itself, carrying every choice and note made in the rows.
     */
    public List<PatrolDetail> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list and does not notify the RecyclerView.
     */
    public void setDataList(List<PatrolDetail> list){
        this.dataList = list;
    }

    public PatrolTeasAdapter(Activity context) {
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_item, parent, false);
        return new DelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DelHolder) {
            DelHolder recyclerHolder = (DelHolder) holder;
            // The bean is set before the text and check calls below, so listeners fired by them
            // write into this record rather than the previous one.
            recyclerHolder.bean = dataList.get(position);
            recyclerHolder.name.setText(recyclerHolder.bean.getTeachername());
            // Setting the text fires the watcher, which writes the same note back into the record.
            recyclerHolder.content.setText(recyclerHolder.bean.getContent());
            // The state must be non-null. 未巡查 checks the first button; when that changes the
            // check, the group listener writes 正常 into the record. Other states leave the group's
            // check as it was.
            switch (recyclerHolder.bean.getState()){
                case "正常":  recyclerHolder.one.setChecked(true);break;
                case "优异":  recyclerHolder.two.setChecked(true);break;
                case "异常":  recyclerHolder.three.setChecked(true);break;
                case "未巡查":  recyclerHolder.one.setChecked(true);break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per record, with no footer.
        return dataList.size();
    }

    /**
     * Rebinds every row so the views show the list's current records.
     */
    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }
}
