// Stand-in for io.realm.RealmRecyclerViewAdapter (io.realm:android-adapters): a RecyclerView
// adapter over a Realm collection; with autoUpdate it redraws after each commit that changes it
// while attached to a RecyclerView.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final boolean autoUpdate;
    private final OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Redraws everything through notifyDataSetChanged; Realm's adapter issues range insert,
        // remove and change calls from the change set.
        if (autoUpdate && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).addChangeListener((results, changeSet) -> notifyDataSetChanged());
        } else if (autoUpdate && adapterData instanceof RealmList) {
            ((RealmList<T>) adapterData).addChangeListener((list, changeSet) -> notifyDataSetChanged());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops every listener on the collection, not only this adapter's; Realm's adapter removes
        // just the one it added.
        if (autoUpdate && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).removeAllChangeListeners();
        } else if (autoUpdate && adapterData instanceof RealmList) {
            ((RealmList<T>) adapterData).removeAllChangeListeners();
        }
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    /** Null when the index is outside the data. */
    public T getItem(int index) {
        return isDataValid() && index >= 0 && index < adapterData.size() ? adapterData.get(index) : null;
    }
}
