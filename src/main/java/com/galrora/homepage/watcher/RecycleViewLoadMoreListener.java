/*
 * Scroll listener that asks a subclass for the next page when a downward scroll reaches the last
 * item of a LinearLayoutManager list. The loading flag blocks repeat requests until the item count
 * grows past previousTotal, which shows the requested page has arrived. initListener resets the
 * page number and both fields for a refresh.
 */
package com.galrora.homepage.watcher;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView上拉加载：向下滑到最后一项时回调onLoadMore(下一页页码)
 */
public abstract class RecycleViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLinearLayoutManager;
    private int currentPage = 1;
    /** 上次加载后的总条数 */
    private int previousTotal = 0;
    private boolean loading = true;

    public RecycleViewLoadMoreListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and calls with no vertical movement (dy of 0) are ignored.
        if (dy <= 0) {
            return;
        }
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // 条数变多说明上一页已加载完
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: with 20 items loaded and last visible position 19 (19 >= 19), page 2 is
        // requested and loading stays true until the count exceeds 20. If a page adds no items, no
        // further page is requested until initListener runs.
        if (!loading && lastVisibleItem >= totalItemCount - 1) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    /**
     * 刷新时重置为第一页
     */
    public void initListener() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int currentPage);
}
