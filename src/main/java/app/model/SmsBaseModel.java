package app.model;

import app.coupon.notify.AppUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.r0_2;

public abstract class SmsBaseModel extends RealmObject implements r0_2 {
    public SmsBaseModel() {
        // Proxies run K() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).K();
        }
        // Id -1 until assigned; j0 receives the formatted date of time 0.
        setId(-1L);
        x(1L);
        q("Unknown");
        P("");
        e(0);
        j0(AppUtils.formatDate(0L));
    }

    @Override
    public abstract void P(String str);

    @Override
    public abstract void e(long j);

    @Override
    public abstract void j0(String str);

    @Override
    public abstract void q(String str);

    public abstract void setId(long j);

    @Override
    public abstract void x(long j);
}
