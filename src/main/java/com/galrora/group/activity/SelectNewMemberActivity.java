/*
 * Walks the user through picking a region, province, city, hospital and, unless status is "2", a
 * department before opening the new-member list for a group. Each level opens
 * SelectGroupAddressActivity with a level code from 11010 to 11014, which serves as the request
 * code and is expected back as the result code. The picked text and id are stored per level. A
 * level is only enabled once the level above has an id, and a new pick at one level clears
 * everything below it through clean. The next step checks the chain top-down and launches
 * GroupNewMemberListActivity with the deepest id as "code".
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrora.R;
import com.galrora.common.activity.BaseActivity;

public class SelectNewMemberActivity extends BaseActivity implements View.OnClickListener {

    private View mBack;
    private View mNextStep;
    /**
     * Received from the launching intent and passed on unchanged to GroupNewMemberListActivity.
     */
    private String groupId;
    private TextView tv_shengshi;
    private TextView tv_quyu;
    private TextView tv_yiyuan;
    private String mDaqu;
    /**
     * The region check in the next step tests this text, while the province, city, hospital and
     * department checks test the ids.
     */
    private String mShengshi;
    private String idShengshi;
    private String idQuyu;
    private String mQuyu;
    private String mYiyuan;
    private String mKeshi;
    private String idYiyuan;
    private String idKeshi;
    private TextView tv_keshi;
    private TextView tv_daqu;
    /**
     * "2" limits the chain to hospital level: the department row is hidden and the hospital id is
     * sent as "code".
     */
    private String status;
    private String idDaqu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_new_member);

        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            status = intent.getStringExtra("status");
        }
        mBack = findViewById(R.id.mBack);
        mNextStep = findViewById(R.id.mNextStep);
        tv_shengshi = (TextView) findViewById(R.id.tv_shengshi);
        tv_quyu = (TextView) findViewById(R.id.tv_quyu);
        tv_yiyuan = (TextView) findViewById(R.id.tv_yiyuan);
        tv_keshi = (TextView) findViewById(R.id.tv_keshi);
        tv_daqu = (TextView) findViewById(R.id.tv_daqu);

        // Hiding tv_keshi also removes the only way to start the 11014 pick, which is why the next
        // step takes a different branch for this status.
        if ("2".equals(status)) {// status 为 2 时只选到医院，不选科室
            tv_keshi.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        mBack.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        tv_shengshi.setOnClickListener(this);
        tv_quyu.setOnClickListener(this);
        tv_yiyuan.setOnClickListener(this);
        tv_daqu.setOnClickListener(this);
        tv_keshi.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mBack:
                finish();
                break;
            case R.id.mNextStep:
                // Checks run top-down and only the first missing level is reported; e.g. with
                // region and province chosen but no city, the toast asks for the area.
                if (TextUtils.isEmpty(mDaqu)) {
                    showShortToast("请选择大区");
                } else if (TextUtils.isEmpty(idShengshi)) {
                    showShortToast("请选择省市");
                } else if (TextUtils.isEmpty(idQuyu)) {
                    showShortToast("请选择区域");
                } else if (TextUtils.isEmpty(idYiyuan)) {
                    showShortToast("请选择医院");
                } else if (!"2".equals(status)) {// status 不为 2 时需要选择科室
                    if (TextUtils.isEmpty(idKeshi)) {
                        showShortToast("请选择科室");
                    } else {
                        Intent i = new Intent(this, GroupNewMemberListActivity.class);
                        i.putExtra("groupId", groupId);
                        i.putExtra("code", idKeshi);
                        i.putExtra("status", status);
                        // Request code 2101 lets onActivityResult close this screen when the
                        // member list returns result 2101.
                        startActivityForResult(i, 2101);
                    }
                } else {
                    // At status "2" there is no department, so the hospital id is copied into
                    // idKeshi and sent as "code".
                    idKeshi = idYiyuan;
                    Intent i = new Intent(this, GroupNewMemberListActivity.class);
                    i.putExtra("groupId", groupId);
                    i.putExtra("code", idKeshi);
                    i.putExtra("status", status);
                    startActivityForResult(i, 2101);
                }
                break;
            case R.id.tv_daqu:
                // The region level has no parent, so an empty code is sent.
                startActiForResult(SelectGroupAddressActivity.class, 11010, "");
                break;
            case R.id.tv_shengshi:
                // Each lower level can only be opened once its parent id is set, since that id is
                // sent as the code for the next list.
                if (TextUtils.isEmpty(idDaqu)) {
                    showShortToast("请选择大区");
                } else {
                    startActiForResult(SelectGroupAddressActivity.class, 11011, idDaqu);
                }
                break;
            case R.id.tv_quyu:
                if (TextUtils.isEmpty(idShengshi)) {
                    showShortToast("请选择省市");
                } else {
                    startActiForResult(SelectGroupAddressActivity.class, 11012, idShengshi);
                }
                break;
            case R.id.tv_yiyuan:
                if (TextUtils.isEmpty(idQuyu)) {
                    showShortToast("请选择区域");
                } else {
                    startActiForResult(SelectGroupAddressActivity.class, 11013, idQuyu);
                }
                break;
            case R.id.tv_keshi:
                if (TextUtils.isEmpty(idYiyuan)) {
                    showShortToast("请选择医院");
                } else {
                    startActiForResult(SelectGroupAddressActivity.class, 11014, idYiyuan);
                }
                break;
        }
    }

    /**
     * resultCode goes both into the "resultCode" extra and in as the request code; the picker
     * returns it as its result code, so both numbers agree in onActivityResult.
     */
    private void startActiForResult(Class cls, int resultCode, String code) {
        Intent i = new Intent(this, cls);
        i.putExtra("resultCode",resultCode);
        i.putExtra("code",code);
        startActivityForResult(i, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2101 from the member list closes this screen as well; it is checked before the
        // data check so it still applies when no intent comes back.
        if(2101 == requestCode && 2101 == resultCode){
            finish();
            return;
        }
        // A result without a data intent is ignored, leaving every level as it was.
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // extras is used without a null check, so a returned intent must carry a bundle;
        // SelectGroupAddressActivity always puts one.
        String select = extras.getString("msg");
        //大区回调回来
        if (11010 == requestCode && 11010 == resultCode) {
            mDaqu = select;

            tv_daqu.setText(mDaqu);
            // A new region pick runs clean(4), which clears province, city, hospital and
            // department; an id from a different region would no longer be valid for them.
            idDaqu = extras.getString("id");

            //清除数据
            clean(4);

        }

        //省市回调回来
        if (11011 == requestCode && 11011 == resultCode) {
            mShengshi = select;

            tv_shengshi.setText(mShengshi);
            // A new province pick runs clean(3), clearing city, hospital and department but
            // keeping the region.
            idShengshi = extras.getString("id");

            //清除数据
            clean(3);

        }
        //区域回调回来
        if (11012 == requestCode && 11012 == resultCode) {
            mQuyu = select;

            tv_quyu.setText(mQuyu);
            // A new city pick runs clean(2), clearing hospital and department.
            idQuyu = extras.getString("id");

            //清除数据
            clean(2);
        }
        //医院回调回来
        if (11013 == requestCode && 11013 == resultCode) {
            mYiyuan = select;
            tv_yiyuan.setText(mYiyuan);
            // A new hospital pick runs clean(1), clearing only the department.
            idYiyuan = extras.getString("id");

            //清除数据
            clean(1);

        }

        //科室回调回来
        if (11014 == requestCode && 11014 == resultCode) {
            mKeshi = select;
            tv_keshi.setText(mKeshi);
            // The department is the last level, so nothing below it is cleared.
            idKeshi = extras.getString("id");

        }
    }

    /**
     * 清除某级后面的数据
     * @param index 要清除的级数，越大清除得越多
     */
    private void clean(int index) {
        // Each threshold adds one more level going upward: 1 clears the department, 2 also the
        // hospital, 3 also the city, 4 also the province. The region is never cleared here.
        if (index > 0) {//清除科室
            mKeshi = "";
            tv_keshi.setText(mKeshi);
            // Ids are reset to "" rather than null; TextUtils.isEmpty treats both as empty, so the
            // next-step and parent checks still catch the cleared levels.
            idKeshi = "";
        }
        if (index > 1) {//清除医院
            mYiyuan = "";
            tv_yiyuan.setText(mYiyuan);
            idYiyuan = "";
        }
        if (index > 2) {//清除区域
            mQuyu = "";
            tv_quyu.setText(mQuyu);
            idQuyu = "";
        }
        if (index > 3) {//清除省市
            mShengshi = "";
            tv_shengshi.setText(mShengshi);
            idShengshi = "";
        }
    }
}
