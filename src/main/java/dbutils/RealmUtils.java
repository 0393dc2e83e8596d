/*
 * Coupon detail data access on a Realm the caller passes in. It looks up a coupon or a spent entry
 * by id, deletes a coupon together with its spent entries, and appends or deletes a spent entry.
 * The write methods change managed objects, so they must run inside a write transaction on that
 * realm.
 */
package dbutils;

import app.model.BackupTeltetiaModel;
import app.model.TeltetiaSpentModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import io.realm.Realm;

/**
 * The detail screen's reads and writes of one coupon and its spent entries. The writes run inside
 * the caller's transaction.
 */
public class RealmUtils {

    public BackupTeltetiaModel getTeltetiaItemFromId(Realm realm, long id) {
        return CouponRepository.findItem(realm, id);
    }

    /**
     * Deletes the coupon with its spent entries; an unknown id changes nothing.
     */
    public void removeBackupTeltetiaFromId(Realm realm, long id) {
        BackupTeltetiaModel item = getTeltetiaItemFromId(realm, id);
        if (item == null) {
            return;
        }
        // Each deleteFromRealm also removes the object from the managed list, so deleting index 0
        // until the list is empty removes every entry without iterating over a list that changes
        // underneath.
        while (!item.getSubtractions().isEmpty()) {
            item.getSubtractions().get(0).deleteFromRealm();
        }
        // The coupon is deleted last, after its list has been emptied, so no spent entry outlives
        // its coupon.
        item.deleteFromRealm();
    }

    /**
     * Appends a spent entry with the next free id to the coupon's list.
     */
    public void addSpentHistory(Realm realm, long itemId, long value, long time) {
        BackupTeltetiaModel item = getTeltetiaItemFromId(realm, itemId);
        if (item == null) {
            return;
        }
        // The new id is derived from the current maximum entry id through
        // RealmManager.nextVersion; max returns null when no entries exist yet.
        long spentId = RealmManager.nextVersion(realm.where(TeltetiaSpentModel.class).max("id"));
        TeltetiaSpentModel spent = realm.createObject(TeltetiaSpentModel.class, spentId);
        spent.setSubtractionValue(value);
        spent.setUsingTime(time);
        item.getSubtractions().add(spent);
    }

    public TeltetiaSpentModel getSpentHistory(Realm realm, long id) {
        // Null when no entry has the id.
        return realm.where(TeltetiaSpentModel.class).equalTo("id", id).findFirst();
    }

    /**
     * Throws when no entry has the id, so the caller's error callback runs.
     */
    public void deleteSpentHistory(Realm realm, long id) {
        TeltetiaSpentModel spent = getSpentHistory(realm, id);
        if (spent == null) {
            throw new IllegalArgumentException("No spent history with id " + id);
        }
        spent.deleteFromRealm();
    }
}
