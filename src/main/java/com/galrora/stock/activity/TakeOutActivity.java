/*
 * Lets the user lend the lots passed in by the launching screen, from the stock id it also passes,
 * to a distributor picked for a region. The region is chosen in four levels, each through
 * SelectAreaActivity for a result. Choosing the last level loads the distributor grid, and
 * MoveStockAdapter tracks which distributor is selected there. The confirm button checks that a
 * distributor and all four levels are set, joins the lots into a comma list and posts the
 * lend-out. On success it broadcasts "1" over EventBus and closes, and both requests share one
 * progress dialog that opens before each call and is dismissed after it.
 */
package com.galrora.stock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.my.bean.CityBean;
import com.galrora.stock.adapter.MoveStockAdapter;
import com.galrora.stock.adapter.StockInfoAdapter;
import com.galrora.stock.bean.MoveBean;
import com.galrora.stock.bean.StockInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeOutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_setting_back;
    private Button btn_takeout_sure;
    private RecyclerView rv_takeoutlist;
    private RecyclerView rv_takeoutkulist;
    /**
     * Overwritten in onCreate by the "select" extra, so this empty list is never shown; the lot of
     * each item is sent on confirm.
     */
    private List<StockInfoBean> mlist = new ArrayList<>();
    /**
     * Distributors for the chosen hospital; madapter holds this same list object, so it must be
     * changed in place and never reassigned.
     */
    private List<MoveBean> klist = new ArrayList<>();
    private StockInfoAdapter sadapter;
    private MoveStockAdapter madapter;
    private TextView tv_privince;
    private TextView tv_city;
    private TextView tv_distr;
    private TextView tv_hospital;
    /**
     * The four picked region levels, broadest first; each deeper level can only be opened once the
     * one above it is set, and all four must be set to confirm.
     */
    private CityBean cityBean1;
    private CityBean cityBean2;
    private CityBean cityBean3;
    private CityBean cityBean4;
    /**
     * Created by the first request of either kind and reused by every later one.
     */
    private ProgressDialog progressDialog;
    /**
     * The "id" extra, sent as kuid with the lend-out; inside getDistributor the parameter of the
     * same name hides this field.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_takeout);
        // Both extras are expected, since getExtras() is dereferenced without a check.
        mlist = (List<StockInfoBean>) getIntent().getSerializableExtra("select");
        id = getIntent().getExtras().getString("id");
        // initView must run first, because initEvents and initData use the views it looks up.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        btn_takeout_sure = (Button) findViewById(R.id.btn_takeout_sure);
        rv_takeoutlist = (RecyclerView) findViewById(R.id.rv_takeoutlist);
        tv_privince = (TextView) findViewById(R.id.tv_privince);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_distr = (TextView) findViewById(R.id.tv_distr);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        rv_takeoutkulist = (RecyclerView) findViewById(R.id.rv_takeoutkulist);
    }

    @Override
    protected void initEvents() {
        tv_city.setOnClickListener(this);
        tv_distr.setOnClickListener(this);
        tv_hospital.setOnClickListener(this);
        tv_privince.setOnClickListener(this);
        iv_setting_back.setOnClickListener(this);
        btn_takeout_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_takeoutlist.setLayoutManager(linearLayoutManager);
        sadapter = new StockInfoAdapter(mlist, this);
        rv_takeoutlist.setAdapter(sadapter);
        sadapter.setOnItemClickListener(new StockInfoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // Distributors are laid out in two columns.
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(this, 2);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_takeoutkulist.setLayoutManager(linearLayoutManager1);
        madapter = new MoveStockAdapter(klist, this);
        rv_takeoutkulist.setAdapter(madapter);
        // The handler is empty but must be set, because MoveStockAdapter calls it on every row tap
        // without a null check; selecting a distributor happens on the row's header image inside
        // the adapter.
        madapter.setOnItemClickListener(new MoveStockAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.tv_privince:
                // Every level opens the same picker with state 1 to 4 and, beyond the first, the
                // parent's code; request codes 1001 to 1004 tell onActivityResult which level came
                // back.
                Intent intent = new Intent(this, SelectAreaActivity.class);
                intent.putExtra("state", "1");
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_city:
                // the parent level has to be chosen first
                if (cityBean1 == null) {
                    showShortToast("请选择地区");
                    return;
                }
                Intent cintent = new Intent(this, SelectAreaActivity.class);
                cintent.putExtra("state", "2");
                cintent.putExtra("code", cityBean1.getCode());
                startActivityForResult(cintent, 1002);
                break;
            case R.id.tv_distr:
                if (cityBean2 == null) {
                    showShortToast("请选择地区");
                    return;
                }
                Intent dintent = new Intent(this, SelectAreaActivity.class);
                dintent.putExtra("state", "3");
                dintent.putExtra("code", cityBean2.getCode());
                startActivityForResult(dintent, 1003);
                break;
            case R.id.tv_hospital:
                if (cityBean3 == null) {
                    showShortToast("请选择地区");
                    return;
                }
                Intent hintent = new Intent(this, SelectAreaActivity.class);
                hintent.putExtra("state", "4");
                hintent.putExtra("code", cityBean3.getCode());
                startActivityForResult(hintent, 1004);
                break;
            case R.id.btn_takeout_sure:
                // Checked before the region, because getSelectedid returns an empty string only
                // while no distributor has ever been tapped.
                if (madapter.getSelectedid().equals("")) {
                    showShortToast("请选择分库");
                    return;
                }
                if (cityBean1 == null || cityBean2 == null || cityBean3 == null || cityBean4 == null) {
                    showShortToast("请选择地区");
                    return;
                }
                // Joins the lots with commas and no trailing comma: lots A, B, C give "A,B,C", and
                // an empty list gives an empty string.
                StringBuffer sss = new StringBuffer();
                for (int i = 0; i < mlist.size(); i++) {
                    if (i == mlist.size() - 1) {
                        sss.append(mlist.get(i).getLot());
                    } else {
                        sss.append(mlist.get(i).getLot() + ",");
                    }
                }
                // The selected distributor id goes out as toid and the joined lots as zhijias.
                toLendout(madapter.getSelectedid(), sss.toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing. Picking a level clears every deeper level and resets
        // its label, so no child stays paired with an old parent.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picker returns the chosen CityBean under the "name" extra.
            cityBean1 = (CityBean) data.getExtras().get("name");
            tv_privince.setText(cityBean1.getName());
            tv_city.setText("请选择省");
            tv_distr.setText("请选择市");
            tv_hospital.setText("请选择医院");
            cityBean2 = null;
            cityBean3 = null;
            cityBean4 = null;
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            cityBean2 = (CityBean) data.getExtras().get("name");
            tv_city.setText(cityBean2.getName());
            tv_distr.setText("请选择市");
            tv_hospital.setText("请选择医院");
            cityBean3 = null;
            cityBean4 = null;
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            cityBean3 = (CityBean) data.getExtras().get("name");
            tv_distr.setText(cityBean3.getName());
            cityBean4 = null;
            tv_hospital.setText("请选择医院");
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            cityBean4 = (CityBean) data.getExtras().get("name");
            tv_hospital.setText(cityBean4.getName());
            // Only the hospital level loads distributors, and it sends that bean's id rather than
            // its code.
            getDistributor(cityBean4.getId());
        }
    }

    private void getDistributor(String id) {
        // Posts the hospital id. For code 2000 or 2004 the distributor list is replaced with the
        // parsed data array and the grid is redrawn. Any other code, or a body missing code, msg
        // or data (getString then throws JSONException), leaves the list as it was. A request
        // error shows no message.
        OkGo.post(Config.HOST + Config.PREFIX + "/city/getDistributor")
                .params("id", id)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String result1 = object.getString("code");
                            String msg = object.getString("msg");
                            String datastr = object.getString("data");
                            if ("2000".equals(result1)) {
                                // Cleared and refilled in place so madapter, which holds the same
                                // list, shows the new rows once notified.
                                klist.clear();
                                List<MoveBean> clist = new ArrayList<>();
                                clist = JSON.parseArray(datastr, MoveBean.class);
                                klist.addAll(clist);
                                madapter.notifyDataSetChanged();
                            } else if ("2004".equals(result1)) {
                                klist.clear();
                                List<MoveBean> clist = new ArrayList<>();
                                clist = JSON.parseArray(datastr, MoveBean.class);
                                klist.addAll(clist);
                                madapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Created lazily once; later requests re-show the same dialog instance.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(TakeOutActivity.this);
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
                        // Closes the dialog that onBefore opened.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    // 出借
    private void toLendout(String toid, String lot) {
        // Sends the stock id, the joined lots and the target distributor id. Code 2000 broadcasts,
        // shows a success toast and closes the screen. Code 2004 does nothing and the screen stays
        // open. Any other code, a malformed body or a request error shows the failure toast.
        OkGo.post(Config.HOST + Config.PREFIX + "/kucun/lendout")
                .params("kuid", id)
                .params("zhijias", lot)
                .params("toid", toid)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Logs the raw response body before it is parsed.
                        Log.e("totakeout", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            String msg = object.getString("msg");
                            String data = object.getString("data");
                            if ("2004".equals(result)) {
                            } else if ("2000".equals(result)) {
                                // Posted as the plain string "1" on the default bus before
                                // finish(), so subscribers for String events receive it.
                                EventBus.getDefault().post("1");
                                showShortToast("出借成功");
                                finish();
                            } else {
                                showShortToast("出借失败了，请稍后重试...");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showShortToast("出借失败了，请稍后重试...");
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(TakeOutActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showShortToast("出借失败了，请稍后重试...");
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
