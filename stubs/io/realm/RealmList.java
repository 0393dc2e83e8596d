// Stand-in for io.realm.RealmList (Realm Java): a plain list; it belongs to the managed object
// whose field holds it.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final List<E> items = new ArrayList<>();
    /** The managed object holding this list; null while unmanaged. */
    transient RealmObject owner;
    private final List<OrderedRealmCollectionChangeListener<RealmList<E>>> listeners = new ArrayList<>();
    private Looper looper;

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    @Override
    public boolean isValid() {
        return owner == null || owner.isValid();
    }

    /**
     * Accepts any listener on any list; Realm throws for a null listener or an unmanaged list.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        listeners.add(listener);
        looper = Looper.myLooper();
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Puts back the elements saved when a transaction began. */
    @SuppressWarnings("unchecked")
    void restore(List<?> saved) {
        items.clear();
        items.addAll((List<E>) saved);
    }

    /** Called by the store after a commit that changed this list or deleted its owner. */
    void notifyChanged() {
        if (listeners.isEmpty()) {
            return;
        }
        final List<OrderedRealmCollectionChangeListener<RealmList<E>>> targets = new ArrayList<>(listeners);
        Realm.Store.deliver(looper, () -> {
            for (OrderedRealmCollectionChangeListener<RealmList<E>> listener : targets) {
                listener.onChange(this, new OrderedCollectionChangeSet() {
                });
            }
        });
    }
}
