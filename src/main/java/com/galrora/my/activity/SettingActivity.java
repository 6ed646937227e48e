/*
 * Shows the user's profile and lets them replace the avatar. Name, signature and region are reread
 * from SharedPrefUtil on every onResume, so changes made in the screens that onClick opens appear
 * on return with no result callback. The avatar row leads to a camera shot or a gallery pick.
 * onActivityResult writes either image to one cache file, and saveHead posts it, stores the
 * returned head URL on code "2000" and reloads the picture.
 */
package com.galrora.my.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.GlideCircleTransform;
import com.galrora.common.tools.SelectPicDialog;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.interfaces.OnSelectPicClickLister;
import com.galrora.common.tools.permissions.PermissionsManager;
import com.galrora.common.tools.permissions.PermissionsResultAction;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：头像、姓名、个性签名、地区
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult matches to choose how to read the returned Intent: an
     * inline Bitmap for the camera, a content Uri for the album.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private ImageView iv_setting_head;
    private TextView tv_setting_name, tv_setting_sign, tv_setting_area;

    /**
     * initView must run before onResume, because onResume writes to the view fields it fills; a
     * null field there would throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        iv_setting_head = (ImageView) findViewById(R.id.iv_setting_head);
        tv_setting_name = (TextView) findViewById(R.id.tv_setting_name);
        tv_setting_sign = (TextView) findViewById(R.id.tv_setting_sign);
        tv_setting_area = (TextView) findViewById(R.id.tv_setting_area);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.ll_setting_head).setOnClickListener(this);
        findViewById(R.id.ll_setting_name).setOnClickListener(this);
        findViewById(R.id.ll_setting_sign).setOnClickListener(this);
        findViewById(R.id.ll_setting_area).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //修改页面返回后刷新
        tv_setting_name.setText(SharedPrefUtil.getUserName());
        tv_setting_sign.setText(SharedPrefUtil.getUserSignature());
        // Province and city are joined by one space, e.g. province A and city B display as "A B".
        tv_setting_area.setText(SharedPrefUtil.getProvinceName() + " " + SharedPrefUtil.getCityName());
        showHead();
    }

    /**
     * Crops the stored head image to a circle, with one drawable as both the placeholder while
     * loading and the error image. Called from onResume and again after a successful upload, once
     * the new URL is stored.
     */
    private void showHead() {
        Glide.with(this).load(SharedPrefUtil.getUserHead())
                .asBitmap().placeholder(R.mipmap.wd_touxiang_xh).error(R.mipmap.wd_touxiang_xh)
                .transform(new GlideCircleTransform(this)).into(iv_setting_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.ll_setting_head:
                // onUpClick starts the camera path and onDownClick the gallery path.
                new SelectPicDialog(this, new OnSelectPicClickLister() {
                    @Override
                    public void onUpClick() {
                        takePhoto();
                    }

                    @Override
                    public void onDownClick() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_ALBUM);
                    }
                });
                break;
            case R.id.ll_setting_name:
                startActivity(MyNameActivity.class);
                break;
            case R.id.ll_setting_sign:
                startActivity(MyEditNameActivity.class);
                break;
            case R.id.ll_setting_area:
                startActivity(ChangeAreaActivity.class);
                break;
        }
    }

    /**
     * Starts the camera only once CAMERA is granted; on denial a toast is shown and nothing
     * starts. No EXTRA_OUTPUT Uri is given, so the camera app returns just a small thumbnail
     * Bitmap in the result extras.
     */
    private void takePhoto() {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }

                    @Override
                    public void onDenied(String permission) {
                        showShortToast("请设置权限");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick, or one with no Intent, returns before the cache file is
        // touched, so nothing is uploaded.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both sources write the same fixed file in the cache directory, so each new image
        // overwrites the last one before upload.
        File file = new File(getCacheDir(), "head.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (requestCode == REQUEST_CAMERA) {
                //拍照返回缩略图
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The thumbnail is re-encoded as JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == REQUEST_ALBUM) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("读取图片失败");
            return;
        }
        saveHead(file);
    }

    /**
     * 上传头像
     */
    private void saveHead(File file) {
        // Posts the file as multipart field "head" with the user id and apptype. The progress
        // dialog shown in onBefore is dismissed in onAfter, whether the post succeeded or failed.
        OkGo.post(Config.HOST + Config.PREFIX + "/User/savehead")
                .params("uid", SharedPrefUtil.getUserID())
                .params("apptype", "android")
                .params("head", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("savehead", "----------------" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // The new URL from data.head is stored before showHead runs, because
                            // showHead reads it back from SharedPrefUtil; any other code shows the
                            // server's msg as a toast.
                            if ("2000".equals(object.getString("code"))) {
                                SharedPrefUtil.setUserHead(object.getJSONObject("data").getString("head"));
                                showHead();
                                showShortToast("头像修改成功");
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
                        showShortToast("头像上传失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }
}
