// Small working replacement for EaseUI's EaseCommonUtils, written from this app's callers.
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import net.sourceforge.pinyin4j.PinyinHelper;

public class EaseCommonUtils {

    /**
     * Sets the user's initial letter from the nick (or the user name): a Latin letter upper-cased,
     * a Chinese character by the first letter of its pinyin, anything else "#".
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            char c = name.charAt(0);
            if (c < 128 && Character.isLetter(c)) {
                letter = String.valueOf(Character.toUpperCase(c));
            } else {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                    letter = pinyin[0].substring(0, 1).toUpperCase();
                }
            }
        }
        user.setInitialLetter(letter);
    }
}
