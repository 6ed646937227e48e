/*
 * Moves a set of selected stock items from one store to a chosen target. onCreate reads the
 * selected StockInfoBean list ("select") and the source id ("id") from the intent, shows the items
 * in a vertical list and fills a two-column grid of targets from /kucun/movetofenkulist. The
 * confirm button requires a target selected in MoveStockAdapter, joins the items' lots with commas
 * and posts them with both ids to /kucun/moveku. On code "2000" it posts "1" on the default
 * EventBus and finishes. Both requests share one lazily created progress dialog.
 */
package com.galrora.stock.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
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

/**
 * 描述：移库
 */

public class MoveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * rv_movelist lists the items being moved; rv_movestocklist is the grid of possible targets.
     */
    private RecyclerView rv_movelist,rv_movestocklist;
    private StockInfoAdapter sadapter;
    private MoveStockAdapter madapter;
    /**
     * Replaced in onCreate by the "select" extra; the list taken from there is iterated in onClick
     * to build the lot string.
     */
    private List<StockInfoBean> mlist=new ArrayList<>();
    /**
     * Source id from the intent, sent as "id" when listing targets and as "kuid" when moving.
     */
    private String id="";
    private ProgressDialog progressDialog;
    /**
     * Filled only by getMoveList, which appends with addAll rather than replacing.
     */
    private List<MoveBean> klist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_move);
        // Unchecked cast: callers must pass a serializable List of StockInfoBean under "select".
        mlist = (List<StockInfoBean>) getIntent().getSerializableExtra("select");
        // getExtras() must be non-null, so the starting intent has to carry extras.
        id=getIntent().getExtras().getString("id");
        // Order matters: initData needs the RecyclerViews found in initView.
        initView();
        initEvents();
        initData();
    }

    protected void initView() {
        rv_movelist = (RecyclerView) findViewById(R.id.rv_movelist);
        rv_movestocklist= (RecyclerView) findViewById(R.id.rv_movestocklist);

    }

    protected void initEvents() {
        findViewById(R.id.iv_setting_back).setOnClickListener(this);
        findViewById(R.id.btn_move_sure).setOnClickListener(this);
    }

    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_movelist.setLayoutManager(linearLayoutManager);
        sadapter = new StockInfoAdapter(mlist, this);
        rv_movelist.setAdapter(sadapter);
        // Both item listeners are empty; the chosen target is read later through
        // madapter.getSelectedid().
        sadapter.setOnItemClickListener(new StockInfoAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // Two-column grid; setOrientation makes it scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_movestocklist.setLayoutManager(gridLayoutManager);
        madapter=new MoveStockAdapter(klist,this);
        rv_movestocklist.setAdapter(madapter);
        madapter.setOnItemClickListener(new MoveStockAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        
        // Called after the adapter is attached so notifyDataSetChanged in the callback redraws the
        // grid.
        getMoveList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.btn_move_sure:
                // An empty selected id means no target was chosen, so the request is not sent.
                if(madapter.getSelectedid().equals("")){
                    showShortToast("请选择分库");
                    return;
                }
                // Joins lots without a trailing comma, e.g. "A1","B2","C3" gives "A1,B2,C3"; a
                // single item gives "A1" and an empty list gives "".
                StringBuffer sss=new StringBuffer();
                for(int i=0;i<mlist.size();i++){
                    if(i==mlist.size()-1){
                        sss.append(mlist.get(i).getLot());
                    }else{
                        sss.append(mlist.get(i).getLot()+",");
                    }
                }
                toMoveKu(madapter.getSelectedid(),sss.toString());
                break;
        }
    }

    /**
     * toid is the chosen target id and lot the comma-joined lots, sent as "zhijias" with the
     * source id as "kuid".
     */
    private void toMoveKu(String toid,String lot){
        OkGo.post(Config.HOST+Config.PREFIX+"/kucun/moveku")
                .params("kuid",id)
                .params("zhijias",lot)
                .params("toid",toid)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("toMoveKu","----------------"+s);
                        try {
                            JSONObject jsobj=new JSONObject(s);
                            String code=jsobj.getString("code");
                            String msg=jsobj.getString("msg");
                            String datastr=jsobj.getString("data");
                            // "2004" shows nothing and keeps the screen open; "2000" counts as
                            // success; any other code shows the failure toast.
                            if("2004".equals(code)){

                            }else if("2000".equals(code)){
                                // Posted before finish() so EventBus subscribers taking a String
                                // can react to the completed move.
                                EventBus.getDefault().post("1");
                                showShortToast("移库成功");
                                finish();
                            }else{
                                showShortToast("移库失败了，请稍后重试...");
                            }

                        } catch (JSONException e) {
                            // A body that is not the expected JSON is treated like a failed move.
                            e.printStackTrace();
                            showShortToast("移库失败了，请稍后重试...");
                        }
                    }

                    // Uses the same dialog field as getMoveList, so whichever request runs first
                    // creates it.
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(MoveActivity.this);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP errors show the same failure toast; onAfter still closes
                        // the dialog.
                        showShortToast("移库失败了，请稍后重试...");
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
     * Asks the server for the targets of source id and appends them to klist.
     */
    private void getMoveList() {
        OkGo.post(Config.HOST+Config.PREFIX+"/kucun/movetofenkulist")
                .params("id",id)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("getMoveList","----------------"+s);
                        try {
                            JSONObject jsobj=new JSONObject(s);
                            String code=jsobj.getString("code");
                            String msg=jsobj.getString("msg");
                            String datastr=jsobj.getString("data");
                            // "2004" and any code other than "2000" leave the grid empty without a
                            // message.
                            if("2004".equals(code)){
                                
                            }else if("2000".equals(code)){
                                // fastjson maps the "data" array straight into MoveBean objects.
                                List<MoveBean> list = JSON.parseArray(datastr,MoveBean.class);
                                klist.addAll(list);
                                madapter.notifyDataSetChanged();
                                
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged and leaves the grid as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(MoveActivity.this);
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
                        // Runs after success or error, so the loading dialog never stays on
                        // screen.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
