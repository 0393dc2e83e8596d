// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java). Realm's generated proxies
// implement it; the in-memory store stores the model objects themselves and makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
