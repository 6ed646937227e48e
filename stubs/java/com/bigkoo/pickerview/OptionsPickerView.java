// Small working replacement for Android-PickerView's OptionsPickerView, written from this app's callers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * A single-column option picker shown as a dialog: the caller's custom layout on top (its own
 * confirm and cancel buttons), a single-choice list of the options below it. returnData reports
 * the chosen index to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mContent;
    private final ListView mListView;
    private List<T> mItems;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, mContent, false);
            mContent.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mContent.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog = new Dialog(context);
        mDialog.setContentView(mContent);
    }

    public void setPicker(List<T> items) {
        mItems = items;
        mListView.setAdapter(new ArrayAdapter<T>(mBuilder.context,
                android.R.layout.simple_list_item_single_choice, items));
        if (items != null && !items.isEmpty()) {
            mListView.setItemChecked(0, true);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Hands the checked row to the listener; an empty list has nothing to report. */
    public void returnData() {
        int selected = mListView.getCheckedItemPosition();
        if (mBuilder.listener != null && mItems != null && selected >= 0 && selected < mItems.size()) {
            mBuilder.listener.onOptionsSelect(selected, 0, 0, mContent);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** The picker is always shown as a dialog. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
