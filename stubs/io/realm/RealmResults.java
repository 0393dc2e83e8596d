// Stand-in for io.realm.RealmResults (Realm Java): a live query result. The rows are found again
// whenever the store changed since the last read, so the results follow every commit.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<Object> filter;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long version = -1;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Looper looper;

    RealmResults(Realm realm, Class<E> clazz, Predicate<Object> filter, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.filter = filter;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        long current = realm.store.version;
        if (rows == null || version != current) {
            List<E> found = new ArrayList<>();
            for (E row : realm.store.rows(clazz)) {
                if (filter.test(row)) {
                    found.add(row);
                }
            }
            if (sortField != null) {
                // List.sort is stable, so equal keys keep insertion order.
                Comparator<E> order = (a, b) -> compareValues(Realm.Store.value(a, sortField), Realm.Store.value(b, sortField));
                found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
            }
            rows = found;
            version = current;
        }
        return rows;
    }

    /** Nulls (and null links) sort first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        boolean aNull = a == null || a == Realm.Store.NO_LINK;
        boolean bNull = b == null || b == Realm.Store.NO_LINK;
        if (aNull || bNull) {
            return aNull == bNull ? 0 : (aNull ? -1 : 1);
        }
        return ((Comparable) a).compareTo(b);
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, clazz, filter, fieldName, sortOrder);
    }

    /** True when rows were deleted. */
    public boolean deleteAllFromRealm() {
        List<E> doomed = new ArrayList<>(rows());
        for (E row : doomed) {
            ((RealmObject) row).deleteFromRealm();
        }
        return !doomed.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        looper = Looper.myLooper();
        realm.store.observe(this, true);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.observe(this, false);
    }

    /** Called by the store after a commit that changed anything. */
    void notifyChanged() {
        // Fires after any commit, even one that leaves these rows unchanged; Realm calls results
        // listeners only when the results themselves change.
        if (listeners.isEmpty() || !isValid()) {
            return;
        }
        final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> targets = new ArrayList<>(listeners);
        Realm.Store.deliver(looper, () -> {
            for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : targets) {
                listener.onChange(this, new OrderedCollectionChangeSet() {
                });
            }
        });
    }
}
