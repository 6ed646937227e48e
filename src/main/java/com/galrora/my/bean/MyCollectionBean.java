/*
 * Holds six string fields with plain getters and setters and no checks, kept exactly as set. Its
 * field names match those of GetArticle.DataBean one for one.
 */
package com.galrora.my.bean;

public class MyCollectionBean {

    private String id;
    private String title;
    private String summary;
    /**
     * Kept as a string, so no date format is enforced and values compare only as text.
     */
    private String createtime;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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
