/*
 * Lists provinces, or the cities under one province, and returns the tapped entry to the caller.
 * onCreate reads three extras: the level flag, the parent code and the province name to show.
 * initData wires the adapter to the shared list, then posts the level and code to the GetCity
 * endpoint and appends the parsed beans. Tapping a row sets RESULT_OK with that CityBean under the
 * key name and finishes, which is what ChangeAreaActivity reads back.
 */
package com.galrora.my.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.my.adapter.CityAdapter;
import com.galrora.my.bean.CityBean;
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
 * 地区列表
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_setting_back;
    private TextView tv_city_selected;
    private RecyclerView rv_citylist;
    private CityAdapter adapter;
    /**
     * Parent code from the caller: empty for the province list, the province code for a city list.
     * It is sent unchanged as the code parameter.
     */
    private String code = "";
    private boolean isPrince = true;
    /**
     * Backing list shared by reference with the adapter, so rows appear only after appending here
     * and notifying.
     */
    private List<CityBean> list = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Name shown in the header label, taken from the caller's currently held province.
     */
    private String pname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initData runs, since the request is built from isPrince
        // and code.
        isPrince = getIntent().getExtras().getBoolean("isprince");
        code = getIntent().getExtras().getString("code");
        pname = getIntent().getExtras().getString("pname");
        setContentView(R.layout.activity_my_citylist);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {

        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        iv_setting_back.setOnClickListener(this);
        tv_city_selected = (TextView) findViewById(R.id.tv_city_selected);

        rv_citylist = (RecyclerView) findViewById(R.id.rv_citylist);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CityListActivity.this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rv_citylist.setLayoutManager(linearLayoutManager);
        // The adapter draws from the same list object that onSuccess appends to.
        adapter = new CityAdapter(list, this);
        rv_citylist.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CityListActivity.this, ChangeAreaActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter draws, so the returned bean is the
                // row that was tapped.
                bundle.putSerializable("name", list.get(position));
                intent.putExtras(bundle);
                // The result goes to the activity that called startActivityForResult, and
                // ChangeAreaActivity reads the bean from the name key.
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        // Called once per screen, so appending in onSuccess does not duplicate entries.
        getCitylist(isPrince);

        tv_city_selected.setText(pname);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getCitylist(boolean isPrince) {
        String level = "";
        // true maps to level province and false to level city. For example, picking a city sends
        // level city with the held province's code.
        if (isPrince) {
            level = "province";
        } else {
            level = "city";
        }
        OkGo.post(Config.HOST + Config.PREFIX + "/city/GetCity")
                .params("level", level)
                .params("code", code)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            object.getString("msg");
                            String datastr = object.getString("data");
                            // Codes 2000 and 2004 both parse data as a CityBean array and append
                            // it. Any other code leaves the list empty and shows no message.
                            if ("2000".equals(result)) {
                                List<CityBean> glist = JSON.parseArray(datastr, CityBean.class);
                                list.addAll(glist);
                                adapter.notifyDataSetChanged();
                            } else if ("2004".equals(result)) {
                                List<CityBean> glist = JSON.parseArray(datastr, CityBean.class);
                                list.addAll(glist);
                                adapter.notifyDataSetChanged();
                            }


                        } catch (JSONException e) {
                            // Malformed JSON, or a missing code, msg or data key, is only logged,
                            // and the list stays as it was.
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(CityListActivity.this);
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
                        // Null check covers a completion that arrives without onBefore having
                        // built the dialog.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
