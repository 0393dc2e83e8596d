package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One spent entry: an amount and the time it was used; toBackupItem copies both but not the id.
 */
public class TeltetiaSpentModel extends RealmObject {
    public TeltetiaSpentModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Id -1 until assigned; amount and using time both start at 0.
        setId(-1);
        y(0);
        w(0);
    }

    public long I() {
        return subtractionValue;
    }

    public long U() {
        return usingTime;
    }

    public void w(long usingTime) {
        this.usingTime = usingTime;
    }

    public void y(long subtractionValue) {
        this.subtractionValue = subtractionValue;
    }


    public long getSubtractionValue() {
        return I();
    }

    public long getUsingTime() {
        return U();
    }

    public void setSubtractionValue(long subtractionAmount) {
        y(subtractionAmount);
    }

    public void setUsingTime(long usingTime) {
        w(usingTime);
    }

    /**
     * Goes through a(), which returns the same id field setId writes.
     */
    public long getId() {
        return a();
    }

    public void setId(long id) {
        this.id = id;
    }

    private long id;

    public long a() {
        return id;
    }

    private long usingTime;
    private long subtractionValue;
}
