/*
 * Lists NoCommitBean rows showing name, sex and age, place and time, with a link on each row that
 * opens SurgeryRebackActivity_1 for the bean's id. Item taps go through a listener attached once
 * per holder in onCreateViewHolder. The link's listener is replaced on every bind with the row's
 * current position. The data list and Context are fixed at construction.
 */
package com.galrora.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.common.tools.StringUtils;
import com.galrora.group.activity.SurgeryRebackActivity_1;
import com.galrora.my.bean.NoCommitBean;

import java.util.List;

public class NoCommitAdapter extends RecyclerView.Adapter<NoCommitAdapter.ViewHolder> {

    private List<NoCommitBean> data;
    private TextView tv_sysinfo_time;
    private TextView tv_sysinfo_content;
    private Context context;

    /**
     * This must be registered before any item tap, because the item click handler calls it without
     * a check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NoCommitAdapter(List<NoCommitBean> data, Context mContext) {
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

        TextView tv_sysinfo_name;
        TextView tv_sysinfo_info;
        TextView tv_sysinfo_address;
        TextView tv_sysinfo_ptime;
        TextView tv_sysinfo_topinglun;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_sysinfo_name = (TextView) itemView.findViewById(R.id.tv_sysinfo_name);
            tv_sysinfo_info = (TextView) itemView.findViewById(R.id.tv_sysinfo_info);
            tv_sysinfo_address = (TextView) itemView.findViewById(R.id.tv_sysinfo_address);
            tv_sysinfo_ptime = (TextView) itemView.findViewById(R.id.tv_sysinfo_ptime);
            tv_sysinfo_topinglun = (TextView) itemView.findViewById(R.id.tv_sysinfo_topinglun);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_nopinglun, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position when tapped, and the listener gets one less, so
                // layout position 1 is reported as index 0.
                final int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos - 1);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_sysinfo_name.setText(data.get(position).getName());
        // Sex, three spaces, age and a suffix are joined, so sex "M" and age 40 become "M   40"
        // followed by the suffix.
        holder.tv_sysinfo_info.setText(data.get(position).getSex() + "   " + data.get(position).getAge() + "岁");
        // The place passes through StringUtils.filtString before the prefix is added, while the
        // time is appended as it is.
        holder.tv_sysinfo_address.setText("手术地点：" + StringUtils.filtString(data.get(position).getDidian()));
        holder.tv_sysinfo_ptime.setText("手术时间：" + data.get(position).getTime());

        holder.tv_sysinfo_topinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity receives the bean's id under the key current_group_Id. The id is
                // read from the list at click time, using the position captured during bind.
                Intent intent = new Intent(context, SurgeryRebackActivity_1.class);
                intent.putExtra("current_group_Id", data.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
