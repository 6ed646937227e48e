/*
 * Fragment counterpart of the common base Activity: it is the String network callback, shows a
 * loading dialog around requests that ask for one, toasts errors and the no-network case, and
 * forwards permission results to PermissionsManager. Unlike the Activity version, its toast and
 * dialog helpers are private, so subclasses reach them only through the callbacks. Each helper
 * needs the Fragment to be attached, because it works through getActivity().
 */
package com.galrora.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galrora.common.tools.permissions.PermissionsManager;
import com.lzy.okgo.request.BaseRequest;
import com.pridalio.interfac.INetCallBack;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fragment基类：网络回调、加载框、Toast
 * 子类在onCreateView里自己调用initView/initEvents/initData
 */
public abstract class BaseFragment extends Fragment implements INetCallBack<String> {

    /**
     * Built lazily against the host Activity on first use and reused for the life of this Fragment
     * instance.
     */
    private ProgressDialog mProgressDialog;

    protected abstract void initView(View v);

    protected abstract void initEvents();

    protected abstract void initData();

    /**
     * 跳转页面，不带任何参数
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 跳转页面，bundle放进intent的extras
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        // The bundle's entries are copied into the Intent extras, so the target Activity reads
        // them one by one rather than as a single Bundle.
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showShortToast(String msg) {
        // A detached Fragment has no Activity, so the toast is skipped without any error.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressDialog() {
        // Returns early when detached; this is the only guard here, as there is no isFinishing
        // check.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("正在加载...");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Tied to onDestroyView rather than onDestroy, so the dialog closes as soon as the
        // Fragment's view is destroyed.
        dismissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of fragment.requestPermissions, which PermissionsManager uses for Fragment
        // callers, arrive here and are passed on to its pending actions.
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
        dismissProgressDialog();
    }

    @Override
    public void onError(int requestCode, Call call, Response response, String errorInfo) {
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
