/*
 * Shows the signed-in user's items in two server-backed lists, one already commented on and one
 * still awaiting a comment, and switches between them with a radio group. The commented list is
 * set up in initData and loads at creation. The second list is built only the first time its radio
 * button is chosen. Each list's pull-to-refresh runs its fetch method, which posts the user id and
 * the page field and copies the parsed rows into the list its adapter holds. A tapped row opens
 * SurgeryRebackActivity_1 with the row id and a "can" flag. One progress dialog is shared by both
 * fetches.
 */
package com.galrora.my.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.activity.SurgeryRebackActivity_1;
import com.galrora.my.adapter.CommitAdapter;
import com.galrora.my.adapter.NoCommitAdapter;
import com.galrora.my.bean.CommitBean;
import com.galrora.my.bean.NoCommitBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_setting_back;
    private RadioGroup rg_pinglun;

    private XRecyclerView xrv_commit_had;
    private XRecyclerView xrv_commit_no;

    /**
     * Created lazily by whichever request's onBefore runs first, then reused and re-shown for
     * every later request from either list.
     */
    private ProgressDialog progressDialog;

    /**
     * Backs the adapter directly, so rows appear only through clear/addAll plus
     * notifyDataSetChanged; assigning a new list here would detach it from the adapter.
     */
    private List<CommitBean> clist=new ArrayList<>();
    /**
     * Stays null until the "none" tab is first chosen; initNoCommitData uses the null check as its
     * one-time setup marker.
     */
    private List<NoCommitBean> nlist;

    private CommitAdapter cadapter;
    private NoCommitAdapter noadapter;

    /**
     * Sent as "pageid" by both fetches; when it equals 1 a successful response replaces the list's
     * contents instead of appending to them.
     */
    private int page=1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commit);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_back= (ImageView) findViewById(R.id.iv_setting_back);
        rg_pinglun= (RadioGroup) findViewById(R.id.rg_pinglun);
        xrv_commit_had= (XRecyclerView) findViewById(R.id.xrv_commit_had);
        xrv_commit_no= (XRecyclerView) findViewById(R.id.xrv_commit_no);

    }

    @Override
    protected void initEvents() {
        iv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}});
        rg_pinglun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing "has" only swaps visibility, because the commented list was already
                // loaded in initData; choosing "none" goes through initNoCommitData, which does
                // its own visibility swap.
                switch (checkedId){
                    case R.id.rg_has:
                        xrv_commit_had.setVisibility(View.VISIBLE);
                        xrv_commit_no.setVisibility(View.GONE);
                        break;
                    case R.id.rg_none:
                        initNoCommitData();
                        break;

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The layout manager and loading listener are attached before setRefreshing(true), so the
        // refresh started at the end reaches onRefresh and calls getCommitList.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_commit_had.setLayoutManager(linearLayoutManager);
        xrv_commit_had.setRefreshProgressStyle(22);
        xrv_commit_had.setLoadingMoreProgressStyle(22);
        xrv_commit_had.setArrowImageView(R.mipmap.iconfont_downgrey);
        xrv_commit_had.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getCommitList();
            }

            @Override
            public void onLoadMore() {
                xrv_commit_had.loadMoreComplete();
            }
        });

        // The adapter is handed clist itself, so row positions in the click callback index
        // straight into clist.
        cadapter=new CommitAdapter(clist,this);
        xrv_commit_had.setAdapter(cadapter);
        cadapter.setOnItemClickListener(new CommitAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(MyCommitActivity.this,SurgeryRebackActivity_1.class);
                // Rows in the commented list open the detail screen with "can" false; the
                // uncommented list passes true for the same key.
                intent.putExtra("current_group_Id",clist.get(position).getId());
                intent.putExtra("can",false);
                startActivity(intent);
            }
        });
        xrv_commit_had.setRefreshing(true);
    }

    private void initNoCommitData(){
        // Setup runs only on the first selection, so adapter, listeners and the initial refresh
        // are not attached again; later selections only swap which list is visible.
        if(nlist==null){
            nlist=new ArrayList<>();
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            xrv_commit_no.setLayoutManager(linearLayoutManager);
            noadapter=new NoCommitAdapter(nlist,MyCommitActivity.this);
            xrv_commit_no.setAdapter(noadapter);
            xrv_commit_no.setRefreshProgressStyle(22);
            xrv_commit_no.setLoadingMoreProgressStyle(22);
            xrv_commit_no.setArrowImageView(R.mipmap.iconfont_downgrey);
            xrv_commit_no.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    getNoCommitList();
                }

                @Override
                public void onLoadMore() {
                    xrv_commit_no.loadMoreComplete();
                }
            });
            noadapter.setOnItemClickListener(new NoCommitAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent=new Intent(MyCommitActivity.this,SurgeryRebackActivity_1.class);
                    intent.putExtra("current_group_Id",nlist.get(position).getId());
                    intent.putExtra("can",true);
                    startActivity(intent);
                }
            });
            // Starts the first refresh, which calls getNoCommitList through the listener attached
            // above.
            xrv_commit_no.setRefreshing(true);
        }
        xrv_commit_had.setVisibility(View.GONE);
        xrv_commit_no.setVisibility(View.VISIBLE);


    }
    private void getNoCommitList(){
        // The request carries the stored user id, the current page and a fixed "android" app type.
        PostRequest request = OkGo.post(Config.HOST + Config.PREFIX + "/Comment/notcommentlist")
                .params("uid", SharedPrefUtil.getUserID())
                .params("pageid", page)
                .params("apptype", "android");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("commit","----------------"+s);

                try {
                    // getString throws JSONException when "code", "msg" or "data" is missing, so
                    // any such response ends in the catch block and leaves the list unchanged.
                    JSONObject object=new JSONObject(s);
                    String result=object.getString("code");
                    String msg=object.getString("msg");
                    String datastr=object.getString("data");
                    // Codes "2004" and "2000" take identical steps: clear on page 1, parse "data"
                    // as an array of NoCommitBean, append and notify. Any other code leaves the
                    // list as it was.
                    if("2004".equals(result)){
                        if(page==1){
                            nlist.clear();
                        }
                        List<NoCommitBean> slist=new ArrayList<>();
                        slist=JSON.parseArray(datastr,NoCommitBean.class);
                        nlist.addAll(slist);
                        noadapter.notifyDataSetChanged();
                    }else{
                        if("2000".equals(result)){
                            if(page==1){
                                nlist.clear();
                            }
                            List<NoCommitBean> slist=new ArrayList<>();
                            slist=JSON.parseArray(datastr,NoCommitBean.class);
                            nlist.addAll(slist);
                            noadapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog cannot be dismissed by an outside touch, so it stays up until onAfter
                // closes it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MyCommitActivity.this);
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
                // OkGo runs onAfter after both success and error, so the dialog is closed and both
                // the refresh and load-more indicators are reset whatever the outcome.
                super.onAfter(s, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                xrv_commit_no.refreshComplete();
                xrv_commit_no.loadMoreComplete();

            }
        });
    }


    /**
     * 已评论列表
     */
    private void getCommitList(){
        // Same request shape as getNoCommitList, but against the commented-list endpoint; results
        // fill clist and cadapter.
        PostRequest request = OkGo.post(Config.HOST + Config.PREFIX + "/Comment/commentlist")
                .params("uid", SharedPrefUtil.getUserID())
                .params("pageid", page)
                .params("apptype", "android");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("commit","----------------"+s);

                try {
                    JSONObject object=new JSONObject(s);
                    String result=object.getString("code");
                    String msg=object.getString("msg");
                    String datastr=object.getString("data");
                    // As with the uncommented list, "2004" and "2000" are handled alike; with page
                    // 1 the old rows are removed before the parsed CommitBean rows are added.
                    if("2004".equals(result)){
                        if(page==1){
                            clist.clear();
                        }
                        List<CommitBean> slist=new ArrayList<>();
                        slist=JSON.parseArray(datastr,CommitBean.class);
                        clist.addAll(slist);
                        cadapter.notifyDataSetChanged();
                    }else{
                        if("2000".equals(result)){
                            if(page==1){
                                clist.clear();
                            }
                            List<CommitBean> slist=new ArrayList<>();
                            slist=JSON.parseArray(datastr,CommitBean.class);
                            clist.addAll(slist);
                            cadapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MyCommitActivity.this);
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
                // Ends the pull-to-refresh animation that setRefreshing(true) or a user pull
                // started on this list.
                xrv_commit_had.refreshComplete();
                xrv_commit_had.loadMoreComplete();

            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_setting_back:

                break;

        }
    }
}
