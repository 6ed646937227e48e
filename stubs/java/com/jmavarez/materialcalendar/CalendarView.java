// Small working replacement for MaterialCalendar's CalendarView, written from this app's callers.
package com.jmavarez.materialcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jmavarez.materialcalendar.Interface.OnDateChangedListener;
import com.jmavarez.materialcalendar.Interface.OnMonthChangedListener;
import com.jmavarez.materialcalendar.Util.CalendarDay;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * A month grid, Sunday first. Days with events get a dot under the number while indicators are
 * visible; tapping a day selects it and reports it; onPre/onNext/scrollToMonth change the month
 * and report the first day of the new month.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF2D8CF0;

    private final Calendar mMonth = Calendar.getInstance();
    private final Set<CalendarDay> mEvents = new HashSet<>();
    private final TextView[] mCells = new TextView[42];
    private CalendarDay mSelected;
    private boolean mIndicatorsVisible = true;
    private OnDateChangedListener mDateListener;
    private OnMonthChangedListener mMonthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = newRow();
        for (String w : WEEK) {
            header.addView(newCell(w), cellParams());
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout row = newRow();
            for (int c = 0; c < 7; c++) {
                TextView cell = newCell("");
                cell.setOnClickListener(mDayClick);
                mCells[r * 7 + c] = cell;
                row.addView(cell, cellParams());
            }
        }
        render();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tv.setPadding(0, pad, 0, pad);
        tv.setText(text);
        return tv;
    }

    private LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    private final OnClickListener mDayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CalendarDay day = (CalendarDay) v.getTag();
            if (day == null) {
                return;
            }
            mSelected = day;
            render();
            if (mDateListener != null) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(day.getYear(), day.getMonth(), day.getDay());
                mDateListener.onDateChanged(c.getTime());
            }
        }
    };

    /** Fills the cells for mMonth: blanks before the 1st and after the last day. */
    private void render() {
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dot = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int d = i - offset + 1;
            CalendarDay day = d >= 1 && d <= days
                    ? CalendarDay.from(new GregorianCalendar(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH), d).getTime())
                    : null;
            cell.setTag(day);
            cell.setText(day == null ? "" : String.valueOf(d));
            boolean selected = day != null && day.equals(mSelected);
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            ShapeDrawable mark = null;
            if (day != null && mIndicatorsVisible && mEvents.contains(day)) {
                mark = new ShapeDrawable(new OvalShape());
                mark.getPaint().setColor(selected ? Color.WHITE : SELECTED_COLOR);
                mark.setBounds(0, 0, dot, dot);
            }
            cell.setCompoundDrawables(null, null, null, mark);
        }
    }

    public void setIndicatorsVisibility(boolean visible) {
        mIndicatorsVisible = visible;
        render();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mDateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        mMonthListener = listener;
    }

    /** Marks these days with a dot, in addition to the days marked before. */
    public void addEvents(Collection<CalendarDay> days) {
        mEvents.addAll(days);
        render();
    }

    public void onPre() {
        mMonth.add(Calendar.MONTH, -1);
        monthChanged();
    }

    public void onNext() {
        mMonth.add(Calendar.MONTH, 1);
        monthChanged();
    }

    public void scrollToMonth(CalendarDay day) {
        mMonth.set(day.getYear(), day.getMonth(), 1);
        monthChanged();
    }

    private void monthChanged() {
        render();
        if (mMonthListener != null) {
            mMonthListener.onMonthChanged(mMonth.getTime());
        }
    }
}
