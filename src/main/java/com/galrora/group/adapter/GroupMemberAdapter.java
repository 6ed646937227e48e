/*
 * Shows group members as avatar-and-name cells in an AdapterView and opens a screen when one is
 * tapped. getView binds each GroupMemberBean to a recycled holder, puts a badge on directors or
 * authorized members, and turns an entry whose id is "ADD" into an add tile. The row position is
 * stored on the clickable panel so that onClick can find the bean again. Tapping the add tile
 * opens GroupNewMemberListActivity, and tapping a member opens UserProfileActivity; both are
 * started for a result from the hosting Activity. setGroup must be called before any tap, because
 * both launches pass the stored group id.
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
import com.galrora.group.activity.GroupNewMemberListActivity;
import com.galrora.group.bean.GroupMemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：群成员适配器
 */
public class GroupMemberAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * This is an Activity rather than just a Context because onClick needs startActivityForResult.
     */
    private Activity mContext;

    private List<GroupMemberBean> datas;

    private int type;
    /**
     * Sent as the "groupId" extra on both launches, and stays null until setGroup is called.
     */
    private String current_group_Id;
    public void setGroup(String current_group_Id) {
        this.current_group_Id = current_group_Id;
    }
    public GroupMemberAdapter(Activity mContext, int type,List<GroupMemberBean> beans) {
        this.mContext = mContext;
        this.type = type;
        this.datas = beans;
    }

    /**
     * Replaces the list reference and redraws. The adapter then works on the caller's list object,
     * so later edits to that list appear after the next notify.
     */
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupMemberHolder holder;
        // Child views are inflated and looked up once per new row. Recycled rows get back the
        // holder kept in the view tag.
        if (convertView == null){
            holder = new GroupMemberHolder();
            convertView = View.inflate(mContext, R.layout.item_member_group,null);
            holder.panel = convertView.findViewById(R.id.panel);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.mask = (CircleImageView) convertView.findViewById(R.id.mask);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            // A single listener, this adapter, serves every row, and the panel tag tells the rows
            // apart.
            holder.panel.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflate, so a recycled panel reports its current position
        // instead of the one it was created for.
        holder.panel.setTag(position);
        GroupMemberBean bean = datas.get(position);

        int is_authority = bean.getIs_authority();
        int is_director = bean.getIs_director();
        // The director badge wins over the authority badge, so a bean with both flags at 1 shows
        // the director badge. The GONE branch is needed because a recycled row may still show an
        // earlier badge.
        if(1 == is_director){
            holder.mask.setImageResource(R.mipmap.qz_tequan_xh);
            holder.mask.setVisibility(View.VISIBLE);
        }else if(1 == is_authority){
            holder.mask.setImageResource(R.mipmap.qz_shouquan_xh);
            holder.mask.setVisibility(View.VISIBLE);
        }else {
            holder.mask.setVisibility(View.GONE);
        }

        String id = bean.getId();
        if("ADD".equals(id)){
            // The empty URL makes Glide fall back to the placeholder and error image, so the add
            // icon is what appears.
            Glide.with(mContext)
                    .load("")
                    .asBitmap()
                    .fitCenter()
                    .override(90, 90)
                    .placeholder(R.mipmap.qz_qzxx_tj_xh)
                    .error(R.mipmap.qz_qzxx_tj_xh)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.avatar);
            holder.name.setText("添加");
        }else{
            String str = bean.getImg();
            // A path not starting with "http" is treated as relative and gets the image host put
            // in front of it.
            if(!str.startsWith("http")){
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
        }
        return convertView;
    }



    @Override
    public void onClick(View v) {
        // The tag holds the Integer boxed in getView, and this cast unboxes it.
        int pos = (int)v.getTag();
        String id = datas.get(pos).getId();
        if("ADD".equals(id)){
            Intent i = new Intent(mContext, GroupNewMemberListActivity.class);
            i.putExtra("groupId", current_group_Id);
            i.putExtra("status", "1");
            i.putExtra("code","");
            // Both branches use request code 2101, so the Activity cannot tell them apart by the
            // code alone.
            mContext.startActivityForResult(i, 2101);
        }else{

            Intent intent = new Intent(mContext, UserProfileActivity.class);
            intent.putExtra("username",datas.get(pos).getName());
            intent.putExtra("hxid",datas.get(pos).getHxid());
            intent.putExtra("status", "1");
            // Flags are passed on exactly as the bean holds them, together with status "1".
            intent.putExtra("is_authority", datas.get(pos).getIs_authority());
            intent.putExtra("is_director", datas.get(pos).getIs_director());
            intent.putExtra("is_manager", datas.get(pos).getIs_manager());
            intent.putExtra("groupId", current_group_Id);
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
