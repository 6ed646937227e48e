/*
 * Plain stand-in for the Hyphenate chat SDK, since the chat service can't run here. All state is
 * static and in-process: login remembers the user (isLoggedInBefore/getCurrentUser), logout
 * clears it; chatManager() keeps the conversations, groupManager() the groups the app recorded.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient sInstance = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private volatile String mCurrentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    /** 登录：记住用户名，回调在调用线程上执行 */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(101, "username or password is empty");
            return;
        }
        mCurrentUser = username;
        callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        mCurrentUser = null;
        return 0;
    }

    public boolean isLoggedInBefore() {
        return mCurrentUser != null;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }
}
