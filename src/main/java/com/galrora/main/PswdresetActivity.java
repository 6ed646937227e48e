/*
 * A two-step password reset. First the user asks for an SMS code for a phone number and types the
 * code in. Then the same two text fields are reused to take a new password and its confirmation,
 * which is MD5-hashed and posted together with the stored phone and code. The step field decides
 * whether the main button runs submit1 or submit2. mTel is filled only when a code request
 * succeeds, and mCode only when step 1 passes. Both network requests share one lazily created
 * progress dialog, shown in onBefore and dismissed in onAfter.
 */
package com.galrora.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * A single onClick handles the cancel, get-code and main button taps, so every clickable view is
 * registered with this same listener.
 */
public class PswdresetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mEtTel holds the phone number in step 1 and the new password in step 2; mEtThecode holds the
     * SMS code in step 1 and the repeated password in step 2.
     */
    private EditText mEtTel, mEtThecode;
    private TextView mTvGetcode, mCancel;
    private Button mBtn;
    private String mCode = "";//填写的验证码
    private String mTel = "";//填写的手机号码
    /**
     * 1 means the code is being entered and 2 means the password is being entered; only backpswd1
     * changes it, and nothing sets it back to 1.
     */
    private int step = 1;
    /**
     * Created by whichever request reaches onBefore first, then reused by both requests.
     */
    private ProgressDialog progressDialog;
    /**
     * Drives the countdown on the get-code view; it is started only after the server accepts a
     * code request.
     */
    private CountDownButtonHelper helper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pswdreset);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mEtTel = (EditText) findViewById(R.id.mEtTel);
        mEtThecode = (EditText) findViewById(R.id.mEtThecode);
        mTvGetcode = (TextView) findViewById(R.id.mTvGetcode);
        mCancel = (TextView) findViewById(R.id.mCancel);
        mBtn = (Button) findViewById(R.id.mBtn);
        helper = new CountDownButtonHelper(mTvGetcode);
    }

    @Override
    protected void initEvents() {
        // Caps the phone number at 11 characters; backpswd1 later swaps in a 20-character cap when
        // this field becomes the password field.
        mEtTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mBtn.setOnClickListener(this);
        mTvGetcode.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancel:
                finish();
                break;
            case R.id.mTvGetcode:
                requestCode();
                break;
            case R.id.mBtn:
                if (1 == step) {
                    submit1();
                } else {
                    submit2();
                }
                break;
        }
    }

    /**
     * Checks only that the code is not empty and never asks the server, so a wrong code shows up
     * only as a non-2000 reply in backpswd2.
     */
    private void submit1() {
        String mEtThecodeString = mEtThecode.getText().toString().trim();
        if (TextUtils.isEmpty(mEtThecodeString)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            mCode = mEtThecodeString;
            backpswd1();
        }
    }

    /**
     * Both fields must be non-empty and equal: "abc"/"abd" shows a mismatch toast and sends
     * nothing, while "abc"/"abc" calls backpswd2("abc"). Comparison happens after trim, so
     * surrounding spaces are ignored.
     */
    private void submit2() {
        String code1 = mEtTel.getText().toString().trim();
        if (TextUtils.isEmpty(code1)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            String code2 = mEtThecode.getText().toString().trim();
            if (TextUtils.isEmpty(code2)) {
                Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
            } else {
                if (code1.equals(code2)) {
                    backpswd2(code1);
                } else {
                    Toast.makeText(this, "密码不统一", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the phone with t=getpwd. The number is copied into mTel only on a 2000 reply, so a
     * number the server rejected is never sent later.
     */
    private void requestCode() {
        final String mEtTelString = mEtTel.getText().toString().trim();
        if (TextUtils.isEmpty(mEtTelString)) {
            Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
        } else {
            OkGo.post(Config.HOST + Config.PREFIX + "/Register/sendMobileCodeFormat")
                    .params("tel", mEtTelString)
                    .params("t", "getpwd")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jo = new JSONObject(s);
                                int code = jo.getInt("code");
                                // 2000 is the only reply code treated as success; any other code
                                // shows the server's msg text.
                                if (2000 == code) {
                                    mTel = mEtTelString;
                                    helper.start();
                                } else {
                                    Toast.makeText(PswdresetActivity.this, "申请验证码错误：" + jo.getString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            Log.e("ard", "申请验证码进度：" + currentSize);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.e("ard", "申请验证码错误：" + e.getMessage());
                            Toast.makeText(PswdresetActivity.this, "申请验证码错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // The dialog cannot be dismissed by touching outside it, which keeps it up
                        // until onAfter runs.
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            if (null == progressDialog) {
                                progressDialog = new ProgressDialog(PswdresetActivity.this);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setMessage("正在加载...");
                            }
                            progressDialog.show();
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            if (null != progressDialog) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Moves to step 2 with no server call. It hides the get-code view, clears both fields, and
     * turns the phone field into the password field by changing its filter, hint and focus.
     */
    private void backpswd1() {
        step = 2;
        mTvGetcode.setVisibility(View.GONE);
        mEtThecode.setText("");
        mEtTel.setText("");
        // Making the field focusable and requesting focus puts the cursor in the first password
        // field right away.
        mEtTel.setFocusable(true);
        mEtTel.setFocusableInTouchMode(true);
        mEtTel.requestFocus();
        mEtTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mEtTel.setHint("请输入您的新密码");
        mEtThecode.setHint("请再次输入您的新密码");
        mBtn.setText("提交");
    }

    /**
     * Hashes the password with Md5Tool before sending. tel and code come from mTel and mCode,
     * which were captured in the earlier step, not from the fields that now hold passwords.
     */
    private void backpswd2(String pswd) {
        String md5Pswd = Md5Tool.getMd5Pswd(pswd);
        OkGo.post(Config.HOST + Config.PREFIX + "/Register/backpassword")
                .params("tel", mTel)
                .params("code", mCode)
                .params("pwd", md5Pswd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "找回密码反馈：" + s);
                        Log.e("ard", "找回密码反馈：" + call.toString());
                        Log.e("ard", "找回密码反馈：" + response.message());
                        try {
                            JSONObject jo = new JSONObject(s);
                            int code = jo.getInt("code");
                            // On success the phone is saved through SharedPrefUtil and result code
                            // 1000 is set before finish, so the caller can tell a completed reset
                            // apart.
                            if (2000 == code) {
                                SharedPrefUtil.setUserPhone(mTel);
                                Toast.makeText(PswdresetActivity.this, "密码找回成功", Toast.LENGTH_SHORT).show();
                                setResult(1000);
                                finish();
                            } else {
                                Toast.makeText(PswdresetActivity.this, "找回密码错误：" + jo.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PswdresetActivity.this, "找回密码错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Log.e("ard", "找回密码进度：" + currentSize);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("ard", "找回密码错误：" + e.getMessage());
                        Toast.makeText(PswdresetActivity.this, "找回密码错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (null == progressDialog) {
                            progressDialog = new ProgressDialog(PswdresetActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        if (null != progressDialog) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
