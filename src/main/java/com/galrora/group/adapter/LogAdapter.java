/*
 * Feeds a RecyclerView with group log entries, one item_log row per entry showing its content and
 * time text. The adapter keeps the list reference it is given. setData swaps that reference and
 * rebinds everything through notifyDataSetChanged. getItemCount treats a null list as empty, so
 * the adapter can be created before any data arrives.
 */
package com.galrora.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrora.R;
import com.pridalio.bean.GroupLog;

import java.util.List;

/**
 * 描述：群下单记录的Adapter，每行显示一条记录的内容和时间
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {

    private List<GroupLog.DataBean> data;
    private Context context;

    public LogAdapter(Context mContext, List<GroupLog.DataBean> data) {
        this.context = mContext;
        this.data = data;
    }

    public void setData(List<GroupLog.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view shows nothing instead of indexing into a
        // missing list.
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params are still applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_log, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupLog.DataBean bean = data.get(position);
        holder.tv_log_content.setText(bean.getContent());
        holder.tv_log_time.setText(bean.getTime());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_log_content;
        TextView tv_log_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_log_content = (TextView) itemView.findViewById(R.id.tv_log_content);
            tv_log_time = (TextView) itemView.findViewById(R.id.tv_log_time);
        }
    }
}
