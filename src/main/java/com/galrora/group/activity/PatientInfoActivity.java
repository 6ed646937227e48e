/*
 * Shows one group's patient record fetched from the server and lets a manager or CQ user edit it
 * and send it back. onCreate takes the group id from the intent, binds the widgets, locks the form
 * through setEdit, registers click handlers, and then starts two asynchronous POST requests. The
 * order-status reply decides whether the edit toggle appears. The patient-info reply fills the
 * fields and the type radio group. The toggle switches the form between read-only and editable
 * through isEditing. submit checks the input, posts it, and on code 2000 posts the name on
 * EventBus and closes the screen.
 */
package com.galrora.group.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridalio.bean.PatientInfo;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.StringUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for its views and its own date callback for the time
 * picker, so both onClick and onDateSet receive the events.
 */
public class PatientInfoActivity extends BaseActivity implements View.OnClickListener,OnDateSetListener {

    /**
     * 病人id
     */
    private EditText edt_patient_id;

    /**
     * 医院
     */
    private EditText edt_patient_hospital;

    /**
     * 名字
     */
    private EditText edt_patient_name;

    /**
     * 床号
     */
    private EditText et_bad_numb;

    /**
     * 性别
     */
    private RadioGroup mRadioGroupSex;

    /**
     * 男
     */
    private RadioButton male;
    /**
     * 女
     */
    private RadioButton female;

    /**
     * 年龄
     */
    private EditText edt_patient_age;

    /**
     * Three-way choice whose buttons map to type codes "1", "2" and "3", both when loading in
     * changeRButton and when saving in submit.
     */
    private RadioGroup rg_xf;

    private RadioButton rb_x;

    private RadioButton rb_f;

    private RadioButton rb_xf;

    /**
     * 病症
     */
    private EditText edt_patient_disease;

    /**
     * 手术时间
     */
    private TextView edt_patient_time;

    /**
     * 手术地点
     */
    private EditText edt_patient_address;
    /**
     * 修改信息button
     */
    private TextView tv_patientinfo_change;

    /**
     * 确认按钮
     */
    private Button btn_patientinfo_sure;
    private ImageView iv_setting_back;

    /**
     * Group id read from the intent extra "current_group_Id". It is sent as "id" to the info and
     * edit endpoints and as "gid" to the status endpoint; it stays null if the extra is absent.
     */
    private String current_group_Id;
    /**
     * Set from the info response and passed into initDataView. submit reads the time and place
     * from the views instead of from these fields.
     */
    private String mShoushuTime;
    private String mShoushuDidian;

