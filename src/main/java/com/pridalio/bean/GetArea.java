/*
 * Wraps a reply whose data is a list of code and name string pairs, null until set. DataBean is
 * static, so it can be created without an outer GetArea.
 */
package com.pridalio.bean;

import java.util.List;

public class GetArea {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
