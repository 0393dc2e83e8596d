/*
 * Abstract Realm base whose constructor injects the proxy context, then sets defaults through
 * abstract setters implemented by subclasses.
 */
package app.model;

import app.coupon.notify.AppUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public abstract class SmsBaseModel extends RealmObject {
    public SmsBaseModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values passed: -1 to setId, 1 to x, "Unknown" to q, "" to P and 0 to e.
        setId(-1L);
        x(1L);
        q("Unknown");
        P("");
        e(0);
        // j0 receives whatever AppUtils.formatDateYmd returns for epoch zero.
        j0(AppUtils.formatDateYmd(0L));
    }

    public abstract void P(String str);

    public abstract void e(long j);

    public abstract void j0(String str);

    public abstract void q(String str);

    public abstract void setId(long j);

    public abstract void x(long j);
}
