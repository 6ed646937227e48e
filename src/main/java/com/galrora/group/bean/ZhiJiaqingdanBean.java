/*
 * Stores one entry's img, xinghao, lot, youxiaotime and picstatus as Strings. Commentinfo keeps a
 * list of these as zhijias.
 */
package com.galrora.group.bean;

public class ZhiJiaqingdanBean {
    /**
     * All five values are Strings, and none is parsed or checked, so the setters store any text,
     * including null.
     */
    String img;
    String xinghao;
    String lot;
    String youxiaotime;
    String picstatus;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getYouxiaotime() {
        return youxiaotime;
    }

    public void setYouxiaotime(String youxiaotime) {
        this.youxiaotime = youxiaotime;
    }

    public String getPicstatus() {
        return picstatus;
    }

    public void setPicstatus(String picstatus) {
        this.picstatus = picstatus;
    }

    @Override
    public String toString() {
        // img is left out of the output, so two entries that differ only in img print the same.
        return "ZhiJiaqingdanBean{" +
                "xinghao='" + xinghao + '\'' +
                ", lot='" + lot + '\'' +
                ", youxiaotime='" + youxiaotime + '\'' +
                ", picstatus='" + picstatus + '\'' +
                '}';
    }
}
