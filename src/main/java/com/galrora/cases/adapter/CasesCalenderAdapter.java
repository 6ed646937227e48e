/*
 * Draws a seven-cell week strip from three parallel arrays indexed by position: week labels,
 * two-digit day numbers, and full dates. When a cell's day number equals today's, that cell gets
 * the today look. Otherwise the single position stored by setPosition gets the selected look, and
 * every other cell gets the plain look. A dot is shown under a cell when its full date is in the
 * date list, and setData replaces that list. A cell click reports its layout position to the
 * listener.
 */
package com.galrora.cases.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrora.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CasesCalenderAdapter extends RecyclerView.Adapter<CasesCalenderAdapter.ViewHolder> {
    /**
     * Key presence marks the selected cell; only the null check reads it. After setPosition it
     * holds at most one entry.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private String[] week;
    private String[] day;
    /**
     * Today's day of month as two digits, captured once in the constructor. The strip covers seven
     * consecutive days, which never repeat a day number, so matching on this alone finds at most
     * one cell.
     */
    private String mday;
    private String[] dday;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<String> date;

    public CasesCalenderAdapter(String[] week, String[] dday, String[] day, List<String> date, Context mContext) {
        this.week = week;
        this.day = day;
        this.dday = dday;
        context = mContext;
        this.date = date;
        // "dd" pads to two digits, which is the same form the fragment uses to build the dday
        // array. Without the padding, the equals test would never match days 1 to 9.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        mday = dateFormat.format(new Date());
    }

    public void setPosition(int position) {
        // Clearing first keeps the selection to one cell. The full refresh rebinds all seven
        // cells, so the previously selected cell loses its highlight.
        map.clear();
        map.put(position, true);
        notifyDataSetChanged();
    }

    /**
     * item 的item点击
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cases_canlender, viewGroup, false);
        final ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = vh.getLayoutPosition();
                // Called without a check, so setOnItemClickListener must run before the strip can
                // be tapped.
                mOnItemClickListener.onItemClick(vh.itemView, pos);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_calender_week.setText(week[position]);
        holder.tv_calender_day.setText(dday[position]);
        // The today check comes first, so tapping today's cell keeps the today look rather than
        // the selected look.
        if (mday.equals(dday[position])) {
            holder.tv_calender_day.setTextColor(context.getResources().getColor(R.color.title_blue));
            holder.tv_calender_day.setBackground(context.getResources().getDrawable(R.mipmap.qz_cylb_w_xh));
        } else {
            if (map.get(position) != null) {
                holder.tv_calender_day.setTextColor(context.getResources().getColor(R.color.title_blue));
                holder.tv_calender_day.setBackground(context.getResources().getDrawable(R.mipmap.littlewhite));
            } else {
                holder.tv_calender_day.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_calender_day.setBackground(context.getResources().getDrawable(R.mipmap.qz_cylb_trans_xh));
            }
        }
        // indexOf compares with equals, so server dates must match the full-date strings exactly,
        // in the yyyy-MM-dd text the fragment builds. The list is scanned once per bound cell.
        if (date.indexOf(day[position]) >= 0) {
            holder.tv_calender_point.setText("●");
        } else {
            holder.tv_calender_point.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from week alone, so dday and day must have at least as many entries.
        return week.length;
    }

    public void setData(List<String> listca) {
        // Stored by reference. The fragment passes the same list each time, after refilling it.
        date = listca;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_calender_week;
        TextView tv_calender_day;
        TextView tv_calender_point;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_calender_week = (TextView) itemView.findViewById(R.id.tv_calender_week);
            tv_calender_day = (TextView) itemView.findViewById(R.id.tv_calender_day);
            tv_calender_point = (TextView) itemView.findViewById(R.id.tv_calender_point);
        }
    }

    /**
     * item 点击点击监听器
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
