/*
 * Drives a two-level contact picker in a RecyclerView: a search header at adapter position 0, then
 * a flat list mDataSet of group rows (type 1), each followed by its person rows (type 2) while
 * expanded, so a row's adapter position is its list index plus one. Person rows are copies built
 * from the master groups in datas. Each checkbox change is applied to the visible rows first and
 * then written back to datas, so re-expanding a group rebuilds the same checked state. Group rows
 * carry a "selected/total" text and a group check flag, recomputed whenever a person row is
 * toggled.
 */
package com.selvabex.app.notice.cyc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.bean.ContactsGroup;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_GROUP = 2;
    private List<ChildBean> mDataSet;
    /**
     * Expand and collapse handler used by group row clicks; both paths find the group row by depid
     * and work on the rows directly below it.
     */
    private ItemDataClickListener imageClickListener = new ItemDataClickListener() {
        @Override
        public void onExpandChildren(ChildBean entity) {
            int position = getCurrentPosition(entity.getDepid());
            List<ChildBean> listChildren = getChildrenBy(entity.getDepid());//获取人员信息
            // A group with no people inserts no rows and does not scroll.
            if (StringJudge.isEmpty(listChildren)) return;

            // Example: a group at list index 3 makes position 4, so its people take list indices 4
            // onward and adapter positions 5 onward. The value 4 then passed to scrollTo is the
            // group row's own adapter position.
            addAll(listChildren, ++position);
            if (onScrollToListener != null)
                onScrollToListener.scrollTo(position);
        }

        @Override
        public void onHideChildren(ChildBean entity) {
            int position = getCurrentPosition(entity.getDepid());
            // Removes getAllNum() rows starting just below the group row, so an expanded group
            // must have exactly that many person rows beneath it.
            removeAll(++position, entity.getAllNum());
            if (onScrollToListener != null)
                onScrollToListener.scrollTo(position);
        }
    };

    private OnScrollToListener onScrollToListener;

    /**
     * The type is read only when the search screen is opened, where it is passed under "type_tag".
     */
    public void setType(String type) {
        this.type = type;
    }

    private String type;


    /**
     * Replaces the flat row list without notifying, so the caller has to refresh the view
     * afterwards.
     */
    public void setmDataSet(List<ChildBean> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * Master groups and their people. Expanded rows are copied from it, selection changes are
     * written back to it, and it is handed whole to the search screen.
     */
    private List<ContactsGroup> datas = new ArrayList<>();
    private ContactsSelectActivity mContext;

    public SelectContactsAdapter(ContactsSelectActivity mContext) {
        this.mContext = mContext;
        mDataSet = new ArrayList<>();
    }

    /**
     * The search header casts this list to ArrayList, so it must be one by the time search is
     * opened.
     */
    public void setDatas(List<ContactsGroup> datas) {
        this.datas = datas;
    }

    public List<ContactsGroup> getDatas() {
        return datas;
    }

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the search header.
        return mDataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; other positions take the type of the bean at position - 1,
        // where 1 is a group row and 2 a person row.
        if (position == 0) {
            return 3;
        } else {
            return mDataSet.get(position - 1).getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 1 or 2 gets the header layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_parent, parent, false);
            return new ParentViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_child, parent, false);
            return new ChildViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.notice_include_seach, parent, false);
            return new TopHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder keeps the bean it was last bound to, and its click listeners act on that
        // bean.
        if (holder instanceof ParentViewHolder) {
            ((ParentViewHolder) holder).bean = mDataSet.get(position - 1);

            ((ParentViewHolder) holder).name.setText(((ParentViewHolder) holder).bean.getDepname());  //年级班级部门名称
            ((ParentViewHolder) holder).count.setText(((ParentViewHolder) holder).bean.getNumSelectnum());  //选中个数
            if (((ParentViewHolder) holder).bean.isExpand()) {
                ((ParentViewHolder) holder).arrow.setImageResource(R.drawable.notice_contacts_switch_open);
            } else {
                ((ParentViewHolder) holder).arrow.setImageResource(R.drawable.notice_contacts_switch_close);
            }

            if (((ParentViewHolder) holder).bean.isGroupChick())
                ((ParentViewHolder) holder).checkBox.setImageResource(R.drawable.ic_stat_name);
            else
                ((ParentViewHolder) holder).checkBox.setImageResource(R.drawable.ic_stat);
        }

        if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).bean = mDataSet.get(position - 1);

            ((ChildViewHolder) holder).name.setText(((ChildViewHolder) holder).bean.getUsername()); //用户姓名
            // The avatar is loaded with a circular crop.
            Glide.with(mContext).load(((ChildViewHolder) holder).bean.getHeadPic())  //用户头像
                    .apply(new RequestOptions().circleCrop())
                    .into(((ChildViewHolder) holder).user_head);
            if (((ChildViewHolder) holder).bean.isChick())
                ((ChildViewHolder) holder).checkBox.setImageResource(R.drawable.ic_stat_name);
            else
                ((ChildViewHolder) holder).checkBox.setImageResource(R.drawable.ic_stat);
        }
    }

    /**
     * Counts checked person rows of a group. It scans for the first row whose depid equals
     * groupId, skipping rows with an empty depid, then counts isChick over the next count rows and
     * stops at the first row past them. Example: a group at index 3 with count 4 checks indices 4
     * to 7. It returns 0 when count is 0 or the group is not found.
     */
    public int getSelectNum(String groupId, int count) {
        if (count == 0) return 0;

        int index = -1;
        int number = 0;
        for (int i = 0; i < mDataSet.size(); i++) {
            ChildBean bean = mDataSet.get(i);
            if (index != -1) {
                if ((index < i) && (i <= (index + count))) {
                    if (bean.isChick()) {
                        number = number + 1;
                    }
                } else {
                    break;
                }
            } else {
                if (StringJudge.isEmpty(bean.getDepid())) {
                    continue;
                }

                if (bean.getDepid().equals(groupId)) {
                    Log.e("zxx", "getSelectNum: " + i);
                    index = i;
                }
            }
        }
        return number;
    }

    /*给当前位置插入list集合*/
    public void addAll(List<ChildBean> listChildren, int position) {
        // position is a list index; the notification adds one for the header row.
        mDataSet.addAll(position, listChildren);
        notifyItemRangeInserted(position + 1, listChildren.size());
    }

    /*移除子节点*/
    protected void removeAll(int position, int count) {
        // Removing at the same index count times works because each removal shifts the next row
        // into that index.
        for (int i = 0; i < count; i++) {
            mDataSet.remove(position);
        }
        notifyItemRangeRemoved(position + 1, count);
    }

    /*通过当前id获取当前位置的position*/
    protected int getCurrentPosition(String depId) {
        // Matches depid ignoring case and returns the list index, not the adapter position, or -1
        // when nothing matches.
        for (int i = 0; i < mDataSet.size(); i++) {
            if (depId.equalsIgnoreCase(mDataSet.get(i).getDepid()))
                return i;
        }
        return -1;
    }

    private int loadState = 2;//加载状态

    /*设置加载状态*/
    public void setLoadState(int state) {
        // Stores the state and redraws every row.
        loadState = state;
        notifyDataSetChanged();
    }

    //设置年级班级部门状态
    public void setSelectGroup(String groupId, int count, boolean isGroupChick) {
        // Sets a group's check flag and its "n/total" text. If the group is expanded, it then
        // gives every one of its count person rows the same state. The loop indices are list
        // indices, so each notifyItemChanged adds one for the header.
        if (count == 0) return;

        int index = -1;
        for (int i = 0; i < mDataSet.size(); i++) {
            ChildBean bean = mDataSet.get(i);
            if (index != -1) {
                if ((index < i) && (i <= (index + count))) {
                    bean.setChick(isGroupChick);
                    notifyItemChanged(i + 1);
                } else {
                    break;
                }
            } else {
                if (StringJudge.isEmpty(bean.getDepid())) {
                    continue;
                }

                if (bean.getDepid().equals(groupId)) {
                    bean.setGroupChick(isGroupChick);  //选中
                    // Example: a total of 5 gives "5/5" when checked and "0/5" when cleared.
                    int number = isGroupChick ? bean.getAllNum() : 0;
                    String format = number + "/" + bean.getAllNum();
                    bean.setNumSelectnum(format);
                    notifyItemChanged(i + 1);
                    Log.e("zxx", "getSelectNum: " + i);
                    // A collapsed group has none of its people in the rows below it.
                    if (!bean.isExpand()) break;
                    // From here on, the next count rows are treated as this group's people.
                    index = i;
                }
            }
        }
    }

    //设置年级班级部门中所有人的状态
    public void setGroupBy(String groupId, boolean chick) {
        // Updates the master copies in datas, so a later expand, which copies from them, shows the
        // same state; every group with a matching depid is updated.
        for (ContactsGroup group : datas) {
            if (group.getDepid().equals(groupId)) {
                change(group.getUserinfob(), chick);
            }
        }
    }

    /*修改人员选中状态*/
    private void change(List<ChildBean> userinfos, boolean chick) {
        for (ChildBean bean : userinfos) {
            bean.setChick(chick);
        }
    }

    //通过用户id获取所属的年级班级部门的id
    public String getSelectUserOfGroup(String userId) {
        // index tracks the latest group row, meaning any row with a non-empty depid. A person row
        // with the given userId is attributed to the group row last seen above it.
        int index = -1;
        for (int i = 0; i < mDataSet.size(); i++) {
            ChildBean bean = mDataSet.get(i);
            if (StringJudge.isEmpty(bean.getDepid())) {
                // Person rows that come before any group row are never matched.
                if (index != -1 && bean.getUserid().equals(userId)) {
                    notifyItemChanged(i + 1);

                    //判断年级班级部门有没有全部对应的人是否都选中
                    ChildBean beanGroup = mDataSet.get(index);
                    // Called after the clicked row's flag was toggled, so the count includes the
                    // new state. Example: a total of 3 with two checked, then checking the third,
                    // gives 3, which sets the group flag and "3/3"; clearing one then gives "2/3"
                    // and clears the flag.
                    int number = getSelectNum(beanGroup.getDepid(), beanGroup.getAllNum());
                    if (number == beanGroup.getAllNum()) {
                        if (!beanGroup.isGroupChick())
                            beanGroup.setGroupChick(true);
                    } else {
                        if (beanGroup.isGroupChick())
                            beanGroup.setGroupChick(false);
                    }
                    beanGroup.setNumSelectnum(number + "/" + beanGroup.getAllNum()); //设置选择个数
                    notifyItemChanged(index + 1);
                    return beanGroup.getDepid();
                }
            } else {
                index = i;
            }
        }
        // An empty string is returned when the user is not in a visible row under a group row.
        return "";
    }

    //获取年级班级部门人员信息
    public List<ChildBean> getChildrenBy(String groupId) {
        // Returns new ChildBean copies of type 2 so they bind as person rows. Because they are
        // separate objects from the entries in datas, selection changes must be written back with
        // setChildrenBy and setGroupBy.
        List<ChildBean> dataList = new ArrayList<>();
        for (ContactsGroup group : datas) {
            if (group.getDepid().equals(groupId)) {
                initCreat(dataList, group.getUserinfob());
            }
        }
        return dataList;
    }

    //创建用户信息的集合
    private void initCreat(List<ChildBean> beanList, List<ChildBean> userinfos) {
        for (ChildBean bean : userinfos) {
            ChildBean childBean = new ChildBean(bean.getHeadPic(), bean.getPhone1(),
                    bean.getPhone2(), bean.getUserid(),
                    bean.getUsername(), 2, bean.isChick());
            beanList.add(childBean);
        }
    }

    //更改用户选中的状态
    public void setChildrenBy(String groupId, ChildBean bean) {
        // Copies the row's check state onto the user with the same userid inside each group in
        // datas whose depid equals groupId.
        for (ContactsGroup group : datas) {
            if (group.getDepid().equals(groupId)) {
                changeData(bean.isChick(), bean.getUserid(), group.getUserinfob());
            }
        }
    }

    /*修改人员选中状态*/
    private void changeData(boolean chick, String id, List<ChildBean> userinfos) {
        for (ChildBean bean : userinfos) {
            if (bean.getUserid().equals(id)) {
                bean.setChick(chick);
            }
        }
    }

    /**
     * Group row holder; its bean is reassigned on every bind, and its clicks expand or collapse
     * the group or toggle the whole group's selection.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;
        public ImageView arrow;
        public AppCompatImageView checkBox;
        public RelativeLayout relativeLayout;

        public ChildBean bean;

        public ParentViewHolder(View itemView) {
            super(itemView);

            arrow = itemView.findViewById(R.id.contacts_arrow);
            name = itemView.findViewById(R.id.contacts_group_name);
            count = itemView.findViewById(R.id.contacts_count);
            checkBox = itemView.findViewById(R.id.contacts_group_check_box);

            relativeLayout = itemView.findViewById(R.id.contacts_group_layout);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        // Collapsing clears the flag before removing rows, and expanding sets it
                        // before inserting, so the stored flag matches the rows once the handler
                        // returns.
                        if (bean.isExpand()) { //如果已经展开，则隐藏
                            bean.setExpand(false);
                            arrow.setImageResource(R.drawable.notice_contacts_switch_close);
                            imageClickListener.onHideChildren(bean);
                        } else { //否则展开item
                            bean.setExpand(true); //标记为已展开
                            imageClickListener.onExpandChildren(bean);//调用加载人员
                            arrow.setImageResource(R.drawable.notice_contacts_switch_open);
                        }
                    }
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's current flag chooses the new state. The visible rows are updated
                    // first, then the master copies in datas.
                    if (bean.isGroupChick()) {
                        setSelectGroup(bean.getDepid(), bean.getAllNum(), false);
                        setGroupBy(bean.getDepid(), false); //设置人员选中事件
                    } else {
                        setSelectGroup(bean.getDepid(), bean.getAllNum(), true);
                        setGroupBy(bean.getDepid(), true); //设置人员选中事件
                    }
                }
            });

        }
    }

    /**
     * Person row holder; a click toggles this person's selection and updates the owning group row.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public AppCompatImageView user_head;
        public AppCompatImageView checkBox;
        public RelativeLayout relativeLayout;

        private ChildBean bean;

        public ChildViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.contacts_name);
            user_head = itemView.findViewById(R.id.contacts_head);
            checkBox = itemView.findViewById(R.id.contacts_check_box);
            relativeLayout = itemView.findViewById(R.id.contacts_child_layout);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled before getSelectUserOfGroup so that its recount sees the
                    // new state. The returned group id is then used to write the same state back
                    // into datas.
                    if (bean.isChick()) {
                        bean.setChick(false);
                    } else {
                        bean.setChick(true);
                    }

                    String groupId = getSelectUserOfGroup(bean.getUserid());
                    setChildrenBy(groupId, bean); //设置人员选中事件
                }
            });

        }
    }

    /**
     * Header holder. Tapping the search text opens the search screen with the type and the whole
     * datas list as parcelables, for a result with request code 1101.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView search_tv;

        public TopHolder(View itemView) {
            super(itemView);
            search_tv = itemView.findViewById(R.id.search_tv);

            search_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ContactSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type_tag", type);
                    // This cast needs datas to be an ArrayList at click time.
                    bundle.putParcelableArrayList("object_tag", (ArrayList) datas);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, 1101);
                }
            });
        }
    }
}
