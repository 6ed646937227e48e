/*
 * Groups entries under one xinghao. It extends AbstractExpandableItem typed over ZhiJia, and
 * getLevel and getItemType both report Constant.TYPE_LEVEL_0.
 */
package com.galrora.group.bean;

import com.pridalio.config.Constant;

import lib.groupedadapter.AbstractExpandableItem;
import lib.groupedadapter.MultiItemEntity;

public class ZhiJiaList extends AbstractExpandableItem<ZhiJia> implements MultiItemEntity {

    public String xinghao;
    public String shuxing;
    public String is_arrive;
    public String img;
    public String len;
    public String count;


    /**
     * The five-argument form leaves is_arrive null, so callers that need it must use the
     * six-argument constructor.
     */
    public ZhiJiaList(String shuxing, String img, String len, String count, String xinghao) {
        this.shuxing = shuxing;
        this.img = img;
        this.count = count;
        this.len = len;
        this.xinghao = xinghao;
    }

    /**
     * Here is_arrive sits between img and len in the argument list, so the two constructors differ
     * in argument positions and not only in length.
     */
    public ZhiJiaList(String shuxing, String img, String is_arrive, String len, String count, String xinghao) {
        this.shuxing = shuxing;//属性
        this.img = img;//图片
        this.is_arrive = is_arrive;//是否已经到货
        this.count = count;
        this.len = len;//长度
        this.xinghao = xinghao;//型号
    }

    @Override
    public int getLevel() {
        return Constant.TYPE_LEVEL_0;
    }

    @Override
    public int getItemType() {
        return Constant.TYPE_LEVEL_0;
    }
}
