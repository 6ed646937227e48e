/*
 * Application subclass that keeps itself in a static field for getCtx and initializes OkGo
 * networking and JPush when the process starts.
 */
package com.galrora.main;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;

import cn.jpush.android.api.JPushInterface;

public class MyApp extends Application {

    private static Context mCtx;

    public static Context getCtx() {
        return mCtx;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is set before the libraries are initialized, so getCtx is usable from this
        // point on.
        mCtx = this;
        //网络请求
        OkGo.init(this);
        //极光推送
        JPushInterface.init(this);
    }
}
