/*
 * Lists SelectAddress items in a RecyclerView, one row per item showing its message text, and
 * reports row taps to the listener given to setOnItemClickListener. setData swaps the whole list
 * and redraws every row.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.group.bean.SelectAddress;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<SelectAddress> data;
    /**
     * Typed with ShuhouImageAdapter's listener interface, so callers register that type here.
     */
    private ShuhouImageAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SelectAddressAdapter(List<SelectAddress>  data, Context mContext) {
        context = mContext;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return data.size();
    }

    public void setOnItemClickListener(ShuhouImageAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_address, viewGroup, false);

        final AddressHolder vh = new AddressHolder(view);

        // One handler per created holder; getLayoutPosition is read at tap time, so the index
        // follows the row after recycling or rebinding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressHolder h = ((AddressHolder) holder);

        h.tv_name.setText(data.get(position).getMsg());
    }

    /**
     * Replaces the list reference and refreshes all rows instead of reporting individual changes.
     */
    public void setData(List<SelectAddress> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class AddressHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public AddressHolder(View itemView) {

            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int position);
    }
}
