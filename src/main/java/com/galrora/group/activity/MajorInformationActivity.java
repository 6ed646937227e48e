/*
 * Shows the shipping status of surgical supplies for one group, together with that group's surgery
 * plan notes and images. The group id comes from the launching intent in initData. Each onResume
 * uses it for two requests: a DAO logistics request, whose result returns through onSuccess keyed
 * by actType, and a direct OkGo post for the surgery plan. onSuccess turns the nested supply data
 * into a three-level expandable list, sets icons and buttons from the status string, and sets
 * isRemind. onClick then reads isRemind to choose between sending a reminder and confirming
 * arrival. A confirmed arrival closes the screen with type 10 under result code FORRESULT_3305.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridalio.bean.ShouShuJiHua;
import com.pridalio.bean.WuLiuInfo;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.DoctorOrderDao;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
import com.galrora.easemod.Constant;
import com.galrora.group.adapter.ImageAdapter;
import com.galrora.group.adapter.MajorInformationExpandableItemAdapter;
import com.galrora.group.bean.ZhiJia;
import com.galrora.group.bean.ZhiJiaList;
import com.galrora.group.bean.ZhiJiaType;
import com.jph.takephoto.model.TImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import lib.groupedadapter.MultiItemEntity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own click listener for every view registered in initEvents, and its
 * onSuccess override receives the results of the DoctorOrderDao requests.
 */
