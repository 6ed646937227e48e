/*
 * Shows the log entries for one group. The group id comes from the "gid" extra, and HMCommonDao is
 * asked to fetch the log with the doctor code and the current user's id. When the request
 * succeeds, onSuccess reads the parsed log back from the DAO and passes its entries to the
 * adapter. Tapping the back image closes the screen.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pridalio.bean.GroupLog;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.adapter.LogAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LogActivity extends BaseActivity implements View.OnClickListener {
    private HMCommonDao hmCommonDao;
    private LogAdapter logAdapter;
    private List<GroupLog.DataBean> data;

    /**
     * The entries come from the log the DAO has stored, not from the response passed in, and the
     * id argument is not checked.
     */
    @Override
    public void onSuccess(int id, Call call, Response response) {
        super.onSuccess(id, call, response);
        data = hmCommonDao.getGroupLog().getData();
        logAdapter.setData(data);
    }

    private ImageView iv_setting_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // initView runs before initData in onCreate, so gid is set before the request that
            // uses it.
            gid = intent.getStringExtra("gid");
        }
        // The activity is passed as both constructor arguments.
        hmCommonDao = new HMCommonDao(this, this);
        // The empty list gives the adapter something to show until the first response arrives.
        data = new ArrayList<>();
        logAdapter = new LogAdapter(this, data);
        RecyclerView rv= (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager lm=new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setHasFixedSize(true);
        rv.setAdapter(logAdapter);
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        iv_setting_back.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // Sends the doctor code, the group id and the current user's id.
        hmCommonDao.groupLog(HttpConfig.CODE_DOCTER, gid, SharedPrefUtil.getUserID());
    }

    private String gid;

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click here closes the screen.
        finish();
    }
}
