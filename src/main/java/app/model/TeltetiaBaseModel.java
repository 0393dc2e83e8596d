/*
 * Abstract Realm base whose constructor injects the proxy context and fills defaults through
 * abstract setters that subclasses implement.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public abstract class TeltetiaBaseModel extends RealmObject {
    public TeltetiaBaseModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Passes -1 to setId and e, and "" to h, T and f.
        setId(-1);
        h("");
        T("");
        f("");
        e(-1);
        // Each construction allocates a fresh ColorModel, which starts with ColorModel's own
        // default colours.
        c0(new ColorModel());
    }

    public abstract void T(String str);

    public abstract void c0(ColorModel colorModel);

    public abstract void e(long j);

    public abstract void f(String str);

    public abstract void h(String str);

    public abstract void setId(long j);
}
