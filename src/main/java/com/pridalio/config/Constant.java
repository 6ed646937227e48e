/*
 * Collects shared String keys and int codes as public static final fields; the class has no state
 * or methods.
 */
package com.pridalio.config;

public class Constant {

    /**
     * These are compile-time constants, so other classes inline their values and must be
     * recompiled after any change.
     */
    public static final String CURRENT_GROUP_ID = "current_group_id";
    public static final String CURRENT_GROUP_URL = "url";
    public static final String LOT = "lot";


    public static final String XINGHAO = "xinghao";

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;


    /**
     * forResult 请求
     */
    public static final int FORRESULT_1101 = 1101;
    /**
     * All seven request codes are distinct, so a switch over them can tell every one apart.
     */
    public static final int FORRESULT_1102 = 1102;

    public static final int FORRESULT_3301 = 3301;
    public static final int FORRESULT_3303 = 3303;
    public static final int FORRESULT_3304 = 3304;
    public static final int FORRESULT_3305 = 3305;
    public static final int FORRESULT_3306 = 3306;

    public static final String CURRENT_GROUP_NAME = "current_group_name";


    // 电话号码
    public static final String PHOTONUM = "010-00000000";

}
