/*
 * Three-step registration: phone number, then SMS code, then password, all typed into one
 * MyLastInputEditText whose hint, length filter and meaning change at each step. Requests go
 * through HMCommonDao, and the replies are handled in onSuccess by their whichApi value. Each
 * successful reply moves mStep forward and colours the next step indicator. The formkey from the
 * check-code reply is passed to the set-password call, so step 3 depends on step 2 having
 * succeeded. A dialog helper can show a phone number and offer to dial it once the CALL_PHONE
 * permission is granted.
 */
package com.galrora.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CountDownButtonHelper;
import com.galrora.common.tools.Md5Tool;
import com.galrora.common.tools.MyLastInputEditText;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.permissions.PermissionsManager;
import com.galrora.common.tools.permissions.PermissionsResultAction;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built with this activity passed as both of its constructor arguments.
     */
    private HMCommonDao  hmCommonDao;  //通用api调用类
    private TextView     mStep2Sorrow, mStep2, mStep3Sorrow, mStep3, mGetcode;
    /**
     * Values 1 to 3 pick submit1, submit2 or submit3. It changes only inside onSuccess, so a
     * failed request leaves the user on the same step.
     */
    private int          mStep  = 1;//步骤
    private MyLastInputEditText     mEtTheSN;
    private Button       mBtn;
    private View         mConsentProtocol, mProtocol, mLogin;
    /**
     * Set in submit1 and then reused by the resend button, checkCode and setPwd, and saved on
     * successful registration.
     */
    private String       mEtThePhoneString;
    private String       mTel   = "";
    /**
     * Filled from the check-code reply and passed unchanged to setPwd; it keeps its default of 0
     * until that reply arrives.
     */
    private int          mFormkey;
    private CheckBox     mConsent;
    private CountDownButtonHelper helper = null;


    /**
     * Each whichApi case advances the flow: send-code moves to step 2, check-code moves to step 3,
     * and set-password ends the screen.
     */
    @Override
    public void onSuccess(int whichApi, Call call, Response response) {
        super.onSuccess(whichApi, call, response);
        switch (whichApi) {
            case HttpConfig.CODE_SENDMOBILECODE://发送验证码
                // Clearing the field stops the phone number being submitted as the code in step 2.
                mEtTheSN.setText("");
                mTel = mEtThePhoneString;
                mStep = 2;
                mEtTheSN.setHint("输入验证码");
                mStep2.setTextColor(Color.parseColor("#0C94E2"));
                mStep2Sorrow.setTextColor(Color.parseColor("#0C94E2"));
                // The consent row is hidden once the code is sent, because submit1 already
                // required the box to be checked.
                mConsentProtocol.setVisibility(View.GONE);
                mGetcode.setVisibility(View.VISIBLE);
                helper.start();
                mBtn.setText("提交验证码");
                break;
            case HttpConfig.CODE_CHECKCODE://校验验证码
                // The formkey must be read here, before step 3, because submit3 sends whatever
                // mFormkey holds.
                mFormkey = hmCommonDao.getCheckCode().getData().getFormkey();
                mStep = 3;
                mGetcode.setVisibility(View.GONE);
                mEtTheSN.setText("");
                // Widens the field from the 11-character phone limit to 20 characters for the
                // password.
                mEtTheSN.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mEtTheSN.setHint("输入密码");
                mStep3.setTextColor(Color.parseColor("#0C94E2"));
                mStep3Sorrow.setTextColor(Color.parseColor("#0C94E2"));
                mBtn.setText("提交");
                break;
            case HttpConfig.CODE_SETPWD://设置密码
                // Saves the phone entered in step 1 and returns result code 1000 so the caller can
                // detect a completed registration.
                SharedPrefUtil.setUserPhone(mEtThePhoneString);
                showShortToast("注册成功");
                setResult(1000);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mStep2Sorrow = (TextView) findViewById(R.id.mStep2Sorrow);
        mStep2 = (TextView) findViewById(R.id.mStep2);
        mStep3Sorrow = (TextView) findViewById(R.id.mStep3Sorrow);
        mStep3 = (TextView) findViewById(R.id.mStep3);
        mEtTheSN = (MyLastInputEditText) findViewById(R.id.mEtTheSN);
        mGetcode = (TextView) findViewById(R.id.mGetcode);
        mBtn = (Button) findViewById(R.id.mBtn);
        mConsentProtocol = findViewById(R.id.mConsentProtocol);
        mProtocol = findViewById(R.id.mProtocol);
        mLogin = findViewById(R.id.mLogin);
        // The shared field starts in phone mode, capped at 11 characters.
        mEtTheSN.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        helper = new CountDownButtonHelper(mGetcode);
        hmCommonDao = new HMCommonDao(this, this);
        mConsent = (CheckBox) findViewById(R.id.mConsent);
    }

    @Override
    protected void initEvents() {
        mGetcode.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mProtocol.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEtTheSN.setHint("输入手机号");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mGetcode:
                // Resending uses the phone stored by submit1; this view is made visible in the
                // send-code success case.
                hmCommonDao.sendMobileCode(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), mEtThePhoneString);
                break;
            case R.id.mBtn:
                // Any other step value falls through and does nothing.
                switch (mStep) {
                    case 1:
                        submit1();
                        break;
                    case 2:
                        submit2();
                        break;
                    case 3:
                        submit3();
                        break;
                }
                break;
            case R.id.mProtocol://使用协议
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.mLogin:
                finish();
                break;
        }
    }

    /**
     * 提交手机号
     */
    private void submit1() {
        // The phone is trimmed and must be non-empty before the consent box is checked, so an
        // empty number gets its own prompt first.
        mEtThePhoneString = mEtTheSN.getText().toString().trim();
        if (TextUtils.isEmpty(mEtThePhoneString)) {
            Toast.makeText(RegistActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (!mConsent.isChecked()) {
                Toast.makeText(RegistActivity.this, "请阅读并许可使用协议", Toast.LENGTH_SHORT).show();
            } else {
                hmCommonDao.sendMobileCode(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), mEtThePhoneString);
            }
        }
    }

    /**
     * 提交验证码
     */
    private void submit2() {
        String code = mEtTheSN.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(RegistActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the phone from step 1 along with the typed code; mStep only moves to 3 if the
            // reply succeeds.
            hmCommonDao.checkCode(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), mEtThePhoneString, code);
        }
    }

    /**
     * 提交密码
     */
    private void submit3() {
        String pwd = mEtTheSN.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(RegistActivity.this, "请输入您的密码", Toast.LENGTH_SHORT).show();
        } else {
            // The password is MD5-hashed before sending, together with the formkey from the
            // check-code reply.
            String md5Pswd = Md5Tool.getMd5Pswd(pwd);
            hmCommonDao.setPwd(HttpConfig.CODE_DOCTER, SharedPrefUtil.getUserID(), mEtThePhoneString, md5Pswd, mFormkey);
        }
    }

    /**
     * 显示错误信息
     *
     * @param tel 错误时返回的手机号码
     */
    private void showError(final String tel) {
        // Builds a dialog from view_error_phone and appends the given number to its text. The call
        // button dials that number through callCS and then closes the dialog; the cancel button
        // only closes it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View ifl = View.inflate(this, R.layout.view_error_phone, null);
        TextView content = (TextView) ifl.findViewById(R.id.tv_conent);
        View call = ifl.findViewById(R.id.tv_call);
        View cancel = ifl.findViewById(R.id.tv_cancel);
        content.append(tel);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCS(tel);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(ifl);
        dialog.show();
    }


    /**
     * 客服电话
     *
     * @param tel 客服电话
     */
    private void callCS(final String tel) {
        // Asks for CALL_PHONE through PermissionsManager when needed. On grant it opens the dialer
        // with a tel: URI using ACTION_DIAL and FLAG_ACTIVITY_NEW_TASK, so the user still confirms
        // the call there.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri data = Uri.parse("tel:" + tel);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial nothing is dialed and only a toast is shown.
                        Toast.makeText(RegistActivity.this, "未授权不可拨打电话", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
