// Stand-in for io.realm.OrderedRealmCollection (Realm Java): what RealmResults and RealmList share
// (isValid comes from RealmCollection in the real library).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
