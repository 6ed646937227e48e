/*
 * Shows a list of image URLs in a RecyclerView. An "ADD" entry is drawn as a local add icon
 * instead of being loaded. onCreateViewHolder wires each row's click to the listener given by
 * setOnItemClickListener and passes the row's current layout position. onBindViewHolder chooses
 * the icon or a cached Glide load for each entry.
 */
package com.galrora.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrora.R;

import java.util.List;

/**
 * 描述：显示图片的Adapter
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data;
    private Context context;

    /**
     * * 构造方法
     */
    public ImageAdapter(List<String> imgs, Activity mContext) {
        this.context = mContext;
        this.data = imgs;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_image, viewGroup, false);
        // Declared final so the click handler can read the holder's position at tap time rather
        // than at creation.
        final PictureHolder vh = new PictureHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = vh.getLayoutPosition();
                // setOnItemClickListener must be called before any tap, because this line calls
                // the listener directly.
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String img = data.get(position);
        // The literal "ADD" is a marker, not a URL. Every other string is loaded through Glide,
        // with all variants cached on disk.
        if ("ADD".equals(img)) {
            ((PictureHolder) holder).iv_itemimg.setImageResource(R.drawable.em_add);
        } else{
            Glide.with(context)
                    .load(img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.moren_fang_img_xh)
                    .error(R.mipmap.moren_fang_img_xh)
                    .into(((PictureHolder) holder).iv_itemimg);
        }
    }

    /**
     * Replaces the list and redraws every row. Positions sent to the listener afterwards index the
     * new list.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class PictureHolder extends RecyclerView.ViewHolder {

        ImageView iv_itemimg;
        ImageView iv_item_shanchu;

        public PictureHolder(View itemView) {
            super(itemView);
            iv_itemimg = (ImageView) itemView.findViewById(R.id.iv_itemimg);
            iv_item_shanchu = (ImageView) itemView.findViewById(R.id.iv_item_shanchu);
        }
    }
}
