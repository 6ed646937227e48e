/*
 * Holds a payload with a NumBean of two String counts, zhiru and notzhiru, plus a list of anli
 * strings; every member is stored and returned unchanged.
 */
package com.pridalio.bean;

import java.util.List;

public class ZhiRuAndNotCount {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private NumBean num;
        private List<String> anli;

        public NumBean getNum() {
            return num;
        }

        public void setNum(NumBean num) {
            this.num = num;
        }

        public List<String> getAnli() {
            return anli;
        }

        public void setAnli(List<String> anli) {
            this.anli = anli;
        }

        /**
         * Both counts are Strings, so adding them needs parsing. "4" and "6" give 10 only after
         * Integer.parseInt, while "4" + "6" concatenates to "46".
         */
        public static class NumBean {
            private String zhiru;
            private String notzhiru;

            public String getZhiru() {
                return zhiru;
            }

            public void setZhiru(String zhiru) {
                this.zhiru = zhiru;
            }

            public String getNotzhiru() {
                return notzhiru;
            }

            public void setNotzhiru(String notzhiru) {
                this.notzhiru = notzhiru;
            }
        }
    }
}
