/*
 * Plain stand-in for the Hyphenate group manager. The groups are made on the app's backend, so
 * the app records each group it made or entered here by id and name (createGroup); look-ups
 * answer only those groups.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private final Map<String, EMGroup> mGroups = new LinkedHashMap<>();

    /** 记录群组，当前登录用户为群主；已有该群组时返回已有的 */
    public synchronized EMGroup createGroup(String groupId, String groupName) {
        EMGroup group = mGroups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, groupName, EMClient.getInstance().getCurrentUser());
            mGroups.put(groupId, group);
        }
        return group;
    }

    /** 没有该群组时返回null */
    public synchronized EMGroup getGroup(String groupId) {
        return mGroups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(mGroups.values());
    }

    public synchronized void leaveGroup(String groupId) {
        mGroups.remove(groupId);
    }

    /** 群主加人 */
    public void addUsersToGroup(String groupId, String[] members) {
        EMGroup group = require(groupId);
        synchronized (group) {
            for (String m : members) {
                if (!group.mMembers.contains(m)) group.mMembers.add(m);
            }
        }
    }

    /** 普通成员邀请，这里直接加入 */
    public void inviteUser(String groupId, String[] members, String reason) {
        addUsersToGroup(groupId, members);
    }

    public void blockGroupMessage(String groupId) {
        require(groupId).mMsgBlocked = true;
    }

    public void unblockGroupMessage(String groupId) {
        require(groupId).mMsgBlocked = false;
    }

    private synchronized EMGroup require(String groupId) {
        EMGroup group = mGroups.get(groupId);
        if (group == null) throw new IllegalStateException("group not found: " + groupId);
        return group;
    }
}
