/*
 * Plain stand-in for a Hyphenate conversation: the messages sent to one user or group. A message
 * from someone other than the logged-in user counts as unread until marked read.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> mMessages = new ArrayList<>();
    private int mUnread;

    synchronized void add(EMMessage message) {
        mMessages.add(message);
        if (message.getFrom() != null && !message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
            mUnread++;
        }
    }

    public synchronized int getUnreadMsgCount() {
        return mUnread;
    }

    public synchronized void markAllMessagesAsRead() {
        mUnread = 0;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }
}
