/*
 * Shows the second step of an order: the patient header, surgery-plan notes, a horizontal strip of
 * plan images and an always-expanded list of order items, with submit and delete actions for
 * managers or persons in charge. Each onResume sends two requests. getPlanInfo posts straight
 * through OkGo and fills the notes view. DoctorOrderDao.orderInfo answers through onSuccess, keyed
 * by request code, and the parsed order is read back from the DAO. Delete and confirm go through
 * the same DAO and end in back(), which hands a type code to the calling screen.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridalio.bean.OrderInfo;
import com.pridalio.bean.ShouShuJiHua;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.DoctorOrderDao;
import com.pridalio.utils.LogUtil;
import com.pridalio.view.CustomExpandableListView;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.StringUtils;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
import com.galrora.easemod.Constant;
import com.galrora.group.adapter.ImageAdapter;
import com.galrora.group.adapter.OrderInfoExpandableListAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息-第二步
 */
public class CreateOrderInfoStep2Activity extends BaseActivity implements View.OnClickListener {

    private Button mBtnNextStep;
    private Button mBtnDelete;//删除订单
    private CustomExpandableListView expandableListView;
    private OrderInfoExpandableListAdapter mOrderInfoExpandableListAdapter;
    /**
     * List handed to the expandable adapter when it is built; it is cleared and refilled on every
     * order-info reply.
     */
    private List<OrderInfo.DataBean.ZhijialistBean> mZhijialist;
    private TextView mTvNotes;
    private RecyclerView mRcyvPrjImgs;
    /**
     * Server image paths, possibly followed by the "ADD" marker; the strip's click handler tests
     * for that marker.
     */
    private ArrayList<String> mListPrjImgs;
    private ImageAdapter mAdapterRcyvPrjImgs;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_address;
    private Button mBtnRefuse;
    private DoctorOrderDao mDoctorOrderDao;
    private String groupId;

    @Override
    public void onSuccess(int id, Call call, Response response) {
        super.onSuccess(id, call, response);
        LogUtil.v("ard", " 测试接口获取成功 code" + id);
        switch (id) {
            case HttpConfig.CODE_DOCTOR_ORDERINFO:
                OrderInfo mOrderInfo = mDoctorOrderDao.getmOrderInfo();
                List<String> imgs = mOrderInfo.getData().getPic().getImgs();
                // onResume re-requests the order every time the screen returns, so the list is
                // emptied first to avoid duplicate images.
                mListPrjImgs.clear();
                int size = imgs.size();
                if (size > 0) {
                    mListPrjImgs.addAll(mOrderInfo.getData().getPic().getImgs());
                }
                // Nine images is the cap for the add tile: with 3 images the list becomes 3 paths
                // plus "ADD" (4 tiles), while with 9 no "ADD" tile is appended.
                if (size < 9) {
                    mListPrjImgs.add("ADD");
                }
                mAdapterRcyvPrjImgs.setData(mListPrjImgs);

                tv_name.setText("患者姓名：" + StringUtils.filtString(mOrderInfo.getData().getPatient().getName()));
                tv_address.setText("手术地点：" + StringUtils.filtString(mOrderInfo.getData().getPatient().getDidian()));
                tv_time.setText("手术时间：" + StringUtils.filtString(mOrderInfo.getData().getPatient().getShoushutime()));
                mZhijialist.clear();
                mZhijialist.addAll(mOrderInfo.getData().getZhijialist());
                mOrderInfoExpandableListAdapter.setData(mZhijialist);
                // Every group is expanded after new data arrives; because the group click listener
                // returns true, these groups cannot be collapsed by the user.
                for (int i = 0; i < mOrderInfoExpandableListAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }

                break;
            case HttpConfig.CODE_DOCTOR_DELORDER://删除之后返回到上一页
                // Type codes sent back to the caller: 10 after delete, 1 after confirm, 0 from the
                // back button.
                back(10);

                break;
            case HttpConfig.CODE_DOCTOR_CONFIRMORDER://提交之后返回到上一页
                back(1);

                break;
        }
    }

