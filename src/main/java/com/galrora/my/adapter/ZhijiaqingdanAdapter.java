/*
 * Shows ZhiJiaqingdanBean rows with a model line, a lot and expiry line, an upload state label and
 * a Glide-loaded image whose taps go to a registered listener. setData swaps in a new list and
 * redraws all rows. Each bind reads the bean at its position for every field. The picstatus value
 * picks between two labels: "0" picks the first and any other value the second.
 */
package com.galrora.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.group.bean.ZhiJiaqingdanBean;

import java.util.List;

public class ZhijiaqingdanAdapter extends RecyclerView.Adapter<ZhijiaqingdanAdapter.ViewHolder> {

    private List<ZhiJiaqingdanBean> data;
    private TextView tv_sysinfo_time;
    private TextView tv_sysinfo_content;
    private Context context;
    /**
     * The image click calls this with no check, so it must be set before any image is tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ZhijiaqingdanAdapter(List<ZhiJiaqingdanBean> data, Context mContext) {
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

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setData(List<ZhiJiaqingdanBean> zhijias){
        this.data=zhijias;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView tv_zhijia_header;
        public TextView tv_xinghao;
        public TextView tv_lotandtime;
        public TextView tv_ifupdate;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_zhijia_header = (ImageView) itemView.findViewById(R.id.tv_zhijia_header);
            tv_xinghao = (TextView) itemView.findViewById(R.id.tv_xinghao);
            tv_lotandtime = (TextView) itemView.findViewById(R.id.tv_lotandtime);
            tv_ifupdate = (TextView) itemView.findViewById(R.id.tv_ifupdate);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zhijiaqingdan, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_xinghao.setText("型号：" + data.get(position).getXinghao());

        // Lot and expiry share one line, with two spaces before the expiry label.
        holder.tv_lotandtime.setText("lot:" + data.get(position).getLot() + "  有效期：" + data.get(position).getYouxiaotime());

        // Picstatus must be non-null, because equals is called on it. Only the exact string "0"
        // selects the first label.
        if (data.get(position).getPicstatus().equals("0")) {
            holder.tv_ifupdate.setText("图片未上传");
        } else {
            holder.tv_ifupdate.setText("图片已上传");
        }

        holder.tv_zhijia_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(holder.itemView,position);
            }
        });
        // The same mipmap serves as the placeholder while loading and as the fallback on failure,
        // and centerCrop fills the view. Loading into the holder's view replaces the image left
        // from a recycled row.
        Glide.with(context).load(data.get(position).getImg()).centerCrop().
                placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh).into(holder.tv_zhijia_header);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
