/*
 * Binds a list of CityBean to RecyclerView rows that show each city's name, and passes row taps to
 * an optional listener with the row view and its position. onBindViewHolder and getItemCount read
 * the same list, so they agree on its size.
 */
package com.galrora.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.my.bean.CityBean;

import java.util.List;

/**
 * Lists the names of the given CityBeans. The list is the caller's own, so rows added to it show
 * after notifyDataSetChanged.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private List<CityBean> data;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CityAdapter(List<CityBean> data, Context mContext) {
        this.data = data;
        this.context = mContext;
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_city_name;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView itself attaches the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time rather than captured at bind, so a recycled
                    // holder reports the row it currently shows.
                    mOnItemClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_city_name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
