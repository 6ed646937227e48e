/* Plain stand-in for a Hyphenate chat message: a text from one user to a user or group. */
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final EMMessageBody mBody;
    private final String mTo;
    private String mFrom;
    private ChatType mChatType = ChatType.Chat;

    private EMMessage(EMMessageBody body, String to) {
        mBody = body;
        mTo = to;
        mFrom = EMClient.getInstance().getCurrentUser();
    }

    /** 文本消息，发送者为当前登录用户 */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public String getTo() {
        return mTo;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }
}
