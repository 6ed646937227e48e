/*
 * Shows a group's logistics order as an expandable three-level RecyclerView, together with the
 * surgery plan's notes and image strip. Manager or ISCQ users can also confirm, reject or delete
 * the order. Every onResume reloads both parts. The order detail comes from DoctorOrderDao, which
 * reports back through the overridden onSuccess with a request code. The plan comes from a direct
 * OkGo POST. Each action passes a confirmation dialog, calls the DAO, and on success finishes with
 * FORRESULT_3304 and a "type" extra: 10 confirm, 1 reject, 2 delete, 0 back. onCreate must run
 * initView before initEvents and initData before onResume, because later steps use the views, DAO
 * and group id set up by earlier ones.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridalio.bean.ShouShuJiHua;
import com.pridalio.bean.WuLiuDetail;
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
import com.galrora.group.adapter.OrderInfoExpandableItemAdapter;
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

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private String current_group_id;
    /**
     * Built with this activity as its listener, so its responses arrive in onSuccess below, keyed
     * by HttpConfig request codes.
     */
    private DoctorOrderDao mDoctorOrderDao;
    private Button mBtnDelete;
    private TextView mTitle;
    /**
     * Plan image URLs, plus a trailing "ADD" entry when fewer than nine images exist; the adapter
     * and click handler both treat "ADD" as the add-image tile.
     */
    private ArrayList<String> mListPrjImgs;
    private RecyclerView mRcyvPrjImgs;
    private ImageAdapter mAdapterRcyvPrjImgs;
    private TextView mTvNotes;
    //数据处理部分
    ArrayList<MultiItemEntity> mMultiItemEntityArrayList;
    OrderInfoExpandableItemAdapter adapter;
    RecyclerView mRecyclerView;
    private Button mBtnConfirm;
    private Button mBtnReject;

    @Override
    public void onSuccess(int code, Call call, Response response) {
        super.onSuccess(code, call, response);
        switch (code) {
            case HttpConfig.CODE_DOCTOR_WULIUDETAIL:
                mMultiItemEntityArrayList.clear();
                // getDataList appends into the list it is given and returns it, so after the clear
                // the field still refers to the same list the adapter was built with. setNewData
                // followed by expandAll shows every level open.
                mMultiItemEntityArrayList = getDataList(mMultiItemEntityArrayList, mDoctorOrderDao.getmWuLiuDetail().getData());
                adapter.setNewData(mMultiItemEntityArrayList);
                adapter.expandAll();
                break;
            case HttpConfig.CODE_DOCTOR_CONFIRMWULIUORDER:
                back(10);
                break;
            case HttpConfig.CODE_DOCTOR_JUJUEWULIUORDER:
                back(1);
                break;
            case HttpConfig.CODE_DOCTOR_DELWULIUORDER:
                back(2);
                break;
        }
    }

    /**
     * Every exit from this screen goes through here. The caller always gets FORRESULT_3304, and
     * the "type" extra tells which action ended the screen.
     */
    private void back(int code) {
        Intent i = new Intent();
        i.putExtra("type", code);
        setResult(Constant.FORRESULT_3304, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_orderinfo);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("确认物流清单");
        mBtnDelete = (Button) findViewById(R.id.mBtnDelete);
        mBtnConfirm = (Button) findViewById(R.id.mBtnConfirm);
        mBtnReject = (Button) findViewById(R.id.mBtnReject);
        mTvNotes = (TextView) findViewById(R.id.mTvNotes);
        mMultiItemEntityArrayList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        adapter = new OrderInfoExpandableItemAdapter(this, mMultiItemEntityArrayList);
        // The grid has a single span, so the lookup returns 1 for every row. Example: view type 2
        // returns 1, and any other type returns getSpanCount(), which is also 1; each row is full
        // width.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        // Created here because onResume uses it. Android calls onResume only after onCreate has
        // finished initView.
        mDoctorOrderDao = new DoctorOrderDao(OrderInfoActivity.this, this);
        int userIsManager = SharedPrefUtil.getUserIsManager();
        int userISCQ = SharedPrefUtil.getUserISCQ();
        // For other users, the delete button becomes a disabled grey label carrying the waiting
        // text.
        if (1 == userIsManager || 1 == userISCQ) {// 管理员或 ISCQ 用户可以提交或拒绝
            mBtnConfirm.setVisibility(View.VISIBLE);
            mBtnReject.setVisibility(View.VISIBLE);
            mBtnDelete.setText(getString(R.string.delete));
        } else {
            remind(getString(R.string.wait_doctor_submit));
        }
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.mBtnConfirm).setOnClickListener(this);
        findViewById(R.id.mBtnReject).setOnClickListener(this);
        // Relies on mBtnDelete having been found in initView, which onCreate runs first.
        mBtnDelete.setOnClickListener(this);

        mListPrjImgs = new ArrayList<>();
        mRcyvPrjImgs = (RecyclerView) findViewById(R.id.recyclerview_img);
        LinearLayoutManager layout_prjPlanImgs = new LinearLayoutManager(this);
        layout_prjPlanImgs.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcyvPrjImgs.setLayoutManager(layout_prjPlanImgs);
        mAdapterRcyvPrjImgs = new ImageAdapter(mListPrjImgs, this);
        mRcyvPrjImgs.setAdapter(mAdapterRcyvPrjImgs);
        mAdapterRcyvPrjImgs.setOnItemClickListener(new ImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "ADD" tile opens the surgery plan editor for this group. When that editor
                // returns, onResume reloads the plan images.
                if (mListPrjImgs.get(position).equals("ADD")) {
                    Intent intent = new Intent(OrderInfoActivity.this, SurgeryPlanActivity.class);
                    intent.putExtra("current_group_Id", current_group_id);
                    startActivityForResult(intent, Constant.FORRESULT_5201);
                } else {
                    Intent intent = new Intent(OrderInfoActivity.this, ImagePreViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The preview receives the whole list and the tapped index, so it can start at
                    // the tapped image.
                    bundle.putStringArrayList("paths", mListPrjImgs);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Set before onResume runs, so both requests there carry the group id. It is null if the
        // extra is missing.
        current_group_id = intent.getStringExtra("current_group_Id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the order tree and plan
        // stay current after editing elsewhere.
        mDoctorOrderDao.wuLiuDetail(current_group_id, SharedPrefUtil.getUserID());
        getPlanInfo();
    }

    /**
     * Maps each DataBean to a ZhiJiaType, each zhijialist entry to a ZhiJiaList with its shuxing
     * prefixed by a space, and each zhijias entry to a ZhiJia with empty strings in its second and
     * last slots. Example: one type with two lists of three items each adds one top item with two
     * children, each holding three leaves. Empty data adds nothing.
     */
    private ArrayList<MultiItemEntity> getDataList(ArrayList<MultiItemEntity> res, List<WuLiuDetail.DataBean> data) {
        int dataSize = data.size();
        for (int l = 0; l < dataSize; l++) {
            ZhiJiaType lv0 = new ZhiJiaType(data.get(l).getZhijiatype());
            int zhiJiaListSize = data.get(l).getZhijialist().size();
            for (int i = 0; i < zhiJiaListSize; i++) {
                WuLiuDetail.DataBean.ZhijialistBean zhijialistBean = data.get(l).getZhijialist().get(i);
                ZhiJiaList lv1 = new ZhiJiaList(" " + zhijialistBean.getShuxing(), zhijialistBean.getImg(), zhijialistBean.getLen(), zhijialistBean.getCount(), zhijialistBean.getXinghao());
                int zhiJiasSize = zhijialistBean.getZhijias().size();
                for (int j = 0; j < zhiJiasSize; j++) {
                    WuLiuDetail.DataBean.ZhijialistBean.ZhijiasBean zhiJiasBean = data.get(l).getZhijialist().get(i).getZhijias().get(j);
                    ZhiJia lv2 = new ZhiJia(zhiJiasBean.getXinghao(), "", zhiJiasBean.getImg(), zhiJiasBean.getLot(), zhiJiasBean.getCount(), zhiJiasBean.getYouxiaotime(), "");
                    lv1.addSubItem(lv2);
                }
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    /**
     * Turns the delete button into a disabled grey label. Used to show the waiting text to users
     * who cannot act on the order.
     */
    private void remind(String s) {
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnDelete.setEnabled(false);
        mBtnDelete.setText(s);
        mBtnDelete.setBackgroundResource(R.drawable.bkg_corner_no_stroke_gray);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                back(0);
                break;
            case R.id.mBtnDelete:
                // The cancel side does nothing. The OK side asks the DAO to delete, and success
                // returns through onSuccess as CODE_DOCTOR_DELWULIUORDER, which leads to back(2).
                new CustomDialog(OrderInfoActivity.this, "提示", "确定要删除吗？", getString(R.string.dl_cancel),
                        getString(R.string.dl_ok), new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        mDoctorOrderDao.delWuLiuOrder(current_group_id, SharedPrefUtil.getUserID());
                    }
                });
                break;
            case R.id.mBtnReject:
                // Same flow as delete. A successful reject arrives as CODE_DOCTOR_JUJUEWULIUORDER
                // and finishes with type 1.
                new CustomDialog(OrderInfoActivity.this, "提示", "确定要拒绝吗？", getString(R.string.dl_cancel),
                        getString(R.string.dl_ok), new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        mDoctorOrderDao.juJueWuLiuOrder(current_group_id, SharedPrefUtil.getUserID());
                    }
                });
                break;
            case R.id.mBtnConfirm:
                // A successful confirm arrives as CODE_DOCTOR_CONFIRMWULIUORDER and finishes with
                // type 10.
                new CustomDialog(OrderInfoActivity.this, "提示", "确定要提交吗？", getString(R.string.dl_cancel),
                        getString(R.string.dl_ok), new OnCustomClickLister() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        mDoctorOrderDao.confirmWuLiuOrder(current_group_id, SharedPrefUtil.getUserID());
                    }
                });
                break;
        }
    }

    private void getPlanInfo() {
        // Cleared first because this runs on every resume; without it the images and "ADD" would
        // pile up.
        mListPrjImgs.clear();
        OkGo.<String>post(Config.HOST + Config.PREFIX + "/Group/getshoushuplan")
                .params("gid", current_group_id)
                .params("uid", SharedPrefUtil.getUserPhone())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed with fastjson. A code other than 2000 changes nothing
                        // on screen, so the strip stays empty after the clear.
                        ShouShuJiHua shouShuJiHua = JSON.parseObject(s, ShouShuJiHua.class);
                        int code = shouShuJiHua.getCode();
                        if (2000 == code) {
                            String content = shouShuJiHua.getData().getContent();
                            // The notes view is shown only when the plan has text; otherwise it
                            // keeps whatever visibility the layout gives it.
                            if (!TextUtils.isEmpty(content)) {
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

                            // The add tile is appended only while fewer than nine images exist.
                            // Example: three images give four entries with "ADD" last; nine images
                            // give nine entries and no tile.
                            if (length < 9) {
                                mListPrjImgs.add("ADD");
                            }

                            // The adapter is given the rebuilt list so the strip redraws.
                            mAdapterRcyvPrjImgs.setData(mListPrjImgs);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures are shown as a short toast together with the exception
                        // message.
                        showShortToast("手术计划错误：" + e.getMessage());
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
}
