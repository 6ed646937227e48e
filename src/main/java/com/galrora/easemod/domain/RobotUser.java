/*
 * Lowercases the username before passing it to EaseUser, so "Bot" becomes "bot"; a null username
 * throws.
 */
package com.galrora.easemod.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
