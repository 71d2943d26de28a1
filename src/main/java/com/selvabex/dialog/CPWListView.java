/*
 * Wraps a Dialog that shows R.layout.cpw_list_view, whose ListView is backed by an ArrayAdapter of
 * strings. setDatas refills the list, a tap on a row reports its position to the listener, and
 * showAtCenter and dismiss open and close the dialog. A tap does not close the dialog by itself.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts in a window in the middle of the screen; a tap reports the position (the caller
 * closes it).
 */
public class CPWListView {
    private final Dialog dialog;
    private final ArrayAdapter<String> adapter;
    private OnPopClickListenner listenner;

    public CPWListView(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.cpw_list_view);
        ListView listView = (ListView) dialog.findViewById(R.id.cpw_list);
        // Starts with an empty list of its own, so setDatas copies the caller's strings in and the
        // caller's list is never shared.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps are ignored.
                if (listenner != null) {
                    listenner.onClick(position);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        // clear followed by addAll replaces the whole contents, and each call notifies the list,
        // so no separate refresh is needed.
        adapter.clear();
        adapter.addAll(datas);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnPopClickListenner {
        void onClick(int position);
    }
}
