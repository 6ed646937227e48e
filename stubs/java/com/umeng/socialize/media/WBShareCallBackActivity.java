/*
 * Plain stand-in for the Umeng share SDK's Weibo callback screen: the Weibo app never answers
 * here (ShareAction reports the result itself), so a response only closes the screen.
 */
package com.umeng.socialize.media;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.BaseResponse;

public class WBShareCallBackActivity extends Activity {

    public void onResponse(BaseResponse baseResponse) {
        finish();
    }
}
