/*
 * A RecyclerView adapter for the two-level grade and class list. mDataSet is the flat row list of
 * type 3 headers and type 4 classes that drives count, view type and binding, while datas holds
 * the raw grades from which child rows are drawn. Tapping a header name toggles expansion through
 * the ClassGradeClickListener built in the constructor. That listener inserts the grade's classes
 * right after the header or removes allNum rows below it, then asks OnScrollToListener, if set, to
 * scroll. Tapping a class row flips its checked flag in place, and because those objects are
 * shared with datas, the activity reads the flags back through getDatas.
 */
package com.selvabex.app;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.ClassGradeClickListener;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 多班级选择
 */
public class ChoiceClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw grades from the activity; getChildrenBy draws child rows from here.
     */
    private List<GradeBean> datas = new ArrayList<>();
    private ChoiceClassActivity mContext;
    /**
     * Rows currently shown. setmDataSet stores the caller's list itself, so inserts and removals
     * here also change the activity's list.
     */
    private List<ClassGrade> mDataSet;
    private String type;
    private final int TYPE_GROUP = 2;
    private ClassGradeClickListener imageClickListener;
    private OnScrollToListener onScrollToListener;

    public ChoiceClassAdapter(ChoiceClassActivity context) {
        this.mContext = context;
        this.mDataSet = new ArrayList<>();
        imageClickListener = new ClassGradeClickListener() {
            @Override
            public void onExpandChildren(ClassGrade bean) {
                // Finds the header by grade id and inserts its classes right below it. For
                // example, a header at index 2 with 4 classes fills rows 3 to 6. No classes means
                // nothing is inserted.
                int parentIndex = getCurrentPosition(bean.getGradeid());
                List<ClassGrade> children = getChildrenBy(bean.getGradeid());
                if (StringJudge.isEmpty(children)) {
                    return;
                }
                addAll(children, parentIndex + 1);
                if (onScrollToListener != null) {
                    onScrollToListener.scrollTo(parentIndex + 1);
                }
            }

            @Override
            public void onHideChildren(ClassGrade bean) {
                // The header's index is looked up fresh because earlier expansions shift later
                // headers down.
                int parentIndex = getCurrentPosition(bean.getGradeid());
                //子项数量已知，按 getAllNum() 移除父项下方的子项
                removeAll(parentIndex + 1, bean.getAllNum());
                if (onScrollToListener != null) {
                    onScrollToListener.scrollTo(parentIndex + 1);
                }
            }
        };
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setmDataSet(List<ClassGrade> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setDatas(List<GradeBean> datas) {
        this.datas = datas;
    }

    public List<GradeBean> getDatas() {
        return datas;
    }

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    @Override
    public int getItemCount() {

        // Headers plus the class rows of every expanded grade.
        return mDataSet.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Each row carries its own view type: 3 for a grade header, 4 for a class.
        return mDataSet.get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 3 and 4 get a layout; any other type returns null.
        if (viewType == 3) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.stu_gridview_parentitem, parent, false);
            ParentViewHolder parentViewHolder = new ParentViewHolder(v);
            return parentViewHolder;
        } else if (viewType == 4) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.stu_classgrade_item, parent, false);
            ChildViewHolder childViewHolder = new ChildViewHolder(v);
            return childViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            parentViewHolder.bean = mDataSet.get(position);
            parentViewHolder. name.setText(parentViewHolder.bean.getGradename());
            // Uses the same rotation and tint as the click handler, so a recycled header view
            // shows the right state for its new row.
            if (parentViewHolder.bean.isExpand()) {
                parentViewHolder.arrow.setRotation(90);
                parentViewHolder.arrow.setColorFilter(ColorRgbUtil.getGrayText());
            } else {
                parentViewHolder.arrow.setRotation(0);
                parentViewHolder.arrow.setColorFilter(ColorRgbUtil.getBaseColor());
            }
        }
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.index = position;
            childViewHolder.bean = mDataSet.get(position);
            childViewHolder.class_name.setText(childViewHolder.bean.getClassname());
            // A checked class gets a translucent tint; an unchecked one gets a transparent
            // background.
            childViewHolder.layout.setBackgroundColor(childViewHolder.bean.isChick() ? Color.argb(0x40, 0x2F, 0x7F, 0xD8) : Color.TRANSPARENT);
            childViewHolder.patrol_site.setText("教师" + position);
            // The status text and color depend only on position % 10: 0–1, 2–3 and 4–5 each pick
            // one label, and 6–9 fall to the default. For example, position 13 gives 3 and takes
            // the second label.
            switch (position%10) {

                case 0:
                case 1:
                    childViewHolder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "未巡查"));
                    childViewHolder.patrol_state.setTextColor(ColorRgbUtil.getGrayText());
                    break;
                case 2:
                case 3:
                    childViewHolder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "异常"));
                    childViewHolder.patrol_state.setTextColor(ColorRgbUtil.getTeaOne());
                    break;
                case 4:
                case 5:
                    childViewHolder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "优异"));
                    childViewHolder.patrol_state.setTextColor(ColorRgbUtil.getMaroon());
                    break;
                default:
                    childViewHolder.patrol_state.setText(StringUtils.getTextJoint("状态:%1$s", "正常"));
                    childViewHolder.patrol_state.setTextColor(ColorRgbUtil.getForestGreen());
                    break;

            }
        }
    }

    /**
     * bean and index are refreshed in every onBindViewHolder, so the click handler always acts on
     * the row currently shown.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ClassGrade bean;
        public TextView class_name;
        public TextView patrol_site;
        public TextView patrol_state;
        private int index;


        public ChildViewHolder(View itemView) {
            super(itemView);
            class_name = (TextView) itemView.findViewById(R.id.patrol_boss_name);
            patrol_site = (TextView) itemView.findViewById(R.id.patrol_item_site);
            patrol_state = (TextView) itemView.findViewById(R.id.patrol_item_state);
            layout = (LinearLayout) itemView.findViewById(R.id.patrol_item_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag on the shared ClassGrade and rebinds only this row.
                    // getAdapterPosition gives its current place even after rows above it were
                    // inserted or removed.
                    bean.setChick(!bean.isChick());
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }

    }


    /**
     * Only the name view reacts to taps; bean is set on each bind.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public ClassGrade bean;
        public TextView name;
        public AppCompatImageView arrow;

        public ParentViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.stu_grid_parent_name);
            this.arrow = (AppCompatImageView) itemView.findViewById(R.id.stu_grid_parent_tag);
            this.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (imageClickListener != null) {
                        // Collapsing resets the arrow and then removes the children. Expanding is
                        // skipped for a grade with no classes, because there would be nothing to
                        // insert.
                        if (bean.isExpand()) {
                            bean.setExpand(false);
                            arrow.setRotation(0);
                            arrow.setColorFilter(ColorRgbUtil.getBaseColor());
                            Logger.e("hide");
                            imageClickListener.onHideChildren(bean);
                        } else if (!bean.isExpand()) {
                            if(bean.getAllNum()==0){
                                return;
                            }
                            bean.setExpand(true);
                            arrow.setRotation(90);
                            imageClickListener.onExpandChildren(bean);
                            arrow.setColorFilter(ColorRgbUtil.getGrayText());
                        }

                    }
                }
            });

        }

    }

    /**
     * Scans the grades for an equal id (case-sensitive) and returns that grade's own ClassGrade
     * objects marked as type 4, not copies. It returns an empty list when no grade matches or the
     * class list is empty.
     */
    public List<ClassGrade> getChildrenBy(String parentId) {
        List<ClassGrade> children = new ArrayList<>();
        for (GradeBean center : datas) {

            if (center.getGradeid().equals(parentId)) {
                List<ClassGrade> classlist = center.getClasslist();
                if(StringJudge.isEmpty(classlist)){
                    return children;
                }
                initCreat(children, center.getClasslist());
            }
        }
        return children;
    }

    private void initCreat(List<ClassGrade> parent, List<ClassGrade> child) {
        for (ClassGrade classGrade : child) {
            // The same objects are reused, so a flag set on a shown row also shows up in datas.
            classGrade.setView_type(4);
            parent.add(classGrade);
        }
    }

    protected void removeAll(int start, int itemCount) {

        // Removing at the same index makes the next row move into that slot, so itemCount removals
        // clear one contiguous block. For example, start 3 and count 2 remove the rows that were
        // at 3 and 4. A single range notification then follows.
        for (int i = 0; i < itemCount; i++) {
            mDataSet.remove(start);
        }
        notifyItemRangeRemoved(start, itemCount);
    }


    protected int getCurrentPosition(String parentId) {
        for (int i = 0; i < mDataSet.size(); i++) {
            // Compares ignoring case and returns the first match, or -1 when no row has that grade
            // id.
            if (parentId.equalsIgnoreCase((mDataSet.get(i).getGradeid()))) {
                return i;
            }

        }

        return -1;
    }


    public void addAll(List<ClassGrade> data, int positionStart) {
        // positionStart must be between 0 and the current size, or List.addAll throws
        // IndexOutOfBoundsException.
        this.mDataSet.addAll(positionStart, data);

        notifyItemRangeInserted(positionStart, data.size());
    }

    private int loadState = 2;

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Every call rebinds all rows, which is how the activity shows a newly loaded row list.
        notifyDataSetChanged();
    }

}
