/*
 * A middle node in the nested item types. It extends AbstractExpandableItem typed over Dealer and
 * is in turn the type ZhiJiaList is typed over. Both getLevel and getItemType return
 * Constant.TYPE_LEVEL_1.
 */
package com.galrora.group.bean;

import com.pridalio.config.Constant;

import lib.groupedadapter.AbstractExpandableItem;
import lib.groupedadapter.MultiItemEntity;

public class ZhiJia extends AbstractExpandableItem<Dealer> implements MultiItemEntity {
    public String xinghao;
    public String id;
    public String img;
    public String lot;
    public String count;
    public String youxiaotime;
    /**
     * selected is a String kept separately from the boolean isChecked, and both are copied in as
     * given.
     */
    public String selected;
    /**
     * position is set only by the nine-argument constructor. The seven-argument one leaves
     * position at 0 and isChecked at false.
     */
    public int position;
    public boolean isChecked = false;

    public ZhiJia(int position, String xinghao, String id, String img, String lot, String count, String youxiaotime, String selected, boolean isChecked) {
        this.position = position;
        this.xinghao = xinghao;
        this.id = id;
        this.img = img;
        this.lot = lot;
        this.count = count;
        this.youxiaotime = youxiaotime;
        this.selected = selected;
        this.isChecked = isChecked;
    }

    public ZhiJia(String xinghao, String id, String img, String lot, String count, String youxiaotime, String selected) {
        this.xinghao = xinghao;
        this.id = id;
        this.img = img;
        this.lot = lot;
        this.count = count;
        this.youxiaotime = youxiaotime;
        this.selected = selected;
    }


    /**
     * Returns the same constant as getItemType, so keep the two in step when changing either one.
     */
    @Override
    public int getLevel() {
        return Constant.TYPE_LEVEL_1;
    }

    @Override
    public int getItemType() {
        return Constant.TYPE_LEVEL_1;
    }
}
