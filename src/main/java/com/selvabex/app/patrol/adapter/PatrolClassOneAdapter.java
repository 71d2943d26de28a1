/*
 * Lists the classes of one grade inside a TeaFragment, one row per ClassGrade, showing each
 * class's assigned teachers and patrol state. Tapping a row with one teacher opens RedactActivity
 * for that teacher. A row with several teachers first shows a CPWListView popup of their names and
 * opens RedactActivity for the chosen one. Both paths pass the grade name, schedule and date held
 * by the adapter plus the row index, with request code 1101 through the fragment. The radio
 * appears only for an unpatrolled class with exactly one teacher, and checking it reports the
 * class and index to the CheckButton callback.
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
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.patrol.RedactActivity;
import com.selvabex.app.patrol.TeaFragment;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.dialog.CPWListView;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查适配器
 */
public class PatrolClassOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host fragment; it supplies the Context for inflation and the Activity for the popup, and it
     * receives the RedactActivity result.
     */
    private TeaFragment mContext;
    /**
     * Rows shown; getmDataSet hands out this same list.
     */
    private List<ClassGrade> mDataSet = new ArrayList<>();
    private List<GradeBean> datas = new ArrayList<>();
    /**
     * The schedule, date and grade name are sent as id_tag, title_tag and name_tag with every
     * RedactActivity launch and are read at tap time, so later setters affect later taps.
     */
    private Schedule schedule;
    private DateBean dateBean;
    private String grade_name;

    private int loadState = 2;

    private int heigh;

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setDateBean(DateBean dateBean) {
        this.dateBean = dateBean;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public PatrolClassOneAdapter(TeaFragment context) {
        mContext = context;
        mDataSet = new ArrayList<>();
    }

    public void setDatas(List<GradeBean> datas) {
        this.datas = datas;
    }

    /**
     * Returns the adapter's own list, so edits made through it change what is shown once the
     * adapter is notified.
     */
    public List<ClassGrade> getmDataSet() {
        return mDataSet;
    }

    public List<GradeBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows without notifying; the caller refreshes the view.
     */
    public void setmDataSet(List<ClassGrade> mDataSet) {
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is a class row, so only the type-4 branch of onCreateViewHolder runs.
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            View localView = LayoutInflater.from(mContext.getContext()).inflate(R.layout.stu_classgrade_item, parent, false);
            return new ChildViewHolder(localView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            final ChildViewHolder cpvh = (ChildViewHolder) holder;
            cpvh.adapter_index = position;
            cpvh.bean = mDataSet.get(position);
            cpvh.class_name.setText(cpvh.bean.getClassname());
            // The radio is hidden and unchecked on every bind because holders are reused;
            // resetting to unchecked never reaches checkButton, since the listener acts only on a
            // true state.
            cpvh.radioButton.setVisibility(View.GONE);
            cpvh.radioButton.setChecked(false);
            cpvh.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", cpvh.bean.getPatrol_state()));
            // Gray unless a single patrolled teacher's state colors it below.
            cpvh.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
            // Teacher line: no teachers gives a maroon unassigned note, one gives the name and
            // shows the radio, and more give a count, so three teachers read 教师:3人.
            if (StringJudge.isEmpty(cpvh.bean.getTeacherlist())) {
                cpvh.patrol_site.setTextColor(ColorRgbUtil.getMaroon());
                cpvh.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s", "未安排"));
            } else {
                cpvh.patrol_site.setTextColor(ColorRgbUtil.getGrayText());
                if (cpvh.bean.getTeacherlist().size() == 1) {
                    cpvh.patrol_site.setText(StringUtils.getTextJoint("教师:%1$s", cpvh.bean.getTeacherlist().get(0).getTeachername()));
                    cpvh.radioButton.setVisibility(View.VISIBLE);
                } else {
                    cpvh.patrol_site.setText(StringUtils.getTextJoint("教师:%1$d人", cpvh.bean.getTeacherlist().size()));
                }
            }

            // The state string then refines the row: 未巡查 keeps the radio as set above, while 已巡查
            // and any other value hide it. So the radio stays visible only for an unpatrolled
            // class with exactly one teacher.
            switch (cpvh.bean.getPatrol_state()) {
                case "未巡查":
                    cpvh.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    break;
                case "已巡查":
                    cpvh.radioButton.setVisibility(View.GONE);
                    // With one teacher, the status switches to that teacher's own state and color,
                    // and a state outside the three listed stays gray; with several teachers, the
                    // class-level status text remains.
                    if (cpvh.bean.getTeacherlist().size() == 1) {
                        cpvh.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", cpvh.bean.getTeacherlist().get(0).getState()));
                        switch (cpvh.bean.getTeacherlist().get(0).getState()) {
                            case "异常":
                                cpvh.patrol_state.setTextColor(ColorRgbUtil.getTeaOne());
                                break;
                            case "优异":
                                cpvh.patrol_state.setTextColor(ColorRgbUtil.getMaroon());
                                break;
                            case "正常":
                                cpvh.patrol_state.setTextColor(ColorRgbUtil.getAppBaseColor());
                                break;
                        }
                    }
                    break;
                default:
                    cpvh.radioButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Class row holder; its listeners read bean and adapter_index at click time, so they act on
     * whichever row this holder was bound to last.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        int adapter_index;
        TextView class_name, patrol_site, patrol_state;
        ClassGrade bean;
        RadioButton radioButton;
        LinearLayout layout;
        private CPWListView cpwListView;

        public ChildViewHolder(View itemView) {
            super(itemView);

            // Each holder owns its own popup, built once when the holder is created.
            initCPWLDialog();

            radioButton = (RadioButton) itemView.findViewById(R.id.patrol_type_one);
            class_name = (TextView) itemView.findViewById(R.id.patrol_boss_name);
            patrol_site = (TextView) itemView.findViewById(R.id.patrol_item_site);
            patrol_state = (TextView) itemView.findViewById(R.id.patrol_item_state);
            layout = (LinearLayout) itemView.findViewById(R.id.patrol_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no teacher assigned: nothing to open
                    if (StringJudge.isEmpty(bean.getTeacherlist())) return;
                    // The popup lists names in teacher-list order, so the index it reports picks
                    // the same PatrolDetail in initCPWLDialog.
                    if (bean.getTeacherlist().size() > 1) {
                        List<String> data = new ArrayList<>();
                        for (PatrolDetail patrolDetail : bean.getTeacherlist()) {
                            data.add(patrolDetail.getTeachername());
                        }
                        cpwListView.setDatas(data);
                        cpwListView.showAtCenter();
                    } else {
                        Intent intent_event = new Intent(mContext.getContext(), RedactActivity.class);
                        intent_event.putExtra("object_tag", bean);
                        intent_event.putExtra("type_tag", bean.getTeacherlist().get(0));
                        intent_event.putExtra("name_tag", grade_name);
                        intent_event.putExtra("id_tag", schedule);
                        intent_event.putExtra("title_tag", dateBean);
                        intent_event.putExtra("index", adapter_index);
                        // Started through the fragment, so the result with code 1101 comes back to
                        // it, with index carrying this row's position.
                        mContext.startActivityForResult(intent_event, 1101);
                    }
                }
            });
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check reaches the callback; with no callback set, checking changes
                    // nothing beyond the radio itself.
                    if (isChecked && checkButton != null)
                        checkButton.checkButton(bean, adapter_index);
                }
            });
        }

        private void initCPWLDialog() {
            cpwListView = new CPWListView(mContext.getActivity());
            cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
                @Override
                public void onClick(int position) {
                    Intent intent_event = new Intent(mContext.getContext(), RedactActivity.class);
                    intent_event.putExtra("object_tag", bean);
                    intent_event.putExtra("type_tag", bean.getTeacherlist().get(position));
                    intent_event.putExtra("name_tag", grade_name);
                    intent_event.putExtra("id_tag", schedule);
                    intent_event.putExtra("title_tag", dateBean);
                    intent_event.putExtra("index", adapter_index);
                    mContext.startActivityForResult(intent_event, 1101);
                    cpwListView.dismiss();
                }
            });
        }
    }

    /**
     * Optional receiver for radio checks; when it is null, checks are ignored.
     */
    private CheckButton checkButton;

    public void setCheckButton(CheckButton checkButton) {
        this.checkButton = checkButton;
    }

    /**
     * Receives the checked class and its adapter position.
     */
    public interface CheckButton {
        void checkButton(ClassGrade bean, int index);
    }

}
