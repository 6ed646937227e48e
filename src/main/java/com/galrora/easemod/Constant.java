/*
 * Holds the app's shared string keys and integer codes as static constants, with no state or
 * behavior of its own. Because it extends EaseConstant, callers can reach the library's inherited
 * constants and these additions through one class name. The strings cover broadcast action names,
 * account status values, list item keys and a message attribute name. The integers cover activity
 * request codes, call message types, bottom-bar item ids, message status values and result codes.
 */
package com.galrora.easemod;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";


    //requestcode
    /**
     * 选择视频
     **/
    public static final int REQUEST_CODE_SELECT_VIDEO = 11;
    /**
     * 选择文件
     **/
    public static final int REQUEST_CODE_SELECT_FILE = 12;
    /**
     * 群组详情
     **/
    public static final int REQUEST_CODE_GROUP_DETAIL = 13;
    /**
     * 上下文菜单
     **/
    public static final int REQUEST_CODE_CONTEXT_MENU = 14;
    /**
     * 选择@用户
     **/
    public static final int REQUEST_CODE_SELECT_AT_USER = 15;


    //voicetype
    /**
     * 格式
     **/
    public static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    /**
     * Sent and received alternate: odd values are sent and even values are received, so 1 and 2
     * are voice calls and 3 and 4 are video calls.
     */
    public static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    public static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    public static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    //bgbottom
    public static final int ITEM_VIDEO = 11;
    /**
     * Together with ITEM_VIDEO these run from 11 to 14, the same values as
     * REQUEST_CODE_SELECT_VIDEO through REQUEST_CODE_CONTEXT_MENU. A bare int therefore does not
     * show which group it came from.
     */
    public static final int ITEM_FILE = 12;
    public static final int ITEM_VOICE_CALL = 13;
    public static final int ITEM_VIDEO_CALL = 14;

    /**
     * 消息返回 消息状态
     **/
    public static final int DATA_STATUS_1 = 1;
    /**
     * Each status value equals its name suffix, running from 1 to 6.
     */
    public static final int DATA_STATUS_2 = 2;
    public static final int DATA_STATUS_3 = 3;
    public static final int DATA_STATUS_4 = 4;
    public static final int DATA_STATUS_5 = 5;
    public static final int DATA_STATUS_6 = 6;


    /**
     * Each value equals its name suffix. NORESULT_3307 sits inside this same 3301 to 3307 run.
     */
    public static final int FORRESULT_3301 = 3301;
    public static final int FORRESULT_3302 = 3302;
    public static final int FORRESULT_3303 = 3303;
    public static final int FORRESULT_3304 = 3304;
    public static final int FORRESULT_3305 = 3305;
    public static final int FORRESULT_3306 = 3306;
    public static final int NORESULT_3307 = 3307;
    public static final int FORRESULT_5201 = 5201;
    public static final int FORRESULT_5202 = 5202;
}
