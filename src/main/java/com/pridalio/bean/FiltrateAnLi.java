/*
 * Wraps a reply whose data is a list of records. Each record is a DataBean of nine string fields
 * with plain accessors and no checks or conversion. age and shoushutime stay strings, so sorting
 * or filtering by them compares text unless parsed first. The list itself is null, not empty,
 * until set.
 */
package com.pridalio.bean;

import java.util.List;

public class FiltrateAnLi {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so instances can be made without an outer FiltrateAnLi.
     */
    public static class DataBean {
        private String name;
        private String sex;
        private String age;
        private String content;
        private String status;
        private String didian;
        private String bingqing;
        /**
         * Kept as raw text; no date format is enforced.
         */
        private String shoushutime;
        /**
         * hx_id is the one name with an underscore, and its accessors keep it as getHx_id and
         * setHx_id.
         */
        private String hx_id;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDidian() {
            return didian;
        }

        public void setDidian(String didian) {
            this.didian = didian;
        }

        public String getBingqing() {
            return bingqing;
        }

        public void setBingqing(String bingqing) {
            this.bingqing = bingqing;
        }

        public String getShoushutime() {
            return shoushutime;
        }

        public void setShoushutime(String shoushutime) {
            this.shoushutime = shoushutime;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }
    }
}
