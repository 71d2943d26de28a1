package com.selvabex.recycerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to its last row, once for each length of the
 * list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int loadedAt = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int count = manager.getItemCount();
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() == count - 1 && count != loadedAt) {
            loadedAt = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
