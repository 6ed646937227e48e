/*
 * Holds one entry's img, shuxing, xinghao, count and len as Strings, which are the same names as
 * ZhiJiaList's fields apart from is_arrive. It has getters, setters and a debug toString.
 */
package com.galrora.group.bean;

public class ZhijiasBean {
    String img;
    String shuxing;
    String xinghao;
    /**
     * count and len have the same String type as ZhiJiaList's fields of the same names, so no
     * conversion is needed between them.
     */
    String count;
    String len;


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShuxing() {
        return shuxing;
    }

    public void setShuxing(String shuxing) {
        this.shuxing = shuxing;
    }

    public String getXinghao() {
        return xinghao;
    }

    public void setXinghao(String xinghao) {
        this.xinghao = xinghao;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    @Override
    public String toString() {
        // Prints all five fields quoted, in declaration order.
        return "ZhijiasBean{" +
                "img='" + img + '\'' +
                ", shuxing='" + shuxing + '\'' +
                ", xinghao='" + xinghao + '\'' +
                ", count='" + count + '\'' +
                ", len='" + len + '\'' +
                '}';
    }
}
