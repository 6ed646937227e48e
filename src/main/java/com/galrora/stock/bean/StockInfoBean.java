/*
 * Holds seven string fields with plain accessors and no checks or conversion, and implements
 * Serializable so an instance can be passed as an Intent or Bundle extra. Because all fields are
 * Strings, default serialization covers them with no extra code.
 */
package com.galrora.stock.bean;

import java.io.Serializable;

public class StockInfoBean implements Serializable {

    private String zhijiatype;
    private String xinghao;
    private String lot;
    private String origin;
    private String area;
    /**
     * rukutime and youxiaotime are stored as unparsed strings with no fixed format, so comparing
     * them needs parsing first.
     */
    private String rukutime;
    private String youxiaotime;

    public String getZhijiatype() {
        return zhijiatype;
    }

    public void setZhijiatype(String zhijiatype) {
        this.zhijiatype = zhijiatype;
    }

    public String getXinghao() {
        return xinghao;
    }

    public void setXinghao(String xinghao) {
        this.xinghao = xinghao;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRukutime() {
        return rukutime;
    }

    public void setRukutime(String rukutime) {
        this.rukutime = rukutime;
    }

    public String getYouxiaotime() {
        return youxiaotime;
    }

    public void setYouxiaotime(String youxiaotime) {
        this.youxiaotime = youxiaotime;
    }
}
