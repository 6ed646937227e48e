/*
 * Small working replacement for OkGo 2.x AbsCallback, written from this app's callers.
 * BaseRequest calls it: onBefore on the calling thread, the rest on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** 请求网络开始前 */
    public void onBefore(BaseRequest request) {
    }

    /** 在子线程中把响应转成需要的数据 */
    public abstract T convertSuccess(Response response) throws Exception;

    /** 响应转换失败 */
    public void parseError(Call call, Exception e) {
    }

    /** 请求成功 */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 请求失败，response为null表示没有收到响应 */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 请求结束，成功或失败都会调用 */
    public void onAfter(T t, Exception e) {
    }

    /** 上传进度 */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
