/*
 * Binds a list of HomeWork items to RecyclerView rows inflated from work_main_item, one row per
 * item in list order. It keeps the list it is given, so the count follows that list's size. The
 * holder finds the four text views once per inflated row, so binding only sets text.
 */
package com.selvabex.app.work.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.work.beans.HomeWork;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * One row per homework of the day.
 */
public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.HomeWorkHolder> {
    private List<HomeWork> dataList;

    public HomeWorkAdapter(List<HomeWork> dataList) {
        this.dataList = dataList;
    }

    @Override
    public HomeWorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeWorkHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.work_main_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeWorkHolder holder, int position) {
        HomeWork homeWork = dataList.get(position);
        holder.title.setText(homeWork.getTitle());
        holder.classname.setText(homeWork.getClassname());
        holder.content.setText(homeWork.getContent());
        // Teacher and date share one view, joined by two spaces: name A and date B show as "A  B".
        // A null part shows as the text null.
        holder.name.setText(homeWork.getName() + "  " + homeWork.getDate());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class HomeWorkHolder extends RecyclerView.ViewHolder {
        TextView title, classname, content, name;

        HomeWorkHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.work_item_title);
            classname = (TextView) v.findViewById(R.id.work_item_class);
            content = (TextView) v.findViewById(R.id.work_item_content);
            name = (TextView) v.findViewById(R.id.work_item_name);
        }
    }
}
