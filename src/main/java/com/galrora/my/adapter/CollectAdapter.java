/*
 * Binds MyCollectionBean rows to a RecyclerView item that holds a title, a summary, a creation
 * time and an image loaded with Glide. The list and Context are fixed at construction, with no way
 * to replace them. onBindViewHolder reads one bean per row and turns a relative image path into a
 * full address before loading it.
 */
package com.galrora.my.adapter;

import com.galrora.common.Config;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.my.bean.MyCollectionBean;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {

    private List<MyCollectionBean> data;
    private Context context;

    public CollectAdapter(List<MyCollectionBean> data, Context mContext) {
        this.data = data;
        this.context = mContext;
    }

    public  static  class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_collect_title;
        TextView tv_collect_content;
        TextView tv_collect_time;
        ImageView iv_collect;
        public ViewHolder(View itemView) {

            super(itemView);

            tv_collect_title = (TextView) itemView.findViewById(R.id.tv_collect_title);
            tv_collect_content = (TextView) itemView.findViewById(R.id.tv_collect_content);
            tv_collect_time = (TextView) itemView.findViewById(R.id.tv_collect_time);
            iv_collect=(ImageView) itemView.findViewById(R.id.iv_collect);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_collect, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each bean needs a non-null image string, because startsWith is called on it before the
        // prefix check.
        MyCollectionBean bean=data.get(position);

        holder.tv_collect_title.setText(bean.getTitle());
        holder.tv_collect_content.setText(bean.getSummary());
        holder.tv_collect_time.setText(bean.getCreatetime());
        String str=bean.getImg();
        // relative image paths (not starting with http or https) are served from the image host
        if(!str.startsWith("http")){
            // For example, an image value of /img/a.jpg becomes Config.HOST followed by
            // /img/a.jpg.
            str=Config.HOST+str;
        }
        // Glide is tied to the adapter's Context and fades the image in. Loading into the holder's
        // view also replaces any request left over from a recycled row.
        Glide.with(context)
                .load(str)
                .crossFade()
                .into(holder.iv_collect);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
