/*
 * Adds a text header and footer to a ListView and watches finished vertical drags. A drag down of
 * more than 60 dp that ends with the first row visible asks the listener to refresh. A drag up of
 * as much that ends with the last row visible, or a tap on the footer, asks it to load more. Each
 * request fires only while its feature is enabled and a listener is set, and it changes the row's
 * text until the matching stop call puts the idle text back.
 */
package com.selvabex.view.swipe.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a header row (position 0) that refreshes when the list is pulled down at its top,
 * and a footer row that loads more when tapped or when the list is pushed up at its end.
 */
public class XListView extends ListView {
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefresh;
    private boolean pullLoad;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = newRow("下拉刷新");
        // Header and footer are added as not selectable, and the positions used below include
        // them, so position 0 is the header and the last position is the footer.
        addHeaderView(header, null, false);
        footer = newRow("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        setPullRefreshEnable(false);
        setPullLoadEnable(false);
    }

    private TextView newRow(String text) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        row.setText(text);
        return row;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        header.setText("下拉刷新");
    }

    public void stopLoadMore() {
        footer.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float pulled = ev.getY() - downY;
            // Example: at density 2 the threshold is 120 px, so a drag down of 150 px that ends
            // with the top row visible triggers a refresh.
            float far = 60 * getResources().getDisplayMetrics().density;
            if (pulled > far && getFirstVisiblePosition() == 0) {
                refresh();
            } else if (-pulled > far && getLastVisiblePosition() == getCount() - 1) {
                loadMore();
            }
        }
        // The event still goes to ListView, so scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void refresh() {
        if (pullRefresh && listener != null) {
            header.setText("正在刷新...");
            listener.onRefresh();
        }
    }

    private void loadMore() {
        if (pullLoad && listener != null) {
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
