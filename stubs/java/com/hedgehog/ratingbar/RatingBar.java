// Small working replacement for the hedgehog RatingBar, written from this app's callers.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. While clickable, tapping star n sets the rating to n and reports it.
 */
public class RatingBar extends LinearLayout {

    /**
     * The count is fixed at five and the bar's XML attributes (star count, star images) are not
     * read, unlike the library, which takes them from the layout.
     */
    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener mListener;
    private boolean mClickable = true;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable) {
                        return;
                    }
                    setStar(count);
                    if (mListener != null) {
                        mListener.onRatingChange(count);
                    }
                }
            });
            addView(star);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    /** Fills the first round(star) stars. */
    public void setStar(float star) {
        int filled = Math.round(star);
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < filled
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
