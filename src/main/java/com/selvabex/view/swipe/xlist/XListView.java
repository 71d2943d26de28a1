package com.selvabex.view.swipe.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row (position 0, shows "正在刷新…" while refreshing) and, while loading
 * more is enabled, a footer row as the last position. Pulling down at the top refreshes, pulling
 * up at the bottom loads more.
 */
public class XListView extends ListView {
    private static final int PULL = 120;
    private final TextView headerText;
    private final TextView footerText;
    private final LinearLayout footer;
    private boolean pullRefresh = true;
    private boolean pullLoad;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private IXListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        headerText = newText("正在刷新…");
        headerText.setVisibility(View.GONE);
        header.addView(headerText);
        addHeaderView(header, null, false);
        footer = new LinearLayout(context);
        footerText = newText("查看更多");
        footer.addView(footerText);
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable && !pullLoad) {
            addFooterView(footer);
        } else if (!enable && pullLoad) {
            removeFooterView(footer);
        }
        pullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > PULL && pullRefresh && !refreshing && getFirstVisiblePosition() == 0) {
                refreshing = true;
                headerText.setVisibility(View.VISIBLE);
                listener.onRefresh();
            } else if (-dy > PULL && pullLoad && !loading && getLastVisiblePosition() == getCount() - 1) {
                loading = true;
                footerText.setText("正在加载…");
                listener.onLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
