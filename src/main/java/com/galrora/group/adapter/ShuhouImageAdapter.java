/*
 * Shows image thumbnails in a RecyclerView from a list of strings that Glide loads, and reports
 * taps to a registered OnRecyclerViewItemClickListener. setData and getData swap or return the
 * very list the adapter counts and reads items from.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.tools.DensityUtil;

import java.util.ArrayList;

public class ShuhouImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ArrayList<String> data;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ShuhouImageAdapter(ArrayList<String> imgs, Context mContext) {
        context = mContext;
        this.data = imgs;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shuhouimage, viewGroup, false);

        final PictureHolder vh = new PictureHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read from the holder at tap time so it matches the item now bound, not the one
                // the holder was created for.
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureHolder h = ((PictureHolder) holder);
        // Each image is decoded as a bitmap, center-cropped and sized to a square of 50 dp
        // converted to pixels, with a placeholder shown until loading finishes.
        int imageH = DensityUtil.dip2px(context, 50.0F);
        Glide.with(context).load(data.get(position)).asBitmap().centerCrop().override(imageH, imageH).placeholder(R.mipmap.moren_fang_img_xh).into(h.iv_itemimg);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so edits made through it appear after the next notify call.
     */
    public ArrayList<String> getData() {
        return data;
    }

    class PictureHolder extends RecyclerView.ViewHolder {
        ImageView iv_itemimg;

        public PictureHolder(View itemView) {

            super(itemView);

            iv_itemimg = (ImageView) itemView.findViewById(R.id.iv_itemimg);

        }
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int position);
    }
}