public class MajorInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     *     描述：组件
     */
    private ImageView iv_setting_back;
    private TextView tv_major_out;
    /**
     * Holds the arrow image between the shipped and destination icons; onSuccess swaps its image
     * depending on the status.
     */
    private ImageView tv_major_arrow;
    private TextView tv_major_destination;
    private TextView tv_major_name;
    private TextView tv_major_time;
    private TextView tv_major_hospital;
    private RecyclerView rv_majorinfo_patientinfo;
    private Button btn_majorinfo_sure;
    private Button btn_majorinfo_cancel;
    private RecyclerView mRecyclerView;
    /**
     * Created empty in initView and handed to the adapter; each logistics result replaces it with
     * a freshly built list passed through setNewData.
     */
    private ArrayList<MultiItemEntity> mMultiItemEntityArrayList;
    private MajorInformationExpandableItemAdapter adapter;
    private DoctorOrderDao mDoctorOrderDao;
    /**
     *     描述：手术图片
     */
    private RecyclerView mRcyvPrjImgs;
    /**
     * Holds the plan image paths, possibly followed by one "ADD" entry; the same list object is
     * given to ImageAdapter and to the preview screen.
     */
    private ArrayList<String> mListPrjImgs;
    private ImageAdapter mAdapterRcyvPrjImgs;

    /**
     *     描述：手术备注
     */
    private TextView mTvNotes;



    /**
     *     描述：变量
     */
    private String current_group_Id = "";
    /**
     * Starts true, so a tap on the confirm button before any data arrives sends a reminder;
     * onSuccess sets it true for status "0" and false for "1", and any other status leaves the
     * previous value.
     */
    private boolean isRemind = true;
    /**
     * Hidden for status "0" and for unknown statuses; status "1" leaves its visibility as it was.
     */
    private TextView tv_major_wron;

    @Override
    public void onSuccess(int actType, Call call, Response response) {
        super.onSuccess(actType, call, response);
        switch (actType) {
            case HttpConfig.CODE_DOCTOR_WULIUINFO:
                WuLiuInfo wuLiuInfo = mDoctorOrderDao.getmWuLiuInfo();
                // A new list is built on every result, so rows from an earlier load are not kept.
                mMultiItemEntityArrayList = getDataList(new ArrayList<MultiItemEntity>(), wuLiuInfo.getData().getZhijialist());
                adapter.setNewData(mMultiItemEntityArrayList);
                // Expands every level at once, so all supply rows are visible without tapping.
                adapter.expandAll();
                String status = wuLiuInfo.getData().getStatus();
                /**
                 *     描述：根据用户权限决定显示确认按钮还是取消按钮
                 */
                int userIsManager = SharedPrefUtil.getUserIsManager();
                int userISCQ = SharedPrefUtil.getUserISCQ();
                String detection = "";
                // Status "0" arms the confirm button as a reminder to the dealer and sets the
                // not-yet-shipped icons.
                if ("0".equals(status)) {
                    isRemind = true;
                    detection = "提醒经销商出货";
                    btn_majorinfo_sure.setVisibility(View.VISIBLE);
                    tv_major_wron.setVisibility(View.GONE);
                    Drawable drawable_t_chuku_x_hs = this.getResources().getDrawable(R.mipmap.qz_chuku_xh);
                    tv_major_out.setCompoundDrawablesWithIntrinsicBounds(null, drawable_t_chuku_x_hs, null, null);
                    tv_major_arrow.setImageResource(R.mipmap.qz_wuliu_weichuku_xh);
                    Drawable drawable_qz_mudi_x = this.getResources().getDrawable(R.mipmap.qz_mudi_xh);
                    tv_major_destination.setCompoundDrawablesWithIntrinsicBounds(null, drawable_qz_mudi_x, null, null);
                } else if ("1".equals(status)) {
                    // Status "1" switches the button to confirm-arrival mode and sets the shipped
                    // icons.
                    isRemind = false;
                    detection = "确认到货";
                    // Only a user with either flag equal to 1 gets the confirm button; everyone
                    // else sees the cancel button, which just closes the screen through back(0).
                    if(1 == userIsManager || 1 == userISCQ){
                        btn_majorinfo_sure.setVisibility(View.VISIBLE);
                        btn_majorinfo_cancel.setVisibility(View.GONE);
                    } else {
                        btn_majorinfo_sure.setVisibility(View.GONE);
                        btn_majorinfo_cancel.setVisibility(View.VISIBLE);
                    }
                    Drawable drawable_t_chuku_x_hs = this.getResources().getDrawable(R.mipmap.qz_chuku_x_xh);
                    tv_major_out.setCompoundDrawablesWithIntrinsicBounds(null, drawable_t_chuku_x_hs, null, null);
                    tv_major_arrow.setImageResource(R.mipmap.qz_wuliu_chuku_xh);
                    Drawable drawable_qz_mudi_x = this.getResources().getDrawable(R.mipmap.qz_mudi_xh);
                    tv_major_destination.setCompoundDrawablesWithIntrinsicBounds(null, drawable_qz_mudi_x, null, null);
                } else {
                    // Any other status, including a null one, hides the confirm button and shows
                    // both shipped and arrived icons; detection stays "", so the hidden button's
                    // text is cleared.
                    btn_majorinfo_sure.setVisibility(View.GONE);
                    tv_major_wron.setVisibility(View.GONE);
                    Drawable drawable_t_chuku_x_hs = this.getResources().getDrawable(R.mipmap.qz_chuku_x_xh);
                    tv_major_out.setCompoundDrawablesWithIntrinsicBounds(null, drawable_t_chuku_x_hs, null, null);
                    tv_major_arrow.setImageResource(R.mipmap.qz_wuliu_chuku_xh);
                    Drawable drawable_qz_mudi_x = this.getResources().getDrawable(R.mipmap.qz_mudi_x_xh);
                    tv_major_destination.setCompoundDrawablesWithIntrinsicBounds(null, drawable_qz_mudi_x, null, null);
                }
                btn_majorinfo_sure.setText(detection);
                tv_major_name.setText("患者姓名:" + wuLiuInfo.getData().getPatient().getName());
                tv_major_time.setText("手术时间:" + wuLiuInfo.getData().getPatient().getShoushutime());
                tv_major_hospital.setText("手术地点:" + wuLiuInfo.getData().getPatient().getDidian());
                break;
            // A reminder only shows a toast; the screen is not reloaded.
            case HttpConfig.CODE_DOCTOR_REMINDSENDGOODS:
                showShortToast("提醒成功");
                break;
            case HttpConfig.CODE_DOCTOR_CONFIRMGETGOODS:
                // Arrival was confirmed on the server, so the caller is told with type 10 and the
                // screen closes.
                back(10);
                break;
        }
    }

    /**
     * 设置返回结果并关闭页面
     * @param requestType
     */
    private void back(int requestType) {
        // The result code is always FORRESULT_3305; the caller tells the cases apart by the "type"
        // extra, which is 0 for back or cancel and 10 after a confirmed arrival.
        Intent i = new Intent();
        i.putExtra("type", requestType);
        setResult(Constant.FORRESULT_3305, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvents because the listeners are attached to the views it
        // binds. initData only stores the id, and the requests that use it start later in
        // onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_majorinformation);
        initView();
        initEvents();
        initData();
    }

    /**
     *     描述：绑定视图
     */
    @Override
    protected void initView() {
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        tv_major_out = (TextView) findViewById(R.id.tv_major_out);
        tv_major_arrow = (ImageView) findViewById(R.id.tv_major_arrow);
        tv_major_destination = (TextView) findViewById(R.id.tv_major_destination);
        tv_major_name = (TextView) findViewById(R.id.tv_major_name);
        tv_major_time = (TextView) findViewById(R.id.tv_major_time);
        tv_major_hospital = (TextView) findViewById(R.id.tv_major_hospital);
        rv_majorinfo_patientinfo = (RecyclerView) findViewById(R.id.rv_majorinfo_patientinfo);
        btn_majorinfo_sure = (Button) findViewById(R.id.btn_majorinfo_sure);
        btn_majorinfo_cancel = (Button) findViewById(R.id.btn_majorinfo_cancel);
        mTvNotes = (TextView)findViewById(R.id.mEtNotes);
        tv_major_wron = (TextView) findViewById(R.id.tv_major_wron);
        mMultiItemEntityArrayList = new ArrayList<>();
        // Looks up the same id as rv_majorinfo_patientinfo, so both fields refer to one
        // RecyclerView.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_majorinfo_patientinfo);
        adapter = new MajorInformationExpandableItemAdapter(this, mMultiItemEntityArrayList);
        // With a span count of 1, getSpanSize returns 1 on both paths, so every row is full width.
        // Raising the span count would let view type 2 items share a row while all other types
        // keep a full row.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter.getItemViewType(position) == 2) {
                    return 1;
                }
                return manager.getSpanCount();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        // The activity is passed both as context and as callback target, which is how DAO results
        // reach onSuccess.
        mDoctorOrderDao = new DoctorOrderDao(this, this);
    }

    /**
     *     描述：绑定事件
     */
    @Override
    protected void initEvents() {
        iv_setting_back.setOnClickListener(this);
        tv_major_out.setOnClickListener(this);
        tv_major_arrow.setOnClickListener(this);
        tv_major_destination.setOnClickListener(this);
        tv_major_name.setOnClickListener(this);
        tv_major_time.setOnClickListener(this);
        tv_major_hospital.setOnClickListener(this);
        // onClick handles only the back, confirm and cancel ids; taps on the other views
        // registered here fall through its switch and do nothing.
        rv_majorinfo_patientinfo.setOnClickListener(this);
        btn_majorinfo_sure.setOnClickListener(this);
        btn_majorinfo_cancel.setOnClickListener(this);
        tv_major_wron.setOnClickListener(this);

        /**
         *     描述：手术图片
         */
        mListPrjImgs = new ArrayList<>();
        mRcyvPrjImgs = (RecyclerView)findViewById(R.id.recyclerview_img);
        //设置布局管理器
        LinearLayoutManager layout = new LinearLayoutManager(this);
        //设置为横向滚动
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcyvPrjImgs.setLayoutManager(layout);
        //设置Adapter
        mAdapterRcyvPrjImgs = new ImageAdapter(mListPrjImgs,this);
        mRcyvPrjImgs.setAdapter(mAdapterRcyvPrjImgs);

        mAdapterRcyvPrjImgs.setOnItemClickListener(new ImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "ADD" sentinel opens the plan editor for this group. When the user returns,
                // onResume calls getPlanInfo again and the list reloads.
                if(mListPrjImgs.get(position).equals("ADD")){
                    Intent intent = new Intent(MajorInformationActivity.this,SurgeryPlanActivity.class);
                    intent.putExtra("current_group_Id", current_group_Id);
                    startActivityForResult(intent,Constant.FORRESULT_5201);
                }else{
                    Intent intent = new Intent(MajorInformationActivity.this,ImagePreViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The preview gets the whole list, including a trailing "ADD" entry when there
                    // is one, and the tapped index as the start position.
                    bundle.putStringArrayList("paths",mListPrjImgs);
                    bundle.putInt("position",position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     *     描述：初始化数据
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The launching intent must carry extras with "current_group_Id"; without any extras
        // getExtras() returns null and this line throws.
        current_group_Id = intent.getExtras().getString("current_group_Id");
    }

    /**
     *     描述：数据刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so data changed on another screen shows up when the
        // user comes back.
        mDoctorOrderDao.wuLiuInfo(current_group_Id, SharedPrefUtil.getUserID());

        getPlanInfo();
    }

    /**
     * Builds a three-level tree: one ZhiJiaType per outer entry, one ZhiJiaList per item under it,
     * and one ZhiJia per zhijias entry under that. For example, two types holding 3 and 1 items
     * add exactly two top-level entries to res. An empty input returns res unchanged, and every
     * nested list must be non-null.
     */
    private ArrayList<MultiItemEntity> getDataList(ArrayList<MultiItemEntity> res, List<WuLiuInfo.DataBean.ZhijialistBeanX> zhijialist) {
        for (int l = 0, dataSize = zhijialist.size(); l < dataSize; l++) {
            ZhiJiaType zhiJiaType = new ZhiJiaType(zhijialist.get(l).getZhijiatype());
            List<WuLiuInfo.DataBean.ZhijialistBeanX.ZhijialistBean> zhiJiaList = zhijialist.get(l).getZhijialist();
            for (int i = 0, zhiJiaListSize = zhiJiaList.size(); i < zhiJiaListSize; i++) {
                WuLiuInfo.DataBean.ZhijialistBeanX.ZhijialistBean zhiJiasBean = zhiJiaList.get(i);
                // The third argument is passed as an empty string because the source bean supplies
                // no value for it.
                ZhiJiaList lv0 = new ZhiJiaList(zhiJiasBean.getShuxing(),
                        zhiJiasBean.getImg(), "", zhiJiasBean.getLen(), zhiJiasBean.getCount(), zhiJiasBean.getXinghao());
                for (int j = 0, zhiJiasSize = zhiJiasBean.getZhijias().size(); j < zhiJiasSize; j++) {
                    WuLiuInfo.DataBean.ZhijialistBeanX.ZhijialistBean.ZhijiasBean zhJiasBean = zhiJiasBean.getZhijias().get(j);
                    ZhiJia lv1 = new ZhiJia(zhJiasBean.getXinghao(), "", zhJiasBean.getImg(),
                            zhJiasBean.getLot(), zhJiasBean.getCount(), zhJiasBean.getYouxiaotime(), "");
                    lv0.addSubItem(lv1);
                }
                zhiJiaType.addSubItem(lv0);
            }
            res.add(zhiJiaType);
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                back(0);
                break;
            case R.id.btn_majorinfo_sure:
                // The mode comes from the last status processed in onSuccess: a reminder needs no
                // confirmation, while an arrival confirmation is asked for first.
                if(isRemind) {
                    mDoctorOrderDao.remindSendGoods(current_group_Id, SharedPrefUtil.getUserID());
                } else {
                    // Cancel does nothing. OK sends the confirmation, and its result comes back to
                    // onSuccess as CODE_DOCTOR_CONFIRMGETGOODS, which closes the screen.
                    new CustomDialog(this, "提示", "要确定到货吗？", getString(R.string.dl_cancel), getString(R.string.dl_ok), new OnCustomClickLister() {
                        @Override
                        public void onLeftClick() {
                        }
                        @Override
                        public void onRightClick() {
                            mDoctorOrderDao.confirmGetGoods(current_group_Id, SharedPrefUtil.getUserID());
                        }
                    });
                }
                break;
            // Shown instead of the confirm button for users without either flag; it leaves without
            // changing anything on the server.
            case R.id.btn_majorinfo_cancel:
                back(0);
                break;
        }
    }

    /**
     *     描述：网络请求部分
     */
    // 获取手术计划
    private void getPlanInfo() {
        // Cleared first so that reloading on each resume does not add the same images again; the
        // adapter sees the change only when setData runs on success.
        mListPrjImgs.clear();
        // The uid parameter sends the user's phone, while the DAO requests send the user id.
        OkGo.post(Config.HOST+Config.PREFIX+"/Group/getshoushuplan")
                .params("gid", current_group_Id)
                .params("uid", SharedPrefUtil.getUserPhone())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The progress dialog opened here is closed in onAfter, which runs after
                        // both success and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        ShouShuJiHua shouShuJiHua = JSON.parseObject(body, ShouShuJiHua.class);
                        int code = shouShuJiHua.getCode();
                        // Only code 2000 updates the screen; any other code leaves the image list
                        // empty and the notes unchanged.
                        if(2000 == code){
                            String content = shouShuJiHua.getData().getContent();
                            // Notes are shown only when the content is non-empty; otherwise the
                            // view keeps its current visibility and text.
                            if(!TextUtils.isEmpty(content)){
                                mTvNotes.setVisibility(View.VISIBLE);
                                mTvNotes.setText(content);
                            }

                            List<String> imgs = shouShuJiHua.getData().getImgs();
                            int length = imgs.size();
                            if (length > 0) {

                                List<TImage> list = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    String string = imgs.get(i);
                                    TImage img = TImage.of(string, TImage.FromType.OTHER);
                                    list.add(img);
                                    mListPrjImgs.add(string);
                                }

                            }
                            // Adds the "ADD" sentinel while fewer than 9 images exist. With 4
                            // images the list holds 4 paths plus "ADD", 5 entries; with 9 or more
                            // no sentinel is added, so no more can be added from this screen.
                            if (length < 9) {
                                mListPrjImgs.add("ADD");
                            }
                            mAdapterRcyvPrjImgs.setData(mListPrjImgs);
                        }
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        super.onAfter(body, e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the exception message after a fixed prefix; the notes and image
                        // list are left as they were.
                        showShortToast("手术计划错误：" + e.getMessage());
                    }
                });
    }
}
