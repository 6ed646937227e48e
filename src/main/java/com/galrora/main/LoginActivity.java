/*
 * Checks the phone and password fields, then posts the phone and the password's MD5 to the login
 * endpoint. On success it saves the returned profile, province and city to shared preferences,
 * sets the push alias to the phone, opens the main screen and finishes. Any extras on the
 * launching intent are taken to mean the account signed in on another device: a toast is shown and
 * the push alias is cleared. The reset and register screens are opened for result, and on return
 * the phone field is refilled from preferences.
 */
package com.galrora.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridalio.base.HBaseActivity;
import com.pridalio.tool.KeyRelLayout;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.tools.Md5Tool;
import com.galrora.common.tools.MyLastInputEditText;
import com.galrora.common.tools.SharedPrefUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginActivity extends HBaseActivity implements View.OnClickListener {


    private MyLastInputEditText mEtPhone ;
    private EditText mEtPswd ;
    private Button mBtnLogin ;
    private TextView mTvForgetpswd;
    private TextView mTvRegist;
    /**
     * Created lazily by the first request and reused by later login attempts.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned at the end of initView; initEvent registers its keyboard listener on it, so
     * initView must run first.
     */
    private KeyRelLayout traceroute_rootview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            mWindow.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        // Any extras at all take this branch, whatever their keys.
        if (getIntent().getExtras()!=null){
            showShortToast("你的账号已在另一台设备登陆");
            // An empty alias clears this device's push alias, so pushes aimed at the previous user
            // stop arriving; the result callback ignores the outcome.
            JPushInterface.setAlias(this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        }
        initView();
        initEvent();
    }

    private void initEvent() {

        //键盘弹出时改变注册按钮背景
        traceroute_rootview.setKeyboardListener(new KeyRelLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                if (isActive) {
                    mTvRegist.setBackgroundResource(R.color.title_blue);
                } else {
                    mTvRegist.setBackgroundResource(R.color.trans);
                }
            }
        });


    }


    private void initView() {

        mEtPhone =findViewById(R.id.mEtPhone);
        mEtPswd = findViewById(R.id.mEtPswd);
        mBtnLogin = findViewById(R.id.mBtnLogin);
        mTvForgetpswd = findViewById(R.id.mTvForgetpswd);
        mTvRegist = findViewById(R.id.mTvRegist);

        mBtnLogin.setOnClickListener(this);
        mTvForgetpswd.setOnClickListener(this);
        mTvRegist.setOnClickListener(this);

        // Prefills the phone saved by the last successful login, or whatever the preference holder
        // returns when none is saved.
        mEtPhone.setText(SharedPrefUtil.getUserPhone());

        findViewById(R.id.settting).setOnClickListener(this);
        // Clicks on the root layout reach onClick, which hides the soft keyboard.
        findViewById(R.id.traceroute_rootview).setOnClickListener(this);
        traceroute_rootview = findViewById(R.id.traceroute_rootview);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id do nothing.
        switch (v.getId()) {
            case R.id.traceroute_rootview:

                hiddentInput(v);

                break;
            case R.id.mBtnLogin:
                submit();
                break;
            case R.id.mTvForgetpswd:
                changepswd();
                break;
            case R.id.settting:
                Intent i = new Intent(this, ClientActivity.class);
                startActivity(i);
                break;
            case R.id.mTvRegist:
                regist();
                break;
        }
    }

    /**
     * Both values are trimmed, and the phone is checked first, so with both fields empty only the
     * phone toast appears. login runs only when both are non-empty.
     */
    private void submit() {
        //登录
        String mEtPhoneString = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mEtPhoneString)){
            Toast.makeText(this,"请输入您的手机号",Toast.LENGTH_SHORT).show();
        }else {
            String mEtPswdString = mEtPswd.getText().toString().trim();
            if (TextUtils.isEmpty(mEtPswdString)){
                Toast.makeText(this,"请输入您的密码",Toast.LENGTH_SHORT).show();
            }else {
                login(mEtPhoneString,mEtPswdString);

            }
        }


    }

    private void login(String phone, String pswd) {
        //Md5加密
        final String md5Pswd = Md5Tool.getMd5Pswd(pswd);

        OkGo.<String>post(Config.HOST+Config.PREFIX+"/Login/login")
                .params("tel",phone)
                .params("pwd",md5Pswd)
                .params("apptype","android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "登录反馈："+response.code());
                        try {
                            // Code 1006 means wrong credentials, 4002 adds the HTTP message to the
                            // toast, and 2000 is success. Any other code shows nothing and leaves
                            // the user on this screen.
                            JSONObject jobj = new JSONObject(s);

                            int code = jobj.getInt("code");
                            if(1006== code){
                                Toast.makeText(LoginActivity.this, "账号密码错误", Toast.LENGTH_LONG).show();
                            }else if(4002==code){
                                Toast.makeText(LoginActivity.this, "参数缺少"+response.message(), Toast.LENGTH_LONG).show();
                            }else if(2000 == code){                           // 登录成功
                                // A missing key in data, province or city throws JSONException,
                                // which the catch below turns into a toast. Preferences written
                                // before the failing key stay written.
                                JSONObject data = jobj.getJSONObject("data");
                                //登录成功-保存数据
                                SharedPrefUtil.setUserID(data.getString("id"));
                                SharedPrefUtil.setUserName(data.getString("name"));
                                SharedPrefUtil.setUserHead(data.getString("head"));
                                SharedPrefUtil.setUserPhone(data.getString("phone"));
                                SharedPrefUtil.setUserPswd(md5Pswd);
                                SharedPrefUtil.setUserSignature(data.getString("signature"));
                                SharedPrefUtil.setUserISCG(data.getInt("iscg"));
                                SharedPrefUtil.setUserISCQ(data.getInt("iscq"));
                                SharedPrefUtil.setUserIsManager(data.getInt("is_manger"));
                                SharedPrefUtil.setTelePhone(data.getString("telephone"));

                                //保存省编码和城市编码
                                JSONObject province = data.getJSONObject("province");
                                SharedPrefUtil.setProvinceName(province.getString("name"));
                                SharedPrefUtil.setProvinceCode(province.getString("code"));

                                JSONObject city = data.getJSONObject("city");
                                SharedPrefUtil.setCityName(city.getString("name"));
                                SharedPrefUtil.setCityCode(city.getString("code"));

                                //进主页面
                                Intent i= new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(i);
                                JPushInterface.setAlias(LoginActivity.this, data.getString("phone"), new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {

                                    }
                                });
                                finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this,"登录错误："+e.getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Tapping outside the dialog does not dismiss it, so it stays up until
                        // onAfter.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(LoginActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Covers network and HTTP failures; JSON failures are handled in
                        // onSuccess.
                        Log.e("ard","登录错误："+e.getMessage());
                        Toast.makeText(LoginActivity.this,"登录错误："+e.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // Dismisses the dialog shown in onBefore once the request completes,
                        // whether it succeeded or failed.
                        if (null != progressDialog)
                            progressDialog.dismiss();
                    }
                });
    }

    private void changepswd() {
        Intent intent =new Intent(this,PswdresetActivity.class);
        // The register screen uses the same request code, and onActivityResult ignores the code.
        startActivityForResult(intent, 1000);
    }

    private void regist() {
        Intent intent =new Intent(this,RegistActivity.class);
        startActivityForResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any request and result code, including cancel, so the field always shows the
        // phone currently stored.
        mEtPhone.setText(SharedPrefUtil.getUserPhone());
    }





}
