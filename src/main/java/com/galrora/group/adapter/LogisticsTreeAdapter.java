/*
 * Draws the nodes of a logistics tree in a ListView, on top of a tree adapter base class that
 * supplies the inflater and the context. For each node it loads the bean's image. It then picks
 * one of four row layouts from the parent id and the count and lot texts: a root label, a property
 * row with a count, a lot row with a time, or a bare model row.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrora.R;
import com.galrora.common.tree.Node;
import com.galrora.common.tree.TreeListViewAdapter;
import com.galrora.group.bean.LogisticsTreeBean;

import java.util.List;

public class LogisticsTreeAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * Callers must handle the checked exceptions this constructor declares.
     */
    public LogisticsTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {

        LogisticsTreeAdapter.ViewHolder viewHolder = null;
        // Child views are found once per inflated row and kept in the tag so recycled rows can
        // reuse them.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_logistics,parent,false);
            viewHolder = new LogisticsTreeAdapter.ViewHolder();
            viewHolder.rootlabel = (TextView) convertView.findViewById(R.id.rootlabel);
            viewHolder.mImg = (ImageView)convertView.findViewById(R.id.mImg);
            viewHolder.mTvProperty = (TextView)convertView.findViewById(R.id.mTvProperty);
            viewHolder.mTvModel = (TextView) convertView.findViewById(R.id.mTvModel);
            viewHolder.mTvCount = (TextView)convertView.findViewById(R.id.mTvCount);
            viewHolder.mPopty = convertView.findViewById(R.id.mPopty);
            viewHolder.mLotmrk = convertView.findViewById(R.id.mLotmrk);
            viewHolder.mTvLot = (TextView) convertView.findViewById(R.id.mTvLot);
            viewHolder.mTvTime = (TextView)convertView.findViewById(R.id.mTvTime);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LogisticsTreeAdapter.ViewHolder) convertView.getTag();
        }

        // Every node's bean must be a LogisticsTreeBean whatever T is, or this cast throws
        // ClassCastException.
        LogisticsTreeBean b = (LogisticsTreeBean)node.getBean();

        Glide.with(mContext)
                .load(b.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.moren_fang_img_xh)
                .error(R.mipmap.moren_fang_img_xh)
                .into(viewHolder.mImg);
        int pid = b.getParentId();
        String count = b.getCount();
        String lot = b.getLot();

        // A parent id of 0 marks a top-level node, which shows only its name in the root label.
        if(pid == 0){
            viewHolder.rootlabel.setVisibility(View.VISIBLE);
            viewHolder.rootlabel.setText(b.getName());
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
        }else if("null".equals(lot) && !"null".equals(count)){
            viewHolder.rootlabel.setVisibility(View.GONE);
            viewHolder.mTvCount.setVisibility(View.VISIBLE);
            viewHolder.mPopty.setVisibility(View.VISIBLE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
            viewHolder.mTvProperty.setText(b.getName());
            viewHolder.mTvModel.setText(b.getModel());
            viewHolder.mTvCount.setText(b.getCount());
        }else if(!"null".equals(lot) && "null".equals(count)){
            viewHolder.rootlabel.setVisibility(View.GONE);
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.VISIBLE);
            viewHolder.mTvModel.setText(b.getModel());
            viewHolder.mTvLot.setText(b.getLot());
            viewHolder.mTvTime.setText(b.getTime());
        }else{
            // Every branch sets all four toggled views, because a recycled row keeps the
            // visibility of whatever row it last showed.
            viewHolder.rootlabel.setVisibility(View.GONE);
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
            viewHolder.mTvModel.setText(b.getModel());
        }
        return convertView;
    }

    private final class ViewHolder{
        TextView rootlabel;
        ImageView mImg;
        TextView mTvProperty;
        TextView mTvModel;
        TextView mTvCount;
        View mPopty;
        View mLotmrk;
        TextView mTvLot;
        TextView mTvTime;
    }
}
