/*
 * Renders tree rows from ZhiruqingdanBean nodes with the same root, property, lot and model layout
 * rules as the upload tree, and adds a selector icon and a match view to each row. Selection is
 * kept in listSelected by bean. A selector tap adds or removes the row's bean and calls
 * notifyDataSetChanged, and the next bind picks the icon from the list. A match tap passes the row
 * position to the PipeiBack set through setBack.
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

public class PipeiSearchTreeAdapter<T> extends TreeListViewAdapter<T> implements View.OnClickListener {
    /**
     * Receiver for match taps. It stays null until setBack is called, and onClick uses it without
     * a check.
     */
    private PipeiBack back;
    /**
     * Beans selected by selector taps. Membership tests use the bean's equals, and because the
     * icon is derived from this list, a selection survives view recycling.
     */
    private List<ZhiruqingdanBean> listSelected = new ArrayList<>();

    public PipeiSearchTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_logistics4, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rootlabel = (TextView) convertView.findViewById(R.id.rootlabel);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.mImg);
            viewHolder.mTvProperty = (TextView) convertView.findViewById(R.id.mTvProperty);
            viewHolder.mTvModel = (TextView) convertView.findViewById(R.id.mTvModel);
            viewHolder.mTvCount = (TextView) convertView.findViewById(R.id.mTvCount);
            viewHolder.mPopty = convertView.findViewById(R.id.mPopty);
            viewHolder.mLotmrk = convertView.findViewById(R.id.mLotmrk);
            viewHolder.mTvLot = (TextView) convertView.findViewById(R.id.mTvLot);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.mTvTime);
            viewHolder.mPipei = convertView.findViewById(R.id.mPipei);
            viewHolder.mSelector = (ImageView) convertView.findViewById(R.id.mSelector);
            // The adapter is the single listener for both tappable views, and onClick tells them
            // apart by view id.
            viewHolder.mSelector.setOnClickListener(this);
            viewHolder.mPipei.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both tags are reset on every bind because a recycled view may now show a different
        // position.
        viewHolder.mSelector.setTag(position);
        viewHolder.mPipei.setTag(position);
        viewHolder.mImg.setImageResource(R.mipmap.ic_launcher);
        ZhiruqingdanBean bean = (ZhiruqingdanBean) node.getBean();
        int pid = bean.getParentId();
        String count = bean.getCount();
        String lot = bean.getLot();
        if (pid==0){
            viewHolder.rootlabel.setVisibility(View.VISIBLE);
            viewHolder.rootlabel.setText(bean.getName());
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
        }else {
            // The literal text "null" marks an absent field. A count without a lot shows the
            // property block, a lot without a count the lot block, anything else only the model.
            if ("null".equals(lot)&&!"null".equals(count)){
                viewHolder.rootlabel.setVisibility(View.GONE);
                viewHolder.mTvCount.setVisibility(View.VISIBLE);
                viewHolder.mPopty.setVisibility(View.VISIBLE);
                viewHolder.mLotmrk.setVisibility(View.GONE);
                viewHolder.mTvProperty.setText(bean.getName());
                viewHolder.mTvModel.setText(bean.getModel());
                viewHolder.mTvCount.setText(bean.getCount());
            }else if (!"null".equals(lot)&&"null".equals(count)){
                viewHolder.rootlabel.setVisibility(View.GONE);
                viewHolder.mTvCount.setVisibility(View.GONE);
                viewHolder.mPopty.setVisibility(View.GONE);
                viewHolder.mLotmrk.setVisibility(View.VISIBLE);
                viewHolder.mTvModel.setText(bean.getModel());
                viewHolder.mTvLot.setText(bean.getLot());
                viewHolder.mTvTime.setText(bean.getTime());
            }else {
                viewHolder.rootlabel.setVisibility(View.GONE);
                viewHolder.mTvCount.setVisibility(View.GONE);
                viewHolder.mPopty.setVisibility(View.GONE);
                viewHolder.mLotmrk.setVisibility(View.GONE);
                viewHolder.mTvModel.setText(bean.getModel());
            }
        }
        // The icon is chosen from listSelected on every bind, so a recycled row never shows the
        // previous row's selection.
        if (listSelected.contains(bean)){
            viewHolder.mSelector.setImageResource(R.mipmap.qz_cylb_x_xh);
        }else {
            viewHolder.mSelector.setImageResource(R.mipmap.qz_cylb_w_xh);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int pos = (int) v.getTag();
        switch (id){
            case R.id.mSelector:
                // getItem returns the Node at the visible position, and the bean held by that Node
                // is what gets toggled in or out of the selection.
                ZhiruqingdanBean bean = (ZhiruqingdanBean) ((Node) getItem(pos)).getBean();
                if (listSelected.contains(bean)){
                    listSelected.remove(bean);
                }else {
                    listSelected.add(bean);
                }
                // Triggers a redraw so getConvertView can show the new icon for the toggled row.
                notifyDataSetChanged();
                break;
            case R.id.mPipei:
                // The position is the row index in the visible list, not an index into the
                // original datas.
                back.pipei(pos);
                break;
        }
    }

    /**
     * Implemented by the screen that hosts the list in order to act on a row's match tap.
     */
    public interface PipeiBack{
        void pipei(int position);
    }

    public void setBack(PipeiBack back) {
        this.back = back;
    }

    /**
     * Caches the row's child views so each bind only sets their content.
     */
    private final class ViewHolder {
        TextView rootlabel;
        ImageView mImg;
        TextView mTvProperty;
        TextView mTvModel;
        TextView mTvCount;
        View mPopty;
        View mLotmrk;
        TextView mTvLot;
        TextView mTvTime;
        View mPipei;
        ImageView mSelector;

    }

}
