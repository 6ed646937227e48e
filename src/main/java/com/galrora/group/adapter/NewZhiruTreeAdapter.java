/*
 * Renders each row of a tree list from the ZhiruqingdanBean held by its node, and chooses which
 * label blocks are visible from the bean's parent id, count and lot. getConvertView inflates a row
 * and caches its views in a ViewHolder only when no recycled view is given. Text, visibility and
 * the upload view's position tag are bound again on every call. onClick reads that tag and passes
 * the position to the UploadBack stored by setBack, so setBack has to be called before the first
 * upload tap.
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

import java.util.List;

/**
 * Tree row adapter. Each row binds the ZhiruqingdanBean its tree node was made from. Upload taps
 * are passed to the UploadBack by row position.
 */
public class NewZhiruTreeAdapter<T> extends TreeListViewAdapter<T> implements View.OnClickListener {
    /**
     * Receiver for upload taps. It stays null until setBack is called, and onClick uses it without
     * a check.
     */
    private UploadBack back;

    /**
     * The tree nodes are built by TreeListViewAdapter from datas, and the exceptions declared here
     * are those of the super constructor.
     */
    public NewZhiruTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated. The holder is stored as the
        // view's tag, so later binds of a recycled row skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_logistics5, parent, false);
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
            viewHolder.mUpload = convertView.findViewById(R.id.mUpload);
            // The adapter itself is the single listener for every upload view, and the row is
            // identified by the view's tag rather than by the listener.
            viewHolder.mUpload.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is reset on every bind because a recycled view can move to another position.
        // Without this, a tap would report the row the view showed before.
        viewHolder.mUpload.setTag(position);
        // Every row gets the same launcher icon, whatever its bean holds.
        viewHolder.mImg.setImageResource(R.mipmap.ic_launcher);
        ZhiruqingdanBean bean = (ZhiruqingdanBean) node.getBean();
        int pid = bean.getParentId();
        String count = bean.getCount();
        String lot = bean.getLot();
        // A parent id of 0 marks a root node, which shows only its name in rootlabel while count,
        // property and lot blocks are hidden.
        if (pid==0){
            viewHolder.rootlabel.setVisibility(View.VISIBLE);
            viewHolder.rootlabel.setText(bean.getName());
            viewHolder.mTvCount.setVisibility(View.GONE);
            viewHolder.mPopty.setVisibility(View.GONE);
            viewHolder.mLotmrk.setVisibility(View.GONE);
        }else {
            // Absent fields come back as the literal text "null". A count without a lot shows the
            // property block. A lot without a count shows the lot block. Any other combination
            // shows only the model.
            if ("null".equals(lot)&&!"null".equals(count)){
                // Each branch sets the visibility of all four toggled views, because a recycled
                // view still carries the visibility left by its previous row.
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
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag was boxed from the int position in getConvertView, so this cast unboxes it back.
        int pos = (int) v.getTag();
        switch (id){
            case R.id.mUpload:
                // The position is the index of the row in the visible list, as passed to
                // getConvertView, and not an index into the original datas.
                back.uploaded(pos);
                break;
        }
    }

    /**
     * Implemented by the screen that hosts the list in order to act on a row's upload tap.
     */
    public interface UploadBack{
        void uploaded(int position);
    }

    public void setBack(UploadBack back) {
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
        View mUpload;

    }

}
