/*
 * Shows case records as rows in a RecyclerView. The constructor copies the given list, and setData
 * later swaps in the caller's list by reference and redraws every row. Each holder looks up its
 * text views once and fills them from one record in bindData. A status of "0" picks the red label
 * and any other status picks the green one. An empty "bingqing" value hides that view. A row click
 * reports the row's current layout position to the listener.
 */
package com.galrora.cases.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridalio.bean.FiltrateAnLi;
import com.galrora.R;
import com.galrora.my.adapter.CommitAdapter;

import java.util.ArrayList;
import java.util.List;

public class CasesAdapter extends RecyclerView.Adapter<CasesAdapter.MainViewHolder> {
    /**
     * Set through setOnItemClickListener. The row click handler calls it without a check, so it
     * must be set before any row can be tapped.
     */
    private CommitAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    LayoutInflater inflater;
    List<FiltrateAnLi.DataBean> modelList;

    public CasesAdapter(Context context, List<FiltrateAnLi.DataBean> list) {
        this.inflater = LayoutInflater.from(context);
        // The copy means later edits to the caller's list do not show until setData is called.
        modelList = new ArrayList<>(list);
    }

    /**
     * 设置item点击监听
     */
    public void setOnItemClickListener(CommitAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_cases, parent, false);
        final MainViewHolder vh = new MainViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so it
                // matches the row's place after any data change.
                int pos = vh.getLayoutPosition();
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so this get stays in
        // range.
        holder.bindData(modelList.get(position));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public void setData(List<FiltrateAnLi.DataBean> list) {
        // The list is stored without copying. After this call, edits the caller makes to the same
        // list appear at the next bind. notifyDataSetChanged rebinds every visible row.
        modelList = list;
        notifyDataSetChanged();
    }

    /**
     * A holder is reused for other records as rows scroll, so bindData must set every view on each
     * call, including colour and visibility.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvGender;
        TextView tvAge;
        TextView tvContent;
        TextView tvDo;
        TextView tvAddress;
        TextView tvTime;
        TextView tvBingzheng;

        public MainViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_cases_name);
            tvGender = (TextView) itemView.findViewById(R.id.tv_cases_gander);
            tvAge = (TextView) itemView.findViewById(R.id.tv_cases_age);
            tvContent = (TextView) itemView.findViewById(R.id.tv_cases_content);
            tvDo = (TextView) itemView.findViewById(R.id.tv_cases_do);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_cases_address);
            tvTime = (TextView) itemView.findViewById(R.id.tv_cases_time);
            tvBingzheng = (TextView) itemView.findViewById(R.id.tv_cases_bingzheng);
        }

        public void bindData(FiltrateAnLi.DataBean model) {
            tvName.setText(model.getName());
            tvGender.setText(model.getSex());
            tvAge.setText(model.getAge());
            tvContent.setText(model.getContent());
            // Calling equals on the literal keeps a null status from throwing. Null, "1" or any
            // other value falls to the green branch.
            if ("0".equals(model.getStatus())) {
                tvDo.setTextColor(Color.RED);
                tvDo.setText("● 未植入");
            } else {
                tvDo.setTextColor(Color.GREEN);
                tvDo.setText("● 已植入");
            }
            tvAddress.setText(model.getDidian());
            // isEmpty treats null and "" alike. Both branches are needed because a reused row may
            // still be GONE or VISIBLE from the record it showed before.
            if (!TextUtils.isEmpty(model.getBingqing())) {
                tvBingzheng.setText(model.getBingqing());
                tvBingzheng.setVisibility(View.VISIBLE);
            } else {
                tvBingzheng.setVisibility(View.GONE);
            }
            // A value longer than 10 characters is cut to its first 10 characters. For example, a
            // 19-character value keeps characters 0 to 9. Every row sets the label, so a reused row
            // never keeps an earlier item's time.
            String time = model.getShoushutime();
            if (time.length() > 10) {
                time = time.substring(0, 10);
            }
            tvTime.setText("手术时间:" + time);
        }


    }
}
