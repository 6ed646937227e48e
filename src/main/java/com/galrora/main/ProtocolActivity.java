/*
 * Shows the usage-protocol screen, whose text comes entirely from the activity_protocol layout.
 * The only wiring is the back button, which finishes the activity.
 */
package com.galrora.main;

import android.os.Bundle;
import android.view.View;

import com.galrora.R;
import com.galrora.common.activity.BaseActivity;

/**
 * 使用协议
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initView();
        initEvents();
        initData();
    }

    /**
     * initView and initData are empty because there is nothing to look up or load; onCreate still
     * calls all three steps in the usual order.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
