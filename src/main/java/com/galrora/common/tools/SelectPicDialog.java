/*
 * Shows a two-option picture dialog as soon as it is built and forwards the user's choice to the
 * listener passed in. Each option calls its own listener method and then closes the dialog. A tap
 * outside closes it without calling the listener.
 */
package com.galrora.common.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.common.tools.interfaces.OnSelectPicClickLister;

public class SelectPicDialog {

    private Context context;
    private Dialog dialog;
    private TextView tv_up;
    private TextView tv_down;
    private OnSelectPicClickLister onselectpicclicklister;


    public SelectPicDialog(Context context, OnSelectPicClickLister onselectpicclicklister) {
        this.context = context;
        this.onselectpicclicklister = onselectpicclicklister;

        // With a null context no dialog is built or shown, and the object does nothing more.
        if (context != null) {
            showDialog();
        }
    }

    private void showDialog() {

        View dialogv = LayoutInflater.from(this.context).inflate(R.layout.dialog_picdialog, null);
        this.dialog = new Dialog(this.context, R.style.customdialog);
        this.dialog.setContentView(dialogv);
        // Touching outside dismisses the dialog without calling onUpClick or onDownClick, so the
        // listener may never hear back.
        this.dialog.setCanceledOnTouchOutside(true);


        tv_up = (TextView) dialogv.findViewById(R.id.picdialog_up);
        tv_down = (TextView) dialogv.findViewById(R.id.picdialog_down);

        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed. A null listener would throw
                // here, and the dialog would stay open.
                onselectpicclicklister.onUpClick();
                dialog.dismiss();
            }
        });

        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onselectpicclicklister.onDownClick();
                dialog.dismiss();
            }
        });

        this.dialog.show();
    }
}
