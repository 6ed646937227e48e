/*
 * Adapts a list of ZhijialistBean groups, each with its own ZhijiasBean items, for an
 * ExpandableListView. Group rows show the group type. Child rows show property, model, an
 * "X"-prefixed count and an image loaded through Glide. Child rows have no click handling and no
 * length, and the image is loaded without cropping. Counts and lookups index directly into
 * zhijialist and each group's getZhijias list, and setData replaces that list and triggers a
 * redraw.
 */
package com.galrora.group.adapter;

import com.galrora.common.Config;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrora.R;
import com.galrora.group.bean.ZhijialistBean;
import com.galrora.group.bean.ZhijiasBean;

import java.util.List;

public class OrderSelectAdapter extends BaseExpandableListAdapter {
    /**
     * Read in place by every callback, and replaced as a whole by setData.
     */
    private List<ZhijialistBean> zhijialist;
    private Context context;

    public OrderSelectAdapter(Context context, List<ZhijialistBean> data){
        this.context = context;
        this.zhijialist = data;
    }

    @Override
    public int getGroupCount() {
        return zhijialist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children of a group come from that group's own list. For example, 2 items in getZhijias
        // give 2 child rows.
        return zhijialist.get(groupPosition).getZhijias().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return zhijialist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return zhijialist.get(groupPosition).getZhijias().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, because they are the position within the group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder=null;
        View view=null;
        // A recycled view brings back the GroupHolder that was stored in its tag when it was
        // inflated.
        if (convertView!=null){
            view=convertView;
            groupHolder=(GroupHolder)view.getTag();
        }else {
            view=View.inflate(context,R.layout.item_order_expandlist_group,null);
            groupHolder=new GroupHolder();
            groupHolder.mTvZhijiatype= (TextView) view.findViewById(R.id.group_text);
            view.setTag(groupHolder);
        }
        groupHolder.mTvZhijiatype.setText(zhijialist.get(groupPosition).getZhijiatype());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder=null;
        View view=null;
        // The bean is fetched before the reuse check because both paths bind the same fields.
        ZhijiasBean zhijiasBean = zhijialist.get(groupPosition).getZhijias().get(childPosition);
        if (convertView!=null){
            view=convertView;
            childHolder=(ChildHolder)view.getTag();
        }else {
            view=View.inflate(context,R.layout.item_order_expandlist_child_group,null);
            childHolder=new ChildHolder();
            childHolder.mImage= (ImageView) view.findViewById(R.id.iv_img);
            childHolder.mTvProperty= (TextView) view.findViewById(R.id.tv_type);
            childHolder.mTvModel= (TextView) view.findViewById(R.id.tv_xinghao);
            childHolder.mTvCount= (TextView) view.findViewById(R.id.tv_num);
            view.setTag(childHolder);
        }
        childHolder.mTvProperty.setText("属性："+zhijiasBean.getShuxing());
        childHolder.mTvModel.setText("型号："+zhijiasBean.getXinghao());
        // The count is prefixed with "X", for example 5 becomes "X5".
        childHolder.mTvCount.setText("X"+zhijiasBean.getCount());
        String imgUrl = zhijiasBean.getImg();
        // Paths not starting with "http" get the image host prefix. For example "/a.jpg" is loaded
        // from the host followed by "/a.jpg".
        if (!imgUrl.startsWith("http")) {
            imgUrl = Config.HOST + imgUrl;
        }
        // No crop is applied here. The placeholder shows while loading and replaces a failed load,
        // and both source and transformed images are cached on disk.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.moren_fang_img_xh)
                .error(R.mipmap.moren_fang_img_xh)
                .into(childHolder.mImage);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Swaps the list reference and makes the list rebuild every row from the new data.
     */
    public void setData(List<ZhijialistBean> zhijialist){
        this.zhijialist = zhijialist;
        notifyDataSetChanged();
    }

    static class GroupHolder{
        TextView mTvZhijiatype;
    }

    /**
     * Caches the child row's views so rebinding only sets content.
     */
    static class ChildHolder{
        ImageView mImage;
        TextView mTvProperty;
        TextView mTvCount;
        TextView mTvModel;
    }
}
