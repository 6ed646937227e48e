/*
 * Renders a tree of ZhiruqingdanBean nodes in a ListView. TreeListViewAdapter supplies the node
 * structure and the inflater, and calls getConvertView for each visible row. Each row picks one of
 * four layouts from the bean's parent id and its lot and count text, and draws a selector icon
 * from listSelected. Selector taps toggle the bean in that list and redraw; taps on the match
 * button hand the row position to the PipeiBack given to setBack.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.common.tree.Node;
import com.galrora.common.tree.TreeListViewAdapter;
import com.galrora.group.bean.ZhiruqingdanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配表
 */
public class PipeiTreeAdapter<T> extends TreeListViewAdapter<T> implements View
        .OnClickListener {

    /**
     * Beans ticked through the selector icon; add, remove and contains all rely on the bean's
     * equals method.
     */
    private List<ZhiruqingdanBean> listSelected = new ArrayList<>();
    /**
     * Hands the ListView, the data and the initial expand level to the tree base class and
     * declares its two checked exceptions for callers.
     */
    public PipeiTreeAdapter(ListView mTree, Context context, List<T>
            datas, int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView,
                               ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Lookups and listeners are set up only when a row is first inflated; recycled rows get
        // the cached holder back from the view's tag with listeners still attached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_logistics4, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.rootlabel = (TextView) convertView.findViewById(R.id
                    .rootlabel);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.mImg);
            viewHolder.mTvProperty = (TextView) convertView.findViewById(R.id
                    .mTvProperty);
            viewHolder.mTvModel = (TextView) convertView.findViewById(R.id
                    .mTvModel);
            viewHolder.mTvCount = (TextView) convertView.findViewById(R.id
                    .mTvCount);
            viewHolder.mPopty = convertView.findViewById(R.id.mPopty);

            viewHolder.mLotmrk = convertView.findViewById(R.id.mLotmrk);
            viewHolder.mTvLot = (TextView) convertView.findViewById(R.id
                    .mTvLot);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id
                    .mTvTime);
            viewHolder.mPipei = convertView.findViewById(R.id.mPipei);

            viewHolder.mSelector = (ImageView) convertView.findViewById(R.id.mSelector);


            viewHolder.mSelector.setOnClickListener(this);
            viewHolder.mPipei.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on every bind because a recycled row may now stand at another position, and
        // onClick reads the position from these tags.
        viewHolder.mSelector.setTag(position);
        viewHolder.mPipei.setTag(position);
        viewHolder.mImg.setImageResource(R.mipmap.ic_launcher);
        ZhiruqingdanBean b = (ZhiruqingdanBean) node.getBean();
        int pid = b.getParentId();
        String count = b.getCount();
        String lot = b.getLot();
        // Parent id 0 marks a top-level node, which shows only its name in rootlabel.
        if (pid == 0){
            viewHolder.rootlabel.setVisibility(View.VISIBLE);
            viewHolder.rootlabel.setText(b.getName());
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
        }else if ("null".equals(lot) && !"null".equals(count)){
            viewHolder.rootlabel.setVisibility(View.GONE);
            viewHolder.mTvCount.setVisibility(View.VISIBLE);
            viewHolder.mPopty.setVisibility(View.VISIBLE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
            viewHolder.mTvProperty.setText(b.getName());
            viewHolder.mTvModel.setText(b.getModel());
            viewHolder.mTvCount.setText(b.getCount());
        }else if (!"null".equals(lot) && "null".equals(count)){
            viewHolder.rootlabel.setVisibility(View.GONE);
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.VISIBLE);

            viewHolder.mTvModel.setText(b.getModel());
            viewHolder.mTvLot.setText(b.getLot());
            viewHolder.mTvTime.setText(b.getTime());
        }else{
            viewHolder.rootlabel.setVisibility(View.GONE);
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
            viewHolder.mTvModel.setText(b.getModel());
        }
        // Chosen on each bind, so a recycled row never keeps the icon of the bean it showed
        // before.
        if (listSelected.contains(b)){
            viewHolder.mSelector.setImageResource(R.mipmap.qz_cylb_x_xh);
        }else{
            viewHolder.mSelector.setImageResource(R.mipmap.qz_cylb_w_xh);
        }
        return convertView;
    }

    private final class ViewHolder {

        TextView rootlabel;
        ImageView mImg;
        TextView mTvProperty;
        TextView mTvModel;
        TextView mTvLot;

        TextView mTvCount;
        TextView mTvTime;
        View mPipei;
        View mPopty;
        View mLotmrk;
        ImageView mSelector;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both clickable views carry the Integer position stored in getConvertView.
        int position = (int) v.getTag();
        switch (id) {
            case R.id.mSelector:
                // The item is a tree Node; its bean is toggled in listSelected, and
                // notifyDataSetChanged redraws the rows so the icon follows.
                ZhiruqingdanBean t = (ZhiruqingdanBean) ((Node) getItem(position)).getBean();
                if (listSelected.contains(t)){
                    listSelected.remove(t);
                }else{
                    listSelected.add(t);
                }
                notifyDataSetChanged();
                break;
            case R.id.mPipei:
                // setBack must have been called before this button can be tapped.
                back.pipei(position);
                break;
        }
    }

    private PipeiBack back;

    public void setBack(PipeiBack back) {
        this.back = back;
    }

    public interface PipeiBack {
        void pipei(int position);
    }
}
