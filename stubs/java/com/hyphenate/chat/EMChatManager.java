/*
 * Plain stand-in for the Hyphenate chat manager: a sent message is stored in the conversation
 * of its receiver (the group id for group chat) and handed to every registered listener.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> mConversations = new LinkedHashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /** 存入会话并通知监听者，监听回调在调用线程上执行 */
    public void sendMessage(EMMessage message) {
        synchronized (this) {
            EMConversation conversation = mConversations.get(message.getTo());
            if (conversation == null) {
                conversation = new EMConversation();
                mConversations.put(message.getTo(), conversation);
            }
            conversation.add(message);
        }
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : mListeners) {
            listener.onMessageReceived(messages);
        }
    }

    /** 没有这个会话时返回null */
    public synchronized EMConversation getConversation(String id) {
        return mConversations.get(id);
    }
}
