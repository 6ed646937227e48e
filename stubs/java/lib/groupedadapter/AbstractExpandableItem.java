// Small working replacement for the multi-item adapter's expandable item, written from this app's callers.
package lib.groupedadapter;

import java.util.ArrayList;
import java.util.List;

/** An item with sub items that BaseMultiItemQuickAdapter.expandAll shows below it. */
public abstract class AbstractExpandableItem<T> {

    private final List<T> mSubItems = new ArrayList<>();
    private boolean mExpanded;

    public abstract int getLevel();

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    List<T> getSubItems() {
        return mSubItems;
    }

    boolean isExpanded() {
        return mExpanded;
    }

    void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
