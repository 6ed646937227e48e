/*
 * Holds a data list of entries, each a content string with a time string; time stays as text, so
 * sorting or formatting entries is up to the caller.
 */
package com.pridalio.bean;

import java.util.List;

public class GroupLog {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
