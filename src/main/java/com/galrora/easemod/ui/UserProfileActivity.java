package com.galrora.easemod.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.GlideCircleTransform;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员资料；特权用户可为医生授权或取消授权，成功后返回RESULT_OK让群详情刷新
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_profile_head;
    private TextView tv_profile_name, tv_profile_role, tv_profile_hospital, tv_profile_tel;
    private Button btn_profile_auth;

    private String hxid;
    //0 销售 1 医生 2 经销商
    private String status;
    private int is_authority;
    private int is_director;
    private String is_manager;
    //成员id，授权接口使用
    private String mId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        hxid = getIntent().getStringExtra("hxid");
        status = getIntent().getStringExtra("status");
        is_authority = getIntent().getIntExtra("is_authority", 0);
        is_director = getIntent().getIntExtra("is_director", 0);
        is_manager = getIntent().getStringExtra("is_manager");
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_profile_head = (ImageView) findViewById(R.id.iv_profile_head);
        tv_profile_name = (TextView) findViewById(R.id.tv_profile_name);
        tv_profile_role = (TextView) findViewById(R.id.tv_profile_role);
        tv_profile_hospital = (TextView) findViewById(R.id.tv_profile_hospital);
        tv_profile_tel = (TextView) findViewById(R.id.tv_profile_tel);
        btn_profile_auth = (Button) findViewById(R.id.btn_profile_auth);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        btn_profile_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_profile_name.setText(getIntent().getStringExtra("username"));
        String role;
        if ("0".equals(status)) {
            role = "1".equals(is_manager) ? "总监" : "销售";
        } else if ("2".equals(status)) {
            role = "经销商";
        } else {
            role = 1 == is_director ? "主任" : "医生";
        }
        tv_profile_role.setText(role);
        //只有特权用户可以给非主任的医生授权
        if ("1".equals(status) && 1 != is_director && 1 == SharedPrefUtil.getUserISCQ()) {
            btn_profile_auth.setVisibility(View.VISIBLE);
            btn_profile_auth.setText(1 == is_authority ? "取消授权" : "授权");
        }
        getPeopleInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_profile_auth:
                new CustomDialog(this, "提示", 1 == is_authority ? "确定要取消授权吗？" : "确定要授权吗？",
                        getString(R.string.dl_cancel), getString(R.string.dl_ok), new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        doAuther();
                    }
                });
                break;
        }
    }

    private void getPeopleInfo() {
        OkGo.post(Config.HOST + Config.PREFIX + "/Group/peopleInfo")
                .params("hxid", hxid)
                .params("status", status)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("peopleinfo", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("2000".equals(object.getString("code"))) {
                                JSONObject data = object.getJSONObject("data");
                                mId = data.optString("id");
                                tv_profile_name.setText(data.optString("name"));
                                tv_profile_hospital.setText(data.optString("hospital"));
                                tv_profile_tel.setText(data.optString("telephone"));
                                String img = data.optString("img");
                                if (!img.contains("http:")) {
                                    img = Config.HOST + img;
                                }
                                Glide.with(UserProfileActivity.this).load(img).asBitmap()
                                        .placeholder(R.mipmap.wd_touxiang_xh).error(R.mipmap.wd_touxiang_xh)
                                        .transform(new GlideCircleTransform(UserProfileActivity.this)).into(iv_profile_head);
                            } else {
                                showShortToast(object.getString("msg"));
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
                        showShortToast("获取成员信息失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }

    private void doAuther() {
        String url = Config.HOST + Config.PREFIX + (1 == is_authority ? "/Group/delAuth" : "/Group/createAuth");
        OkGo.post(url)
                .params("id", mId)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("doauther", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("2000".equals(object.getString("code"))) {
                                is_authority = object.getJSONObject("data").getInt("status");
                                btn_profile_auth.setText(1 == is_authority ? "取消授权" : "授权");
                                showShortToast(1 == is_authority ? "授权成功" : "取消授权成功");
                                //群详情据此刷新成员
                                setResult(RESULT_OK);
                            } else {
                                showShortToast(object.getString("msg"));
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
                        showShortToast("请稍后重试...");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
