/*
 * A selectable entry with a name, id, didian and tel, whose getItemType reports
 * Constant.TYPE_LEVEL_2.
 */
package com.galrora.group.bean;

import com.pridalio.config.Constant;

import lib.groupedadapter.MultiItemEntity;

public class Dealer implements MultiItemEntity {
    /**
     * The public mutable fields are read and written directly, with no accessors.
     */
    public String id;
    public String name;
    public String didian;
    public String tel;
    public boolean isChecked = false; // 是否选中该经销商

    /**
     * The argument order puts name before id. isChecked keeps its false default.
     */
    public Dealer(String name, String id, String didian, String tel) {
        this.id = id;
        this.name = name;
        this.didian = didian;
        this.tel = tel;
    }
/**
 * Same as the four-argument constructor, but it sets the selection state explicitly.
 */
public Dealer(String name, String id, String didian, String tel,boolean isChecked) {
        this.id = id;
        this.name = name;
        this.didian = didian;
        this.tel = tel;
        this.isChecked = isChecked;
    }
    @Override
    public int getItemType() {
        return Constant.TYPE_LEVEL_2;
    }
}
