/*
 * Shows the stock summary screen: it reads an optional uid from its arguments, lays out a vertical
 * list through StockAdapter and fills it from the kucun/kuncunhome endpoint. With no uid passed it
 * uses the stored user id, hides the back button and titles the screen 库存; with a uid it shows
 * back and titles it 我的经销商. The request callback refills the list field in place and notifies the
 * adapter, and a tap maps its position to a row id opened in StockActivity. refresh lets the host
 * activity run the same request again.
 */
package com.galrora.stock.frame;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseFragment;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.stock.activity.StockActivity;
import com.galrora.stock.adapter.StockAdapter;
import com.galrora.stock.bean.StockBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StockFragment extends BaseFragment {

    private ImageView iv_setting_back;//返回
    private TextView tv_title;//标题
    //经销商
    private LinearLayout ll_stock_all;//全部
    private RecyclerView rv_stock;//我的商家
    private TextView tv_stock_allcount;//总数量

    private StockAdapter sadapter;


    private List<StockBean> list = new ArrayList<>();

    private String uid = "";

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frame_stock, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
        // Views are looked up first because initEvents and initData use them.
        initView(v);
        initEvents();
        initData();
        return v;
    }

    @Override
    protected void initView(View v) {
        iv_setting_back = (ImageView) v.findViewById(R.id.iv_setting_back);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        ll_stock_all = (LinearLayout) v.findViewById(R.id.ll_stock_all);
        rv_stock = (RecyclerView) v.findViewById(R.id.rv_stock);
        tv_stock_allcount = (TextView) v.findViewById(R.id.tv_stock_allcount);
    }

    @Override
    protected void initEvents() {
        iv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {

        // An empty uid means the arguments carried none, so the id comes from SharedPrefUtil and
        // there is no back button.
        if (uid.equals("")) {
            uid = SharedPrefUtil.getUserID();
            iv_setting_back.setVisibility(View.GONE);
            tv_title.setText("库存");
        } else {
            iv_setting_back.setVisibility(View.VISIBLE);
            tv_title.setText("我的经销商");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_stock.setLayoutManager(linearLayoutManager);
        // The adapter is built from the list field; the callback later refills that same field in
        // place and then notifies the adapter.
        sadapter = new StockAdapter(list, getActivity());
        rv_stock.setAdapter(sadapter);
        sadapter.setOnItemClickListener(new StockAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), StockActivity.class);
                // position is looked up in list, the same list the adapter was built from.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });


        //网络请求，初始化列表
        kuncunhome();
    }

    //首页库存数据
    private void kuncunhome() {
        // Posts uid and apptype; the reply is a JSON object with code, msg and data, where data is
        // itself a JSON string.
        OkGo.post(Config.HOST + Config.PREFIX + "/kucun/kuncunhome")
                .params("uid", uid)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("stockfragment", "----------------" + s);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            String result = object.getString("code");//返回码
                            String msg = object.getString("msg");//返回码说明
                            String data = object.getString("data");//返回数据
                            // Only code 2000 changes the screen; 2004 and any other code leave the
                            // count and rows as they were.
                            if ("2004".equals(result)) {

                            } else if ("2000".equals(result)) {
                                // Cleared after parsing, so a refresh replaces rows instead of
                                // appending to them, and a reply that fails to parse leaves them.
                                JSONObject dataobj = new JSONObject(data);
                                String allcount = dataobj.getString("allcount");
                                // allcount is read as a string and shown as is.
                                tv_stock_allcount.setText(allcount);

                                List<StockBean> slist = new ArrayList<>();
                                // fastjson maps the fenkulist array to StockBean objects,
                                // replacing the empty list made on the line above.
                                slist = JSON.parseArray(dataobj.getString("fenkulist"), StockBean.class);
                                list.clear();
                                list.addAll(slist);

                                sadapter.notifyDataSetChanged();


                            } else {//失败
                            }

                        } catch (JSONException e) {
                            // A missing code, msg or data key, or a malformed data object, ends up
                            // here before list is cleared, so the rows already shown are kept.
                            e.printStackTrace();
                        }
                    }

                    //在请求之前
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog is made on the first request and reused by later refreshes.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("正在加载...");
                        }
                        progressDialog.show();


                    }

                    //请求错误时
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }

                    //请求之后
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Hides the dialog shown in onBefore once the request has finished.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }


                });
    }

    //供外部Activity调用
    public void refresh() {
        // Runs the same request again; a 2000 reply replaces the rows and the count.
        kuncunhome();
    }

}
