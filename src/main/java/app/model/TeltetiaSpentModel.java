/*
 * Holds one spent entry for Realm: an amount and the time it was used. BackupTeltetiaModel keeps
 * these in its subtractions list, and toBackupItem copies only the amount and the time into
 * BackupTeltetiaSpent. The public accessors forward to the realmGet$/realmSet$ pairs, except
 * setId.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class TeltetiaSpentModel extends RealmObject {
    /**
     * Defaults are id -1 with both the amount and the time at 0.
     */
    public TeltetiaSpentModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(-1);
        realmSet$subtractionValue(0);
        realmSet$usingTime(0);
    }

    public long realmGet$subtractionValue() {
        return subtractionValue;
    }

    public long realmGet$usingTime() {
        return usingTime;
    }

    public void realmSet$usingTime(long usingTime) {
        this.usingTime = usingTime;
    }

    public void realmSet$subtractionValue(long subtractionValue) {
        this.subtractionValue = subtractionValue;
    }


    public long getSubtractionValue() {
        return realmGet$subtractionValue();
    }

    public long getUsingTime() {
        return realmGet$usingTime();
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged as
     * subtractionValue.
     */
    public void setSubtractionValue(long subtractionAmount) {
        realmSet$subtractionValue(subtractionAmount);
    }

    public void setUsingTime(long usingTime) {
        realmSet$usingTime(usingTime);
    }

    /**
     * Goes through realmGet$id(), which returns the same id field setId writes.
     */
    public long getId() {
        return realmGet$id();
    }

    /**
     * Writes the field directly rather than through a realm accessor.
     */
    public void setId(long id) {
        this.id = id;
    }

    private long id;

    public long realmGet$id() {
        return id;
    }

    private long usingTime;
    private long subtractionValue;
}
