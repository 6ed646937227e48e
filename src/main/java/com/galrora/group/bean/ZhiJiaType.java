/*
 * The outermost of the shown nested types: it is typed over ZhiJiaList and holds only a name, and
 * getLevel and getItemType both return Constant.TYPE_LEVEL_3.
 */
package com.galrora.group.bean;

import com.pridalio.config.Constant;

import lib.groupedadapter.AbstractExpandableItem;
import lib.groupedadapter.MultiItemEntity;

public class ZhiJiaType extends AbstractExpandableItem<ZhiJiaList> implements MultiItemEntity {
    public String name;

    public ZhiJiaType(String name) {
        this.name = name;
    }

    @Override
    public int getLevel() {
        return Constant.TYPE_LEVEL_3;
    }

    @Override
    public int getItemType() {
        return Constant.TYPE_LEVEL_3;
    }
}
