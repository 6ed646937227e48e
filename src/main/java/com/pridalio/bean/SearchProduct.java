/*
 * Holds a data list of entries with type, img, property and length strings plus an int count.
 */
package com.pridalio.bean;

import java.util.List;

public class SearchProduct {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;
        private String img;
        private String property;
        /**
         * A String here, unlike the numeric count beside it.
         */
        private String length;
        /**
         * A primitive int, so an entry whose count was never set reads 0, while its string fields
         * read null.
         */
        private int count;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public int getCount() {
            return count;
        }

        /**
         * No range check: negative values are stored as given.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
