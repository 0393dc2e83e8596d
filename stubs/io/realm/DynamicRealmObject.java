// Stand-in for io.realm.DynamicRealmObject (Realm Java), for compiling migrations only.
package io.realm;

public abstract class DynamicRealmObject {
    public abstract void setLong(String fieldName, long value);
}
