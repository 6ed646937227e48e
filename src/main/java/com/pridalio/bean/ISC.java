/*
 * Wraps one data object whose single isc string is its only value; getData().getIsc() reaches it
 * once data is set.
 */
package com.pridalio.bean;

public class ISC {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String isc;

        public String getIsc() {
            return isc;
        }

        public void setIsc(String isc) {
            this.isc = isc;
        }
    }
}
