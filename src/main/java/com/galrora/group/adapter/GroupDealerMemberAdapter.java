/*
 * Shows a group's members as circular avatars with names. An entry whose id is "ADD" is drawn as
 * an add button. The adapter is its own click listener: getView tags each row panel with its
 * position, and onClick reads the tag back. A click opens either SelectNewMemberActivity or
 * UserProfileActivity, both started for result on the host Activity with request code 2101. The
 * group id sent to both screens comes from setGroup, so it must be set before a click.
 */
package com.galrora.group.adapter;

import com.galrora.common.Config;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.tools.GlideCircleTransform;
import com.galrora.easemod.ui.UserProfileActivity;
import com.galrora.group.activity.SelectNewMemberActivity;
import com.galrora.group.bean.GroupMemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 群成员adapter
 */
public class GroupDealerMemberAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * An Activity is needed here because onClick calls startActivityForResult.
     */
    private Activity mContext;
    private List<GroupMemberBean> datas ;
    private String current_group_Id;

    public void setGroup(String group) {
        this.current_group_Id = group;
    }
    private int type;

    public GroupDealerMemberAdapter(Activity context, int type, List<GroupMemberBean> list) {
        this.mContext = context;
        this.type = type;
        this.datas = list;
    }

    public void setDatas (List<GroupMemberBean> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberHolder holder;
        if(convertView == null) {
            holder = new GroupMemberHolder();
            convertView = View.inflate(mContext, R.layout.item_member_group, null);

            holder.panel = convertView.findViewById(R.id.panel);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.mask = (CircleImageView) convertView.findViewById(R.id.mask);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            // The listener is attached once per new view. The position tag below is refreshed on
            // every bind, so a recycled panel reports its current row.
            holder.panel.setOnClickListener(this);
            convertView.setTag(holder);
        }
        else {
            holder = (GroupMemberHolder) convertView.getTag();
        }
        holder.panel.setTag(position);

        GroupMemberBean bean = datas.get(position);

        String id = bean.getId();
        if("ADD".equals(id)) {
            // The same drawable serves as placeholder and error, so the add cell gets that icon
            // whatever Glide shows for the empty model.
            Glide.with(mContext)
                    .load("")
                    .asBitmap()
                    .fitCenter()
                    .override(90,90)
                    .placeholder(R.drawable.wd_wdjxs_x)
                    .error(R.drawable.wd_wdjxs_x)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.avatar);

            holder.name.setText("添加");
        }
        else {
            String imgUrl = bean.getImg();
            // Relative image paths get Config.HOST in front, the same as in the support list.
            if (!imgUrl.startsWith("http"))
                imgUrl = Config.HOST + imgUrl;
            Glide.with(mContext)
                    .load(imgUrl)
                    .asBitmap()
                    .fitCenter()
                    .override(90,90)
                    .placeholder(R.drawable.wd_wdjxs_x)
                    .error(R.drawable.wd_wdjxs_x)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.avatar);

            holder.name.setText(bean.getName());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        String id =  datas.get(pos).getId();
        // Both branches use request code 2101, so the host cannot tell them apart by the code
        // alone.
        if("ADD".equals(id)){
            Intent intent = new Intent(mContext, SelectNewMemberActivity.class);
            intent.putExtra("groupId", current_group_Id);
            intent.putExtra("status", "2");
            mContext.startActivityForResult(intent, 2101);
        }else {
            // The profile screen receives the member's name, chat id, director and manager flags
            // and the current group id.
            Intent intent = new Intent(mContext, UserProfileActivity.class);
            intent.putExtra("username",  datas.get(pos).getName());
            intent.putExtra("hxid",datas.get(pos).getHxid());
            intent.putExtra("status", "2");
            intent.putExtra("is_authority",0);
            intent.putExtra("is_director",datas.get(pos).getIs_director());
            intent.putExtra("is_manager",datas.get(pos).getIs_manager());
            intent.putExtra("groupId",current_group_Id);
            mContext.startActivityForResult(intent, 2101);
        }
    }

    class GroupMemberHolder {
        View panel;
        CircleImageView avatar;
        CircleImageView mask;
        TextView name;
    }
}
