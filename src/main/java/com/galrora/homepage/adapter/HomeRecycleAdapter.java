/*
 * Shows invitation notices as a vertical list in which each row has the notice title, a sentence
 * built from the notice's owner and patient, and its last time. Row clicks go to an optional
 * listener, which gets the notice and the row's layout position. The owner of that listener later
 * calls removeItem with the same position. removeItem opens a group chat for the notice when
 * asked, then drops the row. The adapter keeps the caller's list reference, so removals also
 * change the caller's list.
 */
package com.galrora.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridalio.bean.HomePage;
import com.galrora.R;
import com.galrora.common.tools.interfaces.ItemsOnclikListener;
import com.galrora.easemod.ui.ChatActivity;

import java.util.List;

public class HomeRecycleAdapter extends RecyclerView.Adapter<HomeRecycleAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so it must
     * never be null.
     */
    private List<HomePage.DataBean.NoticeBean> list;
    private Context ctx;
    private ItemsOnclikListener itemsOnclikListener;

    public void setItemsOnclikListener(ItemsOnclikListener itemsOnclikListener) {
        this.itemsOnclikListener = itemsOnclikListener;
    }

    public HomeRecycleAdapter(Context ctx, List<HomePage.DataBean.NoticeBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    /**
     * Swaps in a new list reference and rebinds every row; later removeItem calls mutate this new
     * list.
     */
    public void setData(List<HomePage.DataBean.NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(ctx, R.layout.item_msg_home, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and must be inside the current list, because removeItem
        // changes the size.
        HomePage.DataBean.NoticeBean bean = list.get(position);
        String owner = bean.getOwner();
        String patient = bean.getPatient();
        holder.mTitle.setText(bean.getTitle());
        // String concatenation turns a null owner or patient into the text "null", e.g. owner "A",
        // patient null gives "A邀请你加入患者null的讨论群".
        holder.mConent.setText(owner + "邀请你加入患者" + patient + "的讨论群");
        holder.mCreateTime.setText(bean.getLasttime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class so the click handler can read the adapter's current list and
     * listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTitle;
        public TextView mCreateTime;
        public TextView mConent;
        public TextView mStatus;
        public View mItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.mItem);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mCreateTime = (TextView) itemView.findViewById(R.id.createtime);
            mConent = (TextView) itemView.findViewById(R.id.content);
            mStatus = (TextView) itemView.findViewById(R.id.status);
            // Only the mItem child takes clicks, not the whole row view.
            mItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is also what the caller later passes back to removeItem, so it
            // must still index the same notice when that happens.
            int pos = getLayoutPosition();
            HomePage.DataBean.NoticeBean noticeBean = list.get(pos);
            if (itemsOnclikListener != null) {
                itemsOnclikListener.click(noticeBean, pos);
            }
        }
    }

    /**
     * isc "1" first starts ChatActivity for the notice's group; any other value, including null,
     * only removes the row. pos must be a valid index into the current list.
     */
    public void removeItem(int pos, String isc) {
        if ("1".equals(isc)) {
            HomePage.DataBean.NoticeBean noticeBean = list.get(pos);
            Intent intent = new Intent(ctx, ChatActivity.class);
            // The extras are read back by ChatActivity under these keys; the group's hxid, title
            // and short URI identify the group to open.
            intent.putExtra("chatType", 2);
            intent.putExtra("current_group_Id", noticeBean.getHxid());
            intent.putExtra("current_group_Name", noticeBean.getTitle());
            intent.putExtra("current_group_url", noticeBean.getShorturi());
            ctx.startActivity(intent);
        }
        // Removal happens after the intent is built, because the intent reads the notice at pos.
        list.remove(pos);
        notifyDataSetChanged();
    }


}
