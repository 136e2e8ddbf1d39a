package com.brirabex.videostatus.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the last row comes into view and nothing is loading, and hides the
 * "back to top" button while the list is at its top. Whether there are more pages is left to
 * onLoadMore.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible <= 0) {
            hideFab();
        } else {
            showFab();
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!isLoading() && itemCount > 0 && lastVisible >= itemCount - 1) {
            onLoadMore();
        }
    }

    protected abstract void onLoadMore();

    public abstract int getTotalCount();

    public abstract boolean hasMorePages();

    public abstract boolean isLoading();

    public abstract void showFab();

    public abstract void hideFab();
}
