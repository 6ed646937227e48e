/*
 * Watches its window's visible frame on every global layout pass and tells the registered listener
 * when the soft keyboard appears or disappears, passing the keyboard height, or 0 when hidden.
 */
package com.pridalio.tool;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 能监听软键盘弹出和收起的RelativeLayout
 */
public class KeyRelLayout extends RelativeLayout {

    private KeyboardLayoutListener mListener;
    /**
     * Last reported state; only a change against it triggers a callback, so a listener set while
     * the keyboard is already up hears nothing until the next change.
     */
    private boolean mIsKeyboardActive = false;

    public KeyRelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                // Example: root height 1920 and visible bottom 1100 give 820, which is above 1920
                // / 4 = 480, so the keyboard counts as shown.
                int keyboardHeight = screenHeight - r.bottom;
                // 可见区域底部被挡住超过1/4屏时认为键盘弹出
                boolean isActive = keyboardHeight > screenHeight / 4;
                if (isActive != mIsKeyboardActive) {
                    mIsKeyboardActive = isActive;
                    if (mListener != null) {
                        mListener.onKeyboardStateChanged(isActive, isActive ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
