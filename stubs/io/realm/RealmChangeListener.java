// Stand-in for io.realm.RealmChangeListener (Realm Java); called after each commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
