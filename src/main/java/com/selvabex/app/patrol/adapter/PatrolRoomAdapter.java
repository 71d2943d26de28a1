/*
 * Lists the classes of a room fragment, each row showing the class name, its patrol state and a
 * teacher summary, with a radio button offered only for an unpatrolled class that has exactly one
 * teacher. Tapping a row starts PatrolDetailActivity for a result through the fragment, with
 * request code 1101 and the class, dateBean, grade_name and row position as extras; those extras
 * are whatever the setters last stored. Checking a radio button reports the class and its position
 * to the CheckButton listener. The data setters do not notify; setLoadState rebinds every row.
 */
package com.selvabex.app.patrol.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.patrol.PatrolDetailActivity;
import com.selvabex.app.patrol.RoomFragment;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查 adapter
 */

public class PatrolRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The fragment supplies the context for inflating and Intents, and starting the activity on it
     * sends the result back to that fragment.
     */
    private RoomFragment mContext;
    private List<ClassGrade> mDataSet;
    private int loadState = 2;
    /**
     * Null until setCheckButton is called; until then checking a radio button reports nothing.
     */
    private CheckButton checkButton;
    private DateBean dateBean;
    private String grade_name;

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public List<ClassGrade> getmDataSet() {
        return mDataSet;
    }

    public void setDateBean(DateBean dateBean) {
        this.dateBean = dateBean;
    }

    public void setmDataSet(List<ClassGrade> mDataSet) {
        this.mDataSet = mDataSet;
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        public TextView class_name;
        public TextView patrol_site;
        public TextView patrol_state;
        LinearLayout layout;
        ClassGrade bean;
        /**
         * Position captured at bind and sent both as the "index" extra and to the listener, so the
         * caller can find the row again.
         */
        int adapter_index;

        public ChildViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.patrol_type_one);
            class_name = (TextView) itemView.findViewById(R.id.patrol_boss_name);
            patrol_site = (TextView) itemView.findViewById(R.id.patrol_item_site);
            patrol_state = (TextView) itemView.findViewById(R.id.patrol_item_state);
            layout = (LinearLayout) itemView.findViewById(R.id.patrol_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext.getContext(), PatrolDetailActivity.class);
                    // The putExtra overload used here means ClassGrade, like DateBean below, goes
                    // into the Intent as a Serializable or Parcelable value.
                    intent.putExtra("object_tag",bean);
                    intent.putExtra("title_tag",dateBean);
                    intent.putExtra("name_tag",grade_name);
                    intent.putExtra("index",adapter_index);
                    // Because the fragment starts the activity, the result with request code 1101
                    // arrives in the fragment's onActivityResult.
                    mContext.startActivityForResult(intent,1101);
                }
            });
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a change to checked is reported; unchecking, including the reset in
                    // onBindViewHolder, is ignored.
                    if (b && checkButton!=null){
                        checkButton.checkButton(bean,adapter_index);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, matched by the check in onCreateViewHolder.
        return 4;
    }

    public PatrolRoomAdapter(RoomFragment context) {
        mContext = context;
        mDataSet = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 4) {
            View view = LayoutInflater.from(mContext.getContext()).inflate(R.layout.stu_classgrade_item, parent, false);
            holder = new ChildViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder recyclerHolder = (ChildViewHolder) holder;
            // Index and bean are rewritten on every bind because holders are recycled between
            // positions.
            recyclerHolder.adapter_index = position;
            recyclerHolder.bean = mDataSet.get(position);
            // Each bind clears any check left from the row this holder showed before; that change
            // passes false to the listener, so it is not reported.
            recyclerHolder.radioButton.setChecked(false);
            recyclerHolder.class_name.setText(recyclerHolder.bean.getClassname());
            recyclerHolder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s",recyclerHolder.bean.getPatrol_state()));
            // The teacher line, for every state. With no teacher assigned it shows 未安排 in maroon;
            // several teachers show their count, e.g. 3 teachers give "教师:3人".
            if (StringJudge.isEmpty(recyclerHolder.bean.getTeacherlist())){
                recyclerHolder.patrol_site.setTextColor(ColorRgbUtil.getMaroon());
                recyclerHolder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s","未安排"));
            } else {
                recyclerHolder.patrol_site.setTextColor(ColorRgbUtil.getGrayText());
                if (recyclerHolder.bean.getTeacherlist().size() == 1){
                    recyclerHolder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s",recyclerHolder.bean.getTeacherlist().get(0).getTeachername()));
                } else {
                    recyclerHolder.patrol_site.setText(StringUtils.getTextJoint("教师:%1$d人",recyclerHolder.bean.getTeacherlist().size()));
                }
            }
            // The state must be non-null for the String switch. Trace: 未巡查 with one teacher shows
            // the radio button, 未巡查 with none or several hides it, and 已巡查 hides it and turns the
            // state text forest green.
            switch (recyclerHolder.bean.getPatrol_state()){
                case "未巡查":
                    recyclerHolder.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    if (StringJudge.isEmpty(recyclerHolder.bean.getTeacherlist())){
                        recyclerHolder.radioButton.setVisibility(View.GONE);
                    } else {
                        // only a single assigned teacher can be picked directly
                        if (recyclerHolder.bean.getTeacherlist().size() == 1){
                            recyclerHolder.radioButton.setVisibility(View.VISIBLE);
                        } else {
                            recyclerHolder.radioButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "已巡查": recyclerHolder.radioButton.setVisibility(View.GONE);recyclerHolder.patrol_state.setTextColor(ColorRgbUtil.getForestGreen()); break;
                // Any other state gets gray text and no radio button.
                default: recyclerHolder.patrol_state.setTextColor(ColorRgbUtil.getGrayText()); recyclerHolder.radioButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // No footer row here, so the count equals the number of classes.
        return mDataSet.size();
    }

    /**
     * Stores the value and rebinds every row.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void setCheckButton(CheckButton checkButton) {
        this.checkButton = checkButton;
    }

    /**
     * Receives the class and its position when a row's radio button becomes checked.
     */
    public interface CheckButton{
        void checkButton(ClassGrade bean,int position);
    }
}
