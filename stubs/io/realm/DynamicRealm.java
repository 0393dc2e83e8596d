// Stand-in for io.realm.DynamicRealm (Realm Java), for compiling migrations only: the in-memory
// store never opens one.
package io.realm;

public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();

    public abstract RealmConfiguration getConfiguration();
}
