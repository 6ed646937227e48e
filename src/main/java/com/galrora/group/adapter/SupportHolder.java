/*
 * Holds the views of one item row: an image, property and model text, and a count between plus and
 * minus buttons.
 */
package com.galrora.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrora.R;

class SupportHolder extends RecyclerView.ViewHolder {
    ImageView mImg;
    TextView mTvProperty;
    TextView mTvModel;
    TextView mTvAdd;
    TextView mTvCount;
    TextView mTvMinus;

    /**
     * Every child is looked up once here, so binding code only has to set values.
     */
    public SupportHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        mImg = (ImageView) itemView.findViewById(R.id.mImg);
        mTvProperty = (TextView) itemView.findViewById(R.id.mTvProperty);
        mTvModel = (TextView) itemView.findViewById(R.id.mTvModel);
        mTvAdd = (TextView) itemView.findViewById(R.id.mTvAdd);
        mTvCount = (TextView) itemView.findViewById(R.id.mTvCount);
        mTvMinus = (TextView) itemView.findViewById(R.id.mTvMinus);

        // Plus and minus share the caller's listener, which must tell them apart by view id.
        mTvAdd.setOnClickListener(listener);
        mTvMinus.setOnClickListener(listener);
    }
}
