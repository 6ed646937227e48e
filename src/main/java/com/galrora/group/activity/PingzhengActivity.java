/*
 * Lists and uploads surgery certificate images for the group whose id comes in "current_group_Id".
 * getCertificate fills mListImgs with image URLs from the server and appends an "ADD" marker,
 * which the adapter shows in a four-column grid. Tapping the marker opens the system image picker,
 * and tapping an image opens ImagePreViewActivity on the whole list. A picked image is copied to a
 * cache file and posted by postCertificate, and a successful upload calls getCertificate again so
 * the grid mirrors the server. mListImgs is the same list the adapter reads, so each change to it
 * is followed by notifyDataSetChanged.
 */
package com.galrora.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.group.adapter.ImageAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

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
 * 上传手术凭证图片
 */
public class PingzhengActivity extends BaseActivity {

    /**
     * Checked in onActivityResult so results for other request codes are ignored.
     */
    private static final int REQUEST_ALBUM = 1;

    private RecyclerView recyclerview_img;
    /**
     * Handed to ImageAdapter as-is, so clearing or adding here changes what the grid shows once it
     * is notified.
     */
    private ArrayList<String> mListImgs = new ArrayList<>();
    private ImageAdapter mAdapterImgs;
    private String current_group_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pingzheng);
        current_group_Id = getIntent().getStringExtra("current_group_Id");
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        recyclerview_img = (RecyclerView) findViewById(R.id.recyclerview_img);
        recyclerview_img.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapterImgs = new ImageAdapter(mListImgs, this);
        recyclerview_img.setAdapter(mAdapterImgs);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapterImgs.setOnItemClickListener(new ImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "ADD" marker is the last cell after each successful fetch; every other cell
                // holds an image URL.
                if ("ADD".equals(mListImgs.get(position))) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_ALBUM);
                } else {
                    Intent intent = new Intent(PingzhengActivity.this, ImagePreViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The list still contains "ADD"; the preview screen drops it.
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
        getCertificate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, foreign request codes and a null result all return here without
        // uploading.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A fixed name in the cache directory, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "pingzheng.jpg");
        try {
            // The picker returns a content Uri, and the upload takes a File, so the bytes are
            // copied into a file first.
            InputStream in = getContentResolver().openInputStream(data.getData());
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read signals end of stream.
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
        // Runs only after the copy finished without an exception.
        postCertificate(file);
    }

    private void getCertificate() {
        OkGo.post(Config.HOST + Config.PREFIX + "/Group/getshoushucertificate")
                .params("gid", current_group_Id)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "手术凭证反馈：" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (2000 == jo.getInt("code")) {
                                // Cleared first so a refetch after an upload does not duplicate
                                // entries.
                                mListImgs.clear();
                                JSONArray imgs = jo.getJSONObject("data").optJSONArray("imgs");
                                // A missing "imgs" array leaves only the "ADD" cell. No count
                                // limit is applied, so the marker is always appended.
                                for (int i = 0; imgs != null && i < imgs.length(); i++) {
                                    mListImgs.add(imgs.getString(i));
                                }
                                mListImgs.add("ADD");
                                // Without this the grid would keep the old cells even though the
                                // shared list changed.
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
                        showShortToast("获取手术凭证失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }

    private void postCertificate(File file) {
        // The picked file is sent as the "img" field along with the group and user ids.
        OkGo.post(Config.HOST + Config.PREFIX + "/Group/postshoushucertificate")
                .params("gid", current_group_Id)
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .params("img", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "上传手术凭证反馈：" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (2000 == jo.getInt("code")) {
                                // Refetches the full list so the new image appears in the grid in
                                // the server's order.
                                getCertificate();
                            } else {
                                // The server's reason is shown; the grid is not refetched.
                                showShortToast(jo.getString("msg"));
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
                        showShortToast("上传手术凭证失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
