/*
 * Holds a data list of entries with five string fields: name, gid, time, img and shorturi. Every
 * value, time included, stays a String.
 */
package com.pridalio.bean;

import java.util.List;

public class GetGroupList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested entry type; its fields start null and get no defaults or validation.
     */
    public static class DataBean {
        private String name;
        private String gid;
        /**
         * Kept as raw text, so any parsing or ordering by time is left to callers.
         */
        private String time;
        private String img;
        private String shorturi;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShorturi() {
            return shorturi;
        }

        public void setShorturi(String shorturi) {
            this.shorturi = shorturi;
        }
    }
}
