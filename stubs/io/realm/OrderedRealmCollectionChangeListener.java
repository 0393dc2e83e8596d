// Stand-in for io.realm.OrderedRealmCollectionChangeListener (Realm Java); called after a commit
// that changed the collection.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
