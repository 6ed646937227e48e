/*
 * Lists the user's collected articles and opens one when tapped. getCollectList posts the user id
 * to collectlist. On code 2000 it refills the list in place; on 2004 it empties it. Rows get click
 * listeners as they attach, and a tap is mapped back to an adapter position for toDetail. toDetail
 * starts PanelDetailActivity for a result, so the list reloads when the user returns.
 */
package com.galrora.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.homepage.activity.PanelDetailActivity;
import com.galrora.my.adapter.CollectAdapter;
import com.galrora.my.bean.MyCollectionBean;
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
 * 我的收藏：点击查看文章
 */
public class MyCollectionActivity extends BaseActivity {

    private RecyclerView rv_collect;
    private CollectAdapter adapter;
    /**
     * Passed to CollectAdapter and then only cleared and refilled, never reassigned, so
     * notifyDataSetChanged works on the same object the adapter was built with.
     */
    private List<MyCollectionBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        rv_collect = (RecyclerView) findViewById(R.id.rv_collect);
        rv_collect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectAdapter(list, this);
        rv_collect.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //CollectAdapter没有点击回调，在每一行上设置
        rv_collect.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // A listener is set each time a row attaches; a recycled row gets a fresh listener
                // that replaces its old one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time rather than at attach time, so
                        // it stays correct after the list changes; a row without a valid position
                        // returns -1, which the check below filters out.
                        int position = rv_collect.getChildAdapterPosition(v);
                        if (position >= 0) {
                            toDetail(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    protected void initData() {
        getCollectList();
    }

    private void toDetail(int position) {
        // Adapter positions index this same list, because the adapter was built on it.
        MyCollectionBean bean = list.get(position);
        Intent intent = new Intent(this, PanelDetailActivity.class);
        // These extra keys are what the detail page receives; the summary is sent under the key
        // "content".
        intent.putExtra("aid", bean.getId());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("content", bean.getSummary());
        intent.putExtra("img", bean.getImg());
        intent.putExtra("url", bean.getUrl());
        // 2222 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 2222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //详情页可能取消了收藏，重新加载
        if (requestCode == 2222) {
            // Reloads for any result code, including a plain back press, so the list always
            // matches the server after returning.
            getCollectList();
        }
    }

    private void getCollectList() {
        OkGo.post(Config.HOST + Config.PREFIX + "/User/collectlist")
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("collectlist", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // The code is read as a string and compared with "2000" and "2004";
                            // getString also turns a numeric 2000 into "2000".
                            String result = object.getString("code");
                            if ("2000".equals(result)) {
                                list.clear();
                                // fastjson's JSON.parseArray turns the data array text into
                                // MyCollectionBean objects, which replace the old rows.
                                list.addAll(JSON.parseArray(object.getString("data"), MyCollectionBean.class));
                                adapter.notifyDataSetChanged();
                            } else if ("2004".equals(result)) {
                                list.clear();
                                // 2004 means there are no collections: the old rows are dropped,
                                // so an article removed on the detail page disappears here too.
                                adapter.notifyDataSetChanged();
                                showShortToast("暂无收藏");
                            } else {
                                // Other codes leave the current rows untouched and show the
                                // server's msg.
                                showShortToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure keeps whatever rows are already shown and only shows a
                        // retry toast.
                        showShortToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
