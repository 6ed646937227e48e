/*
 * Holds a response made of an int code, a text message and a DataBean payload. The payload carries
 * patient details, many String fields and a nested OptionBean of four String lists. Each type only
 * stores and returns what its setters receive, with no checks, defaults or conversion. Every
 * reference field therefore reads as null, and code reads as 0, until it is set.
 */
package com.pridalio.bean;

import java.util.List;

/**
 * Top-level envelope: calling getData() before setData() returns null, so callers must check it
 * before reaching into the payload.
 */
public class CommentOtherInfo {
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a CommentOtherInfo instance. Every value,
     * age included, is a String, so a caller needing a number must parse it and handle null or
     * non-numeric text.
     */
    public static class DataBean {
        /**
         * gid and the other short-named fields are opaque Strings here; no format or length is
         * enforced on any of them.
         */
        private String gid;
        private String bingshi;
        private String jbzd;
        private String dypklz;
        private String jhmd;
        private String jhmdqzj;
        private String jqsh;
        private String shsj;
        private String shstart;
        private String shend;
        private String sjmdwz;
        private String lsa;
        private String mzfs;
        private String shuzhe;
        private String psn;
        private String ppsn;
        private String mark;
        /**
         * The only structured member of DataBean; it stays null unless setOption is called, so
         * check it before reading its lists.
         */
        private OptionBean option;
        private String patientName;
        private String sex;
        private String age;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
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

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getBingshi() {
            return bingshi;
        }

        public void setBingshi(String bingshi) {
            this.bingshi = bingshi;
        }

        public String getJbzd() {
            return jbzd;
        }

        public void setJbzd(String jbzd) {
            this.jbzd = jbzd;
        }

        public String getDypklz() {
            return dypklz;
        }

        public void setDypklz(String dypklz) {
            this.dypklz = dypklz;
        }

        public String getJhmd() {
            return jhmd;
        }

        public void setJhmd(String jhmd) {
            this.jhmd = jhmd;
        }

        public String getJhmdqzj() {
            return jhmdqzj;
        }

        public void setJhmdqzj(String jhmdqzj) {
            this.jhmdqzj = jhmdqzj;
        }

        public String getJqsh() {
            return jqsh;
        }

        public void setJqsh(String jqsh) {
            this.jqsh = jqsh;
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

        public String getSjmdwz() {
            return sjmdwz;
        }

        public void setSjmdwz(String sjmdwz) {
            this.sjmdwz = sjmdwz;
        }

        public String getLsa() {
            return lsa;
        }

        public void setLsa(String lsa) {
            this.lsa = lsa;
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
         * Four independent lists; nothing in this code ties their lengths or their orders to one
         * another.
         */
        public static class OptionBean {
            /**
             * Shares its name with DataBean.bingshi but holds a List<String> instead of a String;
             * the two are separate fields at different depths.
             */
            private List<String> bingshi;
            private List<String> position;
            private List<String> coverage;
            private List<String> shuanhua;

            public List<String> getBingshi() {
                return bingshi;
            }

            /**
             * Stores the caller's list reference itself rather than a copy, so later changes to
             * that list show through getBingshi. The same holds for the other three list setters.
             */
            public void setBingshi(List<String> bingshi) {
                this.bingshi = bingshi;
            }

            public List<String> getPosition() {
                return position;
            }

            public void setPosition(List<String> position) {
                this.position = position;
            }

            public List<String> getCoverage() {
                return coverage;
            }

            public void setCoverage(List<String> coverage) {
                this.coverage = coverage;
            }

            public List<String> getShuanhua() {
                return shuanhua;
            }

            public void setShuanhua(List<String> shuanhua) {
                this.shuanhua = shuanhua;
            }
        }
    }
}
