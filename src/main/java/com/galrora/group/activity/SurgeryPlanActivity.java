/*
 * Edits a group's surgery plan: free text plus up to nine images. getPlanInfo loads the text into
 * the edit box and the image URLs into mListImgs. It adds an "ADD" marker only while fewer than
 * nine images exist, and the adapter shows the list in a four-column grid. Picking an image copies
 * it to a cache file and calls postPlan with it; the current text is sent too, and on success the
 * plan is reloaded. The submit button calls postPlan(null), which sends only the text and closes
 * on success. Both requests send the value from SharedPrefUtil.getUserPhone() as "uid".
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.adapter.ImageAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手术计划：计划说明和手术图片（最多9张）
 * 调用方在onResume中重新读取计划
 */
public class SurgeryPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Checked in onActivityResult so only the album pick starts an upload.
     */
    private static final int REQUEST_ALBUM = 1;

    private EditText edt_plan_content;
    private RecyclerView recyclerview_img;
    /**
     * The same list instance is read by ImageAdapter, the click handler and the preview Intent.
     */
    private ArrayList<String> mListImgs = new ArrayList<>();
    private ImageAdapter mAdapterImgs;
    private String current_group_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_surgeryplan);
        current_group_Id = getIntent().getStringExtra("current_group_Id");
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        edt_plan_content = (EditText) findViewById(R.id.edt_plan_content);
        recyclerview_img = (RecyclerView) findViewById(R.id.recyclerview_img);
        recyclerview_img.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapterImgs = new ImageAdapter(mListImgs, this);
        recyclerview_img.setAdapter(mAdapterImgs);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.btn_plan_submit).setOnClickListener(this);
        mAdapterImgs.setOnItemClickListener(new ImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "ADD" cell exists only while fewer than nine images are loaded, so picking
                // is impossible once the grid is full.
                if ("ADD".equals(mListImgs.get(position))) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_ALBUM);
                } else {
                    Intent intent = new Intent(SurgeryPlanActivity.this, ImagePreViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The list may still end with "ADD"; the preview screen filters it out.
                    bundle.putStringArrayList("paths", mListImgs);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getPlanInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_plan_submit:
                // null means text-only submit; postPlan then finishes the screen on success.
                postPlan(null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and null results do nothing.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A fixed cache file name, so each pick replaces the last copy.
        File file = new File(getCacheDir(), "plan.jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read reports end of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("读取图片失败");
            return;
        }
        // The upload also sends the edit box text, so unsaved text edits are submitted with the
        // image.
        postPlan(file);
    }

    /**
     * 获取手术计划
     */
    private void getPlanInfo() {
        // "uid" here carries getUserPhone(), not getUserID(), as in postPlan.
        OkGo.post(Config.HOST + Config.PREFIX + "/Group/getshoushuplan")
                .params("gid", current_group_Id)
                .params("uid", SharedPrefUtil.getUserPhone())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "手术计划反馈：" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (2000 == jo.getInt("code")) {
                                JSONObject data = jo.getJSONObject("data");
                                // Overwrites the edit box, so a reload after an image upload shows
                                // the server's copy of the text.
                                edt_plan_content.setText(data.optString("content"));
                                // Cleared before refilling so repeated reloads do not duplicate
                                // images.
                                mListImgs.clear();
                                JSONArray imgs = data.optJSONArray("imgs");
                                for (int i = 0; imgs != null && i < imgs.length(); i++) {
                                    mListImgs.add(imgs.getString(i));
                                }
                                // Example: 8 images gives 8 plus "ADD" = 9 cells; 9 images gives 9
                                // cells and no "ADD".
                                if (mListImgs.size() < 9) {
                                    mListImgs.add("ADD");
                                }
                                // Needed because the adapter reads this shared list directly.
                                mAdapterImgs.notifyDataSetChanged();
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
                        showShortToast("获取手术计划失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 提交手术计划，file不为空时同时上传一张图片
     */
    private void postPlan(final File file) {
        // The request is built first so that "img" can be added only when a file is given.
        PostRequest request = OkGo.post(Config.HOST + Config.PREFIX + "/Group/postshoushuplan")
                .params("gid", current_group_Id)
                .params("uid", SharedPrefUtil.getUserPhone())
                .params("content", edt_plan_content.getText().toString().trim())
                .params("apptype", "android");
        if (file != null) {
            request.params("img", file);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "提交手术计划反馈：" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    if (2000 == jo.getInt("code")) {
                        // An image upload stays on the screen and reloads to show the new image. A
                        // text-only submit confirms and closes.
                        if (file != null) {
                            getPlanInfo();
                        } else {
                            showShortToast("提交成功");
                            finish();
                        }
                    } else {
                        // The server's message is shown, and the screen stays open with its
                        // current text and images.
                        showShortToast(jo.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged: no toast and no reload; the dialog still
                    // closes in onAfter.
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
                showShortToast("提交手术计划失败");
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }
}
