/*
 * Models an order whose single data member groups a status string, patient details, a PicBean with
 * a list of image strings, and a list of ZhijialistBean groups. Each group holds a type string and
 * a list of ZhijiasBean items. All of these classes are plain holders: setters store the given
 * value or list reference as it is, and getters return it unchanged. Nothing is validated,
 * defaulted or copied, so any member that was not set reads as null, and list contents stay shared
 * with whoever supplied them.
 */
package com.pridalio.bean;

import java.util.List;

/**
 * Unlike CommentOtherInfo, it carries no code or msg, only the payload.
 */
public class OrderInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PatientBean patient;
        /**
         * DataBean.status and ZhiJiasBean.status are separate String fields at two levels of the
         * tree; setting one does not affect the other.
         */
        private String status;
        private PicBean pic;
        private List<ZhijialistBean> zhijialist;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public PatientBean getPatient() {
            return patient;
        }

        public void setPatient(PatientBean patient) {
            this.patient = patient;
        }

        public List<ZhijialistBean> getZhijialist() {
            return zhijialist;
        }

        public void setZhijialist(List<ZhijialistBean> zhijialist) {
            this.zhijialist = zhijialist;
        }

        /**
         * Wraps a single list, so a missing PicBean and a missing image list both show up as null
         * at different depths. Callers must check getPic() and then getImgs().
         */
        public static class PicBean {
            private List<String> imgs;

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }
        }

        /**
         * All values, age and shoushutime included, are Strings with no parsing or format check.
         */
        public static class PatientBean {
            private String age;
            private String bingzheng;
            private String hospital;
            private String sex;
            private String chuanghao;
            private String name;
            private String shoushutime;
            private String didian;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getChuanghao() {
                return chuanghao;
            }

            public void setChuanghao(String chuanghao) {
                this.chuanghao = chuanghao;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getBingzheng() {
                return bingzheng;
            }

            public void setBingzheng(String bingzheng) {
                this.bingzheng = bingzheng;
            }

            public String getShoushutime() {
                return shoushutime;
            }

            public void setShoushutime(String shoushutime) {
                this.shoushutime = shoushutime;
            }

            public String getDidian() {
                return didian;
            }

            public void setDidian(String didian) {
                this.didian = didian;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }
        }

        /**
         * The ZhijiasBean items do not store zhijiatype themselves, so a caller must keep a
         * reference to the enclosing group to know an item's type.
         */
        public static class ZhijialistBean {
            private String zhijiatype;
            private List<ZhijiasBean> zhijias;

            public String getZhijiatype() {
                return zhijiatype;
            }

            public void setZhijiatype(String zhijiatype) {
                this.zhijiatype = zhijiatype;
            }

            public List<ZhijiasBean> getZhijias() {
                return zhijias;
            }

            public void setZhijias(List<ZhijiasBean> zhijias) {
                this.zhijias = zhijias;
            }

            /**
             * count and len are Strings, so a count of "3" must be parsed: Integer.parseInt("3")
             * gives 3, while null or non-digit text throws NumberFormatException.
             */
            public static class ZhijiasBean {
                private String count;
                private String len;
                private String xinghao;
                /**
                 * Holds a single image string per item, unlike PicBean, which holds a list.
                 */
                private String img;
                private String shuxing;
                private String status;

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getXinghao() {
                    return xinghao;
                }

                public void setXinghao(String xinghao) {
                    this.xinghao = xinghao;
                }

                public String getLen() {
                    return len;
                }

                public void setLen(String len) {
                    this.len = len;
                }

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
            }
        }
    }
}
