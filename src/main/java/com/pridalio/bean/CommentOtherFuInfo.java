/*
 * Models a reply whose data object is one flat record of string fields plus a nested option
 * object. Every field of DataBean, including age, is a String with a plain accessor, so numbers
 * and times are kept as sent and any parsing is up to the reader. The name bingshi appears twice:
 * as a single String on DataBean and as a List<String> on OptionBean.
 */
package com.pridalio.bean;

import java.util.List;

public class CommentOtherFuInfo {

    /**
     * Null until set, and every record field is reached through it, so getData() must be checked
     * before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be instantiated without an outer CommentOtherFuInfo instance.
     */
    public static class DataBean {
        private String patientName;
        /**
         * age is a String, not a number, so it must be parsed before arithmetic; a missing age
         * stays null rather than 0.
         */
        private String age;
        private String sex;
        /**
         * This bingshi is one String; the list with the same name lives in option.
         */
        private String bingshi;
        private String ljkdml;
        private String jbzd;
        private String ltzj;
        private String ssj;
        private String sxj;
        private String jdljzj;
        private String ydzcmd;
        private String ydycmd;
        private String l1;
        private String l2;
        private String l3;
        private String l4;
        private String shsj;
        /**
         * shstart and shend are independent strings; nothing here checks their format or how they
         * relate to each other.
         */
        private String shstart;
        private String shend;
        private String mzfs;
        private String shuzhe;
        private String psn;
        private String ppsn;
        private String mark;
        /**
         * Nested object, null until set, so getOption() must be checked before its list is read.
         */
        private OptionBean option;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBingshi() {
            return bingshi;
        }

        public void setBingshi(String bingshi) {
            this.bingshi = bingshi;
        }

        public String getLjkdml() {
            return ljkdml;
        }

        public void setLjkdml(String ljkdml) {
            this.ljkdml = ljkdml;
        }

        public String getJbzd() {
            return jbzd;
        }

        public void setJbzd(String jbzd) {
            this.jbzd = jbzd;
        }

        public String getLtzj() {
            return ltzj;
        }

        public void setLtzj(String ltzj) {
            this.ltzj = ltzj;
        }

        public String getSsj() {
            return ssj;
        }

        public void setSsj(String ssj) {
            this.ssj = ssj;
        }

        public String getSxj() {
            return sxj;
        }

        public void setSxj(String sxj) {
            this.sxj = sxj;
        }

        public String getJdljzj() {
            return jdljzj;
        }

        public void setJdljzj(String jdljzj) {
            this.jdljzj = jdljzj;
        }

        public String getYdzcmd() {
            return ydzcmd;
        }

        public void setYdzcmd(String ydzcmd) {
            this.ydzcmd = ydzcmd;
        }

        public String getYdycmd() {
            return ydycmd;
        }

        public void setYdycmd(String ydycmd) {
            this.ydycmd = ydycmd;
        }

        public String getL1() {
            return l1;
        }

        public void setL1(String l1) {
            this.l1 = l1;
        }

        public String getL2() {
            return l2;
        }

        public void setL2(String l2) {
            this.l2 = l2;
        }

        public String getL3() {
            return l3;
        }

        public void setL3(String l3) {
            this.l3 = l3;
        }

        public String getL4() {
            return l4;
        }

        public void setL4(String l4) {
            this.l4 = l4;
        }

        public String getShsj() {
            return shsj;
        }

        public void setShsj(String shsj) {
            this.shsj = shsj;
        }

        public String getShstart() {
            return shstart;
        }

        public void setShstart(String shstart) {
            this.shstart = shstart;
        }

        public String getShend() {
            return shend;
        }

        public void setShend(String shend) {
            this.shend = shend;
        }

        public String getMzfs() {
            return mzfs;
        }

        public void setMzfs(String mzfs) {
            this.mzfs = mzfs;
        }

        public String getShuzhe() {
            return shuzhe;
        }

        public void setShuzhe(String shuzhe) {
            this.shuzhe = shuzhe;
        }

        public String getPsn() {
            return psn;
        }

        public void setPsn(String psn) {
            this.psn = psn;
        }

        public String getPpsn() {
            return ppsn;
        }

        public void setPpsn(String ppsn) {
            this.ppsn = ppsn;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public OptionBean getOption() {
            return option;
        }

        public void setOption(OptionBean option) {
            this.option = option;
        }

        /**
         * Static as well, so a binder can create it on its own.
         */
        public static class OptionBean {
            /**
             * A List<String>, unlike DataBean's bingshi, which is one String; it is null until
             * set, not empty.
             */
            private List<String> bingshi;

            public List<String> getBingshi() {
                return bingshi;
            }

            public void setBingshi(List<String> bingshi) {
                this.bingshi = bingshi;
            }
        }
    }
}
