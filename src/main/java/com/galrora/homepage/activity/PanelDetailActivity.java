/*
 * Shows one article in a WebView and lets the user favourite, unfavourite and share it. The
 * article's id, title, summary, image and URL arrive as intent extras. initData loads the URL and
 * asks HMCommonDao for the favourite status, and onSuccess updates isAddCollect and the star icon
 * from the status, add and delete responses. The collect button sends add or delete depending on
 * isAddCollect, so that flag tracks the last confirmed server state. Leaving by the back button or
 * the hardware back key sets result 11111 before finishing.
 */
package com.galrora.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.bean.CollectStatus;
import com.pridalio.config.HttpConfig;
import com.pridalio.dao.HMCommonDao;
import com.galrora.R;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.SharedPrefUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import okhttp3.Call;
import okhttp3.Response;

public class PanelDetailActivity extends BaseActivity implements View.OnClickListener {
    // Panel 的ID
    private String mAID;
    // Panel 的标题
    private String mTitle;
    // Panel 的内容
    private String mContent;
    // Panel 的图标
    private String mImg;
    // panel 的链接地址
    private String mUrl;
    // 返回按钮
    private ImageView mBack;
    // 收藏按钮
    private ImageView mCollect;
    // 分享文字按钮
    private TextView mShare;
    // 是否添加收藏
    private boolean isAddCollect;
    private WebView mWebView;
    // panel数据接口
    private HMCommonDao hmCommonDao;

    @Override
    public void onSuccess(int code, Call call, Response response) {
        super.onSuccess(code, call, response);
        switch (code) {
            case HttpConfig.CODE_COLLECTSTATUS:
                CollectStatus collectStatus = hmCommonDao.getmCollectStatus();
                // A status of 1 means favourited; any other value, including 0, shows the empty
                // icon and sets isAddCollect to false.
                if (1 == collectStatus.getData().getStatus()) {
                    isAddCollect = true;
                    mCollect.setImageResource(R.mipmap.sy_shoucang_x_xh);
                } else {
                    isAddCollect = false;
                    mCollect.setImageResource(R.mipmap.sy_shoucang_w_xh);
                }
                break;
            case HttpConfig.CODE_ADDCOLLECT:
                // Add and delete responses set the flag and icon directly, without a fresh status
                // query.
                showShortToast("收藏成功");
                isAddCollect = true;
                mCollect.setImageResource(R.mipmap.sy_shoucang_x_xh);
                break;
            case HttpConfig.CODE_DELCOLLECT:
                showShortToast("取消收藏成功");
                isAddCollect = false;
                mCollect.setImageResource(R.mipmap.sy_shoucang_w_xh);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_panel);
        Intent intent = getIntent();
        // Without an intent, all five article fields stay null.
        if (null != intent) {
            mAID = intent.getStringExtra("aid");
            mTitle = intent.getStringExtra("title");
            mContent = intent.getStringExtra("content");
            mImg = intent.getStringExtra("img");
            mUrl = intent.getStringExtra("url");
        }
        // Order matters: initEvents needs the views found in initView, and initData creates the
        // dao that onClick later uses.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mCollect = (ImageView) findViewById(R.id.mCollect);
        mShare = (TextView) findViewById(R.id.mShare);
        mWebView = (WebView) findViewById(R.id.mWebView);
    }

    @Override
    protected void initEvents() {
        mBack.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        hmCommonDao = new HMCommonDao(this, this);
        Log.e("ard", "页面URL：" + mUrl);
        mWebView.loadUrl(mUrl);
        // isAddCollect stays false until this response arrives, so a tap before then sends an add
        // request.
        hmCommonDao.collectStatus(HttpConfig.CODE_DOCTER, mAID, SharedPrefUtil.getUserID());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mBack:
                back();
                break;
            case R.id.mShare:
                fenxiangPanel();
                break;
            case R.id.mCollect:
                // The choice follows the last confirmed state, so two taps before a reply both
                // send the same request.
                if (isAddCollect) {
                    hmCommonDao.delCollect(HttpConfig.CODE_DOCTER, mAID, SharedPrefUtil.getUserID());
                } else {
                    // 添加收藏操作
                    hmCommonDao.addCollect(HttpConfig.CODE_DOCTER, mAID, SharedPrefUtil.getUserID());

                }
                break;
        }
    }

    ShareAction sa;

    private void fenxiangPanel() {
        // Built once and reused; the platform list and listener are set only on first use, while
        // title, text, image and URL are set again before each open.
        if (null == sa)
            sa = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setListenerList(umShareListener);
        // The summary received as "content" becomes the share text, and the app logo rather than
        // mImg is the shared image.
        sa.withTitle(mTitle).withText(mContent).withMedia(new UMImage(this, R.mipmap.logo)).withTargetUrl(mUrl).open();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the key so the default back handling does not run, leaving
            // back() to set the result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Set on both exit paths, so the caller sees 11111 whenever the user leaves through
        // back().
        setResult(11111);
        finish();
    }


    /**
     * Initialised with the instance, before onCreate, so it exists when fenxiangPanel first builds
     * the ShareAction.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("ard", "分享" + "onResult" + " success：" + platform);
            // Each outcome is logged and shown as a toast naming the platform.
            showShortToast(platform + " 分享完成");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("ard", "分享" + "onError" + "：" + t.getMessage());
            showShortToast(platform + " 分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("ard", "分享" + "onCancel" + "：" + platform);
            showShortToast(platform + " 分享取消");
        }
    };
}
