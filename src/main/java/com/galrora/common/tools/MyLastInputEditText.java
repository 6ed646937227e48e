/*
 * EditText that puts the cursor after the last character each time text is set through setText.
 */
package com.galrora.common.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 设置文字后光标在最后
 */
public class MyLastInputEditText extends EditText {

    public MyLastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A null text skips the cursor move.
        if (text != null) {
            setSelection(length());
        }
    }
}
