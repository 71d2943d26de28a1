package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
 * registry serves: a scrolling view that is refreshed by pulling it down at its top and loads more
 * by pulling it up at its end. The state shows in a header and a footer line.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Unlike the library's Mode, this enum has no MANUAL_REFRESH_ONLY value.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The lines that show the pull and refresh state at the start and at the end. */
    protected final TextView headerLabel, footerLabel;
    private final T refreshableView;
    private final int touchSlop, releaseDistance;
    /**
     * Starts as PULL_FROM_START and changes only through setMode. The library also reads the mode
     * from the ptrMode layout attribute, which this stub ignores.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    /** 1 while pulled down at the start, -1 while pulled up at the end, 0 otherwise. */
    private int pull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
        // The state shows as grey text lines with fixed captions that appear and hide at once. The
        // library instead shows its own animated loading layouts.
        headerLabel = newLabel(context);
        footerLabel = newLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setPadding(0, 30, 0, 30);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Only the two-callback listener is accepted here. The library also has an overload for the
     * single-callback OnRefreshListener.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start as if the user had pulled down. */
    public final void setRefreshing() {
        if (!refreshing) {
            startRefresh(1);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        pull = 0;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    private void startRefresh(int direction) {
        refreshing = true;
        pull = 0;
        show(direction, direction > 0 ? "正在刷新..." : "正在加载...");
        if (listener != null) {
            if (direction > 0) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void show(int direction, String text) {
        TextView label = direction > 0 ? headerLabel : footerLabel;
        label.setText(text);
        label.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handlePull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handlePull(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /** Follows a pull; true while one is going on, so the events are taken from the list. */
    private boolean handlePull(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    return false;
                }
                if (pull == 0 && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        pull = 1;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        pull = -1;
                    }
                }
                if (pull != 0) {
                    boolean far = Math.abs(dy) >= releaseDistance;
                    show(pull, pull > 0 ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
                }
                return pull != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pull;
                if (direction == 0) {
                    return false;
                }
                if (Math.abs(dy) >= releaseDistance && event.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh(direction);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return pull != 0;
        }
    }
}
