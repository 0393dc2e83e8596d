/*
 * Holds a single long value for Realm, kept in the categoryType field and written only through
 * setValue.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LongValueBaseModel extends RealmObject {
    /**
     * The proxy context is injected before the initial value is written.
     */
    public LongValueBaseModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value starts at 0; setValue writes through realmSet$categoryType.
        realmSet$categoryType(0);
    }

    public void realmSet$categoryType(long categoryType) {
        this.categoryType = categoryType;
    }


    public void setValue(long value) {
        realmSet$categoryType(value);
    }

    // Read back as max("categoryType").
    private long categoryType;
}
