/*
 * Keeps one loading dialog in a static field shared by every instance. show() reuses it for the
 * same context or builds a new one for a different context, and dimiss() closes it and clears the
 * field.
 */
package com.galrora.common.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

public class MyProgressDialog {

    public static ProgressDialog progressDialog;

    public void show(final Context context) {

        // The dialog's context is unwrapped with getBaseContext() and compared by identity with
        // the caller's context. A different context gets a fresh dialog, and the cast requires the
        // dialog's context to be a ContextWrapper.
        if (MyProgressDialog.progressDialog == null || ((ContextWrapper) MyProgressDialog.progressDialog.getContext()).getBaseContext() != context) {

            MyProgressDialog.progressDialog = new ProgressDialog(context);
            MyProgressDialog.progressDialog.setCanceledOnTouchOutside(false);
            MyProgressDialog.progressDialog.setMessage("正在加载...");
            MyProgressDialog.progressDialog.show();

        } else {
            MyProgressDialog.progressDialog.show();
        }
    }
    public static void dimiss(){
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next show() build a new dialog instead of reusing the
            // dismissed one.
            progressDialog = null;
        }
    }
}
