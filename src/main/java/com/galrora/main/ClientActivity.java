/*
 * Lets the user choose between the sale and doctor client editions with a radio group. initData
 * checks the button that matches the stored edition. The confirm button saves the checked choice
 * through SharedPrefUtil and closes the screen. The back button closes it without saving.
 */
package com.galrora.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;

/**
 * 选择客户端版本（医生版/销售版），保存后返回
 */
public class ClientActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rg_client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        rg_client = (RadioGroup) findViewById(R.id.rg_client);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.btn_client_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Putting the literal first means a null stored value causes no error; it falls to the
        // doctor branch, like any value other than "sale".
        if ("sale".equals(SharedPrefUtil.getAppClientEdition())) {
            rg_client.check(R.id.rb_client_sale);
        } else {
            rg_client.check(R.id.rb_client_doctor);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_client_sure:
                // Any checked id other than the sale button, including no selection at all, is
                // saved as doctor.
                if (R.id.rb_client_sale == rg_client.getCheckedRadioButtonId()) {
                    SharedPrefUtil.setAppClientEdition("sale");
                } else {
                    SharedPrefUtil.setAppClientEdition("doctor");
                }
                // The toast is shown before finish, so it still appears once the screen has
                // closed.
                showShortToast("保存成功");
                finish();
                break;
        }
    }
}
