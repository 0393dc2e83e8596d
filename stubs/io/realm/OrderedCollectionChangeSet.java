// Stand-in for io.realm.OrderedCollectionChangeSet (Realm Java). Callers only log it, so the
// in-memory store reports no details.
package io.realm;

public interface OrderedCollectionChangeSet {
}
