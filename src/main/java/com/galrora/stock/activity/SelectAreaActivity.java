/*
 * Shows one level of places fetched from the server and hands the tapped entry back to the caller
 * as a result. onCreate reads the "state" extra; initData then binds a CityAdapter to the shared
 * list and picks one of three POST requests. State "1" loads the top level with no code, "2" or
 * "3" load the entries under the passed "code", and any other value loads hospitals for that code.
 * Each request appends its parsed CityBean array to list and refreshes the adapter, while all
 * three share one lazily built ProgressDialog.
 */
package com.galrora.stock.activity;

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
 * Started for a result with an extras Bundle holding "state" and, unless state is "1", a "code";
 * getExtras() is used directly, so both must be present when the screen opens.
 */
public class SelectAreaActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView iv_setting_back;
    private RecyclerView rv_citylist;
    /**
     * Built by whichever request reaches onBefore first, then reused, so later loads show the same
     * dialog instead of stacking new ones.
     */
    private ProgressDialog progressDialog;
    private TextView tv_city_selected;



    private CityAdapter adapter;
    /**
     * Given to CityAdapter by reference, so the callbacks add to it and call notifyDataSetChanged
     * rather than handing the adapter a new list. It starts empty and nothing here clears it, so
     * it holds exactly the rows of the one response this screen requests.
     */
    private List<CityBean> list = new ArrayList<>();

    private String state = "1";// 记录进入时是第一，二或三级


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default "1" is overwritten before initData reads it, so the level shown always comes
        // from the caller.
        state = getIntent().getExtras().getString("state");
        setContentView(R.layout.activity_stock_citylist);
        // Order matters: initView finds rv_citylist, initData sets up its adapter, and only then
        // is the request sent, so the adapter exists before any response arrives.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        // The back arrow is the only view wired to this listener, which is why initEvents has
        // nothing left to do.
        iv_setting_back.setOnClickListener(this);
        tv_city_selected = (TextView) findViewById(R.id.tv_city_selected);
        rv_citylist = (RecyclerView) findViewById(R.id.rv_citylist);

    }


    @Override
    protected void initEvents() {

    }



    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_citylist.setLayoutManager(linearLayoutManager);
        // The adapter receives list itself, which is why the network callbacks can change the rows
        // later.
        adapter = new CityAdapter(list, SelectAreaActivity.this);
        rv_citylist.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The chosen CityBean travels as a Serializable under "name"; the intent only
                // carries the result back to whichever activity started this one for a result.
                Intent intent = new Intent(SelectAreaActivity.this, TakeOutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("name", list.get(position));
                intent.putExtras(bundle);
                // setResult must come before finish so that RESULT_OK and the bundle reach the
                // caller.
                setResult(RESULT_OK, intent);
                finish();
            }

        });

        // Example: state "1" calls getDaqu, "2" or "3" call getCitylist with the passed code, and
        // a value such as "4" falls to getHospital with that code.
        if(state.equals("1")){
            getDaqu();
        }else if(state.equals("2")){
            getCitylist(getIntent().getExtras().getString("code"));
        }else if(state.equals("3")){
            getCitylist(getIntent().getExtras().getString("code"));
        }else{
            getHospital(getIntent().getExtras().getString("code"));
        }

    }

    /**
     * Posts the code to /city/getHospital. On "2000" or "2004" it parses data as a CityBean array
     * and appends it; any other code leaves the list as it was.
     */
    private void getHospital(String code) {

        OkGo.<String> post(Config.HOST + Config.PREFIX + "/city/getHospital")//
                .params("apptype", "android")//
                .params("code",code)//

                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            String msg = object.getString("msg");
                            String datastr = object.getString("data");
                            // Both accepted codes take the same path, so a "2004" body still adds
                            // whatever its data array holds.
                            if("2000".equals(result)){
                                List<CityBean>clist=new ArrayList<>();
                                // fastjson builds one CityBean per element of the data array, so a
                                // data array of two objects adds two rows at the end of list.
                                clist =  JSON.parseArray(datastr,CityBean.class);
                                list.addAll(clist);
                                adapter.notifyDataSetChanged();
                            }else if("2004".equals(result)){
                                List<CityBean>clist=new ArrayList<>();
                                clist =  JSON.parseArray(datastr,CityBean.class);
                                list.addAll(clist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A body without code, msg or data ends here with only a stack trace,
                            // and the list stays unchanged.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // setCanceledOnTouchOutside(false) keeps a tap outside the dialog from
                        // hiding it while the request runs.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(SelectAreaActivity.this);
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
                        // OkGo calls onAfter after both success and error, so the dialog is
                        // dismissed whichever way the request ends.
                        super.onAfter(s, e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fetches the top level from /city/getArea with only the apptype parameter, so it needs no
     * code. It parses and appends the result the same way as getHospital.
     */
    private void getDaqu() {
        OkGo.<String> post(Config.HOST + Config.PREFIX + "/city/getArea")//
                .params("apptype", "android")//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            String msg = object.getString("msg");
                            String datastr = object.getString("data");
                            if("2000".equals(result)){

                                List<CityBean>clist=new ArrayList<>();
                                clist =  JSON.parseArray(datastr,CityBean.class);
                                list.addAll(clist);
                                adapter.notifyDataSetChanged();
                            }else if("2004".equals(result)){
                                List<CityBean>clist=new ArrayList<>();
                                clist =  JSON.parseArray(datastr,CityBean.class);
                                list.addAll(clist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(SelectAreaActivity.this);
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
    /**
     * Closing through the back arrow skips setResult, so the caller receives RESULT_CANCELED and
     * no "name" extra.
     */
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


    /**
     * Serves states "2" and "3" by posting the parent code to /city/getcountry. The returned
     * children are appended exactly as in the other two loaders.
     */
    private void getCitylist(String code) {
        OkGo.<String> post(Config.HOST + Config.PREFIX + "/city/getcountry")//
                .params("code",code)//
                .params("apptype", "android")//
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            String msg = object.getString("msg");
                            String datastr = object.getString("data");
                            if("2000".equals(result)){
                                List<CityBean>clist=new ArrayList<>();
                                clist =  JSON.parseArray(datastr,CityBean.class);
                                list.addAll(clist);
                                adapter.notifyDataSetChanged();
                            }else if("2004".equals(result)){
                                List<CityBean>clist=new ArrayList<>();
                                clist =  JSON.parseArray(datastr,CityBean.class);
                                list.addAll(clist);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(SelectAreaActivity.this);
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

}
