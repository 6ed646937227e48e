/*
 * Shows a one-column list of choices for one level of a region, province, city, hospital and
 * department chain and hands the tapped choice back to the caller. onCreate runs initView,
 * initEvents and initData in that order. initView builds the MarketDao and an adapter over mData.
 * initData reads the launch extras and starts the MarketDao request that matches resultCode, and
 * onSuccess turns that request's parsed response into SelectAddress rows in mData. A tap stores
 * the row's code and shows its text, and leaving through the back button or back key returns "msg"
 * and "id" with resultCode as the result code.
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
import com.pridalio.bean.GetDepartment;
import com.pridalio.bean.GetHospital;
import com.pridalio.bean.GetProvinceBySaler;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.MarketDao;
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
 * 选择地址
 */

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView tv_title;
    private TextView tv_address;
    private MarketDao marketDao;
    private List<SelectAddress> mData;
    private RecyclerView rv_address;
    private SelectAddressAdapter selectAddressAdapter;
    private String selectStr;
    private TextView tv_select;
    /**
     * Read from the launch intent; it selects both the request made in initData and the result
     * code given to setResult, so a caller that sends 11012 gets 11012 back.
     */
    private int resultCode;
    private String code;
    /**
     * Code of the most recently tapped row, returned as "id"; it stays null when the user leaves
     * without tapping a row.
     */
    private String id;
    private String phone;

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
                // mData is the same list instance the adapter was built with; handing it over
                // after the loop shows every row of the response at once.
                selectAddressAdapter.setData(mData);
                break;
            }
            case HttpConfig.CODE_SALER_GETPROVINCEBYSALER: {//获取省市地址
                List<GetProvinceBySaler.DataBean> data = marketDao.getGetProvinceBySaler().getData();

                int size = data.size();
                for (int index = 0; index < size; index++) {
                    SelectAddress selectAddress = new SelectAddress(data.get(index).getCode(), data.get(index).getName());
                    mData.add(selectAddress);
                }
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
                    // Hospital and department rows put getId into the code slot, so for these two
                    // levels the returned "id" is the entity id rather than an area code.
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

        // The order is required: initData writes to tv_title and uses marketDao, and the response
        // later fills mData and the adapter, all of which only exist once initView has run.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        marketDao = new MarketDao(SelectAddressActivity.this, this);
        mBack = findViewById(R.id.mBack);
        // 标题
        tv_title = findViewById(R.id.tv_title);
        //当前选择的地址
        tv_select = findViewById(R.id.tv_select);
        //已选择内容的提示文字
        tv_address = findViewById(R.id.tv_address);
        // Created before the adapter so the adapter and onSuccess share one list; a tap position
        // therefore indexes the same rows that are on screen.
        mData = new ArrayList<>();
        rv_address = (RecyclerView) findViewById(R.id.rv_address);
        selectAddressAdapter = new SelectAddressAdapter(mData, SelectAddressActivity.this);
        // 创建GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        //设置Adapter
        rv_address.setAdapter(selectAddressAdapter);
        //设置Grid布局
        rv_address.setLayoutManager(manager);

    }

    @Override
    protected void initEvents() {
        // onClick only acts on R.id.mBack, so this listener has no effect for the RecyclerView
        // itself.
        rv_address.setOnClickListener(this);
        mBack.setOnClickListener(this);
        selectAddressAdapter.setOnItemClickListener(new ShuhouImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes mData; the row's code goes to id and its text to tv_select,
                // which back() later reads as "msg". A later tap overwrites both values.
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
            // getIntExtra falls back to 0 when the extra is absent, and resultCode also stays 0
            // when there is no intent; 0 matches no case below, so no request is sent and the list
            // stays empty.
            resultCode = getIntent().getIntExtra("resultCode", 0);
            code = getIntent().getStringExtra("code");
            phone = getIntent().getStringExtra("phone");
        }
        // Each level sends different keys: 11010 uses the stored user id, 11011 and 11013 use
        // code, 11012 sends phone then code, and 11014 sends code then phone. code carries the id
        // chosen at the level above.
        switch (resultCode) {
            case 11010: {
                tv_title.setText("选择大区");
                tv_address.setText("已选择地区");
                marketDao.getArea(SharedPrefUtil.getUserID());
                break;
            }
            case 11011: {
                tv_title.setText("选择省市");
                tv_address.setText("已选择地区");
                marketDao.getProvinceBySaler(code);
                break;
            }
            case 11012: {
                tv_title.setText("选择区域");
                tv_address.setText("已选择地区");
                marketDao.getCityBySaler(phone,code);
                break;
            }
            case 11013: {
                tv_title.setText("选择医院");
                tv_address.setText("已选择地区");
                marketDao.getHospital(code);
                break;
            }
            case 11014: {
                tv_title.setText("选择科室");
                tv_address.setText("已选择科室");
                marketDao.getDepartment(code,phone);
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
        // "msg" is read back from tv_select and trimmed, so it is whatever tv_select shows, which
        // may be text the user never tapped.
        selectStr = tv_select.getText().toString().trim();
        Intent intent = new Intent();  //要返回的数据
        Bundle bundle = new Bundle();
        bundle.putString("msg", selectStr);
        bundle.putString("id", id);
        intent.putExtras(bundle);
        // An intent with both keys is always attached, even when nothing was chosen, so the caller
        // gets a non-null data intent with a null "id".
        setResult(resultCode, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so the selection is returned the same way as with the
        // back button; returning true consumes the event so the default handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
