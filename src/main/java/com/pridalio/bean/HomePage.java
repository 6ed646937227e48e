/*
 * Models one data object holding three parts: a list of PicBean entries, a list of NoticeBean
 * entries, and a single MessageBean. Unlike the beans that wrap a list, data here is one object,
 * so getData().getPic() is the path to the picture entries. All values are strings, and every
 * accessor is a plain field read or write.
 */
package com.pridalio.bean;

import java.util.List;

public class HomePage {

    /**
     * Null until setData runs, so callers reaching pic, notice or message must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PicBean> pic;
        private List<NoticeBean> notice;
        /**
         * A single object, not a list, unlike pic and notice beside it.
         */
        private MessageBean message;

        public List<PicBean> getPic() {
            return pic;
        }

        public void setPic(List<PicBean> pic) {
            this.pic = pic;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeBean> notice) {
            this.notice = notice;
        }

        public MessageBean getMessage() {
            return message;
        }

        public void setMessage(MessageBean message) {
            this.message = message;
        }

        /**
         * Each entry carries an id, an img string and a url string; nothing ties img to url.
         */
        public static class PicBean {
            private String id;
            private String img;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Six string fields per notice: owner, patient, title, lasttime, hxid and shorturi; none
         * is checked or converted.
         */
        public static class NoticeBean {
            private String owner;
            private String patient;
            private String title;
            /**
             * Shares its name with MessageBean.lasttime but is a separate field on a separate
             * type.
             */
            private String lasttime;
            private String hxid;
            private String shorturi;

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getPatient() {
                return patient;
            }

            public void setPatient(String patient) {
                this.patient = patient;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLasttime() {
                return lasttime;
            }

            public void setLasttime(String lasttime) {
                this.lasttime = lasttime;
            }

            public String getHxid() {
                return hxid;
            }

            public void setHxid(String hxid) {
                this.hxid = hxid;
            }

            public String getShorturi() {
                return shorturi;
            }

            public void setShorturi(String shorturi) {
                this.shorturi = shorturi;
            }
        }

        /**
         * Summary object holding lastnotes, lasttime and unread.
         */
        public static class MessageBean {
            private String lastnotes;
            private String lasttime;
            /**
             * A String, not a number, so a count such as "3" needs parsing before arithmetic, and
             * the reader must handle null or empty text.
             */
            private String unread;

            public String getLastnotes() {
                return lastnotes;
            }

            public void setLastnotes(String lastnotes) {
                this.lastnotes = lastnotes;
            }

            public String getLasttime() {
                return lasttime;
            }

            public void setLasttime(String lasttime) {
                this.lasttime = lasttime;
            }

            public String getUnread() {
                return unread;
            }

            public void setUnread(String unread) {
                this.unread = unread;
            }
        }
    }
}
