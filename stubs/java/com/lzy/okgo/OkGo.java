/*
 * Small working replacement for the OkGo 2.x request API, written from this app's callers;
 * sends real HTTP through okhttp3.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo sInstance;

    private final OkHttpClient mClient;
    private final Handler mDelivery;

    private OkGo() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) sInstance = new OkGo();
        return sInstance;
    }

    /** 在Application中调用，在主线程建好客户端和回调用的Handler */
    public static void init(Application app) {
        // The Application argument is ignored here, unlike OkGo 2.x, which keeps it as the app
        // context that OkGo.getContext returns; this stub has no getContext.
        getInstance();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** 回调都在主线程执行 */
    public Handler getDelivery() {
        return mDelivery;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
