/*
 * Shows distributors from a list the caller owns and lets the user mark one by tapping its header
 * image. That tap clears the selection map, stores the row's position and redraws every row, so
 * only that row's mask is visible. getSelectedid then turns the stored position into the
 * distributor's id. Taps elsewhere on a row are passed to the listener set with
 * setOnItemClickListener.
 */
package com.galrora.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.stock.bean.MoveBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveStockAdapter extends RecyclerView.Adapter<MoveStockAdapter.ViewHolder> {
    /**
     * Maps the selected row's position to true; header taps keep it at one entry at most, and its
     * keys are positions, not ids.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Holds the last id found by getSelectedid; it stays empty until a row has been selected.
     */
    private String selectedid = "";
    private List<MoveBean> data;
    private Context context;

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public MoveStockAdapter(List<MoveBean> data, Context mContext) {
        this.data = data;
        context = mContext;
    }

    /**
     * Returns the id of the item at the stored position. With no entry it returns the previously
     * found id, or an empty string if none was ever found. Example: tapping the header of row 2
     * stores {2=true}, and this returns data.get(2).getId().
     */
    public String getSelectedid() {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if(entry.getKey() != null) {
                selectedid = data.get(entry.getKey()).getId();
            }
        }
        return selectedid;
    }

    @Override
    public MoveStockAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movestock, viewGroup, false);
        final MoveStockAdapter.ViewHolder vh = new MoveStockAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because holders are recycled across rows; the
                // listener is called unchecked, so it must be set.
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(MoveStockAdapter.ViewHolder holder, final int position) {
        holder.tv_movestock_ku.setText(data.get(position).getFenku() + " " + data.get(position).getArea());
        holder.tv_movestock_info.setText(data.get(position).getName() + ":" + data.get(position).getTel());
        // The bound position is captured here; it stays correct because each selection calls
        // notifyDataSetChanged, which rebinds every row.
        holder.tv_movestock_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clear();
                map.put(position, true);
                notifyDataSetChanged();
            }
        });
        // Any stored value shows the mask, and only a missing key hides it, so the mask is set on
        // every bind of a recycled holder.
        if (map.get(position) == null) {
            holder.tv_movestock_mask.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_movestock_mask.setVisibility(View.VISIBLE);
        }
        // Every row loads the same image from SharedPrefUtil.getUserHead(), with a bundled
        // fallback shown while it loads or if it fails.
        Glide.with(context).load(SharedPrefUtil.getUserHead()).asBitmap()
                .fitCenter().placeholder(R.mipmap.wd_touxiang_xh).error(R.mipmap.wd_touxiang_xh).into(holder.tv_movestock_header);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_movestock_ku;
        private TextView tv_movestock_info;
        private CircleImageView tv_movestock_header;
        private CircleImageView tv_movestock_mask;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_movestock_ku = (TextView) itemView.findViewById(R.id.tv_movestock_ku);
            tv_movestock_info = (TextView) itemView.findViewById(R.id.tv_movestock_info);
            tv_movestock_header = (CircleImageView) itemView.findViewById(R.id.tv_movestock_header);
            tv_movestock_mask = (CircleImageView) itemView.findViewById(R.id.tv_movestock_mask);
        }
    }
}
