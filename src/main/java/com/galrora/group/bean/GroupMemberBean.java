/*
 * Holds one group member's id, hxid, name and img, plus three role values, all set through a
 * single constructor and then read or changed through getters and setters. is_manager is kept as a
 * String, while is_director and is_authority are ints, so callers must compare them differently.
 * toString exists for logging.
 */
package com.galrora.group.bean;

public class GroupMemberBean {
    /**
     * All fields are private and there is no no-argument constructor, so the seven-argument
     * constructor and the setters are the only way to set them.
     */
    private String id;
    private String hxid;
    private String name;
    private String img;
    private String is_manager;
    private int is_director;
    private int is_authority;

    /**
     * The argument order matches the field order. Nothing is validated, so nulls and any int
     * values are stored as given.
     */
    public GroupMemberBean(String id, String hxid, String name, String img, String is_manager, int is_director, int is_authority) {
        this.id = id;
        this.hxid = hxid;
        this.name = name;
        this.img = img;
        this.is_manager = is_manager;
        this.is_director = is_director;
        this.is_authority = is_authority;
    }

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIs_director() {
        return is_director;
    }

    public void setIs_director(int is_director) {
        this.is_director = is_director;
    }

    public int getIs_authority() {
        return is_authority;
    }

    public void setIs_authority(int is_authority) {
        this.is_authority = is_authority;
    }

    @Override
    public String toString() {
        // Every field, including the two int flags, is wrapped in single quotes; for example,
        // is_director 1 prints as is_director='1'.
        return "GroupMemberBean{" +
                "id='" + id + '\'' +
                ", hxid='" + hxid + '\'' +
                ", is_manager='" + is_manager + '\'' +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", is_director='" + is_director + '\'' +
                ", is_authority='" + is_authority + '\'' +
                '}';
    }
}
