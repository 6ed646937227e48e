/*
 * Pairs a code string with a msg string, both fixed at construction and read back through getters.
 */
package com.galrora.group.bean;

public class SelectAddress {

    private String code;
    private String msg;

    public SelectAddress(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
