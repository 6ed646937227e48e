/*
 * Shows AutherBean rows in a RecyclerView, each with a name, a status button and a section title,
 * and passes button clicks to a registered listener. The counts had and no come from the
 * constructor or from setData, which also redraws the whole list. onBindViewHolder uses these
 * counts both for the title text and to decide which rows show a title. Rows with status "0" get
 * one label, title and blue background; every other status gets the green set.
 */
package com.galrora.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.my.bean.AutherBean;

import java.util.List;

public class AutherAdapter extends RecyclerView.Adapter<AutherAdapter.ViewHolder> {

    private List<AutherBean> data;
    /**
     * These counts are shown in the titles, and had also marks the row index where the second
     * title appears.
     */
    private int had,no;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public AutherAdapter(List<AutherBean> data, Context mContext,int had,int no) {
        this.data = data;
        this.had=had;
        this.no=no;
        this.context = mContext;
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Replaces the list and both counts together and redraws every row, so the title positions
     * stay in step with the new data.
     */
    public void setData(List<AutherBean> data,int had,int no) {
        this.data = data;
        this.had=had;
        this.no=no;
        notifyDataSetChanged();
    }
    public  static  class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_auther_title;
        TextView tv_auther_name;
        Button btn_auther_shouquan;
        ImageView iv_auther_head;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_auther_title = (TextView) itemView.findViewById(R.id.tv_auther_title);
            tv_auther_name = (TextView) itemView.findViewById(R.id.tv_auther_name);
            btn_auther_shouquan = (Button) itemView.findViewById(R.id.btn_auther_shouquan);
            iv_auther_head = (ImageView) itemView.findViewById(R.id.iv_auther_head);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_autherlist, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_auther_name.setText(data.get(position).getName());
        // Every bean needs a non-null status, because equals is called on the returned value.
        if(data.get(position).getStatus().equals("0")){
            holder.btn_auther_shouquan.setText("授权");
            holder.tv_auther_title.setText("未授权("+no+")");
            holder.btn_auther_shouquan.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_blue_nostroke));
        }else {
            holder.btn_auther_shouquan.setText("取消授权");
            holder.tv_auther_title.setText("已授权("+had+")");
            holder.btn_auther_shouquan.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_green_nostroke));
        }
        // Visibility is set in both branches so a recycled holder never keeps an old title. With
        // had=3, rows 0 and 3 show their title, while rows 1, 2 and 4 hide it.
        if(position==0||position==had){
            holder.tv_auther_title.setVisibility(View.VISIBLE);
        }else{
            holder.tv_auther_title.setVisibility(View.GONE);
        }
        holder.btn_auther_shouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the position captured at bind time. The listener must be set before
                // any click, because it is called directly.
                mOnItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
