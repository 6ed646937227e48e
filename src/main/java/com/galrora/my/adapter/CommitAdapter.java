/*
 * Lists CommitBean rows with a title, a time and content, and lets each row either report a click
 * or open SurgeryRebackActivity_1 for its id. There are two click paths. A whole-item listener,
 * set once in onCreateViewHolder, reports the holder's layout position minus one. A listener on
 * the inner layout, set on each bind, starts the activity with the bean's id. The bean's type
 * decides whether that inner layout stays clickable and which label and icon it shows.
 */
package com.galrora.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.group.activity.SurgeryRebackActivity_1;
import com.galrora.my.bean.CommitBean;

import java.util.List;

public class CommitAdapter extends RecyclerView.Adapter<CommitAdapter.ViewHolder> {

    private List<CommitBean> data;
    private Context context;
    /**
     * This must be set through setOnItemClickListener before any item is tapped, because the item
     * click calls it without a check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CommitAdapter(List<CommitBean> data, Context mContext) {
        this.data = data;
        this.context = mContext;
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sysinfo_time;
        TextView tv_sysinfo_content;
        TextView tv_sysinfo_title;
        ImageView iv_pinglun_edit;
        TextView tv_sysinfo_ifpinglun;
        LinearLayout ll_sysinfo_changepinglun;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_sysinfo_time = (TextView) itemView.findViewById(R.id.tv_sysinfo_time);
            tv_sysinfo_ifpinglun = (TextView) itemView.findViewById(R.id.tv_sysinfo_ifpinglun);
            tv_sysinfo_title = (TextView) itemView.findViewById(R.id.tv_sysinfo_title);
            tv_sysinfo_content = (TextView) itemView.findViewById(R.id.tv_sysinfo_content);
            iv_pinglun_edit = (ImageView) itemView.findViewById(R.id.iv_pinglun_edit);
            ll_sysinfo_changepinglun = (LinearLayout) itemView.findViewById(R.id.ll_sysinfo_changepinglun);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_pinglun, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        // This is set once per created holder rather than on each bind, so it reads the current
        // layout position at click time instead of a captured index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = vh.getLayoutPosition();
                // The reported index is one less than the layout position. A tap on the row at
                // layout position 3 reports 2, and a tap on position 0 reports -1.
                mOnItemClickListener.onItemClick(vh.itemView, pos - 1);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_sysinfo_title.setText(data.get(position).getAnli());
        holder.tv_sysinfo_time.setText(data.get(position).getTime());
        holder.tv_sysinfo_content.setText(data.get(position).getContent());

        // This captures the bind-time position and reads the bean again at click time, so the id
        // comes from whatever the list holds at that index when the tap happens.
        holder.ll_sysinfo_changepinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SurgeryRebackActivity_1.class);
                intent.putExtra("current_group_Id", data.get(position).getId());
                context.startActivity(intent);
            }
        });

        // The listener is set first, because setting it makes the view clickable; the branches
        // below then set the icon, the label and clickability, so a recycled holder never keeps
        // the previous row's state.
        if (data.get(position).getType().equals("2")) {
            holder.iv_pinglun_edit.setVisibility(View.GONE);
            holder.tv_sysinfo_ifpinglun.setText("已评论");
            holder.ll_sysinfo_changepinglun.setClickable(false);
        } else {
            holder.iv_pinglun_edit.setVisibility(View.VISIBLE);
            holder.tv_sysinfo_ifpinglun.setText("修改评论");
            holder.ll_sysinfo_changepinglun.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
