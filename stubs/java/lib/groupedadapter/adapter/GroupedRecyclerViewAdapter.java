// Small working replacement for GroupedRecyclerViewAdapter, written from this app's callers.
package lib.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.groupedadapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter of groups; each group shows an optional header, its children, then an
 * optional footer. Subclasses give the counts, the layouts and the binding.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    private int groupSize(int group) {
        return getChildrenCount(group) + (hasHeader(group) ? 1 : 0) + (hasFooter(group) ? 1 : 0);
    }

    /** The adapter position of a child. */
    public int getPositionForChild(int groupPosition, int childPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += groupSize(g);
        }
        return position + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    /** {group, index in group (header counted), type} of an adapter position. */
    private int[] locate(int position) {
        for (int g = 0, count = getGroupCount(); g < count; g++) {
            int size = groupSize(g);
            if (position < size) {
                int type = TYPE_CHILD;
                if (position == 0 && hasHeader(g)) {
                    type = TYPE_HEADER;
                } else if (position == size - 1 && hasFooter(g)) {
                    type = TYPE_FOOTER;
                }
                return new int[]{g, position - (hasHeader(g) ? 1 : 0), type};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0, groups = getGroupCount(); g < groups; g++) {
            count += groupSize(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each kind always gets one fixed type here, unlike the public GroupedRecyclerViewAdapter,
        // whose overridable getHeaderViewType, getFooterViewType and getChildViewType let
        // subclasses vary layouts per group.
        return locate(position)[2];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // Only children get a click listener here; the public GroupedRecyclerViewAdapter also
        // offers header and footer click listeners.
        if (viewType == TYPE_CHILD) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mOnChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        int[] at = locate(position);
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, at[0], at[1]);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[2] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[2] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            onBindChildViewHolder(holder, at[0], at[1]);
        }
    }
}
