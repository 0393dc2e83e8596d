// Stand-in for io.realm.RealmBaseAdapter (io.realm:android-adapters): a ListAdapter over a Realm
// collection that redraws after each commit that changes it.
package io.realm;

import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {
    protected OrderedRealmCollection<T> adapterData;

    /**
     * This stub accepts an unmanaged collection, unlike android-adapters, which throws
     * IllegalStateException for one.
     */
    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        this.adapterData = data;
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener((results, changeSet) -> notifyDataSetChanged());
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).addChangeListener((list, changeSet) -> notifyDataSetChanged());
        }
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @Override
    public int getCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return isDataValid() ? adapterData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
