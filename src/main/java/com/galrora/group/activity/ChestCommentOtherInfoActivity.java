/*
 * Shows and edits extra patient and procedure details for one group. On create it reads the group
 * id from the launching intent and asks MarketOrderDao for the stored record. When that load
 * succeeds, onSuccess passes the parsed result to initMyData, which fills the form and replaces
 * the four option lists. Tapping a choice field opens a single-column options picker over one of
 * those lists, and tapping a date or time field opens a time picker that writes a formatted string
 * back into the field. Submitting packs the field texts into HttpParams and sends them through the
 * same DAO, and the save response closes the screen.
 */
package com.galrora.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.pridalio.bean.CommentOtherInfo;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.MarketOrderDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.StringUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is both the click listener for every registered view and the network callback
 * target, because initData passes this as the DAO's listener and onSuccess is overridden here.
 */
public class ChestCommentOtherInfoActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_setting_title;
    private ImageView iv_setting_back;
    private RelativeLayout rl_setting_title;
    private TextView edt_chest_name;
    private TextView edt_chest_age;
    private TextView edt_chest_gander;
    private TextView edt_chest_disea;
    private EditText edt_chest_diseazenduan;
    private EditText edt_pokoujuli;
    private TextView edt_maodingquweizhi;
    private EditText edt_maodingquzhijing;
    private TextView edt_jiaqiangshuanhua;
    private EditText tv_chest_mazuifangshi;
    private TextView tv_chest_shoushuriqi;
    private TextView tv_chest_shoushukaishishijian;
    private TextView tv_chest_shoushujieshushijian;
    private TextView edt_shijimaodingquweizhi;
    private TextView edt_coverage;
    private EditText edt_chest_shuzhe;
    private EditText edt_chest_chanpinxinghao;
    private EditText edt_chest_chanpinpihao;
    private EditText edt_chest_other;
    private Button btn_chest_submit;
    private String groupId;
    private MarketOrderDao mMarketOrderDao;
    /**
     * Ten 365-day years in milliseconds: 10 × 365 × 24 × 60 × 60 × 1000 = 315,360,000,000. The
     * leading 10L keeps the product in long arithmetic so it cannot overflow int. showTimeDialog
     * uses it as the offset on both sides of now.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
    /**
     * Full timestamp pattern used for the start and end time fields, while sf1 below gives a date
     * only; showTimeDialog picks one by its type argument.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the most recently built options picker so the custom layout's finish and cancel
     * buttons can reach it; it is replaced on every open.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * These four lists start as empty lists in initView and are swapped for the server's lists in
     * initMyData.
     */
    private List<String> bingshi;
    private List<String> position;
    private List<String> coverage;
    private List<String> shuanhua;

    @Override
    public void onSuccess(int requestCode, Call call, Response response) {
        super.onSuccess(requestCode, call, response);
        switch (requestCode){
            case HttpConfig.CODE_SALER_COMMENTOTHERINFO:
                // The DAO is read back here for the load result instead of using the response
                // directly; the form is filled only on this code.
                CommentOtherInfo comment = mMarketOrderDao.getCommentOtherInfo();
                initMyData(comment);
                break;
            case HttpConfig.CODE_SALER_SAVECOMMENTOTHERINFO:
                showShortToast("提交成功");
                // Closing right after the toast means the screen is left only once the save
                // request has succeeded.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chest_comment_other_info);

        // Order matters: initView reads groupId and creates the option lists, and initData then
        // uses groupId for the load request.
        initView();
        initEvents();
        initData();

    }

    @Override
    protected void initView() {
        // Without this extra groupId stays null and is passed as is to both the load and save
        // requests.
        groupId = getIntent().getStringExtra("current_group_Id");

        tv_setting_title = (TextView) findViewById(R.id.tv_setting_title);
        tv_setting_title.setText("补充患者信息");
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        iv_setting_back.setOnClickListener(this);
        rl_setting_title = (RelativeLayout) findViewById(R.id.rl_setting_title);
        rl_setting_title.setOnClickListener(this);

        edt_chest_name = (TextView) findViewById(R.id.edt_chest_name);
        edt_chest_name.setOnClickListener(this);
        edt_chest_age = (TextView) findViewById(R.id.edt_chest_age);
        edt_chest_age.setOnClickListener(this);
        edt_chest_gander = (TextView) findViewById(R.id.edt_chest_gander);
        edt_chest_gander.setOnClickListener(this);
        edt_chest_disea = (TextView) findViewById(R.id.edt_chest_disea);
        edt_chest_disea.setOnClickListener(this);
        edt_chest_diseazenduan = (EditText) findViewById(R.id.edt_chest_diseazenduan);
        edt_chest_diseazenduan.setOnClickListener(this);
        edt_pokoujuli = (EditText) findViewById(R.id.edt_pokoujuli);
        edt_pokoujuli.setOnClickListener(this);
        edt_maodingquweizhi = (TextView) findViewById(R.id.edt_maodingquweizhi);
        edt_maodingquweizhi.setOnClickListener(this);
        edt_maodingquzhijing = (EditText) findViewById(R.id.edt_maodingquzhijing);
        edt_maodingquzhijing.setOnClickListener(this);
        edt_jiaqiangshuanhua = (TextView) findViewById(R.id.edt_jiaqiangshuanhua);
        edt_jiaqiangshuanhua.setOnClickListener(this);
        tv_chest_shoushuriqi = (TextView) findViewById(R.id.tv_chest_shoushuriqi);
        tv_chest_shoushuriqi.setOnClickListener(this);
        tv_chest_shoushukaishishijian = (TextView) findViewById(R.id.tv_chest_shoushukaishishijian);
        tv_chest_shoushukaishishijian.setOnClickListener(this);
        tv_chest_shoushujieshushijian = (TextView) findViewById(R.id.tv_chest_shoushujieshushijian);
        tv_chest_shoushujieshushijian.setOnClickListener(this);
        edt_shijimaodingquweizhi = (TextView) findViewById(R.id.edt_shijimaodingquweizhi);
        edt_shijimaodingquweizhi.setOnClickListener(this);
        edt_coverage = (TextView) findViewById(R.id.edt_coverage);
        edt_coverage.setOnClickListener(this);
        tv_chest_mazuifangshi = (EditText) findViewById(R.id.tv_chest_mazuifangshi);
        tv_chest_mazuifangshi.setOnClickListener(this);
        edt_chest_shuzhe = (EditText) findViewById(R.id.edt_chest_shuzhe);
        edt_chest_shuzhe.setOnClickListener(this);
        edt_chest_chanpinxinghao = (EditText) findViewById(R.id.edt_chest_chanpinxinghao);
        edt_chest_chanpinxinghao.setOnClickListener(this);
        edt_chest_chanpinpihao = (EditText) findViewById(R.id.edt_chest_chanpinpihao);
        edt_chest_chanpinpihao.setOnClickListener(this);
        edt_chest_other = (EditText) findViewById(R.id.edt_chest_other);
        edt_chest_other.setOnClickListener(this);
        btn_chest_submit = (Button) findViewById(R.id.btn_chest_submit);
        btn_chest_submit.setOnClickListener(this);

        // Creating empty lists here means a picker opened before the load finishes gets a non-null
        // list. Its select callback then returns early because the list is empty.
        bingshi = new ArrayList<String>();
        position = new ArrayList<String>();
        coverage = new ArrayList<String>();
        shuanhua = new ArrayList<String>();
    }

    @Override
    protected void initEvents() {
        iv_setting_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The DAO receives this activity as both context and callback, which is how onSuccess gets
        // called.
        mMarketOrderDao = new MarketOrderDao(this, this);
        // Loads the record for this group and the stored user; the result comes back in onSuccess
        // under CODE_SALER_COMMENTOTHERINFO.
        mMarketOrderDao.commentOtherInfo(groupId, SharedPrefUtil.getUserID());

    }

    private void initMyData(CommentOtherInfo commentotherinfo) {
        // Every server value is passed through StringUtils.filtString before being shown.
        edt_chest_name.setText(StringUtils.filtString(commentotherinfo.getData().getPatientName()));
        edt_chest_age.setText(StringUtils.filtString(commentotherinfo.getData().getAge()));
        edt_chest_gander.setText(StringUtils.filtString(commentotherinfo.getData().getSex()));
        edt_chest_disea.setText(StringUtils.filtString(commentotherinfo.getData().getBingshi()));
        edt_chest_diseazenduan.setText(StringUtils.filtString(commentotherinfo.getData().getJbzd()));
        edt_pokoujuli.setText(StringUtils.filtString(commentotherinfo.getData().getDypklz()));
        edt_maodingquweizhi.setText(StringUtils.filtString(commentotherinfo.getData().getJhmd()));
        edt_maodingquzhijing.setText(StringUtils.filtString(commentotherinfo.getData().getJhmdqzj()));
        edt_jiaqiangshuanhua.setText(StringUtils.filtString(commentotherinfo.getData().getJqsh()));
        tv_chest_shoushuriqi.setText(StringUtils.filtString(commentotherinfo.getData().getShsj()));
        tv_chest_shoushukaishishijian.setText(StringUtils.filtString(commentotherinfo.getData().getShstart()));
        tv_chest_shoushujieshushijian.setText(StringUtils.filtString(commentotherinfo.getData().getShend()));
        edt_shijimaodingquweizhi.setText(StringUtils.filtString(commentotherinfo.getData().getSjmdwz()));
        edt_coverage.setText(StringUtils.filtString(commentotherinfo.getData().getLsa()));
        tv_chest_mazuifangshi.setText(StringUtils.filtString(commentotherinfo.getData().getMzfs()));
        edt_chest_shuzhe.setText(StringUtils.filtString(commentotherinfo.getData().getShuzhe()));
        edt_chest_chanpinxinghao.setText(StringUtils.filtString(commentotherinfo.getData().getPsn()));
        edt_chest_chanpinpihao.setText(StringUtils.filtString(commentotherinfo.getData().getPpsn()));
        edt_chest_other.setText(StringUtils.filtString(commentotherinfo.getData().getMark()));

        // Clearing empties the old list objects; the assignments below then point the fields at
        // the server's lists. A picker built earlier keeps its reference to the old, now-cleared
        // list.
        bingshi.clear();
        position.clear();
        coverage.clear();
        shuanhua.clear();

        // Gives the choice lists for the bingshi, position, coverage and shuanhua pickers.
        // position serves both edt_maodingquweizhi and edt_shijimaodingquweizhi.
        CommentOtherInfo.DataBean.OptionBean optionBean = commentotherinfo.getData().getOption();
        bingshi = optionBean.getBingshi();
        position = optionBean.getPosition();
        coverage = optionBean.getCoverage();
        shuanhua = optionBean.getShuanhua();
    }

    @Override
    public void onClick(View v) {
        // Several views registered with this listener, such as the name, age and gender fields and
        // the EditTexts, have no case here, so tapping them does nothing in this method.
        switch (v.getId()){
            case R.id.edt_chest_disea:  //病史
                initCustomOptionPicker(bingshi, edt_chest_disea);
                break;
            case R.id.edt_maodingquweizhi:  //锚定区位置
                initCustomOptionPicker(position, edt_maodingquweizhi);
                break;
            // Choice from the shuanhua list written into edt_jiaqiangshuanhua.
            case R.id.edt_jiaqiangshuanhua:
                initCustomOptionPicker(shuanhua, edt_jiaqiangshuanhua);
                break;
            case R.id.tv_chest_shoushuriqi:  //手术日期
                // Type 1 selects the date-only wheel and the sf1 pattern.
                showTimeDialog(tv_chest_shoushuriqi, 1);
                break;
            case R.id.tv_chest_shoushukaishishijian:  //手术开始时间
                // Any type other than 1 gives the full year-to-minute wheel and the sf pattern, so
                // start and end times include the time of day.
                showTimeDialog(tv_chest_shoushukaishishijian, 2);
                break;
            case R.id.tv_chest_shoushujieshushijian:  //手术结束时间
                showTimeDialog(tv_chest_shoushujieshushijian, 2);
                break;
            case R.id.edt_shijimaodingquweizhi:  //实际锚定区位置
                initCustomOptionPicker(position, edt_shijimaodingquweizhi);
                break;
            // Choice from the coverage list, later sent as the lsa parameter.
            case R.id.edt_coverage:
                initCustomOptionPicker(coverage, edt_coverage);
                break;
            case R.id.btn_chest_submit:  //提交
                submit();
                break;
            case R.id.iv_setting_back:
                finish();
                break;
        }
    }

    private void showTimeDialog(final TextView textv, int type) {
        // Defaults to the full-timestamp pattern and Type.ALL, and only type == 1 narrows both to
        // a date.
        SimpleDateFormat sdf = sf;
        Type types = Type.ALL;
        if (type == 1) {
            sdf = sf1;
            types = Type.YEAR_MONTH_DAY;
        }
        // The anonymous listener needs an effectively final variable, and sdf cannot be one
        // because it may be reassigned above.
        final SimpleDateFormat format = sdf;
        TimePickerDialog times = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The picked instant is formatted with the chosen pattern, so a type 1
                        // field holds only yyyy-MM-dd and other fields also hold HH:mm:ss.
                        textv.setText(format.format(new Date(millseconds)));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择时间")
                .setYearText("年").setMonthText("月").setDayText("日").setHourText("时").setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - tenYears)
                .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(types)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.title_blue))
                .setWheelItemTextSize(12).build();
        // Shown as a dialog fragment through the support fragment manager under the tag "time".
        times.show(getSupportFragmentManager(), "time");
    }

    private void initCustomOptionPicker(final List<String> list, final TextView tv) {
        // A new picker is built on each open, so its select listener captures the current list and
        // target field instead of those from an earlier tap.
        pvCustomOptions = null;
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first-level index is used; the picker has a single column. An empty
                // list (not loaded yet, or none from the server) has nothing to pick.
                if (list.isEmpty()) return;
                String tx = list.get(options1);
                tv.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel position to the
                                // onOptionsSelect listener above, which writes the chosen item
                                // into the field; the dialog is then dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

        // Called after build so the single column shows this list.
        pvCustomOptions.setPicker(list);//添加数据
        pvCustomOptions.show();
    }

    private void submit() {
        // Most values are trimmed before sending.
        String disea = edt_chest_disea.getText().toString().trim();
        String diseazenduan = edt_chest_diseazenduan.getText().toString().trim();
        String mazuifangshi = tv_chest_mazuifangshi.getText().toString().trim();
        String shuzhe = edt_chest_shuzhe.getText().toString().trim();
        String chanpinxinghao = edt_chest_chanpinxinghao.getText().toString().trim();
        String chanpinpihao = edt_chest_chanpinpihao.getText().toString().trim();
        String dypklz = edt_pokoujuli.getText().toString().trim();
        String maodingquweizhi = edt_maodingquweizhi.getText().toString().trim();
        String maodingquzhijing = edt_maodingquzhijing.getText().toString().trim();
        String lsa = edt_coverage.getText().toString().trim();
        String sjmdwz = edt_shijimaodingquweizhi.getText().toString().trim();
        String shoushukaishishijian = tv_chest_shoushukaishishijian.getText().toString().trim();
        String jiaqiangshuanhua = edt_jiaqiangshuanhua.getText().toString().trim();
        String other = edt_chest_other.getText().toString().trim();
        // The start time is the only field checked. If it is empty, a toast asks for it and
        // nothing is sent.
        if (TextUtils.isEmpty(shoushukaishishijian)) {
            showShortToast("请选择手术开始时间");
        } else {
            HttpParams params = new HttpParams();
            params.put("apptype", "android");
            params.put("uid", SharedPrefUtil.getUserID());
            params.put("gid", groupId);
            params.put("bingshi", disea);
            params.put("jbzd", diseazenduan);
            params.put("jqsh", jiaqiangshuanhua);
            // shsj and shend are read straight from their fields without trimming. The name, age
            // and gender shown on screen are not part of these params.
            params.put("shsj", tv_chest_shoushuriqi.getText().toString());
            params.put("shstart", shoushukaishishijian);
            params.put("shend", tv_chest_shoushujieshushijian.getText().toString());
            params.put("dypklz", dypklz);
            params.put("jhmd", maodingquweizhi);
            params.put("jhmdqzj", maodingquzhijing);
            params.put("lsa", lsa);
            params.put("sjmdwz", sjmdwz);
            params.put("mzfs", mazuifangshi);
            params.put("shuzhe", shuzhe);
            params.put("psn", chanpinxinghao);
            params.put("ppsn", chanpinpihao);
            params.put("mark", other);
            // A successful save comes back to onSuccess under CODE_SALER_SAVECOMMENTOTHERINFO,
            // which shows a toast and finishes.
            mMarketOrderDao.saveCommentOtherInfo(params);
        }
    }

}
