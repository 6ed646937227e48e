/*
 * Wraps a reply whose data object holds one int status; as a primitive it is 0 until set, so an
 * unset status looks like a real 0.
 */
package com.pridalio.bean;

public class CollectStatus {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
