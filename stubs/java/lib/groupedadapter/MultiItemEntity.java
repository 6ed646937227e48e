// Small working replacement for the multi-item adapter's entity type, written from this app's callers.
package lib.groupedadapter;

/** An item that tells BaseMultiItemQuickAdapter which layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
