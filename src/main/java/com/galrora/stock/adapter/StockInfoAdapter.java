/*
 * Binds a list of StockInfoBean rows into a RecyclerView, each row showing lot, origin, location,
 * in-stock time and valid time, with a name/model header only where the model changes from the row
 * above. A check mode, switched through setShowcheck, reveals a checkbox on each row and a
 * select-all footer on the last row. Selection lives in the map keyed by adapter position, holding
 * true for selected and null for unselected, and getSlist turns it back into the selected beans.
 * Row taps go to the listener from setOnItemClickListener, which has to be set before any row is
 * tapped because it is called without a null check.
 */
package com.galrora.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.stock.bean.StockInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockInfoAdapter extends RecyclerView.Adapter<StockInfoAdapter.ViewHolder> {

    private List<StockInfoBean> data;
    private Context context;
    /**
     * Maps position to a selection flag; deselecting stores null rather than removing the key, so
     * keys stay and only non-null values count as selected.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private boolean showcheck = false;
    /**
     * Result buffer reused by getSlist; it is cleared and refilled on every call, so a list
     * returned earlier changes with the next call.
     */
    private List<StockInfoBean> slist = new ArrayList<>();

    public StockInfoAdapter(List<StockInfoBean> data, Context mContext) {
        this.data = data;
        this.context = mContext;
    }

    public boolean isShowcheck() {
        return showcheck;
    }

    public void setShowcheck(boolean showcheck) {
        this.showcheck = showcheck;
        // Rebinds every row so the checkboxes and the footer appear or hide at once.
        notifyDataSetChanged();
    }

    public List<StockInfoBean> getSlist() {
        slist.clear();
        //遍历map中选中的项
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            // Skips positions deselected by storing null; a stored position past the end of data
            // would make get throw, so the map has to match the current data.
            if (entry.getKey() != null && entry.getValue() != null) {
                slist.add(data.get(entry.getKey()));
            }
        }
        return slist;
    }

    public void setSlist(List<StockInfoBean> slist) {
        this.slist = slist;
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    // define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    // 2. 定义一个点击事件接口
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // 3. 定义一个用户设置点击事件的方法
    public void setOnItemClickListener(StockInfoAdapter.OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    //2.继承RecyclerView.ViewHolder  获取必要的布局控件.
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb_kucun;//商品复选
        ImageView iv_auther_head;//作者图像
        CheckBox cb_kucunall;//库存复选全部
        TextView tv_stock_lot;//批号
        TextView tv_auther_title;//作者标题
        TextView tv_stock_from;//来源
        TextView tv_stock_address;//所在地
        TextView tv_stock_intime;//进入时间
        TextView tv_stock_allowtime;//有效时间
        LinearLayout ll_stock_footer;//底部布局


        public ViewHolder(View itemView) {
            super(itemView);
            cb_kucun = (CheckBox) itemView.findViewById(R.id.cb_kucun);
            iv_auther_head = (ImageView) itemView.findViewById(R.id.iv_auther_head);
            cb_kucunall = (CheckBox) itemView.findViewById(R.id.cb_kucunall);
            tv_stock_lot = (TextView) itemView.findViewById(R.id.tv_stock_lot);
            tv_auther_title = (TextView) itemView.findViewById(R.id.tv_auther_title);
            tv_stock_from = (TextView) itemView.findViewById(R.id.tv_stock_from);
            tv_stock_address = (TextView) itemView.findViewById(R.id.tv_stock_address);
            tv_stock_intime = (TextView) itemView.findViewById(R.id.tv_stock_intime);
            tv_stock_allowtime = (TextView) itemView.findViewById(R.id.tv_stock_allowtime);
            ll_stock_footer = (LinearLayout) itemView.findViewById(R.id.ll_stock_footer);
        }
    }

    //3.onCreateViewHolder 生成item布局
    @Override
    public StockInfoAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stock_zhijialist, viewGroup, false);
        final StockInfoAdapter.ViewHolder vh = new StockInfoAdapter.ViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, not at creation, since holders are recycled across
                // rows.
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_stock_lot.setText(data.get(position).getLot());//批号
        holder.tv_stock_from.setText("来源：" + data.get(position).getOrigin());//来源
        holder.tv_stock_address.setText("所在地：" + data.get(position).getArea());//所在地
        holder.tv_stock_intime.setText("入库时间：" + data.get(position).getRukutime());//入库时间
        holder.tv_stock_allowtime.setText("有效时间：" + data.get(position).getYouxiaotime());//有效时间


        //商品名称头部,规格统一
        if (position == 0 || data.size() <= 1) {
            holder.tv_auther_title.setVisibility(View.VISIBLE);
        } else {
            if (data.get(position).getXinghao().equals(data.get(position - 1).getXinghao())) {
                holder.tv_auther_title.setVisibility(View.GONE);
            } else {
                holder.tv_auther_title.setVisibility(View.VISIBLE);
            }
        }
        //底部栏
        if (position == data.size() - 1 && showcheck) {
            holder.ll_stock_footer.setVisibility(View.VISIBLE);
        } else {
            holder.ll_stock_footer.setVisibility(View.GONE);
        }
        holder.tv_auther_title.setText(data.get(position).getZhijiatype() + "  " + data.get(position).getXinghao());//名称规格
        if (showcheck) {
            holder.cb_kucun.setVisibility(View.VISIBLE);
        } else {
            holder.cb_kucun.setVisibility(View.GONE);
        }
        // The checked state is reset from the map on every bind, so a recycled holder does not
        // keep the previous row's tick.
        if (map.get(position) == null) {
            holder.cb_kucun.setChecked(false);
        } else {
            holder.cb_kucun.setChecked(true);
        }


        //点击事件
        holder.cb_kucun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将选中的position存起来
                if (map.get(position) == null) {
                    map.put(position, true);
                } else {
                    map.put(position, null);
                }
                notifyDataSetChanged();
            }
        });
        holder.ll_stock_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cb_kucunall is the footer's own box, so its current state decides whether all
                // rows get selected or cleared.
                if (holder.cb_kucunall.isChecked()) {
                    holder.cb_kucunall.setChecked(false);
                    checkall(false);
                } else {
                    holder.cb_kucunall.setChecked(true);
                    checkall(true);
                }
                notifyDataSetChanged();
            }
        });


    }

    //全选/取消
    //全选 全不选
    public void checkall(boolean all) {
        // Marks every index from 0 to size-1, storing null to clear; it does not refresh the list
        // itself, so callers follow it with notifyDataSetChanged.
        for (int m = 0; m < data.size(); m++) {
            if (all) {
                map.put(m, true);
            } else {
                map.put(m, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
