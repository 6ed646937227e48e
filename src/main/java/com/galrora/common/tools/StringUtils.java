/*
 * Static helpers that turn null or the literal text "null" into an empty string, and test whether
 * a char lies in a fixed Chinese character range.
 */
package com.galrora.common.tools;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * null或"null"转为空串
     */
    public static String filtString(String str) {
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * 是否是汉字
     */
    public static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
