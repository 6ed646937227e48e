/*
 * Lists group members with one badge rule and one tap action. getView binds each GroupMemberBean
 * to a recycled holder and shows an overlay only when the bean's manager flag is the string "1".
 * It loads the avatar and puts the host in front of relative image paths, and it keeps the bound
 * position on the clickable panel. onClick reads that position back and opens UserProfileActivity
 * for a result with status "0", authority forced to 0, and the group id set by setGroup.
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
import com.galrora.group.bean.GroupMemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupSalerMemberAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity mContext;

    private int type;
    private String current_group_Id;

    /**
     * Must run before a member is tapped, or the "groupId" extra is null.
     */
    public void setGroup(String current_group_Id) {
        this.current_group_Id = current_group_Id;
    }

    public GroupSalerMemberAdapter(Activity mContext, int type, List<GroupMemberBean> beans) {
        this.mContext = mContext;
        this.type = type;
        this.datas = beans;
    }

    /**
     * Holds the caller's list object itself, and setDatas replaces it whole.
     */
    private List<GroupMemberBean> datas;


    public void setDatas(List<GroupMemberBean> beans) {
        this.datas = beans;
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

    static class GroupAddMemberHolder {
        public static View mAddView = null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberHolder holder;
        if (convertView == null) {

            holder = new GroupMemberHolder();
            convertView = View.inflate(mContext, R.layout.item_member_group, null);
            holder.panel = convertView.findViewById(R.id.panel);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.mask = (CircleImageView) convertView.findViewById(R.id.mask);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            // The listener is attached once, when the row is inflated. Which member was tapped
            // comes from the panel tag, not from the listener.
            holder.panel.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }

        // Set again on every bind so that a recycled panel points at its current row.
        holder.panel.setTag(position);
        GroupMemberBean bean = datas.get(position);
        String is_manager = bean.getIs_manager();
        // Compared as a string, so only exactly "1" shows the badge and "0", null or any other
        // text hides it. Hiding is required because recycled rows may still show an old badge.
        if ("1".equals(is_manager)) {
            holder.mask.setImageResource(R.mipmap.qz_tequan_xh);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.GONE);
        }

        String str = bean.getImg();
        // A path not starting with "http" is treated as relative and gets the image host put in
        // front of it.
        if (!str.startsWith("http")) {
            str = Config.HOST + str;
        }
        Glide.with(mContext)
                .load(str)
                .asBitmap()
                .fitCenter()
                .override(90, 90)
                .placeholder(R.drawable.wd_wdjxs_x)
                .error(R.drawable.wd_wdjxs_x)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.avatar);
        holder.name.setText(bean.getName());
        return convertView;
    }


    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        // Only the panel has this listener, so the panel case is the only one that does any work.
        switch (v.getId()) {
            case R.id.panel:
                        Intent intent = new Intent(mContext, UserProfileActivity.class);
                        intent.putExtra("username", datas.get(pos).getName());
                        intent.putExtra("hxid", datas.get(pos).getHxid());
                        intent.putExtra("status", "0");
                        // Authority is always sent as 0 here, whatever the bean holds. The
                        // director and manager flags still come from the bean.
                        intent.putExtra("is_authority", 0);
                        intent.putExtra("is_director", datas.get(pos).getIs_director());
                        intent.putExtra("is_manager", datas.get(pos).getIs_manager());
                        intent.putExtra("groupId", current_group_Id);
                        mContext.startActivityForResult(intent,2101);
                break;
            default:
                break;
        }

    }

    class GroupMemberHolder {
        View panel;
        CircleImageView avatar;
        CircleImageView mask;
        TextView name;
    }
}
