/*
 * Describes one selectable order line with a xinhao, a quantity, an img, a type and an xftype,
 * plus a show flag that starts as false.
 */
package com.galrora.group.bean;

public class OrderSelectList {
    private int num;
    private String xinhao;
    private String img;
    private String xftype;
    /**
     * The constructor does not set isShow, so every new instance starts with it false until
     * setShow(true) is called.
     */
    private boolean isShow = false;

    private String type;

    public String getXinhao() {
        return xinhao;
    }

    public void setXinhao(String xinhao) {
        this.xinhao = xinhao;
    }

    public int getNum() {
        return num;
    }

    /**
     * num is stored as given, and no check rejects zero or negative counts.
     */
    public void setNum(int num) {
        this.num = num;
    }


    /**
     * The argument order differs from the field order: xinhao comes first and num second, and type
     * comes before xftype.
     */
    public OrderSelectList(String xinhao, int num, String img, String type, String xftype) {
        this.num = num;
        this.xinhao = xinhao;
        this.img = img;
        this.type = type;
        this.xftype = xftype;
    }

    public void setShow(boolean show) {

        isShow = show;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getXftype() {
        return xftype;
    }

    public void setXftype(String xftype) {
        this.xftype = xftype;
    }

    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {

        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
