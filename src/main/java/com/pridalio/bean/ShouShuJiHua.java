/*
 * Pairs an int code with one data object holding a content string and a list of image strings.
 */
package com.pridalio.bean;

import java.util.List;

public class ShouShuJiHua {

    /**
     * Primitive, so it reads 0 until setCode is called and is never null.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        /**
         * Null until set; a null list and an empty one are different states.
         */
        private List<String> imgs;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
