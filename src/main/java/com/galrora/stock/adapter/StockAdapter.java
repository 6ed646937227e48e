/*
 * Binds a caller-owned list of stock entries to rows that show location, contact and count, and
 * reports row taps to the listener set with setOnItemClickListener. It keeps no selection state.
 */
package com.galrora.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.stock.bean.StockBean;

import java.util.List;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.ViewHolder> {
    private List<StockBean> data;
    private Context context;

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public StockAdapter(List<StockBean> data, Context mContext) {
        this.data = data;
        context = mContext;
    }

    @Override
    public StockAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stock, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since one holder serves different rows over
                // time; the listener is called without a null check, so it must be set before rows
                // are tapped.
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(StockAdapter.ViewHolder holder, int position) {
        // Sub-store and area share one line and name and phone another, each pair joined by a
        // space.
        holder.tv_stock_addr.setText(data.get(position).getFenku() + " " + data.get(position).getArea());
        holder.tv_stock_info.setText(data.get(position).getName() + " " + data.get(position).getTel());
        holder.tv_stock_count.setText(data.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stock_addr;
        TextView tv_stock_info;
        TextView tv_stock_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_stock_addr = (TextView) itemView.findViewById(R.id.tv_stock_addr);
            tv_stock_info = (TextView) itemView.findViewById(R.id.tv_stock_info);
            tv_stock_count = (TextView) itemView.findViewById(R.id.tv_stock_count);
        }
    }
}
