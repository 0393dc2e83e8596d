/*
 * Abstract Realm base whose constructor injects the proxy context and then fills defaults through
 * abstract setters that subclasses provide.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public abstract class RecordBaseModel extends RealmObject {
    public RecordBaseModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Calls setId with -1, a0 and z with "", and k and b with -1. Subclass overrides run
        // before the subclass's own field initialisers.
        setId(-1);
        a0("");
        k(-1);
        z("");
        b(-1);
    }

    public abstract void a0(String str);

    public abstract void b(int i);

    public abstract void k(int i);

    public abstract void setId(long j);

    public abstract void z(String str);
}
