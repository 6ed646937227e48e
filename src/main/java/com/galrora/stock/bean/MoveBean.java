/*
 * Holds five string fields with plain getters and setters and no checks. StockBean repeats the
 * same five fields and adds count; the two types are separate and not related by inheritance.
 */
package com.galrora.stock.bean;

public class MoveBean {

    private String id;
    private String fenku;
    private String area;
    private String name;
    private String tel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFenku() {
        return fenku;
    }

    public void setFenku(String fenku) {
        this.fenku = fenku;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
