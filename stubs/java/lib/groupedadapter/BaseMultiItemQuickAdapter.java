// Small working replacement for the multi-item, expandable RecyclerView adapter, written from this app's callers.
package lib.groupedadapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list of items, each with the layout registered for its item type. expandAll puts
 * every expandable item's sub items (and theirs) right after it.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {

    private final SparseIntArray mLayouts = new SparseIntArray();
    private List<T> mData;

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof AbstractExpandableItem && !((AbstractExpandableItem) item).isExpanded()) {
                List<T> below = new ArrayList<>();
                expandInto((AbstractExpandableItem) item, below);
                mData.addAll(i + 1, below);
            }
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void expandInto(AbstractExpandableItem parent, List<T> out) {
        parent.setExpanded(true);
        for (Object sub : parent.getSubItems()) {
            out.add((T) sub);
            if (sub instanceof AbstractExpandableItem) {
                expandInto((AbstractExpandableItem) sub, out);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayouts.get(viewType), parent, false);
        // Unlike the library, which creates an instance of the K subclass named in the adapter's
        // type arguments, this stub always builds a plain BaseViewHolder and only casts it to K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }
}
