/*
 * Models three levels of nested lists: the data list holds entries with a zhijiatype and a
 * zhijialist of items, and each item holds its own zhijias list. Items carry shuxing, img, len,
 * count and xinghao; the innermost entries carry xinghao, img, lot, count and youxiaotime. A
 * reader walks getData(), then getZhijialist(), then getZhijias(), checking each list for null,
 * since none is initialised.
 */
package com.pridalio.bean;

import java.util.List;

public class WuLiuDetail {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top-level entry holding a zhijiatype string and the zhijialist below it.
     */
    public static class DataBean {
        private String zhijiatype;
        private List<ZhijialistBean> zhijialist;

        public String getZhijiatype() {
            return zhijiatype;
        }

        public void setZhijiatype(String zhijiatype) {
            this.zhijiatype = zhijiatype;
        }

        public List<ZhijialistBean> getZhijialist() {
            return zhijialist;
        }

        public void setZhijialist(List<ZhijialistBean> zhijialist) {
            this.zhijialist = zhijialist;
        }

        /**
         * Middle level; its count and len are strings, so totals over items need parsing.
         */
        public static class ZhijialistBean {
            private String shuxing;
            private String img;
            private String len;
            private String count;
            /**
             * Separate from the xinghao field on ZhijiasBean; the two levels are set independently
             * and nothing keeps them equal.
             */
            private String xinghao;
            private List<ZhijiasBean> zhijias;

            public String getShuxing() {
                return shuxing;
            }

            public void setShuxing(String shuxing) {
                this.shuxing = shuxing;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLen() {
                return len;
            }

            public void setLen(String len) {
                this.len = len;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getXinghao() {
                return xinghao;
            }

            public void setXinghao(String xinghao) {
                this.xinghao = xinghao;
            }

            public List<ZhijiasBean> getZhijias() {
                return zhijias;
            }

            public void setZhijias(List<ZhijiasBean> zhijias) {
                this.zhijias = zhijias;
            }

            /**
             * Innermost entry, static like the others, so it can be built without outer instances.
             */
            public static class ZhijiasBean {
                private String xinghao;
                private String img;
                private String lot;
                /**
                 * A String, as at the middle level, so summing counts across zhijias means parsing
                 * each one.
                 */
                private String count;
                /**
                 * Kept as raw text with no format check.
                 */
                private String youxiaotime;

                public String getXinghao() {
                    return xinghao;
                }

                public void setXinghao(String xinghao) {
                    this.xinghao = xinghao;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getLot() {
                    return lot;
                }

                public void setLot(String lot) {
                    this.lot = lot;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getYouxiaotime() {
                    return youxiaotime;
                }

                public void setYouxiaotime(String youxiaotime) {
                    this.youxiaotime = youxiaotime;
                }
            }
        }
    }
}
