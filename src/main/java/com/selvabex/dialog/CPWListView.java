package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A list of texts over the screen; a tap hands its position to the listener.
 */
public class CPWListView extends PopupWindow {
    private final Activity activity;
    private final ListView listView;
    private OnPopClickListenner listenner;

    public CPWListView(Activity activity) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        listView = (ListView) getContentView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listenner != null) {
                    listenner.onClick(position);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, datas));
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    public void showAtCenter() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface OnPopClickListenner {
        void onClick(int position);
    }
}
