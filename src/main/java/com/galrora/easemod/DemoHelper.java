/*
 * Lazily created singleton that keeps the current user name and one lazily created
 * UserProfileManager, which holds the nickname and avatar in memory. The setters only store
 * values, and both factory methods are synchronized.
 */
package com.galrora.easemod;

/**
 * 环信相关的全局帮助类，保存当前用户的信息
 */
public class DemoHelper {

    private static DemoHelper instance;

    private UserProfileManager userProManager;
    /** 当前用户名 */
    private String username;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Once the manager exists, every call returns that same instance.
     */
    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    public void setCurrentUserName(String username) {
        this.username = username;
    }

    /**
     * 当前用户的昵称和头像
     */
    public static class UserProfileManager {

        private String nickName;
        private String avatar;

        public void updateCurrentUserNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCurrentUserAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