    /**
     * Starts true so that the setEdit call at the end of initView runs the lock branch. The form
     * therefore opens read-only and flips to false.
     */
    private boolean isEditing = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_patientinfo);
        // Read before initData runs, because every request built there uses it.
        current_group_Id = getIntent().getStringExtra("current_group_Id");

        // The order matters: views must be bound before initEvents attaches listeners and before
        // initData's callbacks write into them.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        tv_patientinfo_change = (TextView) findViewById(R.id.tv_patientinfo_change);
        edt_patient_hospital = (EditText) findViewById(R.id.edt_patient_hospital);
        edt_patient_name = (EditText) findViewById(R.id.edt_patient_name);
        mRadioGroupSex = (RadioGroup) findViewById(R.id.sex);
        et_bad_numb = (EditText) findViewById(R.id.et_bad_numb);
        edt_patient_age = (EditText) findViewById(R.id.edt_patient_age);
        edt_patient_disease = (EditText) findViewById(R.id.edt_patient_disease);
        edt_patient_time = (TextView) findViewById(R.id.edt_patient_time);
        edt_patient_address = (EditText) findViewById(R.id.edt_patient_address);
        btn_patientinfo_sure = (Button) findViewById(R.id.btn_patientinfo_sure);
        edt_patient_id = (EditText) findViewById(R.id.edt_patient_id);

        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);

        rb_x = (RadioButton) findViewById(R.id.rb_x);
        rb_f = (RadioButton) findViewById(R.id.rb_f);
        rb_xf = (RadioButton) findViewById(R.id.rb_xf);
        rg_xf = (RadioGroup) findViewById(R.id.rg_xf);

        // Because isEditing is still true here, this first call disables the inputs, hides the
        // confirm button and labels the toggle for editing.
        setEdit();
    }

    /**
     * 初始化患者信息
     */
    private void initDataView(String id, String hospital, String name, String sex, String chuanghao, String age, String bingzheng, String shoushutime, String didian) {
        edt_patient_id.setText(StringUtils.filtString(id));
        edt_patient_hospital.setText(StringUtils.filtString(hospital));
        edt_patient_name.setText(StringUtils.filtString(name));
        // Only the code "2" selects female. Any other value, including null or empty, checks male.
        mRadioGroupSex.check("2".equals(sex) ? R.id.female : R.id.male);
        et_bad_numb.setText(StringUtils.filtString(chuanghao));
        edt_patient_age.setText(StringUtils.filtString(age));
        edt_patient_disease.setText(StringUtils.filtString(bingzheng));
        edt_patient_time.setText(StringUtils.filtString(shoushutime));
        edt_patient_address.setText(StringUtils.filtString(didian));
    }

    @Override
    protected void initEvents() {
        // Several text fields get this listener, but onClick only acts on the back icon, the
        // toggle, the confirm button and the time field. Clicks on the other fields fall through
        // to the default case.
        btn_patientinfo_sure.setOnClickListener(this);
        et_bad_numb.setOnClickListener(this);
        edt_patient_age.setOnClickListener(this);
        edt_patient_time.setOnClickListener(this);
        edt_patient_disease.setOnClickListener(this);
        edt_patient_name.setOnClickListener(this);
        edt_patient_address.setOnClickListener(this);
        iv_setting_back.setOnClickListener(this);
        tv_patientinfo_change.setOnClickListener(this);
        edt_patient_hospital.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        //获取6个步骤的进度
        getOrderStatus();


        PostRequest post = OkGo.post(Config.HOST + Config.PREFIX + "/Group/huanzheinfo")
                .params("id", current_group_Id)
                .params("apptype", "android");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "患者信息反馈：" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    int code = jo.getInt("code");
                    // Only code 2000 counts as success. Any other code shows the whole raw
                    // response body in a toast.
                    if (2000 == code) {
                        PatientInfo patientInfo = JSON.parseObject(s, PatientInfo.class);
                        PatientInfo.DataBean dataBean = patientInfo.getData();

                        String id = "";
                        // A missing id and the literal text "null" both become an empty string, so
                        // the word "null" is never shown in the id field. The equals call on the
                        // literal is null-safe, which lets the null check come second.
                        if ("null".equals(dataBean.getPatient_id()) || dataBean.getPatient_id() == null) {
                            id = "";
                        } else {
                            id = dataBean.getPatient_id();
                        }
                        String hospital = dataBean.getHospital();
                        String name = dataBean.getName();
                        String sex = dataBean.getSex();
                        String chuanghao = dataBean.getChuanghao();
                        String age = dataBean.getAge();
                        String bingzheng = dataBean.getBingzheng();
                        String type = dataBean.getType();
                        // An unknown or empty type matches no case in changeRButton, so the type
                        // group keeps whatever selection it already had.
                        changeRButton(type);

                        mShoushuTime = dataBean.getShoushutime();
                        mShoushuDidian = dataBean.getDidian();


                        initDataView(id, hospital, name, sex, chuanghao, age, bingzheng, mShoushuTime, mShoushuDidian);

                    } else {
                        Toast.makeText(PatientInfoActivity.this, "患者信息错误：" + s, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("ard", "患者信息错误：" + e.getMessage());
                    Toast.makeText(PatientInfoActivity.this, "患者信息错误：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 网络失败时没有响应
                String message = response != null ? response.message() : (e != null ? e.getMessage() : null);
                Log.e("ard", "患者信息错误：" + message);
                Toast.makeText(PatientInfoActivity.this, "患者信息错误：" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Each request shows the progress dialog in onBefore and dismisses it in onAfter,
                // which runs after both success and error.
                showProgressDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取订单进度，进度未到第6步骤时，管理员或CQ用户可以修改病人信息
     */
    private void getOrderStatus() {
        PostRequest post = OkGo.post(Config.HOST + Config.PREFIX + "/Order/getOrderStatus")
                .params("gid", current_group_Id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "6个步骤的进度反馈：" + s);

                try {
                    JSONObject jo = new JSONObject(s);
                    int code = jo.getInt("code");
                    if (2000 == code) {
                        JSONObject data = jo.getJSONObject("data");
                        int status = data.getInt("status");
                        // The toggle is shown only while the order is below step 6 and either
                        // stored flag equals 1. For example, status 5 with the manager flag 1
                        // shows it, while status 6 never does. Any other outcome, including a
                        // parse error, leaves its visibility unchanged.
                        if (status < 6) {
                           int userIsManager = SharedPrefUtil.getUserIsManager();
                            int userISCQ = SharedPrefUtil.getUserISCQ();
                            if (1 == userIsManager || 1 == userISCQ) {
                                tv_patientinfo_change.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 根据类型选中对应按钮
     */
    private void changeRButton(String type) {
        // The codes match the ones submit sends: "1" for rb_x, "2" for rb_f, "3" for rb_xf.
        switch (StringUtils.filtString(type)) {
            case "1":
                rb_x.setChecked(true);
                break;
            case "2":
                rb_f.setChecked(true);
                break;
            case "3":
                rb_xf.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            // Each press flips between editable and read-only. Leaving edit mode does not restore
            // the loaded values, so typed changes stay in the fields.
            case R.id.tv_patientinfo_change://编辑
                setEdit();
                break;
            case R.id.btn_patientinfo_sure://提交
                submit();
                break;

            case R.id.edt_patient_time://手术时间
                // The product is computed in long because the first factor is 10L:
                // 10*365*86,400,000 = 315,360,000,000 ms. That is far above the int limit of about
                // 2.1 billion. The span ignores leap days.
                long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
                // The picker allows dates ten years before or after now, opens on the current time
                // and shows year through minute.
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
                // The chosen time comes back through onDateSet, because the builder was given this
                // activity as its callback.
                times.show(getSupportFragmentManager(), "all");
                break;

            default:
                break;
        }
    }

    /**
     * 设置编辑
     */
    private void setEdit() {
        // The enable branch restores focusability and input types. Age gets a numeric keyboard and
        // the other text fields get plain text. The hospital field is not re-enabled here, so it
        // stays read-only after the first lock.
        if (!isEditing) {
            male.setEnabled(true);
            female.setEnabled(true);
            rb_x.setEnabled(true);
            rb_f.setEnabled(true);
            rb_xf.setEnabled(true);
            btn_patientinfo_sure.setVisibility(View.VISIBLE);
            // The toggle now reads as cancel. Pressing it again runs the else branch and locks the
            // form.
            tv_patientinfo_change.setText("取消");
            edt_patient_time.setEnabled(true);
            edt_patient_name.setEnabled(true);
            edt_patient_name.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_patient_name.setFocusableInTouchMode(true);
            edt_patient_name.setFocusable(true);
            edt_patient_id.setEnabled(true);
            edt_patient_id.setFocusableInTouchMode(true);
            edt_patient_id.setFocusable(true);
            edt_patient_id.setInputType(InputType.TYPE_CLASS_TEXT);
            et_bad_numb.setEnabled(true);
            et_bad_numb.setFocusableInTouchMode(true);
            et_bad_numb.setFocusable(true);
            et_bad_numb.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_patient_age.setEnabled(true);
            edt_patient_age.setFocusableInTouchMode(true);
            edt_patient_age.setFocusable(true);
            edt_patient_age.setInputType(InputType.TYPE_CLASS_NUMBER);
            edt_patient_address.setEnabled(true);
            edt_patient_address.setFocusableInTouchMode(true);
            edt_patient_address.setFocusable(true);
            edt_patient_address.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_patient_disease.setEnabled(true);
            edt_patient_disease.setFocusableInTouchMode(true);
            edt_patient_disease.setFocusable(true);
            edt_patient_disease.setInputType(InputType.TYPE_CLASS_TEXT);
            isEditing = true;
        } else {
            // The lock branch only disables views and hides the confirm button. It leaves input
            // types and focusability as they were.
            tv_patientinfo_change.setText("修改");
            btn_patientinfo_sure.setVisibility(View.GONE);
            male.setEnabled(false);
            female.setEnabled(false);
            edt_patient_time.setEnabled(false);
            edt_patient_name.setEnabled(false);
            edt_patient_id.setEnabled(false);
            et_bad_numb.setEnabled(false);
            edt_patient_age.setEnabled(false);
            edt_patient_address.setEnabled(false);
            edt_patient_disease.setEnabled(false);
            edt_patient_hospital.setEnabled(false);
            rb_xf.setEnabled(false);
            rb_f.setEnabled(false);
            rb_x.setEnabled(false);
            isEditing = false;
        }
    }

    /**
     * 提交修改
     */
    private void submit() {
        final String patient_name = edt_patient_name.getText().toString().trim();
        final String id = edt_patient_id.getText().toString().trim();
        final String bed_no = et_bad_numb.getText().toString().trim();
        final String age = edt_patient_age.getText().toString().trim();
        String disease = edt_patient_disease.getText().toString().trim();
        String time = edt_patient_time.getText().toString().trim();
        String address = edt_patient_address.getText().toString().trim();

        //病人名字、病人id与床号至少有一个不为空
        if (TextUtils.isEmpty(patient_name) && TextUtils.isEmpty(id) && TextUtils.isEmpty(bed_no)) {
            showShortToast("病人名称 病人id 床号 3个必须至少一个不为空");
            return;
        }
        //如果用户不是CQ用户和管理员，年龄必输
        if (1 != SharedPrefUtil.getUserISCQ() && 1 != SharedPrefUtil.getUserIsManager() && TextUtils.isEmpty(age)) {
            showShortToast("请输入年龄");
            return;
        }

        // Male is "1" and female is "2". The default "1" is kept when no sex button is checked.
        String sex = "1";
        switch (mRadioGroupSex.getCheckedRadioButtonId()) {
            case R.id.male:
                sex = "1";
                break;
            case R.id.female:
                sex = "2";
                break;
        }


        // Defaults to "1" when no type is checked. The codes mirror changeRButton, so a load
        // followed by a save keeps the same type.
        String xf = "1";
        switch (rg_xf.getCheckedRadioButtonId()) {
            case R.id.rb_x:
                xf = "1";
                break;
            case R.id.rb_f:
                xf = "2";
                break;
            case R.id.rb_xf:
                xf = "3";
                break;
        }


        // Field values are sent as trimmed, and empty ones are sent as empty strings. The time is
        // the text the picker wrote, or the loaded value if the user did not change it.
        PostRequest post = OkGo.post(Config.HOST + Config.PREFIX + "/Group/edithuanzhe")
                .params("shoushutime", time)
                .params("didian", address)
                .params("bingzheng", disease)
                .params("apptype", "android")
                .params("patient_id", id)
                .params("patient_name", patient_name)
                .params("sex", sex)
                .params("type", xf)
                .params("bed_no", bed_no)
                .params("age", age)
                .params("id", current_group_Id)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "更新患者信息反馈：" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    int code = jo.getInt("code");
                    if (2000 == code) {
                        // The name is final so this callback can capture it. It is broadcast as
                        // the string "Name:" + name before the activity closes, so subscribers can
                        // show the new name.
                        EventBus.getDefault().post("Name:" + patient_name);
                        Toast.makeText(PatientInfoActivity.this, "更新患者信息完毕", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PatientInfoActivity.this, "更新患者信息错误：" + s, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PatientInfoActivity.this, "更新患者信息错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("ard", "更新患者信息错误：" + e.getMessage());
                Toast.makeText(PatientInfoActivity.this, "更新患者信息错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Called with the picked instant in milliseconds. The formatted text replaces the time
        // field and is later sent by submit.
        String text = getDateToString(millseconds);
        edt_patient_time.setText(text);
    }

    public String getDateToString(long time) {
        // Uses the device's default time zone, and keeps minute precision so seconds are dropped.
        // For example, 0 ms in a UTC zone gives "1970-01-01 00:00". A new formatter is built on
        // each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date(time);
        return sf.format(d);
    }
}
