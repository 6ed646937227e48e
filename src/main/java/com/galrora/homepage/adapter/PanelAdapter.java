/*
 * Shows article cards, each with an image loaded through Glide, a title, a summary and a creation
 * time. Clicking a card reports only its layout position to an optional listener. The caller must
 * therefore map that position back to its own list of articles. The adapter keeps the caller's
 * list reference, which setData replaces before it redraws all rows.
 */
package com.galrora.homepage.adapter;

import com.galrora.common.Config;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridalio.bean.GetArticle;
import com.galrora.R;
import com.galrora.common.tools.interfaces.MyOnClickListener;

import java.util.List;

public class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.ViewHolder> {

    /**
     * Stored by reference; getItemCount calls size() on it, so it must not be null.
     */
    private List<GetArticle.DataBean> list;
    private Context ctx;
    private MyOnClickListener onClickListener;

    /**
     * With no listener set, card clicks do nothing.
     */
    public void setOnClickListener(MyOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PanelAdapter(Context ctx, List<GetArticle.DataBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    /**
     * Replaces the list reference and rebinds every visible card.
     */
    public void setData(List<GetArticle.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; RecyclerView attaches the returned row itself.
        View inflate = View.inflate(ctx, R.layout.item_panel, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetArticle.DataBean bean = list.get(position);
        // getImg must not be null, because startsWith is called on it.
        String url = bean.getImg();
        // Image paths not starting with "http" (http or https) are treated as relative and get the
        // image host prepended. For example, "/a.jpg" becomes host + "/a.jpg".
        if (!url.startsWith("http")) {
            url = Config.HOST + url;
        }
        // Glide is bound to the adapter's context and fades the image in once it has loaded.
        Glide.with(ctx).load(url).crossFade().into(holder.mImg);

        holder.mTitle.setText(bean.getTitle());

        holder.mConent.setText(bean.getSummary());
        holder.mCreateTime.setText(bean.getCreatetime());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mPanel;
        public ImageView mImg;
        public TextView mTitle;
        public TextView mCreateTime;
        public TextView mConent;

        /**
         * Only the mPanel child takes clicks, so taps elsewhere in the row are not reported.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mPanel = itemView.findViewById(R.id.mPanel);
            mImg = (ImageView) itemView.findViewById(R.id.mImg);
            mTitle = (TextView) itemView.findViewById(R.id.mTitle);
            mCreateTime = (TextView) itemView.findViewById(R.id.mCreateTime);
            mConent = (TextView) itemView.findViewById(R.id.mConent);
            mPanel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // Only the position is passed on, so a caller holding an older list could read the
                // wrong article.
                onClickListener.click(getLayoutPosition());
            }
        }
    }


}
