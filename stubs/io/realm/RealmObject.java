// Stand-in for io.realm.RealmObject (Realm Java): base class of the stored models. The in-memory
// store keeps the model objects themselves, so a managed object is one the store created.
package io.realm;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {
    /** Null while unmanaged (made with new). */
    transient Realm.Store store;
    /** Deleted, or created in a transaction that was cancelled. */
    transient boolean deleted;
    private transient List<RealmObjectChangeListener<RealmModel>> listeners;
    private transient Looper looper;

    /** An unmanaged object is always valid; a deleted one is not. */
    public final boolean isValid() {
        return !deleted;
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    /** Removes the object from its table and from every RealmList, and nulls links to it. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }

    /**
     * Accepts any listener on any object; Realm throws for a null listener or an unmanaged object.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add((RealmObjectChangeListener<RealmModel>) listener);
        looper = Looper.myLooper();
    }

    public final void removeAllChangeListeners() {
        listeners = null;
    }

    /** Called by the store after a commit that changed or deleted this object. */
    void notifyChanged() {
        if (listeners == null) {
            return;
        }
        final List<RealmObjectChangeListener<RealmModel>> targets = new ArrayList<>(listeners);
        final boolean isDeleted = deleted;
        Realm.Store.deliver(looper, () -> {
            for (RealmObjectChangeListener<RealmModel> listener : targets) {
                listener.onChange(this, () -> isDeleted);
            }
        });
    }
}
