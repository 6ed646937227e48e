/*
 * Lists chat groups with name, id, time, a circular avatar and an unread badge. The badge count
 * comes from the EMClient conversation whose id is the group id. A row click reports the row's
 * layout position at click time to the listener set by the caller. The no-argument setData only
 * redraws, for a list the caller has changed in place. The one-argument form replaces the list.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridalio.bean.GetGroupList;
import com.galrora.R;
import com.galrora.common.tools.DensityUtil;
import com.galrora.common.tools.GlideCircleTransform;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.List;

/**
 * 群聊列表adapter
 */

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private List<GetGroupList.DataBean> data;
    private Context context;

    /**
     * Row clicks call this listener without a null check, so it has to be set before the first
     * click.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public GroupAdapter(List<GetGroupList.DataBean> data, Context mContext) {
        this.data = data;
        this.context = mContext;
    }

    public void setData() {
        notifyDataSetChanged();
    }
    //更新数据
    public void setData(List<GetGroupList.DataBean> groupList) {
        data = groupList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView,pos);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_groupname.setText(data.get(position).getName());
        holder.tv_groupid.setText("群ID:" + data.get(position).getGid());
        holder.tv_time.setText(data.get(position).getTime());
        // A null conversation or an unread count of zero hides the badge.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(data.get(position).getGid());
        if (conversation != null && conversation.getUnreadMsgCount() > 0)
        {
            holder.tv_group_msg.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.tv_group_msg.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the badge's space, so the row layout does not shift.
            holder.tv_group_msg.setVisibility(View.INVISIBLE);
        }


        // The avatar is decoded at 60 dp converted to pixels, for example 180 px at density 3, and
        // then cut to a circle.
        int len = DensityUtil.dip2px(context, 60);
        Glide.with(context)
                .load(data.get(position).getImg())
                .asBitmap()
                .fitCenter()
                .override(len, len)
                .placeholder(R.mipmap.yosemite)
                .error(R.mipmap.yosemite)
                .transform(new GlideCircleTransform(context))
                .into(holder.iv_group);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_groupname;
        private TextView tv_groupid;
        private TextView tv_time;
        private ImageView iv_group;
        private TextView tv_group_msg;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_groupname = (TextView) itemView.findViewById(R.id.tv_group_groupname);
            tv_groupid = (TextView) itemView.findViewById(R.id.tv_group_groupid);
            tv_time = (TextView)itemView.findViewById(R.id.tv_group_time);
            iv_group = (ImageView) itemView.findViewById(R.id.iv_group);
            tv_group_msg = (TextView)itemView.findViewById(R.id.unread_msg_number);
        }

    }
}
