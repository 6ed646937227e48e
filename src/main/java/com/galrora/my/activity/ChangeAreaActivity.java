/*
 * Lets the user change their saved province and city. On start it fills both labels and two
 * CityBean holders from SharedPrefUtil. Tapping a row opens CityListActivity for a result, and
 * onActivityResult swaps in the chosen bean. Submitting posts the two codes with the user id to
 * the modifyarea endpoint. Only an accepted reply writes the new names and codes back to
 * SharedPrefUtil and closes the screen. The beans supply the codes that are sent, while the labels
 * only gate the submit.
 */
package com.galrora.my.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.my.bean.CityBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地区
 */
public class ChangeAreaActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_setting_back;
    private LinearLayout ll_changearea_prince, ll_changearea_city;
    private TextView tv_province, tv_city;
    private Button btn_changearea_submit;
    /**
     * Current province choice. Its code is passed to the city picker so the city list is asked for
     * under it, and the whole bean is replaced by the picker's result.
     */
    private CityBean pbean = new CityBean();
    /**
     * Current city choice. It is not reset when a new province is picked; only the city label is
     * cleared.
     */
    private CityBean cbean = new CityBean();
    /**
     * Built on the first submit and reused for later ones.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_changearea);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {

        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);

        ll_changearea_prince = (LinearLayout) findViewById(R.id.ll_changearea_prince);
        ll_changearea_city = (LinearLayout) findViewById(R.id.ll_changearea_city);
        btn_changearea_submit = (Button) findViewById(R.id.btn_changearea_submit);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);

    }

    @Override
    protected void initEvents() {

        ll_changearea_city.setOnClickListener(this);
        btn_changearea_submit.setOnClickListener(this);
        ll_changearea_prince.setOnClickListener(this);
        iv_setting_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // Labels and beans are seeded from the same stored values, so a submit with no new pick
        // resends the stored codes.
        tv_province.setText(SharedPrefUtil.getProvinceName());
        tv_city.setText(SharedPrefUtil.getCityName());

        pbean.setName(SharedPrefUtil.getProvinceName());
        pbean.setCode(SharedPrefUtil.getProvinceCode());
        cbean.setCode(SharedPrefUtil.getCityCode());
        cbean.setName(SharedPrefUtil.getCityName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.ll_changearea_prince:
                Intent princeintent = new Intent(ChangeAreaActivity.this, CityListActivity.class);
                // isprince true makes the picker ask for the province level, and an empty parent
                // code is sent with it.
                princeintent.putExtra("isprince", true);
                princeintent.putExtra("code", "");
                princeintent.putExtra("pname", pbean.getName());
                // Request codes 1001 and 1002 tell onActivityResult which label and bean the
                // picked item replaces.
                startActivityForResult(princeintent, 1001);
                break;
            case R.id.ll_changearea_city:
                Intent cityintent = new Intent(ChangeAreaActivity.this, CityListActivity.class);
                cityintent.putExtra("isprince", false);
                // The city list is asked for under the currently held province code, which may be
                // a newly picked one that has not been submitted yet.
                cityintent.putExtra("code", pbean.getCode());
                cityintent.putExtra("pname", pbean.getName());
                startActivityForResult(cityintent, 1002);
                break;
            case R.id.btn_changearea_submit:
                subArea();
                break;
            default:
                break;
        }
    }

    private void subArea() {
        // Checks the labels rather than the beans. After a new province is picked the city label
        // is blank, so the user must also pick a city before this passes.
        if (tv_province.getText().toString().trim().equals("") || tv_city.getText().toString().trim().equals("")) {
            Toast.makeText(ChangeAreaActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("changearea", pbean.getCode() + "---" + cbean.getCode());
        // Only codes are sent; the names stay local and are stored only after the server accepts.
        OkGo.post(Config.HOST + Config.PREFIX + "/user/modifyarea")
                .params("uid", SharedPrefUtil.getUserID())
                .params("provincecode", pbean.getCode())
                .params("citycode", cbean.getCode())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("changearea", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // The org.json getString call throws if code, msg or data is missing,
                            // which lands in the catch and shows the retry toast.
                            String result = object.getString("code");
                            String message = object.getString("msg");
                            object.getString("data");
                            // Codes 2004 and 2000 are handled the same way: store all four values
                            // and close. Any other code shows the server's msg text and keeps the
                            // screen open for another try.
                            if ("2004".equals(result)) {
                                Toast.makeText(ChangeAreaActivity.this, "成功修改地区", Toast.LENGTH_SHORT).show();
                                SharedPrefUtil.setProvinceName(pbean.getName());
                                SharedPrefUtil.setProvinceCode(pbean.getCode());
                                SharedPrefUtil.setCityName(cbean.getName());
                                SharedPrefUtil.setCityCode(cbean.getCode());
                                finish();
                            } else if ("2000".equals(result)) {
                                Toast.makeText(ChangeAreaActivity.this, "成功修改地区", Toast.LENGTH_SHORT).show();
                                SharedPrefUtil.setProvinceName(pbean.getName());
                                SharedPrefUtil.setProvinceCode(pbean.getCode());
                                SharedPrefUtil.setCityName(cbean.getName());
                                SharedPrefUtil.setCityCode(cbean.getCode());
                                finish();
                            } else {
                                Toast.makeText(ChangeAreaActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ChangeAreaActivity.this, "请稍后重试...", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The message is set only when the dialog is first built; later submits
                        // just show it again.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(ChangeAreaActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Null check covers a completion that arrives without onBefore having
                        // built the dialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, meaning any result other than RESULT_OK, leaves both beans and labels
        // untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picker returns the chosen CityBean as a Serializable extra under the key name.
            CityBean cb = (CityBean) data.getExtras().get("name");
            tv_province.setText(cb.getName());
            // Clearing the city label forces a fresh city pick for the new province; cbean keeps
            // the old city until then.
            tv_city.setText("");
            pbean = cb;
            Log.e("1111", cb.toString());
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            CityBean cb = (CityBean) data.getExtras().get("name");
            tv_city.setText(cb.getName());
            cbean = cb;
            Log.e("1111", cb.toString());
        }

    }
}
