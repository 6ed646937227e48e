// Small working replacement for the jzxiang TimePickerDialog, written from this app's callers.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog with the platform's date picker (and time picker for Type.ALL). The sure button hands
 * the picked instant in milliseconds to the OnDateSetListener. YEAR_MONTH reports the first day
 * of the picked month.
 */
public class TimePickerDialog extends DialogFragment {

    private Builder mBuilder = new Builder();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Builder b = mBuilder;
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(b.currentMillis);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        if (b.minMillis > 0) {
            datePicker.setMinDate(b.minMillis);
        }
        if (b.maxMillis > 0) {
            datePicker.setMaxDate(b.maxMillis);
        }
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(current.get(Calendar.MINUTE));
        if (b.type == Type.ALL) {
            content.addView(timePicker);
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(b.title)
                .setView(content)
                .setNegativeButton(b.cancel, null)
                .setPositiveButton(b.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        int day = b.type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), day);
                        if (b.type == Type.ALL) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        if (b.callBack != null) {
                            b.callBack.onDateSet(TimePickerDialog.this, picked.getTimeInMillis());
                        }
                    }
                })
                .create();
        if (b.themeColor != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.themeColor);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.themeColor);
                }
            });
        }
        return dialog;
    }

    /**
     * Collects the settings. The unit labels, cyclic flag and wheel colours and size belong to
     * wheel pickers; the platform pickers draw their own, so those are only accepted.
     */
    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel = "Cancel";
        private String sure = "OK";
        private String title;
        private long minMillis;
        private long maxMillis;
        private long currentMillis = System.currentTimeMillis();
        private int themeColor;
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            title = text;
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type t) {
            type = t;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
