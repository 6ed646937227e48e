/*
 * Holds a data list in which each entry has a name and its own list of length strings, so one name
 * can map to several values, or to none when that list is empty or null.
 */
package com.pridalio.bean;

import java.util.List;

public class GetLength {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private List<String> length;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getLength() {
            return length;
        }

        public void setLength(List<String> length) {
            this.length = length;
        }
    }
}
