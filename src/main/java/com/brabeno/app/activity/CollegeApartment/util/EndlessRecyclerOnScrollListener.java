package com.brabeno.app.activity.CollegeApartment.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls to its last item. It starts at the page the caller
 * has already loaded and passes onLoadMore the next page number (2, 3, ...). Once a page has been
 * asked for, the next is asked only after the list has grown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager linearLayoutManager;
    private int currentPage;
    /** Item count when the last page was asked for. */
    private int previousTotal = 0;
    private boolean loading = false;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, int currentPage) {
        this.linearLayoutManager = linearLayoutManager;
        this.currentPage = currentPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a scroll down may load more.
        if (dy <= 0) {
            return;
        }
        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            currentPage++;
            loading = true;
            previousTotal = totalItemCount;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
