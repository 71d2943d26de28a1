/*
 * Lists the lessons of one day in a RecyclerView, each row showing lesson, course and class with a
 * tick when selected. Tapping a row flips the select flag on that Lesson object itself. Whoever
 * holds the same list then reads the user's choices straight from it.
 */
package com.selvabex.app.attennew.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.Lesson;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 一天的课，点一节课选中或取消调课
 */
public class SalaryLessonAdapter extends RecyclerView.Adapter<SalaryLessonAdapter.LessonHolder> {
    private Activity mContext;
    private List<Lesson> list;

    public SalaryLessonAdapter(Activity context, List<Lesson> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Returns the very list the rows are drawn from, including the select flags changed by taps.
     */
    public List<Lesson> getDataList() {
        return list;
    }

    /**
     * Replacing the list does not redraw anything; call setLoadState afterwards to refresh.
     */
    public void setDataList(List<Lesson> list) {
        this.list = list;
    }

    /**
     * 2: loading finished, the list is shown anew
     */
    public void setLoadState(int loadState) {
        // Redraws every row from the current list, whatever value is passed.
        notifyDataSetChanged();
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonHolder(LayoutInflater.from(mContext).inflate(R.layout.atten_lesson_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        final Lesson lesson = list.get(position);
        holder.name.setText(lesson.getLesson() + " " + lesson.getCourse() + " " + lesson.getClassname());
        holder.tick.setText(lesson.isSelect() ? "√" : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is stored on the Lesson, not on the holder, so it survives view
                // recycling; the full notify then redraws the tick.
                lesson.setSelect(!lesson.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class LessonHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView tick;

        LessonHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.lesson_name);
            tick = (TextView) itemView.findViewById(R.id.lesson_tick);
        }
    }
}
