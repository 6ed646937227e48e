/*
 * Lists stock rows for the id the caller passes and lets the user tick rows and send them on to a
 * move or take-out screen. onCreate registers on EventBus, reads "id" and the client edition, then
 * runs initView, initEvents and initData in that order. The radio group reloads with type 1 or 2,
 * and each load rebuilds mlist in place for the StockInfoAdapter. The edit button turns on
 * checkboxes, and the move and out buttons forward the adapter's getSlist result together with id.
 */
package com.galrora.stock.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.stock.adapter.StockInfoAdapter;
import com.galrora.stock.bean.StockInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an extras Bundle with "id"; that id goes with every kucunlist request and is forwarded to
 * MoveActivity and TakeOutActivity.
 */
public class StockActivity extends BaseActivity implements
        View.OnClickListener {
    private RecyclerView rv_stock;
    private ImageView iv_setting_back;
    private Button btn_stock_edit, btn_stock_move, btn_stock_out;
    private CheckBox cb_stock_all;
    private RadioGroup rg_stock;
    private RadioButton rg_has;
    private LinearLayout ll_stock_edits;
    private RelativeLayout rl_stock_all;
    /**
     * Shared by every kucunlist call: it is created lazily in onBefore and dismissed in onAfter.
     */
    private ProgressDialog progressDialog;

    /**
     * The default "doctor" is replaced in onCreate by the SharedPrefUtil value; only "sale"
     * changes the screen, by hiding the edit button.
     */
    private String clientname = "doctor";
    private String id="";
    /**
     * Given to the adapter by reference; kucunlist clears and refills it in place and then
     * notifies the adapter.
     */
    private List<StockInfoBean> mlist = new ArrayList<>();
    private List<StockInfoBean> selectlist=new ArrayList<>();
    private StockInfoAdapter sadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_stock);
        // id must be read before initData, because the first kucunlist call sends it.
        id=getIntent().getExtras().getString("id");
        clientname = SharedPrefUtil.getAppClientEdition();
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back = (ImageView) findViewById(R.id.iv_setting_back);
        rg_has = (RadioButton) findViewById(R.id.rg_has);
        rv_stock = (RecyclerView) findViewById(R.id.rv_stock);
        cb_stock_all = (CheckBox) findViewById(R.id.cb_stock_all);
        rl_stock_all = (RelativeLayout) findViewById(R.id.rl_stock_all);
        btn_stock_edit = (Button) findViewById(R.id.btn_stock_edit);
        btn_stock_move = (Button) findViewById(R.id.btn_stock_move);
        btn_stock_out = (Button) findViewById(R.id.btn_stock_out);
        ll_stock_edits = (LinearLayout) findViewById(R.id.ll_stock_edits);
        rg_stock = (RadioGroup) findViewById(R.id.rg_stock);
    }

    @Override
    protected void initEvents() {
        iv_setting_back.setOnClickListener(this);
        btn_stock_edit.setOnClickListener(this);
        btn_stock_move.setOnClickListener(this);
        btn_stock_out.setOnClickListener(this);
        cb_stock_all.setOnClickListener(this);
        // rg_has maps to type 1 and rg_none to type 2. Each change starts a request that replaces
        // mlist, so switching tabs never merges rows from both.
        rg_stock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_has:
                        kucunlist(1);
                        break;

                    case R.id.rg_none:
                        kucunlist(2);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

        // With the "sale" edition the edit button stays hidden, so that edition never reaches the
        // btn_stock_edit case in onClick.
        if (clientname.equals("sale")) {
            btn_stock_edit.setVisibility(View.GONE);
        } else {
            btn_stock_edit.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_stock.setLayoutManager(linearLayoutManager);
        sadapter = new StockInfoAdapter(mlist, this);
        rv_stock.setAdapter(sadapter);
        sadapter.setOnItemClickListener(new StockInfoAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {


            }

        });
        // The first load uses type 1, the same type that checking rg_has requests, so no radio
        // change is needed to fill the list.
        kucunlist(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;

            case R.id.btn_stock_edit:
                // Enters edit mode: the edit button hides, the edit bar and select-all row appear,
                // and the adapter draws checkboxes. onBackPressed undoes these four changes.
                btn_stock_edit.setVisibility(View.GONE);
                ll_stock_edits.setVisibility(View.VISIBLE);
                rl_stock_all.setVisibility(View.VISIBLE);
                sadapter.setShowcheck(true);
                break;

            case R.id.cb_stock_all:
                // Select all: ticks or clears every row as the box now shows. getSlist reads
                // these ticks.
                sadapter.checkall(cb_stock_all.isChecked());
                sadapter.notifyDataSetChanged();
                break;

            case R.id.btn_stock_move:
                // Opening the move screen needs at least one ticked row. The list from getSlist
                // goes under "select" together with the stock "id".
                if(sadapter.getSlist().size()!=0){
                    Intent intent=new Intent (this,MoveActivity.class);
                    Bundle bundle=new Bundle();
                    // The cast succeeds only if the list object returned by getSlist implements
                    // Serializable, as ArrayList does.
                    bundle.putSerializable("select", (Serializable) sadapter.getSlist());//序列化
                    bundle.putString("id",id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"请选择",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btn_stock_out:

                // Same rule as move: at least one ticked row is needed, and the list plus id go to
                // TakeOutActivity instead.
                if(sadapter.getSlist().size()!=0){
                    Intent intent=new Intent (this,TakeOutActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("select", (Serializable) sadapter.getSlist());//序列化
                    bundle.putString("id",id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"请选择",Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // While the edit bar is on screen, a back press only leaves edit mode; a second press then
        // falls through to the normal close.
        if (ll_stock_edits.isShown()) {
            btn_stock_edit.setVisibility(View.VISIBLE);
            ll_stock_edits.setVisibility(View.GONE);
            rl_stock_all.setVisibility(View.GONE);
            sadapter.setShowcheck(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the stock rows for this id and type and replaces what mlist holds when the code is
     * "2000", or empties it when the code is "2004".
     */
    private void kucunlist(int type) {
        // id, apptype and type are sent as form parameters, and the shared dialog is shown in
        // onBefore while the request runs.
        OkGo.<String>post(Config.HOST + Config.PREFIX + "/kucun/kucunlist")
                .params("id",id)
                .params("apptype", "android")
                .params("type",type)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("stockactivity", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            String msg = object.getString("msg");
                            String datastr = object.getString("data");
                            // A "2004" response (no data) empties the list and its selection, so
                            // no rows from the previous tab stay visible.
                            if ("2004".equals(result)) {
                                mlist.clear();
                                sadapter.getMap().clear();
                                cb_stock_all.setChecked(false);
                                sadapter.notifyDataSetChanged();

                            } else if ("2000".equals(result)) {
                                // Same reset as the "2004" branch, done before parsing so the
                                // rebuilt rows start with no entries in the adapter's map and the
                                // select-all box unticked.
                                mlist.clear();
                                sadapter.getMap().clear();
                                cb_stock_all.setChecked(false);
                                // data is an array of groups, each with zhijiatype, xinghao and a
                                // zhijias field parsed as a JSON array. Each zhijias element
                                // becomes one row that also carries its group's values, so groups
                                // of 3 and 1 elements give 4 rows.
                                JSONArray ja=new JSONArray(datastr);
                                List<StockInfoBean> slist=new ArrayList<>();

                                for(int i=0;i<ja.length();i++){

                                    JSONObject jobj=ja.getJSONObject(i);
                                    JSONArray ss=new JSONArray(jobj.getString("zhijias"));
                                    for(int j=0;j<ss.length();j++){
                                        StockInfoBean sib=new StockInfoBean();

                                         // fastjson fills the row from the element's own fields;
                                         // the two setters that follow then write the group's
                                         // zhijiatype and xinghao onto it.
                                         sib = JSON.parseObject(ss.getJSONObject(j).toString(), StockInfoBean.class);
                                        sib.setZhijiatype(jobj.getString("zhijiatype"));
                                        sib.setXinghao(jobj.getString("xinghao"));
                                        slist.add(sib);
                                    }
                                }
                                // Rows are added in group order, and in element order within each
                                // group; the adapter hears about the change only at this point.
                                mlist.addAll(slist);
                                sadapter.notifyDataSetChanged();
                                Log.e("stockactivity", "----------------" + JSON.toJSONString(slist));



                            }
                        } catch (JSONException e) {
                            // Malformed input stops parsing here with only a stack trace; the
                            // adapter is notified only on the two paths above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The first call builds the dialog, and later calls, such as tab switches,
                        // reuse it and only show it again.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(StockActivity.this);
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
                        // Runs after both success and error, so the dialog never stays up once a
                        // request has ended.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The unregister call that follows pairs with the register call in onCreate, so the bus
        // keeps no reference to this screen after it is destroyed.
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default bus arrives here on the main thread. Only "1" closes the
     * screen, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todo(String todo) {
        if(todo.equals("1")){
            finish();
        }


    }
}
