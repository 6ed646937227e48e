/*
 * Shows a grid of picked images and tracks a selection among them, drawing a mask over each
 * selected image. Taps and long presses on a cell are passed by position to an optional
 * MyOnClickListener. The caller decides what they mean and then calls setItemSelected or
 * deleteSelected. setDatas replaces the images and empties the selection.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrora.R;
import com.galrora.common.tools.interfaces.MyOnClickListener;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

public class GridRecycleAdapter extends RecyclerView.Adapter<GridRecycleAdapter.ViewHolder> {

    private ArrayList<TImage> list;
    private Context ctx;

    /**
     * The selection is matched against the list with contains and remove, which use TImage
     * equality. getSelected returns this same list, so changes a caller makes to it show up here.
     */
    private List<TImage> selected;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    private MyOnClickListener myOnClickListener;

    public GridRecycleAdapter(Context context, ArrayList<TImage> list) {
        this.ctx = context;
        this.list = list;
        this.selected = new ArrayList<>();
    }

    public void setDatas(ArrayList<TImage> list) {
        this.list = list;
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(ctx, R.layout.item_img_grid, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TImage bean = list.get(position);
        String img = bean.getOriginalPath();
        Glide.with(ctx).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.moren_fang_img_xh).error(R.mipmap.moren_fang_img_xh).into(holder.image);

        // Unselected cells use INVISIBLE, so the mask keeps its layout space.
        if(selected.contains(bean)) {
            holder.mask.setVisibility(View.VISIBLE);
        }
        else {
            holder.mask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public View parent;
        public View mask;
        public ImageView image;

        public ViewHolder(View parent) {
            super(parent);
            this.parent = parent.findViewById(R.id.parent);
            this.mask = parent.findViewById(R.id.mask);
            this.image = (ImageView) parent.findViewById(R.id.image);

            this.parent.setOnLongClickListener(this);
            this.parent.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // The position is taken when the press happens. Without a listener the press is simply
            // ignored.
            int position = getLayoutPosition();
            if (myOnClickListener != null) {
                myOnClickListener.longClick(position);
            }
            // Returning true consumes the long press so that a plain click does not also fire.
            return true;
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (myOnClickListener != null) {
                myOnClickListener.click(position);
            }
        }
    }

    /**
     * Toggle: a second call on the same position unselects the image. The whole grid is redrawn to
     * update the masks.
     */
    public void setItemSelected(int position) {
        TImage bean = list.get(position);
        if(selected.contains(bean)) {
            selected.remove(list.get(position));
        }
        else {
            selected.add(list.get(position));
        }
        notifyDataSetChanged();
    }

    public List<TImage> getSelected() {
        return selected;
    }

    public void deleteSelected() {
        // Each selected image is removed from the shown list by equality, and then the selection
        // is emptied.
        for(int i=0;i<selected.size();i++) {
            list.remove(selected.get(i));
        }
        selected.clear();
        notifyDataSetChanged();
    }

    // 清除已选中的数据
    public void clearData() {
        // Only the selection is emptied and no refresh is requested, so masks stay on screen until
        // rows are bound again.
        selected.clear();
    }
}
