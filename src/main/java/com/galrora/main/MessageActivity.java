/*
 * Shows the push alert text from the launching intent in a two-button dialog over the push layout,
 * and either button closes the activity.
 */
package com.galrora.main;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.galrora.R;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.interfaces.OnCustomClickLister;

/**
 * 推送消息提示页面
 */

public class MessageActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        // The text is read from the extras under the push library's alert key.
        new CustomDialog(this, "提示", getIntent().getExtras().getString(JPushInterface.EXTRA_ALERT), "取消", "我知道了", new OnCustomClickLister() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
    }
}
