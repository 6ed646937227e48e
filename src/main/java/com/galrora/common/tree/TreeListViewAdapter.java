/*
 * BaseAdapter that turns a flat list of beans into an expandable tree for a ListView. setDatas
 * reads each bean's annotated id, parent id and label fields by reflection and links nodes whose
 * parent id matches another node's id. It then lays the nodes out depth first from the roots and
 * keeps the visible subset as the list the adapter serves. A click toggles the clicked node's
 * expansion and rebuilds that subset; subclasses only draw rows in getConvertView.
 */
package com.galrora.common.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形ListView的Adapter：按注解字段生成节点，展开到默认层级，点击节点展开或收起
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** 所有节点，按树的顺序 */
    private List<Node> mAllNodes;
    /** 可见的节点 */
    private List<Node> mNodes;
    /**
     * Nodes whose level is below this start expanded: 0 shows only roots, and 1 shows roots and
     * their children.
     */
    private int mDefaultExpandLevel;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDefaultExpandLevel = defaultExpandLevel;
        // Builds mNodes before the click listener is installed and before the ListView can ask for
        // getCount.
        setDatas(datas);

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The node is taken from the list as it stood at click time, before
                // expandOrCollapse replaces mNodes.
                Node node = mNodes.get(position);
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    /**
     * 重新生成树，调用者自己notifyDataSetChanged
     */
    public void setDatas(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            // Fields without an annotation leave these defaults, and only fields declared on the
            // bean's own class are scanned, not inherited ones.
            int id = 0;
            int pId = 0;
            String label = null;
            for (Field field : t.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    id = field.getInt(t);
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    pId = field.getInt(t);
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    label = (String) field.get(t);
                }
            }
            nodes.add(new Node(id, pId, label, t));
        }
        //父子关系
        for (Node n : nodes) {
            for (Node m : nodes) {
                // The pairwise scan is quadratic; a node whose pId matches several ids is added to
                // each of their children lists, and its parent ends up as the last match in list
                // order.
                if (m != n && m.getpId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        //从根节点起按顺序排列
        mAllNodes = new ArrayList<>();
        // Only parentless nodes start a walk, so nodes caught in a parent cycle never reach
        // mAllNodes.
        for (Node n : nodes) {
            if (n.getParent() == null) {
                addNode(n, 0);
            }
        }
        mNodes = filterVisibleNodes();
    }

    private void addNode(Node node, int level) {
        node.setLevel(level);
        // Rebuilding resets every node to the default expansion and discards earlier toggles.
        node.setExpand(level < mDefaultExpandLevel);
        mAllNodes.add(node);
        for (Node child : node.getChildren()) {
            addNode(child, level + 1);
        }
    }

    private List<Node> filterVisibleNodes() {
        List<Node> result = new ArrayList<>();
        for (Node n : mAllNodes) {
            if (n.isVisible()) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * 展开或收起
     */
    private void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        // Leaves neither toggle nor refresh the list.
        if (!n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mNodes = filterVisibleNodes();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the node id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
