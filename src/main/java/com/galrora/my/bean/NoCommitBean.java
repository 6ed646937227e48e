/*
 * Holds six string fields with plain accessors and no checks or conversion; each is null until
 * set. age and time are strings too, so a caller must parse them before any arithmetic or
 * comparison. name, sex, age and didian also appear under the same names in FiltrateAnLi.DataBean.
 */
package com.galrora.my.bean;

public class NoCommitBean {

    private String id;
    private String name;
    private String sex;
    private String age;
    private String didian;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
