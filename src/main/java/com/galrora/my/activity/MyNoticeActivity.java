/*
 * Shows system messages in a ListView through a SimpleAdapter that binds each row map's title,
 * content and time to the three text views of item_my_notice. initData posts the user id to
 * systemmsg once. On code 2000 it rebuilds the list from the data array and notifies the adapter.
 * On 2004 it shows a no-messages toast, and other codes show the server's msg. A progress dialog
 * covers the request.
 */
package com.galrora.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class MyNoticeActivity extends BaseActivity {

    private ListView lv_notice;
    /**
     * Each map is one row, keyed by the same names the SimpleAdapter reads.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        lv_notice = (ListView) findViewById(R.id.lv_notice);
        // The from keys and to ids pair up by index: title goes to tv_notice_title, content to
        // tv_notice_content, and time to tv_notice_time.
        adapter = new SimpleAdapter(this, list, R.layout.item_my_notice,
                new String[]{"title", "content", "time"},
                new int[]{R.id.tv_notice_title, R.id.tv_notice_content, R.id.tv_notice_time});
        lv_notice.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        OkGo.post(Config.HOST + Config.PREFIX + "/User/systemmsg")
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("systemmsg", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String result = object.getString("code");
                            if ("2000".equals(result)) {
                                // The list is cleared only on success, so it then holds exactly
                                // the rows of the latest reply.
                                list.clear();
                                // getJSONArray requires data to be an array; otherwise a
                                // JSONException is thrown and only printed.
                                JSONArray array = object.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    Map<String, String> map = new HashMap<>();
                                    // optString returns an empty string for a missing key, so an
                                    // item without a field still yields a row with a blank text
                                    // instead of stopping the loop.
                                    map.put("title", item.optString("title"));
                                    map.put("content", item.optString("content"));
                                    map.put("time", item.optString("time"));
                                    list.add(map);
                                }
                                adapter.notifyDataSetChanged();
                            } else if ("2004".equals(result)) {
                                // 2004 only shows a toast and leaves the list as it is; since
                                // initData runs once from onCreate, the list is still empty at
                                // that point.
                                showShortToast("暂无系统消息");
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
                        // On failure the list stays empty and only a toast is shown; no retry is
                        // scheduled.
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
