/*
 * Changes the signed-in user's password using an SMS code. requestCode sends the stored phone with
 * t=getpwd to sendMobileCodeFormat and starts the countdown only when the reply code is 2000.
 * submit checks the three fields, saves the typed code in mCode and passes the Md5Tool.getMd5Pswd
 * result to changePswd. changePswd posts phone, code and that value to backpassword; on 2000 it
 * saves the value to preferences and closes the screen. Each request shows a progress dialog in
 * onBefore and dismisses it in onAfter.
 */
package com.galrora.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CountDownButtonHelper;
import com.galrora.common.tools.Md5Tool;
import com.galrora.common.tools.SharedPrefUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：向本人手机发送验证码，验证后设置新密码
 */
public class MyChangepassActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_changepass_phone, tv_changepass_getcode;
    private EditText edt_changepass_code, edt_changepass_new, edt_changepass_again;
    /**
     * Runs the countdown on the get-code text view; it is started only after the server accepts a
     * code request.
     */
    private CountDownButtonHelper helper;
    /**
     * Filled in by submit just before changePswd, so the request carries the code that passed the
     * empty check.
     */
    private String mCode = "";//填写的验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_changepass);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        tv_changepass_phone = (TextView) findViewById(R.id.tv_changepass_phone);
        tv_changepass_getcode = (TextView) findViewById(R.id.tv_changepass_getcode);
        edt_changepass_code = (EditText) findViewById(R.id.edt_changepass_code);
        edt_changepass_new = (EditText) findViewById(R.id.edt_changepass_new);
        edt_changepass_again = (EditText) findViewById(R.id.edt_changepass_again);
        // Created after the views are found, because it wraps tv_changepass_getcode.
        helper = new CountDownButtonHelper(tv_changepass_getcode);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.btn_changepass_submit).setOnClickListener(this);
        tv_changepass_getcode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the stored phone, which is the same value sent as tel in both requests.
        tv_changepass_phone.setText(SharedPrefUtil.getUserPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.tv_changepass_getcode:
                requestCode();
                break;
            case R.id.btn_changepass_submit:
                submit();
                break;
        }
    }

    private void requestCode() {
        OkGo.post(Config.HOST + Config.PREFIX + "/Register/sendMobileCodeFormat")
                .params("tel", SharedPrefUtil.getUserPhone())
                .params("t", "getpwd")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jo = new JSONObject(s);
                            // getInt also accepts a number sent as a string, so both 2000 and
                            // "2000" pass. Any other code shows the server's msg, and the
                            // countdown is not started.
                            if (2000 == jo.getInt("code")) {
                                helper.start();
                            } else {
                                showShortToast("申请验证码错误：" + jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed; the user gets no
                            // toast, but onAfter still closes the dialog.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // This dialog is matched by the dismissal in onAfter, which runs after
                        // both success and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures only show a retry toast; the countdown is not
                        // started, so the user can tap again.
                        showShortToast("申请验证码错误，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }

    private void submit() {
        String code = edt_changepass_code.getText().toString().trim();
        String pswd = edt_changepass_new.getText().toString().trim();
        String again = edt_changepass_again.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty code, then empty new password,
        // then a mismatch. Example: code "1234", new "abc", again "abd" shows the mismatch toast
        // and sends nothing; values are trimmed first, so " abc" matches "abc".
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(pswd)) {
            showShortToast("请输入新密码");
        } else if (!pswd.equals(again)) {
            showShortToast("两次输入的密码不一致");
        } else {
            mCode = code;
            // Only the Md5Tool result is passed on; the plain-text password stays local to this
            // method.
            changePswd(Md5Tool.getMd5Pswd(pswd));
        }
    }

    /**
     * md5Pswd is final so the anonymous callback can store it after success.
     */
    private void changePswd(final String md5Pswd) {
        OkGo.post(Config.HOST + Config.PREFIX + "/Register/backpassword")
                .params("tel", SharedPrefUtil.getUserPhone())
                .params("code", mCode)
                .params("pwd", md5Pswd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("changepass", "----------------" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (2000 == jo.getInt("code")) {
                                // The saved password is replaced only after the server returns
                                // 2000, so a failed change keeps the old stored value.
                                SharedPrefUtil.setUserPswd(md5Pswd);
                                showShortToast("密码修改成功");
                                finish();
                            } else {
                                // Any code other than 2000, such as a wrong verification code,
                                // shows the server's msg and keeps the screen open for a retry.
                                showShortToast(jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network failure the fields keep their contents, so the user can
                        // submit again without retyping.
                        showShortToast("修改密码失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
