/*
 * GridView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.galrora.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView中显示全部内容的GridView
 */
public class MatchHeightGridView extends GridView {

    public MatchHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so shifting MAX_VALUE right by 2 gives
        // the largest size that fits; AT_MOST then lets the grid take all the height it needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
