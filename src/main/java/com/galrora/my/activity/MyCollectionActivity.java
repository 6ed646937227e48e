package com.galrora.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.CustomDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.OnCustomClickLister;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：点击查看文章，长按取消收藏
 */
public class MyCollectionActivity extends BaseActivity {

    private RecyclerView rv_collect;
    private CollectAdapter adapter;
    private List<MyCollectionBean> list = new ArrayList<>();
    //文章id和地址，与list一一对应
    private List<String> ids = new ArrayList<>();
    private List<String> urls = new ArrayList<>();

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
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = rv_collect.getChildAdapterPosition(v);
                        if (position >= 0) {
                            toDetail(position);
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final int position = rv_collect.getChildAdapterPosition(v);
                        if (position >= 0) {
                            new CustomDialog(MyCollectionActivity.this, "提示", "确定要取消收藏吗？", getString(R.string.dl_cancel),
                                    getString(R.string.dl_ok), new OnCustomClickLister() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    delCollect(ids.get(position));
                                }
                            });
                        }
                        return true;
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
        MyCollectionBean bean = list.get(position);
        Intent intent = new Intent(this, PanelDetailActivity.class);
        intent.putExtra("aid", ids.get(position));
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("content", bean.getSummary());
        intent.putExtra("img", bean.getImg());
        intent.putExtra("url", urls.get(position));
        startActivityForResult(intent, 2222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //详情页可能取消了收藏，重新加载
        if (requestCode == 2222) {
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
                            String result = object.getString("code");
                            if ("2000".equals(result) || "2004".equals(result)) {
                                list.clear();
                                ids.clear();
                                urls.clear();
                                JSONArray array = object.optJSONArray("data");
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    MyCollectionBean bean = new MyCollectionBean();
                                    bean.setTitle(item.optString("title"));
                                    bean.setSummary(item.optString("summary"));
                                    bean.setCreatetime(item.optString("createtime"));
                                    bean.setImg(item.optString("img"));
                                    list.add(bean);
                                    ids.add(item.optString("id"));
                                    urls.add(item.optString("url"));
                                }
                                adapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    showShortToast("暂无收藏");
                                }
                            } else {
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
                        showShortToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }

    private void delCollect(String aid) {
        OkGo.post(Config.HOST + Config.PREFIX + "/User/delcollect")
                .params("uid", SharedPrefUtil.getUserID())
                .params("aid", aid)
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("delcollect", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            if ("2000".equals(object.getString("code"))) {
                                showShortToast("取消收藏成功");
                                getCollectList();
                            } else {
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
                        showShortToast("操作失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
