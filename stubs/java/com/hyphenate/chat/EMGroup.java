/* Plain stand-in for a Hyphenate chat group: id, name, owner, members and the block flag. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String mGroupId;
    private final String mGroupName;
    private final String mOwner;
    final List<String> mMembers = new ArrayList<>();
    volatile boolean mMsgBlocked;

    EMGroup(String groupId, String groupName, String owner) {
        mGroupId = groupId;
        mGroupName = groupName;
        mOwner = owner;
        if (owner != null) mMembers.add(owner);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getOwner() {
        return mOwner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(mMembers);
    }

    public boolean isMsgBlocked() {
        return mMsgBlocked;
    }
}
