/*
 * Carries a patient's details as eight String fields, with getters, setters and a toString that
 * lists them all. It is the type of Commentinfo's patient field, so its output appears nested
 * inside that class's toString.
 */
package com.galrora.group.bean;

/**
 * Only the implicit no-argument constructor exists, so every field stays null until it is set.
 */
public class PatientInfoBean {
    String name;
    String sex;
    String chuanghao;
    /**
     * age is stored as a String, so any numeric handling falls to the caller, and a non-numeric
     * value is kept as it is.
     */
    String age;
    String bingzheng;
    String shoushutime;
    String didian;
    String hospital;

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

    public String getChuanghao() {
        return chuanghao;
    }

    public void setChuanghao(String chuanghao) {
        this.chuanghao = chuanghao;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBingzheng() {
        return bingzheng;
    }

    public void setBingzheng(String bingzheng) {
        this.bingzheng = bingzheng;
    }

    public String getShoushutime() {
        return shoushutime;
    }

    public void setShoushutime(String shoushutime) {
        this.shoushutime = shoushutime;
    }

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' inside the
        // quotes.
        return "PatientInfoBean{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", chuanghao='" + chuanghao + '\'' +
                ", age='" + age + '\'' +
                ", bingzheng='" + bingzheng + '\'' +
                ", shoushutime='" + shoushutime + '\'' +
                ", didian='" + didian + '\'' +
                ", hospital='" + hospital + '\'' +
                '}';
    }
}
