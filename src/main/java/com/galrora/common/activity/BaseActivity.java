/*
 * Base Activity that acts as the String network callback for its subclasses and supplies a shared
 * loading dialog and short toasts. onBefore opens the dialog only when the request asks for it,
 * onAfter closes it, and onError and noNetWork show a toast. The remaining callbacks do nothing
 * until a subclass overrides them. Runtime permission results go to the PermissionsManager
 * singleton so its pending actions can finish.
 */
package com.galrora.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.galrora.common.tools.permissions.PermissionsManager;
import com.lzy.okgo.request.BaseRequest;
import com.pridalio.interfac.INetCallBack;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity基类：网络回调、加载框、Toast
 * 子类在setContentView之后自己调用initView/initEvents/initData
 */
public abstract class BaseActivity extends AppCompatActivity implements INetCallBack<String> {

    /**
     * Set in onCreate, so it is null until a subclass's call to super.onCreate has run.
     */
    protected Window mWindow;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so the message and the
     * outside-touch setting are applied only once.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
    }

    protected abstract void initView();

    protected abstract void initEvents();

    protected abstract void initData();

    /**
     * 跳转页面，不带任何参数
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在加载...");
        }
        // Skips showing while the Activity is finishing, and the isShowing check keeps repeated
        // onBefore calls from showing the dialog twice.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, actions that PermissionsManager queued for this Activity would
        // never receive a result.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    //网络请求回调
    @Override
    public void onBefore(BaseRequest request, int requestCode, boolean isShowProgress) {
        if (isShowProgress) {
            showProgressDialog();
        }
    }

    @Override
    public void onAfter(String s, Exception e) {
        // Runs whether or not onBefore showed the dialog, since dismissProgressDialog does nothing
        // when the dialog is absent or hidden.
        dismissProgressDialog();
    }

    @Override
    public void onError(int requestCode, Call call, Response response, String errorInfo) {
        // A null or empty errorInfo falls back to the generic failure text.
        showShortToast(TextUtils.isEmpty(errorInfo) ? "请求失败" : errorInfo);
    }

    @Override
    public void noNetWork() {
        showShortToast("网络连接失败，请检查网络");
    }

    @Override
    public void parseError(Call call, Exception e) {
    }

    @Override
    public void onSuccess(int requestCode, Call call, Response response) {
    }

    @Override
    public void onCacheSuccess(String data, Call call) {
    }

    @Override
    public void onCacheError(Call call, Exception e) {
    }

    @Override
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public void downloadProgress(long progress, long total, float fraction, long networkSpeed) {
    }
}
