package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LongValueBaseModel extends RealmObject {
    public LongValueBaseModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value starts at 0; setValue writes through L.
        L(0);
    }

    public void L(long categoryType) {
        this.categoryType = categoryType;
    }


    public void setValue(long value) {
        L(value);
    }

    // Read back as max("categoryType").
    private long categoryType;
}
