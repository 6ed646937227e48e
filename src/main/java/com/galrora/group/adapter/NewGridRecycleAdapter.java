/*
 * Shows picked TImage files in a grid and lets the user mark and delete them. Each cell loads its
 * image from the original file path with Picasso. A tap toggles the image in the selected list and
 * redraws the grid, which shows or hides that cell's mask. deleteSelected removes every marked
 * image from the list.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrora.R;
import com.jph.takephoto.model.TImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewGridRecycleAdapter extends RecyclerView.Adapter<NewGridRecycleAdapter.ViewHolder> {

    /**
     * Images marked by taps. They are matched against list through contains and remove.
     */
    private List<TImage> selected;
    private ArrayList<TImage> list;
    private Context ctx;

    public NewGridRecycleAdapter(Context ctx, ArrayList<TImage> list) {
        this.ctx = ctx;
        this.list = list;
        selected = new ArrayList<>();
    }

    /**
     * Swaps the list without redrawing, and keeps any selections made on the old list.
     */
    public void setDatas(ArrayList<TImage> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(ctx, R.layout.item_img_grid2, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TImage bean = list.get(position);
        Picasso.with(ctx).load(new File(bean.getOriginalPath())).noFade().error(R.mipmap.moren_fang_img_xh).into(holder.image);
        if (selected.contains(bean)) {
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mask's space in the cell instead of collapsing it.
            holder.mask.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View parent;
        public View mask;
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            parent = view.findViewById(R.id.parent);
            mask = view.findViewById(R.id.mask);
            image = (ImageView) view.findViewById(R.id.image);
            parent.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it matches the row shown right now.
            int layoutPosition = getLayoutPosition();
            setItemSelected(layoutPosition);
        }
    }

    public void setItemSelected(int position) {

        TImage b = list.get(position);
        if (selected.contains(b)) {
            selected.remove(list.get(position));
        } else {
            selected.add(list.get(position));
        }
        notifyDataSetChanged();
    }

    public void deleteSelected() {
        // list.remove(Object) drops the first equal item for each selected entry. The loop runs
        // over selected, which stays unchanged until it is cleared.
        for (int i = 0; i < selected.size(); i++) {
            list.remove(selected.get(i));
        }
        selected.clear();
        notifyDataSetChanged();
    }

}
