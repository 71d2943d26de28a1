/*
 * Shows grades and their classes as one flat, expandable list in a RecyclerView. mDataSet holds
 * the visible rows, where view type 3 is a grade header and 4 is a class row, and datas holds each
 * grade's full class list. Tapping a header's name flips its expand flag and goes through
 * imageClickListener. That listener either splices the grade's classes from datas in right after
 * the header or removes getAllNum() rows below it, then asks the optional OnScrollToListener to
 * scroll to the row after the header. Class rows show a status picked from their position, and
 * tapping one opens RedactActivity for a result. Both setDatas and setmDataSet need to be called
 * before a header is tapped, because expansion reads datas and positions come from mDataSet.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.ClassGradeClickListener;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.app.patrol.RedactActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查适配器
 */
public class PatrolClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Source of the class lists that expansion copies in; getChildrenBy matches its entries
     * against a header by gradeid.
     */
    private List<GradeBean> datas = new ArrayList<>();
    /**
     * Rows currently shown, with headers and expanded classes mixed in order; every position, view
     * type and count the adapter reports comes from here, and expand and collapse edit this list
     * in place.
     */
    private List<ClassGrade> mDataSet;
    private OnScrollToListener onScrollToListener;//recycler滑动接口
    private int loadState = 2;

    private int heigh;

    /**
     * Starts with an empty row list, so the adapter shows nothing until setmDataSet supplies rows.
     */
    public PatrolClassAdapter(Activity context) {
        mContext = context;
        mDataSet = new ArrayList<>();
    }

    /**
     * Only stored, with no redraw, because this list is read only when a header is expanded.
     */
    public void setDatas(List<GradeBean> datas) {
        this.datas = datas;
    }

    public List<GradeBean> getDatas() {
        return datas;
    }


    /**
     * 滑动的接口
     *
     * @param onScrollToListener
     */
    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    /**
     * Replaces the visible rows without notifying the RecyclerView, so the caller refreshes the
     * view afterwards; later expand and collapse edit the given list in place.
     */
    public void setmDataSet(List<ClassGrade> mDataSet) {
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own view_type picks the layout; classes inserted by expansion carry 4 because
        // initCreat sets it on them.
        return mDataSet.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3 inflates a grade header and 4 a class row, the two types the rows carry.
        if (viewType == 3) {
            View localView = LayoutInflater.from(mContext).inflate(R.layout.stu_gridview_parentitem, parent, false);
            return new ParentViewHolder(localView);
        } else if (viewType == 4) {
            View localView = LayoutInflater.from(mContext).inflate(R.layout.stu_classgrade_item, parent, false);
            return new ChildViewHolder(localView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder gpvh = (ParentViewHolder) holder;
            gpvh.bean = mDataSet.get(position);
            gpvh.name.setText(gpvh.bean.getGradename());
            // Redraws the arrow from the stored expand flag so a recycled header matches its
            // grade: collapsed is unrotated in the base color, expanded is turned 90 degrees and
            // gray, the same look the click handler sets.
            if (!gpvh.bean.isExpand()) {
                gpvh.arrow.setRotation(0);
                gpvh.arrow.setColorFilter(ColorRgbUtil.getBaseColor());
            } else {
                gpvh.arrow.setRotation(90);
                gpvh.arrow.setColorFilter(ColorRgbUtil.getGrayText());
            }
        }

        if (holder instanceof ChildViewHolder) {
            ChildViewHolder cpvh = (ChildViewHolder) holder;
            cpvh.index = position;
            cpvh.bean = mDataSet.get(position);
            // The class name gets a fixed teacher suffix appended, and the site line formats the
            // row position as a number, so row 7 shows 7.
            cpvh.class_name.setText(cpvh.bean.getClassname() + "(张老师)");
            cpvh.patrol_site.setText(StringUtils.getTextJoint("任课教师:%1$d", position));
            // A recycled holder may carry the hidden check of another row; the row click reads it.
            cpvh.radioButton.setChecked(false);
            // Status comes from the last digit of the position, not from the bean: 0–1 is
            // unpatrolled with the radio shown, 2–3 abnormal, 4–5 excellent, 6–9 normal. For
            // example, position 13 gives 3, so the row is abnormal in the TeaOne color with the
            // radio hidden.
            switch (position % 10) {
                case 0:
                case 1:
                    cpvh.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "未巡查"));
                    cpvh.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    cpvh.radioButton.setVisibility(View.VISIBLE);
                    cpvh.radioButton.setChecked(false);
                    break;
                case 2:
                case 3:
                    cpvh.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "异常"));
                    cpvh.patrol_state.setTextColor(ColorRgbUtil.getTeaOne());
                    cpvh.radioButton.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:
                    cpvh.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "优异"));
                    cpvh.patrol_state.setTextColor(ColorRgbUtil.getMaroon());
                    cpvh.radioButton.setVisibility(View.GONE);
                    break;
                default:
                    cpvh.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "正常"));
                    cpvh.patrol_state.setTextColor(ColorRgbUtil.getForestGreen());
                    cpvh.radioButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Stores the state and forces a full rebind of all rows.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Class row; its click and check listeners are set once here and act on this holder's current
     * views when they fire.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private int index;
        public TextView class_name, patrol_site, patrol_state;
        ClassGrade bean;
        RadioButton radioButton;
        LinearLayout layout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.patrol_type_one);
            class_name = (TextView) itemView.findViewById(R.id.patrol_boss_name);
            patrol_site = (TextView) itemView.findViewById(R.id.patrol_item_site);
            patrol_state = (TextView) itemView.findViewById(R.id.patrol_item_state);
            layout = (LinearLayout) itemView.findViewById(R.id.patrol_item_layout);
            // Opens RedactActivity through the host Activity with request code 1101, so the result
            // arrives in that Activity's onActivityResult; type_tag is 正常 only when the radio was
            // checked, otherwise an empty string.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_event = new Intent(mContext, RedactActivity.class);
                    if (radioButton.isChecked()) {
                        intent_event.putExtra("type_tag", "正常");
                    } else {
                        intent_event.putExtra("type_tag", "");
                    }
                    mContext.startActivityForResult(intent_event, 1101);
                }
            });
            // Checking the radio marks the row normal right away and hides the radio, while
            // unchecking does nothing. The change lives only in the views, so a later rebind of
            // this position restores the position-based status.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "正常"));
                        patrol_state.setTextColor(ColorRgbUtil.getForestGreen());
                        buttonView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //---------------------------------------------------------------------------------------------------------------------//
    ////////////////////////////[年级列表]////////////////////////////////////////////////
    //---------------------------------------------------------------------------------------------------------------------//
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView arrow;
        public TextView name;
        public ClassGrade bean;

        /**
         * Header row; the name text, not the whole row, is the tap target.
         */
        public ParentViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.stu_grid_parent_name);
            arrow = (AppCompatImageView) itemView.findViewById(R.id.stu_grid_parent_tag);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageClickListener == null) return;
                    // The flag is flipped on the bean before the listener runs, so a later rebind
                    // draws the arrow the same way the click did.
                    if (bean.isExpand()) {
                        bean.setExpand(false);
                        arrow.setRotation(0);
                        arrow.setColorFilter(ColorRgbUtil.getBaseColor());
                        Logger.e("hide");
                        imageClickListener.onHideChildren(bean);
                    } else {
                        // A grade whose count is 0 stays collapsed, with its flag and arrow
                        // unchanged.
                        if (bean.getAllNum() == 0) return;
                        bean.setExpand(true);
                        arrow.setRotation(90);
                        imageClickListener.onExpandChildren(bean);
                        arrow.setColorFilter(ColorRgbUtil.getGrayText());
                    }
                }
            });
        }
    }

    /**
     * child点击接口
     */
    private ClassGradeClickListener imageClickListener = new ClassGradeClickListener() {
        // Finds the header's current index, builds its classes from datas and inserts them right
        // after it. For a header at index 2 with three classes, the new rows land at 3, 4 and 5,
        // and the list scrolls to 3.
        @Override
        public void onExpandChildren(ClassGrade bean) {
            int position = getCurrentPosition(bean.getGradeid());
            List<ClassGrade> childrens = getChildrenBy(bean.getGradeid());
            if (StringJudge.isEmpty(childrens)) return;
            addAll(childrens, position + 1);
            if (onScrollToListener != null) onScrollToListener.scrollTo(position + 1);
        }

        // Removes getAllNum() rows below the header, relying on that count equaling the number of
        // classes expansion inserted.
        @Override
        public void onHideChildren(ClassGrade bean) {
            int position = getCurrentPosition(bean.getGradeid());
            removeAll(position + 1, bean.getAllNum());
            if (onScrollToListener != null) onScrollToListener.scrollTo(position + 1);
        }
    };


    /**
     * 删除所有
     *
     * @param currentPosition
     * @param num
     */
    protected void removeAll(int currentPosition, int num) {
        // Removing at the same index num times works because each removal shifts the rest left;
        // with currentPosition 3 and num 3, the rows at 3, 4 and 5 go.
        for (int i = 0; i < num; i++) {
            mDataSet.remove(currentPosition);
        }
        notifyItemRangeRemoved(currentPosition, num);
    }

    /**
     * 点击父目录返回index
     *
     * @param gradeId
     */
    protected int getCurrentPosition(String gradeId) {
        // Returns the first row whose gradeid matches ignoring case, or -1 when none does; class
        // rows are searched as well, so the result depends on row order.
        int index = -1;
        for (int i = 0; i < mDataSet.size(); i++) {
            if (gradeId.equalsIgnoreCase(mDataSet.get(i).getGradeid())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 添加子目录
     */
    public void addAll(List<ClassGrade> childrens, int position) {
        // Inserts at position and shifts later rows down, then reports exactly that range so only
        // those rows animate in.
        mDataSet.addAll(position, childrens);
        notifyItemRangeInserted(position, childrens.size());
    }

    /**
     * 获取下一层级的目录数据
     */
    public List<ClassGrade> getChildrenBy(String gradeId) {
        // Collects the classes of every GradeBean whose gradeid matches exactly, case-sensitive
        // unlike getCurrentPosition; a match with an empty class list stops the scan, so later
        // matching grades are not looked at.
        List<ClassGrade> childrens = new ArrayList<>();
        for (GradeBean bean : datas) {
            if (bean.getGradeid().equals(gradeId)) {
                if (StringJudge.isEmpty(bean.getClasslist())) break;
                initCreat(childrens, bean.getClasslist());
            }
        }
        return childrens;
    }

    private void initCreat(List<ClassGrade> childrens, List<ClassGrade> classes) {
        for (ClassGrade bean : classes) {
            // Sets the view type on the same ClassGrade objects held in datas, so they render as
            // class rows, and appends them to the result.
            bean.setView_type(4);
            childrens.add(bean);
        }
    }

}
