/*
 * A plain holder for a name, a shoushutime and a didian, each a String with a getter and setter.
 * toString prints all three in quotes for debugging.
 */
package com.galrora.group.bean;

/**
 * No constructor is declared, so instances start with all fields null until the setters run.
 */
public class PatientBean {
    String name;
    String shoushutime;
    String didian;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PatientBean{" +
                "name='" + name + '\'' +
                ", shoushutime='" + shoushutime + '\'' +
                ", didian='" + didian + '\'' +
                '}';
    }
}
