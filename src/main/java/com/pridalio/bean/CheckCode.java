/*
 * Wraps a reply whose data object holds one int, formkey; as a primitive it is 0 until set.
 */
package com.pridalio.bean;

public class CheckCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int formkey;

        public int getFormkey() {
            return formkey;
        }

        public void setFormkey(int formkey) {
            this.formkey = formkey;
        }
    }
}
