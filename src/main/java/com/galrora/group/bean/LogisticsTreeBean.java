/*
 * Describes one tree node. The id, parentId and name fields carry the TreeNodeId, TreeNodePid and
 * TreeNodeLabel annotations from com.galrora.common.tree. The remaining fields are plain string
 * data for the row. Every field is set once in the constructor and never changed afterwards.
 */
package com.galrora.group.bean;

import com.galrora.common.tree.TreeNodeId;
import com.galrora.common.tree.TreeNodeLabel;
import com.galrora.common.tree.TreeNodePid;

public class LogisticsTreeBean {

    @TreeNodeId
    private int id;
    @TreeNodePid
    private int parentId;
    @TreeNodeLabel
    private String name;
    private String url;
    private String property;
    private String model;
    private String count;
    private String lot;
    private String time;

    /**
     * Arguments are assigned in declaration order; seven of them are Strings, so swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public LogisticsTreeBean(int id, int parentId, String name, String url, String property, String model, String count, String lot, String time) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.url = url;
        this.property = property;
        this.model = model;
        this.count = count;
        this.lot = lot;
        this.time = time;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getModel() {
        return model;
    }

    public String getCount() {
        return count;
    }

    public String getLot() {
        return lot;
    }

    public String getTime() {
        return time;
    }
}
