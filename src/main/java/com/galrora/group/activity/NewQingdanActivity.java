/*
 * Fetches a group's implant list from the server and flattens its three-level JSON into one list
 * of ZhiruqingdanBean nodes for a tree adapter on a ListView. The levels are type, then attribute
 * and model group, then single item with lot and expiry. Each node gets a sequential id and its
 * parent's id. onCreate reads the group id, creates the shared mListZhiru list, builds the adapter
 * over that list in initView, and only then lets initData append to it. The adapter calls back
 * through uploaded, which posts to the same endpoint and only surfaces errors. Confirm closes the
 * screen with result code 3421.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.group.adapter.NewZhiruTreeAdapter;
import com.galrora.group.bean.ZhiruqingdanBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadBack so the tree adapter can hand row taps back to this activity through
 * uploaded.
 */
public class NewQingdanActivity extends BaseActivity implements View.OnClickListener, NewZhiruTreeAdapter.UploadBack {
    private ListView mTreeView;
    private List<ZhiruqingdanBean> mListZhiru;
    private NewZhiruTreeAdapter mAdapterZhiru;
    /**
     * Read from the "current_group_Id" intent extra and sent as the gid parameter by both requests
     * in this class.
     */
    private String current_group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_zhiruqingdan_new);
        Intent intent = getIntent();
        current_group_id = intent.getStringExtra("current_group_Id");
        // The list must exist before initView, because the adapter is built around this same list
        // and initData later appends to it.
        mListZhiru = new ArrayList();
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mTreeView = (ListView) this.findViewById(R.id.mTreeView);
        try {
            // Construction can throw; the failure is only printed, so the ListView is left without
            // an adapter. The trailing 10 is passed straight through to the adapter.
            mAdapterZhiru = new NewZhiruTreeAdapter<ZhiruqingdanBean>(mTreeView, NewQingdanActivity.this,
                    mListZhiru, 10);
            // Registers this activity as the adapter's UploadBack, which routes its callbacks to
            // uploaded.
            mAdapterZhiru.setBack(NewQingdanActivity.this);
            mTreeView.setAdapter(mAdapterZhiru);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.mBtnConfirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The progress dialog opens in onBefore and closes in onAfter, so it is dismissed whether
        // the request succeeds or fails.
        OkGo.<String>post(Config.HOST + Config.PREFIX + "/Order/wuliudetail")
                .params("gid", current_group_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "新可植入清单反馈：" + s);
                        try {
                            JSONObject jsonObj = new JSONObject(s);
                            int code = jsonObj.getInt("code");
                            // 2000 is the success code; any other code toasts the whole raw
                            // response body.
                            if (2000 == code) {
                                JSONArray dataArr = jsonObj.getJSONArray("data");
                                int rs = dataArr.length();
                                for (int i = 0; i < rs; i++) {
                                    JSONObject data0 = dataArr.getJSONObject(i);
                                    String zhijiatype = data0.getString("zhijiatype");
                                    JSONArray zhijialist = data0.getJSONArray("zhijialist");
                                    // 第0层节点
                                    mListZhiru.add(new ZhiruqingdanBean(mListZhiru.size() + 1,
                                            0, zhijiatype, "url", "属性", "型号"
                                            , "null", "null", "time"));
                                    // Ids are assigned as size + 1 before each add, so after the
                                    // add the size equals the new node's id. Level-0 nodes use
                                    // parent 0 as the root. Example on an empty list: the type
                                    // node gets id 1, so p1 = 1; its first attribute node gets id
                                    // 2 with parent 1, so p2 = 2; that node's items get ids 3, 4
                                    // and so on, each with parent 2.
                                    int p1 = mListZhiru.size();
                                    int ss = zhijialist.length();
                                    for (int j = 0; j < ss; j++) {
                                        JSONObject data1 = zhijialist.getJSONObject(j);
                                        String shuxing = data1.getString("shuxing");
                                        String xinghao = data1.getString("xinghao");
                                        JSONArray zhijias = data1.getJSONArray("zhijias");
                                        // The item count is stored as text on the level-1 node, so
                                        // a group with three items carries "3".
                                        int fs = zhijias.length();
                                        // 第1层节点
                                        mListZhiru.add(new ZhiruqingdanBean(mListZhiru.size() + 1,
                                                p1, shuxing, "url", shuxing, xinghao
                                                , "" + fs, "null", "time"));
                                        // p2 is the id of the attribute node just added, and it
                                        // becomes the parent of each item node in the loop below.
                                        int p2 = mListZhiru.size();
                                        for (int k = 0; k < fs; k++) {
                                            JSONObject data2 = zhijias.getJSONObject(k);
                                            String xh1 = data2.getString("xinghao");
                                            String lot = data2.getString("lot");
                                            // Each item node keeps the attribute and model of its
                                            // group, and adds its own model, lot and expiry time.
                                            String time = data2.getString("youxiaotime");
                                            // 第2层节点
                                            mListZhiru.add(new ZhiruqingdanBean(mListZhiru.size() + 1,
                                                    p2, xh1, "url", shuxing, xinghao
                                                    , "null", lot, time));
                                        }
                                    }
                                }
                                Log.e("ard", "新可植入清单集合：" + mListZhiru.toString());
                                // The adapter gets the filled list before the refresh; setDatas is
                                // the only call in this block that can throw
                                // IllegalAccessException.
                                mAdapterZhiru.setDatas(mListZhiru);
                                mAdapterZhiru.notifyDataSetChanged();
                            } else {
                                Toast.makeText(NewQingdanActivity.this, "新可植入清单错误："
                                        + s, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("ard", "新可植入清单json异常：" + e.getMessage());
                            Toast.makeText(NewQingdanActivity.this, "新可植入清单错误："
                                    + e.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            Log.e("ard", "新可植入清单树状图异常：" + e.getMessage());
                            Toast.makeText(NewQingdanActivity.this, "新可植入清单错误："
                                    + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures are shown in a long toast together with the
                        // exception message.
                        Log.e("ard", "新可植入清单错误：" + e.getMessage());
                        Toast.makeText(NewQingdanActivity.this, "新可植入清单错误："
                                + e.getMessage(), Toast.LENGTH_LONG).show();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mBtnConfirm:
                // Closing through confirm reports result code 3421 to the caller. The back button
                // finishes without setting a result.
                setResult(3421);
                finish();
                break;
        }
    }

    @Override
    public void uploaded(int position) {
        // Entry point for the adapter's UploadBack callback; the position is forwarded to
        // doUpload.
        doUpload(position);
    }

    private void doUpload(int position) {
        // Posts to the same wuliudetail endpoint with the same gid. On code 2000 it reads the data
        // array; other codes and JSON errors become toasts.
        OkGo.<String>post(Config.HOST + Config.PREFIX + "/Order/wuliudetail")
                .params("gid", current_group_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "执行上传反馈：" + s);
                        try {
                            JSONObject jsonObj = new JSONObject(s);
                            int code = jsonObj.getInt("code");
                            if (2000 == code) {
                                JSONArray dataArr = jsonObj.getJSONArray("data");
                            } else {
                                Toast.makeText(NewQingdanActivity.this, "执行上传错误："
                                        + s, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("ard", "执行上传json异常：" + e.getMessage());
                            Toast.makeText(NewQingdanActivity.this, "执行上传错误："
                                    + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.e("ard", "执行上传错误：" + e.getMessage());
                        Toast.makeText(NewQingdanActivity.this, "执行上传错误："
                                + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Shares the single progress dialog with initData, shown before the
                        // request and dismissed in onAfter.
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
