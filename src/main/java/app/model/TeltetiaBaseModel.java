package app.model;

import io.realm.B0_2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public abstract class TeltetiaBaseModel extends RealmObject implements B0_2 {
    public TeltetiaBaseModel() {
        // Proxies run K() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).K();
        }
        // Id -1, the three strings empty and e set to -1.
        setId(-1);
        h("");
        T("");
        f("");
        e(-1);
        // Each record gets its own new ColorModel rather than starting with a null color.
        c0(new ColorModel());
    }

    @Override
    public abstract void T(String str);

    @Override
    public abstract void c0(ColorModel colorModel);

    @Override
    public abstract void e(long j);

    @Override
    public abstract void f(String str);

    @Override
    public abstract void h(String str);

    public abstract void setId(long j);
}
