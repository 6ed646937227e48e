/* Plain stand-in for the Hyphenate chat SDK (the chat service can't run here): result callback. */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
