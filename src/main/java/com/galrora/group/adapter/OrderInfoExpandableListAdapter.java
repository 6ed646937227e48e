/*
 * Adapts a list of groups for an ExpandableListView. Each group has a type label and its own list
 * of items. Group rows show the type. Child rows show an image, the property with its length, the
 * model and an "X"-prefixed count. Counts and lookups index directly into zhijialist and each
 * group's getZhijias list. setData replaces the whole list and triggers a redraw. Tapping a
 * child's image opens ImagePreViewActivity with a one-element path list and start position 0.
 */
package com.galrora.group.adapter;

import com.galrora.common.Config;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridalio.bean.OrderInfo;
import com.galrora.R;
import com.galrora.group.activity.ImagePreViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Read in place by every callback, and replaced as a whole by setData.
     */
    private List<OrderInfo.DataBean.ZhijialistBean> zhijialist;
    private Context context;

    public OrderInfoExpandableListAdapter(Context context,List<OrderInfo.DataBean.ZhijialistBean> data){
        this.context = context;
        this.zhijialist = data;
    }

    @Override
    public int getGroupCount() {
        return zhijialist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's own item list. For example, a group whose
        // getZhijias holds 3 items expands to 3 child rows.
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
        // Child ids are positions within their group only, so the first child of every group has
        // id 0.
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
        // A recycled group view already holds its GroupHolder in its tag from the inflate branch
        // below.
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
        // The bean is looked up before view reuse is decided, because both branches bind the same
        // data.
        final OrderInfo.DataBean.ZhijialistBean.ZhijiasBean zhijiasBean = zhijialist.get(groupPosition).getZhijias().get(childPosition);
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
        // The URL is held in a one-element array so that the anonymous click listener can read it
        // after the host prefix is applied. A local variable that is reassigned could not be
        // captured.
        final String[] imgUrl = {zhijiasBean.getImg()};
        // A URL not starting with "http" is treated as a path on the image host. For example
        // "/a.jpg" becomes the host prefix followed by "/a.jpg".
        if (!imgUrl[0].startsWith("http")) {
            imgUrl[0] = Config.HOST + imgUrl[0];
        }
        Glide.with(context).load(imgUrl[0]).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.moren_fang_img_xh)
                .error(R.mipmap.moren_fang_img_xh)
                .into(childHolder.mImage);
        // The length is always wrapped in brackets, so an empty len gives "[]" after the property.
        childHolder.mTvProperty.setText("属性："+zhijiasBean.getShuxing()+"["+zhijiasBean.getLen()+"]");
        childHolder.mTvModel.setText("型号："+zhijiasBean.getXinghao());
        // The count is prefixed with "X", for example 3 becomes "X3".
        childHolder.mTvCount.setText("X"+zhijiasBean.getCount());
        // A new listener is set on each bind so it captures this row's URL and not one from a
        // previous row.
        childHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(imgUrl[0]);
                Intent intent = new Intent(context, ImagePreViewActivity.class);
                Bundle bundle = new Bundle();
                // The preview activity receives the image list under "paths" and the starting
                // index under "position".
                bundle.putStringArrayList("paths", imgs);
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference and makes the list rebuild every row from the new data.
     */
    public void setData(List<OrderInfo.DataBean.ZhijialistBean> zhijialist){
        this.zhijialist = zhijialist;
        notifyDataSetChanged();
    }

    static class GroupHolder{
        TextView mTvZhijiatype;
    }

    static class ChildHolder{
        ImageView mImage;
        TextView mTvProperty;
        TextView mTvCount;
        TextView mTvModel;
    }
}
