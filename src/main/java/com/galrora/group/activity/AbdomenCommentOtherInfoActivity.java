/*
 * Shows a form of patient and procedure details for one group, fills it from the server, and posts
 * the edited values back. onCreate runs initView, initEvents and initData in that order: initView
 * binds the views and creates the empty option list, and initData reads the group id and starts
 * the fetch through MarketOrderDao. Replies arrive in onSuccess keyed by task id; the fetch reply
 * fills every field through initMyData and swaps in the server's option list, while the save reply
 * shows a toast and closes the screen. Date and time views open a TimePickerDialog, the 病史 view
 * opens an options picker over that list, and the submit button builds the request in submit.
 */
package com.galrora.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.pridalio.bean.CommentOtherFuInfo;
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
 * The activity is the click listener for every view bound in initView, but onClick acts only on
 * the ids it lists; clicks on the other views do nothing.
 */
public class AbdomenCommentOtherInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_setting_back;
	private TextView tv_setting_title;
	private RelativeLayout rl_setting_title;

	private TextView tv_abdomen_shoushuriqi;
	private TextView tv_abdomen_shoushukaishishijian;
	private TextView tv_abdomen_shoushujieshushijian;

	private EditText tv_abdomen_mazuifangshi;
	private RadioButton rb_abdomen_shifouleijigeno;
	private RadioButton rb_abdomen_shifouleijigeyes;
	private RadioGroup rg_abdomen_shifouleijige;
	private EditText tv_abdomen_liutizhijing;
	private EditText tv_abdomen_shenshangjiao;
	private EditText tv_abdomen_shenxiajiao;
	private EditText tv_abdomen_jinduanzhijing;
	private EditText tv_abdomen_zuocemaodingqu;
	private EditText tv_abdomen_youcemaodingqu;
	private EditText tv_abdomen_l1;
	private EditText tv_abdomen_l2;
	private EditText tv_abdomen_l3;
	private EditText tv_abdomen_l4;
	private EditText edt_abdomen_shuzhe;
	private EditText edt_abdomen_chanpinxinghao;
	private EditText edt_abdomen_chanpinpihao;
	private EditText edt_abdomen_other;// 其他
	// 基本信息
	private TextView edt_abdomen_name;
	private TextView edt_abdomen_age;
	private TextView edit_abdomen_gander;
	private TextView edt_abdomen_disea;

	private EditText edt_abdomen_diseazenduan;
	
	private Button btn_abdomen_submit;

	/**
	 * Read from the intent extra "current_group_Id" and sent as gid in both the fetch and the save
	 * request; it is null if the extra is absent.
	 */
	private String groupId;

	private MarketOrderDao mMarketOrderDao;
	/**
	 * Starts as an empty list in initView and is replaced, not refilled, by initMyData, so a
	 * picker built before the reply keeps the list it was given.
	 */
	private List<String> bingshi;
	/**
	 * Holds whichever picker was built last; the Finish and Cancel listeners read this field when
	 * clicked, so they act on the current picker.
	 */
	private OptionsPickerView pvCustomOptions;
	/**
	 * Ten 365-day years in milliseconds, 10 × 365 × 86,400,000 = 315,360,000,000, leap days not
	 * counted; it sets how far before and after now the time picker can scroll.
	 */
	long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;

	/**
	 * sf formats full date-and-time picks with a 24-hour clock and seconds; sf1 formats date-only
	 * picks. Both are shared by every dialog this screen opens.
	 */
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onSuccess(int taskId, Call call, Response response) {
		// The base handling runs first; task ids not listed below are ignored here.
		super.onSuccess(taskId, call, response);
		switch (taskId) {
			case HttpConfig.CODE_SALER_COMMENTOTHERFUINFO:
				// Reads the result the DAO stored for this task rather than parsing the response
				// here, so it depends on the DAO having filled it before this callback.
				initMyData(mMarketOrderDao.getCommentOtherFuInfo());
				break;
			case HttpConfig.CODE_SALER_SAVECOMMENTOTHERINFO:
				// After a successful save the screen closes, returning to the previous one.
				showShortToast("提交成功");
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abdomen_comment_other_info);
		// Order matters: initData sets text on tv_setting_title, which initView binds, and the
		// fetch reply needs bingshi, which initView creates.
		initView();
		initEvents();
		initData();
	}

	@Override
	protected void initView() {
		// An empty list lets the 病史 picker open before the server data arrives; its select handler
		// then ignores the pick.
		bingshi=new ArrayList<>();
		// Builds the default picker without showing it; the first click on 病史 replaces it in
		// pvCustomOptions.
		initCustomOptionPicker();
		iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
		iv_setting_back.setOnClickListener(this);
		tv_setting_title = (TextView) findViewById(R.id.tv_setting_title);
		tv_setting_title.setOnClickListener(this);
		rl_setting_title = (RelativeLayout) findViewById(R.id.rl_setting_title);
		rl_setting_title.setOnClickListener(this);

		edt_abdomen_name = (TextView) findViewById(R.id.edt_abdomen_name);// 姓名
		edt_abdomen_name.setOnClickListener(this);
		edt_abdomen_age = (TextView) findViewById(R.id.edt_abdomen_age);
		edt_abdomen_age.setOnClickListener(this);// 年龄
		edit_abdomen_gander = (TextView) findViewById(R.id.edit_abdomen_gander);// 性别
		edit_abdomen_gander.setOnClickListener(this);
		edt_abdomen_disea = (TextView) findViewById(R.id.edt_abdomen_disea);// 病史
		edt_abdomen_disea.setOnClickListener(this);

		edt_abdomen_diseazenduan = (EditText) findViewById(R.id.edt_abdomen_diseazenduan);// 疾病诊断
		edt_abdomen_diseazenduan.setOnClickListener(this);

		rb_abdomen_shifouleijigeno = (RadioButton) findViewById(R.id.rb_abdomen_shifouleijigeno);
		rb_abdomen_shifouleijigeno.setOnClickListener(this);
		rb_abdomen_shifouleijigeyes = (RadioButton) findViewById(R.id.rb_abdomen_shifouleijigeyes);
		rb_abdomen_shifouleijigeyes.setOnClickListener(this);
		rg_abdomen_shifouleijige = (RadioGroup) findViewById(R.id.rg_abdomen_shifouleijige);
		rg_abdomen_shifouleijige.setOnClickListener(this);

		tv_abdomen_liutizhijing = (EditText) findViewById(R.id.tv_abdomen_liutizhijing);
		tv_abdomen_liutizhijing.setOnClickListener(this);
		tv_abdomen_shenshangjiao = (EditText) findViewById(R.id.tv_abdomen_shenshangjiao);
		tv_abdomen_shenshangjiao.setOnClickListener(this);
		tv_abdomen_shenxiajiao = (EditText) findViewById(R.id.tv_abdomen_shenxiajiao);
		tv_abdomen_shenxiajiao.setOnClickListener(this);
		tv_abdomen_jinduanzhijing = (EditText) findViewById(R.id.tv_abdomen_jinduanzhijing);
		tv_abdomen_jinduanzhijing.setOnClickListener(this);
		tv_abdomen_zuocemaodingqu = (EditText) findViewById(R.id.tv_abdomen_zuocemaodingqu);
		tv_abdomen_zuocemaodingqu.setOnClickListener(this);
		tv_abdomen_youcemaodingqu = (EditText) findViewById(R.id.tv_abdomen_youcemaodingqu);
		tv_abdomen_youcemaodingqu.setOnClickListener(this);
		tv_abdomen_l1 = (EditText) findViewById(R.id.tv_abdomen_l1);
		tv_abdomen_l1.setOnClickListener(this);
		tv_abdomen_l2 = (EditText) findViewById(R.id.tv_abdomen_l2);
		tv_abdomen_l2.setOnClickListener(this);
		tv_abdomen_l3 = (EditText) findViewById(R.id.tv_abdomen_l3);
		tv_abdomen_l3.setOnClickListener(this);
		tv_abdomen_l4 = (EditText) findViewById(R.id.tv_abdomen_l4);
		tv_abdomen_l4.setOnClickListener(this);

		tv_abdomen_shoushuriqi = (TextView) findViewById(R.id.tv_abdomen_shoushuriqi);// 手术日期
		tv_abdomen_shoushuriqi.setOnClickListener(this);
		tv_abdomen_shoushukaishishijian = (TextView) findViewById(R.id.tv_abdomen_shoushukaishishijian);// 手术开始时间
		tv_abdomen_shoushukaishishijian.setOnClickListener(this);
		tv_abdomen_shoushujieshushijian = (TextView) findViewById(R.id.tv_abdomen_shoushujieshushijian);// 手术结束时间
		tv_abdomen_shoushujieshushijian.setOnClickListener(this);

		tv_abdomen_mazuifangshi = (EditText) findViewById(R.id.tv_abdomen_mazuifangshi);
		tv_abdomen_mazuifangshi.setOnClickListener(this);
		edt_abdomen_shuzhe = (EditText) findViewById(R.id.edt_abdomen_shuzhe);
		edt_abdomen_shuzhe.setOnClickListener(this);
		edt_abdomen_chanpinxinghao = (EditText) findViewById(R.id.edt_abdomen_chanpinxinghao);
		edt_abdomen_chanpinxinghao.setOnClickListener(this);
		edt_abdomen_chanpinpihao = (EditText) findViewById(R.id.edt_abdomen_chanpinpihao);
		edt_abdomen_chanpinpihao.setOnClickListener(this);
		edt_abdomen_other = (EditText) findViewById(R.id.edt_abdomen_other);
		edt_abdomen_other.setOnClickListener(this);
		btn_abdomen_submit = (Button) findViewById(R.id.btn_abdomen_submit);
		btn_abdomen_submit.setOnClickListener(this);
	}

	private void initMyData(CommentOtherFuInfo commentOtherInfo) {

		edt_abdomen_name.setText(StringUtils.filtString(commentOtherInfo.getData().getPatientName()));
		edt_abdomen_age.setText(StringUtils.filtString(commentOtherInfo.getData().getAge()));
		edit_abdomen_gander.setText(StringUtils.filtString(commentOtherInfo.getData().getSex()));
		edt_abdomen_disea.setText(StringUtils.filtString(commentOtherInfo.getData().getBingshi()));

		// Only the exact string "否" checks the no button; any other value, including empty or
		// null, checks yes. With the literal on the left, a null value takes the else branch
		// instead of throwing.
		if ("否".equals(commentOtherInfo.getData().getLjkdml())) {
			rb_abdomen_shifouleijigeno.setChecked(true);
		} else
			rb_abdomen_shifouleijigeyes.setChecked(true);

		edt_abdomen_diseazenduan.setText(StringUtils.filtString(commentOtherInfo.getData().getJbzd()));
		tv_abdomen_liutizhijing.setText(StringUtils.filtString(commentOtherInfo.getData().getLtzj()));
		tv_abdomen_shenshangjiao.setText(StringUtils.filtString(commentOtherInfo.getData().getSsj()));
		tv_abdomen_shenxiajiao.setText(StringUtils.filtString(commentOtherInfo.getData().getSxj()));
		tv_abdomen_jinduanzhijing.setText(StringUtils.filtString(commentOtherInfo.getData().getJdljzj()));
		tv_abdomen_zuocemaodingqu.setText(StringUtils.filtString(commentOtherInfo.getData().getYdzcmd()));
		tv_abdomen_youcemaodingqu.setText(StringUtils.filtString(commentOtherInfo.getData().getYdycmd()));
		tv_abdomen_l1.setText(StringUtils.filtString(commentOtherInfo.getData().getL1()));
		tv_abdomen_l2.setText(StringUtils.filtString(commentOtherInfo.getData().getL2()));
		tv_abdomen_l3.setText(StringUtils.filtString(commentOtherInfo.getData().getL3()));
		tv_abdomen_l4.setText(StringUtils.filtString(commentOtherInfo.getData().getL4()));
		tv_abdomen_shoushuriqi.setText(StringUtils.filtString(commentOtherInfo.getData().getShsj()));
		tv_abdomen_shoushukaishishijian.setText(StringUtils.filtString(commentOtherInfo.getData().getShstart()));
		tv_abdomen_shoushujieshushijian.setText(StringUtils.filtString(commentOtherInfo.getData().getShend()));
		tv_abdomen_mazuifangshi.setText(StringUtils.filtString(commentOtherInfo.getData().getMzfs()));
		edt_abdomen_shuzhe.setText(StringUtils.filtString(commentOtherInfo.getData().getShuzhe()));
		edt_abdomen_chanpinxinghao.setText(StringUtils.filtString(commentOtherInfo.getData().getPsn()));
		edt_abdomen_chanpinpihao.setText(StringUtils.filtString(commentOtherInfo.getData().getPpsn()));
		edt_abdomen_other.setText(StringUtils.filtString(commentOtherInfo.getData().getMark()));
		
		
		// Empties the old list object, then points the field at the server's list, so the next 病史
		// click passes the new options to the picker.
		bingshi.clear();
		bingshi=commentOtherInfo.getData().getOption().getBingshi();
		
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initData() {
		groupId = getIntent().getStringExtra("current_group_Id");
		mMarketOrderDao = new MarketOrderDao(this, this);
		tv_setting_title.setText("补充患者信息");
		// The user id comes from shared preferences; the reply comes back in onSuccess under
		// CODE_SALER_COMMENTOTHERFUINFO.
		mMarketOrderDao.commentOtherFuInfo(groupId, SharedPrefUtil.getUserID());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edt_abdomen_disea://病史
				// A new picker is built on each click so it shows whatever list bingshi refers to
				// at that moment and writes the pick into the 病史 view.
				initCustomOptionPicker(bingshi, edt_abdomen_disea);
				break;
			case R.id.tv_abdomen_shoushuriqi://手术日期
				// Type 1 gives a date-only picker; 2, like any value other than 1, gives the full
				// date-and-time picker.
				showTimeDialog(tv_abdomen_shoushuriqi,1);//年，月，日
				break;
			case R.id.tv_abdomen_shoushukaishishijian://手术开始时间
				showTimeDialog(tv_abdomen_shoushukaishishijian,2);//年，月，日，时，分
				break;
			case R.id.tv_abdomen_shoushujieshushijian://手术结束时间
				showTimeDialog(tv_abdomen_shoushujieshushijian,2);//年，月，日，时，分
				break;

			case R.id.btn_abdomen_submit://提交
				submit();
				break;

			case R.id.iv_setting_back:
				finish();
				break;
		}
	}

	/**
	 * 显示时间选择器
	 * @param textv 显示所选时间的控件
	 * @param type  1是年月日选择器，其他是年月日时分选择器
	 */
	private void showTimeDialog(TextView textv, int type) {
		// Defaults to the full date-and-time format and wheels; only type 1 switches both the
		// format and the wheel set to year, month and day, so the stored text matches the wheels
		// shown.
		SimpleDateFormat sdf = sf;
		Type types = Type.ALL;
		if (type == 1) {
			sdf = sf1;
			types = Type.YEAR_MONTH_DAY;
		}
		// Copied into a final local so the anonymous listener below can capture the chosen format.
		final SimpleDateFormat format = sdf;
		TimePickerDialog times_new = new TimePickerDialog.Builder()
				.setCallBack(new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						// The picked instant is formatted and written into the view passed in;
						// submit later reads that text back.
						textv.setText(format.format(new Date(millseconds)));
					}
				})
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
				.setType(types)
				.setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
				.setWheelItemTextSelectorColor(getResources().getColor(R.color.title_blue))
				.setWheelItemTextSize(12)
				.build();
		// Shown as a dialog fragment under the tag "time" through the support fragment manager.
		times_new.show(getSupportFragmentManager(), "time");
	}

	private void submit() {
		// Every field is read and trimmed before any check, so validation sees the values without
		// leading or trailing spaces.
		String disea = edt_abdomen_disea.getText().toString().trim();// 病史
		String diseazenduan = edt_abdomen_diseazenduan.getText().toString().trim();// 疾病诊断
		String mazuifangshi = tv_abdomen_mazuifangshi.getText().toString().trim();// 麻醉方式
		String shuzhe = edt_abdomen_shuzhe.getText().toString().trim();// 术者

		String liutizhijing = tv_abdomen_liutizhijing.getText().toString().trim();
		String shenshangjiao = tv_abdomen_shenshangjiao.getText().toString().trim();
		String shenxiajiao = tv_abdomen_shenxiajiao.getText().toString().trim();
		String jinduanzhijing = tv_abdomen_jinduanzhijing.getText().toString().trim();
		String zuocemaodingqu = tv_abdomen_zuocemaodingqu.getText().toString().trim();
		String youcemaodingqu = tv_abdomen_youcemaodingqu.getText().toString().trim();

		String l1 = tv_abdomen_l1.getText().toString().trim();// L1
		String l2 = tv_abdomen_l2.getText().toString().trim();// L2
		String l3 = tv_abdomen_l3.getText().toString().trim();// L3
		String l4 = tv_abdomen_l4.getText().toString().trim();// L4

		String chanpinxinghao = edt_abdomen_chanpinxinghao.getText().toString().trim();// 产品型号
		String chanpinpihao = edt_abdomen_chanpinpihao.getText().toString().trim();// 产品批号
		String other = edt_abdomen_other.getText().toString().trim();

		// The surgery start time is the only field checked; all others may be sent empty.
		String shoushukaishishijian = tv_abdomen_shoushukaishishijian.getText().toString().trim();
		// getCheckedRadioButtonId returns -1 when nothing is checked, which falls through the
		// switch, so only the yes button sends "是" and any other state sends "否".
		String yesOrNo = "否";
		int rbid = rg_abdomen_shifouleijige.getCheckedRadioButtonId();
		switch (rbid) {
			case R.id.rb_abdomen_shifouleijigeyes:
				yesOrNo = "是";
				break;
		}
		// On an empty start time a toast is shown and nothing is sent.
		if (TextUtils.isEmpty(shoushukaishishijian)) {
			showShortToast("请选择手术开始时间");
			return;
		}
		HttpParams params = new HttpParams();
		// apptype, uid and gid identify the request; uid and gid are the same values used for the
		// fetch in initData.
		params.put("apptype", "android");
		params.put("uid", SharedPrefUtil.getUserID());
		params.put("gid", groupId);

		params.put("bingshi", disea);// 病史
		params.put("jbzd", diseazenduan);// 疾病诊断
		params.put("ljkdml", yesOrNo);
		params.put("ltzj", liutizhijing);
		params.put("ssj", shenshangjiao);
		params.put("sxj", shenxiajiao);
		params.put("jdljzj", jinduanzhijing);
		params.put("ydzcmd", zuocemaodingqu);
		params.put("ydycmd", youcemaodingqu);

		params.put("l1", l1);
		params.put("l2", l2);
		params.put("l3", l3);
		params.put("l4", l4);

		// The date and end-time texts are sent as shown in the views, without trimming.
		params.put("shsj", tv_abdomen_shoushuriqi.getText().toString());// 手术日期
		params.put("shstart", shoushukaishishijian);// 手术开始时间
		params.put("shend", tv_abdomen_shoushujieshushijian.getText().toString());// 手术结束时间
		params.put("mzfs", mazuifangshi);// 麻醉方式
		params.put("shuzhe", shuzhe);// 术者
		params.put("psn", chanpinxinghao);
		params.put("ppsn", chanpinpihao);
		params.put("mark", other);
		// The save result returns in onSuccess under CODE_SALER_SAVECOMMENTOTHERINFO, which closes
		// the screen.
		mMarketOrderDao.saveCommentOtherInfo(params);
	}

	/*
	 * 初始化自定义选项选择器
	 */
	private void initCustomOptionPicker() {
		// A fixed four-entry list used only by this default picker.
		final ArrayList<String> options2Items_01 = new ArrayList<>();
		options2Items_01.add("广州");
		options2Items_01.add("佛山");
		options2Items_01.add("东莞");
		options2Items_01.add("珠海");

		//条件选择器
		pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// The chosen entry is looked up by index and written into
				// tv_abdomen_shoushujieshushijian.
				String tx = options2Items_01.get(options1);
				tv_abdomen_shoushujieshushijian.setText(tx);
			}
		})
				.setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
					@Override
					public void customLayout(View v) {
						// The custom layout supplies its own buttons: Finish calls returnData,
						// which runs the select listener, then dismisses; Cancel only dismisses,
						// leaving the view unchanged.
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
						TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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

		// A single-level picker over the fixed list; it is not shown from here.
		pvCustomOptions.setPicker(options2Items_01);//条件选择器
	}

	/*
	 * 初始化自定义选项选择器
	 */
	private void initCustomOptionPicker(List<String> list,TextView tv) {
		// The previous picker is dropped before a new one is built, so each open starts from the
		// list passed in.
		pvCustomOptions=null;

		//条件选择器
		pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// The list is empty when the server reply has not arrived or carried no options;
				// returning here keeps get from throwing on index 0.
				if (list.isEmpty()) return;// 未加载或无选项
				// options1 is the selected row, an index into the same list given to setPicker
				// below.
				String tx = list.get(options1);
				tv.setText(tx);
			}
		})
				.setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
					@Override
					public void customLayout(View v) {
						// Same button wiring as the default picker: Finish returns the pick and
						// dismisses, Cancel only dismisses.
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
						TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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

		// The list is set and the picker shown at once, unlike the default picker, which is only
		// built.
		pvCustomOptions.setPicker(list);//条件选择器
		pvCustomOptions.show();
	}


}
