/*
 * Lists accounts in two groups and toggles one account's authorisation after a confirm dialog. The
 * server reply carries two arrays, manger and nomanger, which are merged into one list with manger
 * entries first. The adapter gets that merged list plus each group's size. Confirming a row posts
 * its id to createAuth or delAuth depending on its status, then reloads the whole list from
 * getAuthorization. onCreate runs initEvents before initData because the adapter must exist before
 * the first reply arrives.
 */
package com.galrora.my.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
import com.galrora.my.adapter.AutherAdapter;
import com.galrora.my.bean.AutherBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权管理
 */
public class MyAutherActivity extends BaseActivity {


    private ImageView iv_setting_back;
    private RecyclerView rv_my_auther;
    private AutherAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Merged list held by the adapter by reference, with manger entries first and then nomanger.
     * It is cleared and refilled, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<AutherBean> list = new ArrayList<>();
    /**
     * listno and listhad are replaced by newly parsed lists on each reply; beyond filling list,
     * only their sizes are used.
     */
    private List<AutherBean> listno = new ArrayList<>();
    private List<AutherBean> listhad = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auther);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {

        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        rv_my_auther = (RecyclerView) findViewById(R.id.rv_my_auther);

        iv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {

        // Built while the lists are still empty, so the adapter starts with both group sizes at 0
        // until setData is called.
        adapter = new AutherAdapter(list, MyAutherActivity.this, listhad.size(), listno.size());
        rv_my_auther.setAdapter(adapter);
        adapter.setOnItemClickListener(new AutherAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                String msg = "";
                // Status 0 gives the grant prompt and any other status the cancel prompt. For
                // example, a row with status 1 shows the cancel prompt, and confirming it calls
                // doAuther with 1.
                if (list.get(position).getStatus().equals("0")) {
                    msg = "确定要授权吗？";
                } else {
                    msg = "确定要取消授权吗？";
                }
                Log.e("1111", "-----------" + position);
                new CustomDialog(MyAutherActivity.this, "提示", msg, getString(R.string.dl_cancel),
                        getString(R.string.dl_ok), new OnCustomClickLister() {
                    // Cancel just closes the dialog; nothing is sent.
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Status and id are read from the list when the user confirms, using the
                        // position captured when the row was tapped.
                        doAuther(list.get(position).getStatus(), list.get(position).getId());
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyAutherActivity.this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rv_my_auther.setLayoutManager(linearLayoutManager);
        // The layout manager is set before the request, so rows can be laid out as soon as setData
        // runs.
        getAuthorization();
    }

    private void getAuthorization() {
        OkGo.post(Config.HOST + Config.PREFIX + "/Group/getAuthorization")
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("myauther", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            String datastr = object.getString("data");
                            if ("2000".equals(result)) {
                                // Only a 2000 reply clears and rebuilds the rows; other codes keep
                                // the current ones.
                                list.clear();
                                listno.clear();
                                listhad.clear();
                                // data is itself a JSON string holding both arrays.
                                JSONObject dataobj = new JSONObject(datastr);
                                listno = JSON.parseArray(dataobj.getString("nomanger"), AutherBean.class);
                                listhad = JSON.parseArray(dataobj.getString("manger"), AutherBean.class);
                                list.addAll(listhad);
                                list.addAll(listno);
                                // The sizes tell the adapter where the manger group ends. For
                                // example, 2 manger and 3 nomanger entries give 5 rows, and the
                                // first 2 come from manger.
                                adapter.setData(list, listhad.size(), listno.size());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The same dialog instance is shared with doAuther. Its message is set
                        // only when it is first built, so it keeps the text of whichever request
                        // built it, normally this initial load.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(MyAutherActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void doAuther(final String statu, String id) {
        Log.e("222222", "=================" + statu);
        String url = Config.HOST + Config.PREFIX + "/Group/createAuth";
        // Status 1 posts to delAuth and anything else to createAuth; for example, status 0 goes to
        // createAuth.
        if (statu.equals("1")) {
            url = Config.HOST + Config.PREFIX + "/Group/delAuth";
        }

        OkGo.post(url)
                .params("id", id)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("doauther", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            object.getString("msg");
                            String datastr = object.getString("data");
                            if ("2000".equals(result)) {
                                JSONObject jsonObject = new JSONObject(datastr);
                                String status = jsonObject.getString("status");
                                // Compares statu, the status sent, with the status the server
                                // returns. 1 then 0 is a successful cancel, 0 then 1 a successful
                                // grant, and any other pair shows the retry toast.
                                if (statu.equals("1") && status.equals("0")) {
                                    Toast.makeText(MyAutherActivity.this, "取消授权成功", Toast.LENGTH_SHORT).show();
                                } else if (statu.equals("0") && status.equals("1")) {
                                    Toast.makeText(MyAutherActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyAutherActivity.this, "请稍后重试...", Toast.LENGTH_SHORT).show();
                                }
                                // Any 2000 reply reloads the list, even when the pair did not
                                // match, so the rows follow the server's state.
                                getAuthorization();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(MyAutherActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在处理...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed toggle request shows the retry toast, unlike a failed list
                        // load.
                        super.onError(call, response, e);
                        Toast.makeText(MyAutherActivity.this, "请稍后重试...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Null check covers a completion that arrives without onBefore having
                        // built the dialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
