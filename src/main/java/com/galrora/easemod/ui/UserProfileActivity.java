/*
 * Shows one group member's profile. onCreate copies the member's chat id, role codes and status
 * from the launching Intent into fields before initView, initEvents and initData run, because
 * initData and getPeopleInfo read them. initData first fills the name and a locally derived role
 * label from those extras. It then posts to the peopleInfo endpoint, and a successful reply
 * overwrites the name and fills the hospital, phone and circular avatar. The request callback
 * shows the progress dialog in onBefore and dismisses it in onAfter.
 */
package com.galrora.easemod.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.GlideCircleTransform;
import com.galrora.common.tools.SharedPrefUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员资料
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_profile_head;
    private TextView tv_profile_name, tv_profile_role, tv_profile_hospital, tv_profile_tel;

    /**
     * Sent unchanged as the "hxid" request parameter together with status; read from the Intent
     * and never validated.
     */
    private String hxid;
    //0 销售 1 医生 2 经销商
    private String status;
    /**
     * getIntExtra default 0 means a missing extra counts as "not authorised" in the role choice
     * below.
     */
    private int is_authority;
    private int is_director;
    /**
     * Kept as a String and compared with "1", so null or any other value counts as not a manager.
     */
    private String is_manager;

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
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shown right away from the Intent so the screen is not blank while the request runs;
        // onSuccess replaces it with the server's name.
        tv_profile_name.setText(getIntent().getStringExtra("username"));
        String role;
        // The constant is written first so a null status gives false instead of throwing. Example:
        // status "0" with is_manager "1" gives 总监; status "2" gives 经销商; null or any other status
        // falls into the doctor branch.
        if ("0".equals(status)) {
            role = "1".equals(is_manager) ? "总监" : "销售";
        } else if ("2".equals(status)) {
            role = "经销商";
        } else {
            // Director is checked before authority, so is_director 1 with is_authority 1 shows 主任.
            // Both 0 shows 医生.
            role = 1 == is_director ? "主任" : (1 == is_authority ? "授权医生" : "医生");
        }
        tv_profile_role.setText(role);
        getPeopleInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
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
                            // getString also returns a numeric code as text, so both 2000 and
                            // "2000" in the reply pass this check.
                            if ("2000".equals(object.getString("code"))) {
                                JSONObject data = object.getJSONObject("data");
                                // optString yields "" for a missing key, so an absent field blanks
                                // its view instead of throwing.
                                tv_profile_name.setText(data.optString("name"));
                                tv_profile_hospital.setText(data.optString("hospital"));
                                tv_profile_tel.setText(data.optString("telephone"));
                                String img = data.optString("img");
                                // A path that does not start with "http" is treated as relative
                                // and appended to Config.HOST with no separator added.
                                if (!img.startsWith("http")) {
                                    img = Config.HOST + img;
                                }
                                // Loads as a bitmap so the circle transform can crop it. The same
                                // default avatar is used while loading and on failure.
                                Glide.with(UserProfileActivity.this).load(img).asBitmap()
                                        .placeholder(R.mipmap.wd_touxiang_xh).error(R.mipmap.wd_touxiang_xh)
                                        .transform(new GlideCircleTransform(UserProfileActivity.this)).into(iv_profile_head);
                            } else {
                                // getString throws if "msg" is missing; the catch below then only
                                // prints the trace.
                                showShortToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply shows no toast, so the screen keeps the Intent
                            // values.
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
}
