/* Plain stand-in for the Umeng share SDK (the share platforms can't run here): the platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
