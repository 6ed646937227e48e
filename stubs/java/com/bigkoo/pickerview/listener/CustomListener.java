// Small working replacement for Android-PickerView's CustomListener, written from this app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the inflated custom layout so the caller can wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
