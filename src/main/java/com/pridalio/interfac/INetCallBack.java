/*
 * Callback contract for network requests: hooks before and after a request, on errors, missing
 * network, parse failures, success, cached data, and upload or download progress. T types the
 * onAfter and cache payloads; MarketOrderDao passes one to BaseRequest.
 */
package com.pridalio.interfac;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：网络请求事件接口回调返回的
 */
public interface INetCallBack<T> {

    void onBefore(BaseRequest request, int requestCode, boolean isShowProgress);

    void onAfter(T t, Exception e);

    void onError(int requestCode, Call call, Response response, String errorInfo);

    void noNetWork();

    void parseError(Call call, Exception e);

    void onSuccess(int requestCode, Call call, Response response);

    void onCacheSuccess(T data, Call call);

    void onCacheError(Call call, Exception e);

    void upProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    void downloadProgress(long progress, long total, float fraction, long networkSpeed);
}
