/*
 * Shows a one-column list for one level of the group region, province, city, hospital and
 * department chain and returns the row the user tapped. onCreate calls initView, initEvents and
 * initData in sequence. initView creates an HMCommonDao and an adapter bound to mData. initData
 * reads resultCode and code from the intent and fires one HMCommonDao request, always passing
 * HttpConfig.CODE_SALER and the stored user id. onSuccess copies the matching response into mData.
 * Leaving by the back button or back key sends "msg" and "id" back with resultCode as the result
 * code.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.bean.GetArea;
import com.pridalio.bean.GetCityBySaler;
import com.pridalio.bean.GetCountry;
import com.pridalio.bean.GetDepartment;
import com.pridalio.bean.GetHospital;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.adapter.SelectAddressAdapter;
import com.galrora.group.adapter.ShuhouImageAdapter;
import com.galrora.group.bean.SelectAddress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 圈子选地址
 */

public class SelectGroupAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView tv_title;
    private TextView tv_address;
    private HMCommonDao marketDao;
    private List<SelectAddress> mData;
    private RecyclerView rv_address;
    private SelectAddressAdapter selectAddressAdapter;
    private String selectStr;
    private TextView tv_select;
    /**
     * Both the selector for the request in initData and the result code returned by back(), so the
     * caller receives the number it launched with.
     */
    private int resultCode;
    private String code;
    /**
     * Code of the last tapped row, returned under "id"; null if the user leaves before tapping
     * anything.
     */
    private String id;

    @Override
    public void onSuccess(int where, Call call, Response response) {
        super.onSuccess(where, call, response);
        switch (where) {
            case HttpConfig.CODE_SALER_GETAREA: {//获取大区地址
                List<GetArea.DataBean> data = marketDao.getmGetArea().getData();
                int size = data.size();
                for (int index = 0; index < size; index++) {
                    SelectAddress selectAddress = new SelectAddress(data.get(index).getCode(), data.get(index).getName());
                    mData.add(selectAddress);
                }
                selectAddressAdapter.setData(mData);
                break;
            }
            case HttpConfig.CODE_SALER_GETCOUNTRY: {//获取省市或区域地址
                // The province and city levels both issue getCountry, so their rows arrive through
                // this one case; code from the launching screen decides which level of data comes
                // back.
                List<GetCountry.DataBean> data = marketDao.getmGetCountry().getData();
                int size = data.size();
                for (int index = 0; index < size; index++) {
                    SelectAddress selectAddress = new SelectAddress(data.get(index).getCode(), data.get(index).getName());
                    mData.add(selectAddress);
                }
                // Passes the same list object the adapter already holds, once all rows are added,
                // so the whole response appears together.
                selectAddressAdapter.setData(mData);
                break;
            }
            case HttpConfig.CODE_SALER_GETCITYBYSALER: {//获取区域地址
                List<GetCityBySaler.DataBean> data = marketDao.getGetCityBySaler().getData();
                int size = data.size();
                for (int index = 0; index < size; index++) {
                    SelectAddress selectAddress = new SelectAddress(data.get(index).getCode(), data.get(index).getName());
                    mData.add(selectAddress);
                }
                selectAddressAdapter.setData(mData);
                break;
            }
            case HttpConfig.CODE_SALER_GETHOSPITAL: {//获取医院的信息
                List<GetHospital.DataBean> data = marketDao.getmGetHospital().getData();

                int size = data.size();
                for (int index = 0; index < size; index++) {
                    // For hospitals and departments the row's code slot holds getId, so "id" sent
                    // back at these levels is an entity id.
                    SelectAddress selectAddress = new SelectAddress(data.get(index).getId(), data.get(index).getName());
                    mData.add(selectAddress);
                }
                selectAddressAdapter.setData(mData);
                break;
            }
            case HttpConfig.CODE_SALER_GETDEPARTMENT: {//获取科室的信息
                List<GetDepartment.DataBean> data = marketDao.getmGetDepartment().getData();

                int size = data.size();
                for (int index = 0; index < size; index++) {
                    SelectAddress selectAddress = new SelectAddress(data.get(index).getId(), data.get(index).getName());
                    mData.add(selectAddress);
                }
                selectAddressAdapter.setData(mData);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        // initData needs tv_title and marketDao from initView, and the response handler writes
        // into mData and the adapter, so this order must be kept.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        marketDao = new HMCommonDao(SelectGroupAddressActivity.this, this);
        mBack = findViewById(R.id.mBack);
        // 标题
        tv_title = findViewById(R.id.tv_title);
        //当前选择的地址
        tv_select = findViewById(R.id.tv_select);
        //已选择内容的提示文字
        tv_address = findViewById(R.id.tv_address);
        // Must exist before the adapter is built because the adapter and onSuccess share this one
        // list, which keeps tap positions aligned with shown rows.
        mData = new ArrayList<>();
        rv_address = (RecyclerView) findViewById(R.id.rv_address);
        selectAddressAdapter = new SelectAddressAdapter(mData, SelectGroupAddressActivity.this);
        // 创建GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        //设置Adapter
        rv_address.setAdapter(selectAddressAdapter);
        //设置Grid布局
        rv_address.setLayoutManager(manager);

    }

    @Override
    protected void initEvents() {
        // onClick reacts only to R.id.mBack, so registering the RecyclerView here changes nothing.
        rv_address.setOnClickListener(this);
        mBack.setOnClickListener(this);
        selectAddressAdapter.setOnItemClickListener(new ShuhouImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes mData; the row's code becomes id and its text is shown in
                // tv_select, which back() reads as "msg". Each new tap replaces both.
                id = mData.get(position).getCode();
                selectStr = mData.get(position).getMsg();
                id = mData.get(position).getCode();
                tv_select.setText(selectStr);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, or without an intent, resultCode is 0; no case matches 0, so no
            // request goes out and the list stays empty.
            resultCode = getIntent().getIntExtra("resultCode", 0);
            code = getIntent().getStringExtra("code");
        }
        switch (resultCode) {
            case 11010: {
                tv_title.setText("选择大区");
                tv_address.setText("已选择地区");
                // Region level: needs no parent code, only the user id.
                marketDao.getArea(HttpConfig.CODE_SALER, SharedPrefUtil.getUserID());
                break;
            }
            case 11011: {
                tv_title.setText("选择省市");
                tv_address.setText("已选择地区");
                // Province level: code is the region id chosen on the previous screen.
                marketDao.getCountry(HttpConfig.CODE_SALER, SharedPrefUtil.getUserID(), code);
                break;
            }
            case 11012: {
                tv_title.setText("选择区域");
                tv_address.setText("已选择地区");
                // City level uses the same call as the province level, with the chosen province id
                // as code.
                marketDao.getCountry(HttpConfig.CODE_SALER, SharedPrefUtil.getUserID(), code);
                break;
            }
            case 11013: {
                tv_title.setText("选择医院");
                tv_address.setText("已选择地区");
                marketDao.getHospital(HttpConfig.CODE_SALER, SharedPrefUtil.getUserID(), code);
                break;
            }
            case 11014: {
                tv_title.setText("选择科室");
                tv_address.setText("已选择科室");
                marketDao.getDepartment(HttpConfig.CODE_SALER, SharedPrefUtil.getUserID(), code);
                break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                back();
                break;
        }
    }

    private void back() {
        // The returned text comes from tv_select, trimmed, rather than from selectStr, so it is
        // whatever that view currently shows.
        selectStr = tv_select.getText().toString().trim();
        Intent intent = new Intent();  //要返回的数据
        Bundle bundle = new Bundle();
        bundle.putString("msg", selectStr);
        bundle.putString("id", id);
        intent.putExtras(bundle);
        // The data intent is attached even when no row was tapped, so callers get a non-null
        // intent whose "id" may be null.
        setResult(resultCode, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() so the selection is still returned; returning true
        // stops the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
