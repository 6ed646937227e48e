/*
 * Sends form POSTs through OkGo on behalf of subclasses and reports each one to the INetCallBack
 * given at construction. A subclass builds params with getParams and calls postRequestForCode with
 * its own request code. That code is passed back in every callback, so one INetCallBack can tell
 * several requests apart.
 */
package com.pridalio.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.pridalio.interfac.INetCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * DAO基类：用OkGo发表单请求，结果交给INetCallBack。
 * 返回的code为2000时先调用onRequestSuccess保存数据，再回调onSuccess；其它code回调onError(msg)。
 */
public abstract class BaseRequest {

    /**
     * Compared with getIntValue("code"), which gives 0 when the key is missing, so a reply without
     * code counts as failure.
     */
    private static final int CODE_OK = 2000;

    protected Context mContext;
    private INetCallBack mNetCallBack;

    public BaseRequest(Context context, INetCallBack netCallBack) {
        mContext = context;
        mNetCallBack = netCallBack;
    }

    /**
     * 请求成功（code为2000）时解析数据
     */
    public abstract void onRequestSuccess(String result, int requestCode) throws IOException;

    protected HttpParams getParams() {
        HttpParams params = new HttpParams();
        params.put("apptype", "android");
        return params;
    }

    /**
     * Starts from getParams so apptype is included, then adds gid and uid.
     */
    protected HttpParams getParams(String gid, String uid) {
        HttpParams params = getParams();
        params.put("gid", gid);
        params.put("uid", uid);
        return params;
    }

    /**
     * Shows progress by default; the flag is only handed on to the callback's onBefore, which
     * decides what to do with it.
     */
    protected void postRequestForCode(String url, HttpParams params, int requestCode) {
        postRequestForCode(url, params, requestCode, true);
    }

    @SuppressWarnings("unchecked")
    protected void postRequestForCode(String url, HttpParams params, final int requestCode, final boolean isShowProgress) {
        OkGo.post(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                        super.onBefore(request);
                        mNetCallBack.onBefore(request, requestCode, isShowProgress);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject json;
                        try {
                            // A body that throws while parsing, or parses to null, gets the same
                            // parse-error report.
                            json = JSON.parseObject(s);
                        } catch (Exception e) {
                            json = null;
                        }
                        if (json == null) {
                            mNetCallBack.onError(requestCode, call, response, "数据解析错误");
                            return;
                        }
                        if (json.getIntValue("code") != CODE_OK) {
                            mNetCallBack.onError(requestCode, call, response, json.getString("msg"));
                            return;
                        }
                        // onRequestSuccess runs before onSuccess so subclasses have stored their
                        // data when the callback fires. Any exception it throws is caught and
                        // turned into a parse-error report rather than reaching OkGo.
                        try {
                            onRequestSuccess(s, requestCode);
                        } catch (Exception e) {
                            mNetCallBack.onError(requestCode, call, response, "数据解析错误");
                            return;
                        }
                        mNetCallBack.onSuccess(requestCode, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a missing response together with an IOException takes the
                        // no-network path. Otherwise onError gets the HTTP status message if there
                        // is a response, else the exception message, else null.
                        if (response == null && e instanceof IOException) {
                            // 没有连上服务器
                            mNetCallBack.noNetWork();
                        } else {
                            mNetCallBack.onError(requestCode, call, response,
                                    response != null ? response.message() : (e != null ? e.getMessage() : null));
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // Forwarded after success and error alike, so the callback can close
                        // whatever onBefore opened.
                        super.onAfter(s, e);
                        mNetCallBack.onAfter(s, e);
                    }
                });
    }
}
