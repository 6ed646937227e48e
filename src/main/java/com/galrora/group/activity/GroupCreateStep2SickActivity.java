/*
 * Second step of group creation: it collects patient details and creates the group. The member
 * selection from step one arrives as a JSON string in the "people" extra and is forwarded
 * untouched. The operation time is chosen in a date-time picker whose onDateSet callback writes
 * the formatted value into tv_sick_time, and submit later reads that text back. submit checks that
 * at least one identifier is present, maps the radio selections to codes and posts everything to
 * createGroup. On a 2000 reply it registers the group with the chat SDK under the server's id and
 * name, sets a result code, posts "finish" on EventBus for step one, and closes.
 */
package com.galrora.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridalio.config.Constant;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.hyphenate.chat.EMClient;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组创建--step2 填写患者信息
 */
public class GroupCreateStep2SickActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener {

    /**
     * Read only in submit, which trims each value; age is sent as typed and is not checked for
     * being numeric.
     */
    private EditText edt_sick_name, edt_sick_id, edt_sick_bed, edt_sick_age, edt_sick_disease, edt_sick_address;
    private RadioGroup rg_sick_sex, rg_sick_type;
    private TextView tv_sick_time;

    //第一步选择的成员，json
    private String people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_s2_sick);
        people = getIntent().getStringExtra("people");
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        edt_sick_name = (EditText) findViewById(R.id.edt_sick_name);
        edt_sick_id = (EditText) findViewById(R.id.edt_sick_id);
        edt_sick_bed = (EditText) findViewById(R.id.edt_sick_bed);
        edt_sick_age = (EditText) findViewById(R.id.edt_sick_age);
        edt_sick_disease = (EditText) findViewById(R.id.edt_sick_disease);
        edt_sick_address = (EditText) findViewById(R.id.edt_sick_address);
        rg_sick_sex = (RadioGroup) findViewById(R.id.rg_sick_sex);
        rg_sick_type = (RadioGroup) findViewById(R.id.rg_sick_type);
        tv_sick_time = (TextView) findViewById(R.id.tv_sick_time);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.mSubmit).setOnClickListener(this);
        tv_sick_time.setOnClickListener(this);
    }

    /**
     * Left empty because the form starts blank and nothing is fetched before submit.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSubmit:
                submit();
                break;
            case R.id.tv_sick_time://手术时间
                // 10 years × 365 days in milliseconds = 315,360,000,000. That is far above
                // Integer.MAX_VALUE (2,147,483,647), so the leading 10L makes the whole product
                // long from the first multiplication. Leap days are ignored.
                long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
                // The picker allows any minute from ten years back to ten years ahead and opens at
                // the current time. Type.ALL shows year through minute wheels.
                TimePickerDialog times = new TimePickerDialog.Builder()
                        .setCallBack(this)
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("请选择时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() - tenYears)
                        .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.ALL)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();
                times.show(getSupportFragmentManager(), "all");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats in the device's default time zone as year-month-day hour:minute. submit sends
        // this text verbatim as shoushutime, so if the picker is never used, whatever the view
        // shows at submit time is sent.
        tv_sick_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millseconds)));
    }

    private void submit() {
        String name = edt_sick_name.getText().toString().trim();
        String id = edt_sick_id.getText().toString().trim();
        String bed_no = edt_sick_bed.getText().toString().trim();
        //病人名字、病人id与床号至少有一个不为空
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(id) && TextUtils.isEmpty(bed_no)) {
            // Reached only when all three trimmed fields are empty. Example: name "", id "", bed
            // "12" passes.
            showShortToast("病人名称 病人id 床号 3个必须至少一个不为空");
            return;
        }
        // Only a checked female button gives "2"; male or nothing checked gives "1".
        String sex = R.id.rb_sick_female == rg_sick_sex.getCheckedRadioButtonId() ? "2" : "1";
        // Defaults to "1" when neither the rb_sick_f button nor the rb_sick_xf button is checked,
        // or when another button is checked. Those two buttons map to "2" and "3".
        String type = "1";
        switch (rg_sick_type.getCheckedRadioButtonId()) {
            case R.id.rb_sick_f:
                type = "2";
                break;
            case R.id.rb_sick_xf:
                type = "3";
                break;
        }

        // Every field is sent even when empty. The server receives empty strings, not missing
        // parameters.
        OkGo.post(Config.HOST + Config.PREFIX + "/Group/createGroup")
                .params("uid", SharedPrefUtil.getUserID())
                .params("people", people)
                .params("patient_name", name)
                .params("patient_id", id)
                .params("bed_no", bed_no)
                .params("sex", sex)
                .params("age", edt_sick_age.getText().toString().trim())
                .params("type", type)
                .params("bingzheng", edt_sick_disease.getText().toString().trim())
                .params("shoushutime", tv_sick_time.getText().toString().trim())
                .params("didian", edt_sick_address.getText().toString().trim())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "创建群组反馈：" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (2000 == jo.getInt("code")) {
                                // gid and groupname must both exist in data. Otherwise getString
                                // throws, and none of the success steps below run.
                                JSONObject data = jo.getJSONObject("data");
                                //在聊天服务中记录新群组
                                EMClient.getInstance().groupManager().createGroup(data.getString("gid"), data.getString("groupname"));
                                showShortToast("创建群组成功");
                                // Sets the result code that the launching screen receives from
                                // this step.
                                setResult(Constant.FORRESULT_1101);
                                //关闭第一步
                                EventBus.getDefault().post("finish");
                                finish();
                            } else {
                                // The server's msg is appended so the user sees its reason; the
                                // form stays filled for another try.
                                showShortToast("创建群组错误：" + jo.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged: no toast, no finish, and the
                            // progress dialog still closes in onAfter.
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
                        // Network or HTTP failure: the form stays as is so the user can submit
                        // again.
                        showShortToast("创建群组失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