    /**
     * The result code is always 1101, so the caller tells the outcomes apart only through the
     * "type" extra.
     */
    private void back(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(1101, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_createorderinfo);

        // Order matters: initView creates the views and the expandable adapter that initEvents
        // attaches listeners to, and initData creates the image list and the DAO that onResume and
        // onSuccess use.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mBtnNextStep = (Button) findViewById(R.id.mBtnNextStep);
        mBtnRefuse = (Button) findViewById(R.id.mBtnRefuse);
        mBtnDelete = (Button) findViewById(R.id.mBtnDelete);
        mZhijialist = new ArrayList<>();
        mTvNotes = (TextView) findViewById(R.id.mEtNotes);
        mRcyvPrjImgs = (RecyclerView) findViewById(R.id.recyclerview_img);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcyvPrjImgs.setLayoutManager(layout);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("current_group_Id");

        int isManager = SharedPrefUtil.getUserIsManager();
        int isCQ = SharedPrefUtil.getUserISCQ();
        // A missing "step" extra counts as 0. Any step above 2 shows the dealer-wait label
        // whatever the role. Otherwise a user who is neither manager nor CQ gets the doctor-wait
        // label. For example, step 3 for a manager still shows only the label and no action
        // buttons.
        int step = intent.getIntExtra("step", 0);
        //判断是否要显示提示，或者是按钮
        if (step > 2) {

            remind(getString(R.string.wait_dealer_submit));
        } else if (!(1 == isManager || 1 == isCQ)) {
            remind(getString(R.string.wait_doctor_submit));

        } else {
            //只有管理者和负责人才有操作权限
            mBtnNextStep.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.VISIBLE);
        }

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);

        expandableListView = (CustomExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);
        mOrderInfoExpandableListAdapter = new OrderInfoExpandableListAdapter(this, mZhijialist);
        expandableListView.setAdapter(mOrderInfoExpandableListAdapter);

    }

    /**
     * Turns the refuse button into a gray, non-clickable status label that shows msg.
     */
    private void remind(String msg) {
        mBtnRefuse.setVisibility(View.VISIBLE);
        mBtnRefuse.setClickable(false);
        mBtnRefuse.setText(msg);
        mBtnRefuse.setBackgroundResource(R.drawable.bkg_corner_no_stroke_gray);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        // Returning true consumes the group click, so the groups expanded in onSuccess stay open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //在这里调用代码设置可以屏蔽点击之后的效果
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mListPrjImgs = new ArrayList<>();
        mAdapterRcyvPrjImgs = new ImageAdapter(mListPrjImgs, this);
        mRcyvPrjImgs.setAdapter(mAdapterRcyvPrjImgs);
        mAdapterRcyvPrjImgs.setOnItemClickListener(new ImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "ADD" tile opens the surgery-plan screen for this group and waits for
                // request 5201. Any other tile opens the preview with the whole list and the
                // tapped position.
                if (mListPrjImgs.get(position).equals("ADD")) {
                    Intent intent = new Intent(CreateOrderInfoStep2Activity.this, SurgeryPlanActivity.class);
                    intent.putExtra("current_group_Id", groupId);
                    startActivityForResult(intent, Constant.FORRESULT_5201);
                } else {
                    Intent intent = new Intent(CreateOrderInfoStep2Activity.this, ImagePreViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("paths", mListPrjImgs);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mDoctorOrderDao = new DoctorOrderDao(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so data changed on the surgery-plan screen shows up
        // when the user comes back.
        getPlanInfo();
        mDoctorOrderDao.orderInfo(groupId, SharedPrefUtil.getUserID());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                back(0);
                break;
            case R.id.mBtnDelete:
                // The order is deleted only from the dialog's right button; the left button does
                // nothing.
                new CustomDialog(CreateOrderInfoStep2Activity.this, "提示", "确定要删除订单吗？", getString(R.string.dl_cancel), getString(R.string.delete), new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        mDoctorOrderDao.delOrder(groupId, SharedPrefUtil.getUserID());
                    }
                });
                break;
            case R.id.mBtnNextStep:
                // Submission follows the same confirm-first pattern; the result arrives in
                // onSuccess as CODE_DOCTOR_CONFIRMORDER.
                new CustomDialog(CreateOrderInfoStep2Activity.this, "提示", "确定要提交订单吗？", getString(R.string.dl_cancel), getString(R.string.dl_ok), new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        mDoctorOrderDao.confirmOrder(groupId, SharedPrefUtil.getUserID());

                    }
                });
                break;
        }
    }

    /**
     * 获取手术计划
     */
    private void getPlanInfo() {
        // Empties the image list ahead of the order-info reply, which repopulates it.
        mListPrjImgs.clear();
        PostRequest request = OkGo.post(Config.HOST + Config.PREFIX + "/Group/getshoushuplan")
                .params("gid", groupId)
                .params("uid", SharedPrefUtil.getUserPhone())
                .params("apptype", "android");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "手术计划请求反馈：" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    int code = jo.getInt("code");
                    // 2000 is the success code; other codes are ignored silently. The notes view
                    // is only ever made visible, so an empty content value leaves it in its
                    // previous state.
                    if (2000 == code) {
                        ShouShuJiHua shouShuJiHua = JSON.parseObject(s, ShouShuJiHua.class);

                        String content = shouShuJiHua.getData().getContent();
                        if (!TextUtils.isEmpty(content)) {
                            mTvNotes.setVisibility(View.VISIBLE);
                            mTvNotes.setText(content);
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
                // The progress dialog opened here is closed in onAfter, which runs after both
                // success and error.
                showProgressDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }
}
