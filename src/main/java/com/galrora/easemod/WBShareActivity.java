/*
 * Receives Weibo share responses and passes each BaseResponse unchanged to the Umeng superclass
 * handler.
 */
package com.galrora.easemod;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享回调
 */


public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    public void onResponse(BaseResponse baseResponse) {
        super.onResponse(baseResponse);
    }
}
