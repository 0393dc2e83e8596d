// Stand-in for io.realm.RealmSchema (Realm Java), for compiling migrations only.
package io.realm;

public abstract class RealmSchema {
    public abstract RealmObjectSchema get(String className);
}
