/*
 * Small Activity base that offers one lazily built loading dialog. Showing is skipped while the
 * Activity is finishing or the dialog is already up, and onDestroy closes it before the Activity
 * is torn down. ChatActivity in this package imports the common BaseActivity of the same name
 * instead.
 */
package com.galrora.easemod.ui;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 环信相关页面的基类，只提供加载框
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在加载...");
        }
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
