/*
 * Builds a popup that shows an order's progress as six radio buttons and lets the user jump to the
 * screen for any step already reached. The step count marks the first step buttons as done, and
 * the radio group's listener opens the matching activity only for those steps. Each opened
 * activity receives the group id, the group name and the step count as extras. The dialog is sized
 * to the screen and returned unshown, so the caller must show it.
 */
package com.galrora.easemod.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galrora.R;
import com.galrora.common.tools.ScreenUtil;
import com.galrora.easemod.Constant;
import com.galrora.group.activity.CreateOrderInfoStep1Activity;
import com.galrora.group.activity.CreateOrderInfoStep2Activity;
import com.galrora.group.activity.MajorInformationActivity;
import com.galrora.group.activity.OrderInfoActivity;
import com.galrora.group.activity.OrderInfoCreateActivity;
import com.galrora.group.activity.SurgeryRebackActivity_1;

/**
 * 订单流程
 */
public class OrderStatusDialog {
    /**
     * The step value drives both the colouring and the navigation gate, so one number keeps the
     * two in sync; the group id and name are only forwarded as intent extras.
     */
    public static AlertDialog setOrderStatus(final Activity activity, final int step, final String current_group_Id, final String current_group_Name) {
        // Declared final so the close button and the step listener can dismiss this same instance
        // from their anonymous classes.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.view_dialog_sickorder_status, null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //绑定radio
        RadioGroup rdgop = (RadioGroup) view.findViewById(R.id.rdogop_sick_order_status);
        RadioButton rdobtn1 = (RadioButton) view.findViewById(R.id.rdobtn_sick_order_status_1);
        RadioButton rdobtn2 = (RadioButton) view.findViewById(R.id.rdobtn_sick_order_status_2);
        RadioButton rdobtn3 = (RadioButton) view.findViewById(R.id.rdobtn_sick_order_status_3);
        RadioButton rdobtn4 = (RadioButton) view.findViewById(R.id.rdobtn_sick_order_status_4);
        RadioButton rdobtn5 = (RadioButton) view.findViewById(R.id.rdobtn_sick_order_status_5);
        RadioButton rdobtn6 = (RadioButton) view.findViewById(R.id.rdobtn_sick_order_status_6);

        // Every button first gets the outlined background, so any step not reached below keeps
        // this look.
        rdobtn1.setBackgroundResource(R.drawable.bkg_corner_blue_stroke_white_half_corner);
        rdobtn2.setBackgroundResource(R.drawable.bkg_corner_blue_stroke_white_half_corner);
        rdobtn3.setBackgroundResource(R.drawable.bkg_corner_blue_stroke_white_half_corner);
        rdobtn4.setBackgroundResource(R.drawable.bkg_corner_blue_stroke_white_half_corner);
        rdobtn5.setBackgroundResource(R.drawable.bkg_corner_blue_stroke_white_half_corner);
        rdobtn6.setBackgroundResource(R.drawable.bkg_corner_blue_stroke_white_half_corner);
        //设置按钮选择状态
        if (step > 0) {
            rdobtn1.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue_half_corner);
            rdobtn1.setTextColor(Color.parseColor("#ffffff"));
        }
        if (step > 1) {
            rdobtn2.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue_half_corner);
            rdobtn2.setTextColor(Color.parseColor("#ffffff"));
        }
        if (step > 2) {
            rdobtn3.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue_half_corner);
            rdobtn3.setTextColor(Color.parseColor("#ffffff"));
        }
        if (step > 3) {
            rdobtn4.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue_half_corner);
            rdobtn4.setTextColor(Color.parseColor("#ffffff"));
        }
        if (step > 4) {
            rdobtn5.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue_half_corner);
            rdobtn5.setTextColor(Color.parseColor("#ffffff"));
        }
        if (step > 5) {
            rdobtn6.setBackgroundResource(R.drawable.bkg_corner_no_stroke_blue_half_corner);
            rdobtn6.setTextColor(Color.parseColor("#ffffff"));
        }
        
        //监听按钮选择状态
        rdgop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdobtn_sick_order_status_1:
                        toActivity(CreateOrderInfoStep1Activity.class, Constant.FORRESULT_3301, 1);
                        break;
                    case R.id.rdobtn_sick_order_status_2:
                        toActivity(CreateOrderInfoStep2Activity.class, Constant.FORRESULT_3302, 2);
                        break;
                    case R.id.rdobtn_sick_order_status_3:
                        toActivity(OrderInfoCreateActivity.class, Constant.NORESULT_3307,3);
                        break;
                    case R.id.rdobtn_sick_order_status_4:
                        toActivity(OrderInfoActivity.class, Constant.FORRESULT_3304,4);
                        break;
                    case R.id.rdobtn_sick_order_status_5:
                        toActivity(MajorInformationActivity.class, Constant.FORRESULT_3305,5);
                        break;
                    case R.id.rdobtn_sick_order_status_6:
                        toActivity(SurgeryRebackActivity_1.class, Constant.FORRESULT_3306,6);
                        break;
                }
            }

            // Steps beyond the current one are ignored: with step 2, tapping button 4 does
            // nothing, the dialog stays open and that button simply stays checked.
            private void toActivity(Class cls, int forResult, int id) {
                if (id <= step) {
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("current_group_Id", current_group_Id);
                    intent.putExtra("current_group_Name", current_group_Name);
                    // The full step count is sent, not the tapped id, so the opened screen knows
                    // how far the order has progressed.
                    intent.putExtra("step", step);
                    // Step 3 opens the read-only logistics list with plain startActivity, so no
                    // result comes back for code 3307.
                    if (Constant.NORESULT_3307==forResult) {//步骤3不等待返回结果
                        activity.startActivity(intent);
                        dialog.dismiss();
                    } else {
                        // The request code returns in the host activity's onActivityResult, so the
                        // host must handle codes 3301, 3302 and 3304 to 3306 to react when a step
                        // screen finishes.
                        activity.startActivityForResult(intent, forResult);
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dividing before multiplying truncates first: a 1080 px wide screen gives 1080 / 6 * 4 =
        // 720, and 1081 also gives 720.
        lp.width = ScreenUtil.getScreenWidth() / 6 * 4;
        lp.height = ScreenUtil.getScreenHeight() / 6 * 4;
        dialog.onWindowAttributesChanged(lp);
        // Nothing here calls show(), so the dialog appears only when the caller shows it.
        return dialog;
    }
}
