/*
 * Holds five string fields read and written through plain accessors with no checks or conversion.
 * time and type stay strings, so any parsing or comparison is left to the reader; each field is
 * null until set.
 */
package com.galrora.my.bean;

public class CommitBean {

    private String id;
    private String anli;
    private String time;
    private String content;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnli() {
        return anli;
    }

    public void setAnli(String anli) {
        this.anli = anli;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
