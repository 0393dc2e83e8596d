package app.model;

import io.realm.D0_2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public abstract class LongValueBaseModel extends RealmObject implements D0_2 {
    public LongValueBaseModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).K();
        }
        // The value starts at 0; setValue writes through L.
        L(0);
    }

    @Override
    public abstract void L(long j);


    public void setValue(long value) {
        L(value);
    }
}
