/*
 * Builds and shows a two-button AlertDialog directly from its constructor, so creating an instance
 * is the whole call, and nothing is kept afterwards.
 */
package com.galrora.common.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galrora.common.tools.interfaces.OnCustomClickLister;

/**
 * 两个按钮的提示框，创建时就显示；点左右按钮回调后关闭
 */
public class CustomDialog {

    public CustomDialog(Context context, String title, String content, String leftText, String rightText,
                        final OnCustomClickLister onCustomClickLister) {
        // A null context returns before anything is built, so no dialog appears and the listener
        // is never called.
        if (context == null) {
            return;
        }
        // The left text becomes the negative button and the right text the positive one;
        // AlertDialog closes itself after either click.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCustomClickLister.onLeftClick();
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCustomClickLister.onRightClick();
                    }
                })
                .show();
    }
}
