/*
 * Plain stand-in for the Umeng share SDK (the share platforms can't run here). open() shows no
 * share board: it shares to the first platform of the display list, keeps this action as
 * ShareAction.lastShared (title, text, media, targetUrl, platform) and reports onResult to the
 * listeners at once.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    /** 最近一次分享的内容，没有分享过时为null */
    public static volatile ShareAction lastShared;

    public String title;
    public String text;
    public UMImage media;
    public String targetUrl;
    public SHARE_MEDIA platform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener[] mListeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void open() {
        if (mDisplayList.length == 0) return;
        platform = mDisplayList[0];
        lastShared = this;
        for (UMShareListener listener : mListeners) {
            if (listener != null) listener.onResult(platform);
        }
    }
}
