/*
 * Shows a splash layout and, after a fixed delay, opens either the main screen or the login
 * screen, then closes itself. The choice depends on whether the chat client reports an earlier
 * login. onCreate builds the delayed task through initData, onResume schedules it and onPause
 * cancels it. Leaving the screen before the delay ends therefore restarts the full countdown when
 * the user comes back.
 */
package com.galrora.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.pridalio.config.HttpConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页面 进页面2秒跳转
 */

public class FlashActivity extends BaseActivity {
    private static final String TAG = "FlashActivity";
    private List<String> list=new ArrayList<>();
    //定时器
    private Handler mTimerHandler;
    private Runnable mRunable;

    @Override
    public void noNetWork() {
        super.noNetWork();
    }

    @Override
    public void onError(int id, @Nullable Call call, @Nullable Response response, @Nullable String e) {
        super.onError(id, call, response, e);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window's bar color setters exist only from API 21 on; on older versions the bars
        // keep their default colors.
        if (Build.VERSION.SDK_INT >= 21) {
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            mWindow.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_flash);
        initView();
        initData();

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        //跳转
        mTimerHandler = new Handler();
        // The login state is read when the delay ends, not when the task is built. finish()
        // removes the splash from the back stack, so Back from the next screen does not return
        // here.
        mRunable = new Runnable() {
            @Override
            public void run() {
                if (EMClient.getInstance().isLoggedInBefore()){
                    startActivity(MainActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                finish();
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        go();
    }

    private void go() {
        // Both fields are set in initData during onCreate, which always runs before onResume, so
        // this check only guards against that order changing.
        if (mTimerHandler != null && mRunable != null)
            mTimerHandler.postDelayed(mRunable, HttpConfig.SPLASH_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending task stops it from opening the next screen while this one is
        // hidden; the next onResume posts it again with the full delay.
        if (mTimerHandler != null && mRunable != null)
            mTimerHandler.removeCallbacks(mRunable);
    }


}
