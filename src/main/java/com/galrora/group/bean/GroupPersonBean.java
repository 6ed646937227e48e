/*
 * Holds one group member: an id, a name, an int is_manger value and an image string, all set once
 * in the constructor and exposed only through getters.
 */
package com.galrora.group.bean;

public class GroupPersonBean {

    private String id;
    private String name;
    private int is_manger;
    private String img;

    public GroupPersonBean(String id, String name, int is_manger, String img) {
        this.id = id;
        this.name = name;
        this.is_manger = is_manger;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIs_manger() {
        return is_manger;
    }

    public String getImg() {
        return img;
    }
}
