// Stand-in for BNR expandablerecyclerview 2.x ExpandableRecyclerAdapter (the served 2.1.1 is built on
// the old support library): a RecyclerView adapter over parent rows, each followed by its child rows
// while it is expanded.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    /** Positions given here are indexes in the parent list. */
    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ParentListItem> parentItemList;
    /**
     * Expanded state is kept per equal item here, so two equal parents in the list expand and
     * collapse together; the library keeps the state per row, in its own wrapper.
     */
    private final Set<ParentListItem> expandedItems = new HashSet<>();
    /** Each row is a ParentListItem or a child object. */
    private final List<Object> rows = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        this.parentItemList = parentItemList;
        for (ParentListItem item : parentItemList) {
            if (item.isInitiallyExpanded()) {
                expandedItems.add(item);
            }
        }
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public List<? extends ParentListItem> getParentItemList() {
        return parentItemList;
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    private void buildRows() {
        rows.clear();
        for (ParentListItem item : parentItemList) {
            rows.add(item);
            if (expandedItems.contains(item) && item.getChildItemList() != null) {
                rows.addAll(item.getChildItemList());
            }
        }
    }

    private boolean isParentRow(Object row) {
        return row instanceof ParentListItem && parentItemList.contains(row);
    }

    @Override
    public int getItemViewType(int position) {
        return isParentRow(rows.get(position)) ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(parent);
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (isParentRow(row)) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(expandedItems.contains(row));
            onBindParentViewHolder(parentHolder, position, (ParentListItem) row);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        ParentListItem item = (ParentListItem) rows.get(position);
        expandedItems.add(item);
        int childCount = item.getChildItemList() == null ? 0 : item.getChildItemList().size();
        // Rows are rebuilt from parentItemList at each toggle, so outside changes to that list
        // appear then; the library keeps its own row list and shows such changes only when
        // notified of them.
        buildRows();
        notifyItemRangeInserted(position + 1, childCount);
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemExpanded(parentItemList.indexOf(item));
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentListItem item = (ParentListItem) rows.get(position);
        expandedItems.remove(item);
        int childCount = item.getChildItemList() == null ? 0 : item.getChildItemList().size();
        buildRows();
        notifyItemRangeRemoved(position + 1, childCount);
        if (expandCollapseListener != null) {
            expandCollapseListener.onListItemCollapsed(parentItemList.indexOf(item));
        }
    }
}
