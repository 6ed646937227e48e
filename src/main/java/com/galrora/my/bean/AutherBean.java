/*
 * Holds three string fields with plain getters and setters and no checks; each field is null until
 * set.
 */
package com.galrora.my.bean;

public class AutherBean {

    private String id;
    private String name;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
