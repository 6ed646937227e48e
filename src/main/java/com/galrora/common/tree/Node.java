/*
 * Tree node built by TreeListViewAdapter from an annotated bean. The adapter fills in the parent,
 * children, level and expansion state, and the node reports whether it is a leaf and whether it is
 * visible.
 */
package com.galrora.common.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点，由带@TreeNodeId/@TreeNodePid/@TreeNodeLabel的bean生成
 */
public class Node {

    private int id;
    /** 父节点id，根节点为0 */
    private int pId;
    private String name;
    /** 层级，根节点为0 */
    private int level;
    private boolean isExpand;
    /**
     * Null marks a root, which isVisible treats as always visible.
     */
    private Node parent;
    private List<Node> children = new ArrayList<>();
    /** 生成该节点的bean */
    private Object bean;

    Node(int id, int pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    int getId() {
        return id;
    }

    int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Object getBean() {
        return bean;
    }

    int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    boolean isExpand() {
        return isExpand;
    }

    void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 根节点或所有上级都展开时可见
     */
    boolean isVisible() {
        // Walks up the parents: with the root expanded and a child collapsed, the grandchild is
        // hidden because its parent is not expanded.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
