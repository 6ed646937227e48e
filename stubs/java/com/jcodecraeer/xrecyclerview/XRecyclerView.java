// Small working replacement for XRecyclerView, written from this app's callers.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A RecyclerView with one refresh header row in front of the adapter's items, so holders see
 * their layout position one higher than the item index. setRefreshing(true) shows the header and
 * calls onRefresh; scrolling to the last row calls onLoadMore until loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;

    private LoadingListener mLoadingListener;
    private LinearLayout mHeaderView;
    private ImageView mArrowView;
    private ProgressBar mProgressBar;
    private WrapAdapter mWrapAdapter;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * This stub does no touch handling, so pulling the list down never shows the header or starts
     * a refresh, unlike the library's XRecyclerView. Here only setRefreshing(true) does that.
     */
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrowView = new ImageView(context);
        mProgressBar = new ProgressBar(context);
        mHeaderView.addView(mArrowView);
        mHeaderView.addView(mProgressBar);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** The header always uses the platform's spinner; the style number is not needed. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Loading more shows no footer, so its style is not needed either. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        mArrowView.setImageResource(resId);
    }

    /** true shows the header and starts a refresh through the listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            showHeader(true);
            if (mLoadingListener != null) {
                mLoadingListener.onRefresh();
            }
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        showHeader(false);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    private void showHeader(boolean show) {
        mArrowView.setVisibility(show ? GONE : VISIBLE);
        mHeaderView.getLayoutParams().height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mHeaderView.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mLoadingMore || mRefreshing
                || mWrapAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int count = mWrapAdapter.getItemCount();
        // In this stub, onLoadMore fires even when every row fits on the screen. The library's
        // XRecyclerView also requires more items than the visible child views before it calls
        // onLoadMore.
        if (count > 1 && lm.findLastVisibleItemPosition() >= count - 1) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    /** Puts the header at position 0 and hands the other rows to the app's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                if (mHeaderView.getParent() != null) {
                    ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
                }
                return new ViewHolder(mHeaderView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
