/*
 * Lists people for the first step of group creation, showing avatar, name, id and a role label
 * picked by flag. With flag 1 the label depends on is_manger. Flags 2 and 3 each give one fixed
 * label. Under flags 1 and 2 every row shows the mask. Only flag 3 lets the selection be read
 * through getSelectedItems. The current user's row is added to the selection when it is drawn, and
 * setItemSelected refuses to remove it.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.bean.GroupPersonBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊,第一步选择成员
 */
public class GroupCreateStep1DrAdapter extends BaseAdapter {

    private List<GroupPersonBean> selected;

    private List<GroupPersonBean> list;
    private Context ctx;

    /**
     * Role mode 1, 2 or 3. Any other value sets no role text, so a recycled row keeps its old
     * label.
     */
    private int flag;

    public GroupCreateStep1DrAdapter(Context context, List<GroupPersonBean> list,int flag) {

        this.ctx = context;
        this.list = list;

        this.flag =flag;

        this.selected = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if(convertView == null) {
            holder = new ItemHolder();

            convertView = View.inflate(ctx, R.layout.item_creategroup_s1, null);

            holder.item = convertView.findViewById(R.id.item);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.mask = convertView.findViewById(R.id.mask);
            // The mask is drawn at 80% opacity over the avatar.
            holder.mask.setAlpha(0.8f);
            holder.role = (TextView) convertView.findViewById(R.id.role);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.id = (TextView) convertView.findViewById(R.id.id);

            convertView.setTag(holder);
        }
        else {
            holder = (ItemHolder) convertView.getTag();
        }
        GroupPersonBean bean = list.get(position);
        Glide.with(ctx)
                .load(bean.getImg())
                .error(R.mipmap.wd_touxiang_xh)
                .crossFade()
                .into(holder.avatar);
        holder.name.setText(bean.getName());
        holder.id.setText(bean.getId());

        int is_manger = bean.getIs_manger();
        switch (flag){
            case 1:
                if(1 == is_manger){
                    holder.role.setText("总监");
                }else {
                    holder.role.setText("销售");
                }
                break;
            case 2:
                holder.role.setText("主任");
                break;
            case 3:
                holder.role.setText("医生");
                break;
        }


        // 判断是否被选中
        if(1 == flag || 2 == flag || selected.contains(bean))
            holder.mask.setVisibility(View.VISIBLE);
        else
            holder.mask.setVisibility(View.INVISIBLE);



        // 自己默认选中
        if(SharedPrefUtil.getUserPhone().equals(bean.getId())) {
            setItemSelected(position);
        }

        return convertView;
    }


    /**
     * Toggle. Every change triggers a full redraw, but no redraw happens when the creator's own
     * row is tapped again.
     */
    public void setItemSelected(int position) {
        GroupPersonBean bean = list.get(position);
        if(selected.contains(bean)) {
            // 创建者不能取消选中
            if(!SharedPrefUtil.getUserPhone().equals(bean.getId())) {
                selected.remove(list.get(position));
                notifyDataSetChanged();
            }
        }
        else {
            selected.add(list.get(position));
            notifyDataSetChanged();
        }
    }

    /**
     * Both checks need con to be 3 and flag to be 3. Any other value throws RuntimeException. The
     * returned list is the live selection.
     */
    public List<GroupPersonBean> getSelectedItems(int con) {
        if(3 != con)
            throw new RuntimeException("只能是医生");

        if(con != this.flag)
            throw  new RuntimeException("只能是医生");

        return selected;
    }

    class ItemHolder {
        public View item;
        public ImageView avatar;
        public View mask;
        public TextView role;
        public TextView name;
        public TextView id;
    }
}
