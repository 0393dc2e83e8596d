/*
 * Holds one Teltetia row for Realm: text fields, epoch-millisecond times, payment and reduce
 * types, an optional BackupCategoryModel and a RealmList of TeltetiaSpentModel entries. The public
 * getters and setters forward to realmGet$/realmSet$ pairs, while id, used and changeInfo are
 * written directly. TeltetiaSortConverter turns a sort position into a field name and a Realm
 * Sort. TeltetiaConverter decides whether an item is unusable and flattens a model into a
 * BackupTeltetiaItem for export.
 */
package app.model;

import com.selleria.mycoupon.model.backup.BackupTeltetiaItem;
import com.selleria.mycoupon.model.backup.BackupTeltetiaSpent;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

/**
 * Teltetia record whose fields live here; the public getters and setters forward to the Realm
 * accessors.
 */
public class BackupTeltetiaModel extends RealmObject {
    public BackupTeltetiaModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Resulting defaults are id -1, empty strings, all times and chargePoint 0, favorite
        // false, paymentType 1, reduceType -1, and no category or subtraction list.
        setId(-1);
        realmSet$title("");
        realmSet$barcode("");
        realmSet$store("");
        realmSet$giftImage("");
        realmSet$description("");
        realmSet$usingTime(0);
        realmSet$registerTime(0);
        realmSet$expireTime(0);
        realmSet$reduceTime(0);
        realmSet$chargePoint(0);
        realmSet$favorite(false);
        realmSet$paymentType(1L);
        realmSet$reduceType(-1L);
        realmSet$category(null);
        realmSet$subtractions(null);
    }

    /**
     * Both methods take the same position. Position 1 gives registerTime DESCENDING, so the newest
     * registrations come first, and position 2 gives expireTime ASCENDING, so the soonest expiry
     * comes first.
     */
    public static abstract class TeltetiaSortConverter {

        public static String toSortField(int position) {

            if (position == 1) {
                return "registerTime";
            }
            else if (position == 2) {
                return "expireTime";
            }
            else {
                // Any position other than 1 or 2, including 0, yields null, so callers must handle
                // a missing sort field.
                return null;
            }
        }

        public static Sort toSortOrder(int position) {

            if (position == 1) {
                return Sort.DESCENDING;
            }
            else if (position == 2) {
                return Sort.ASCENDING;
            }
            else {
                // Returns null for the same positions as toSortField, so the two results are
                // either both set or both null.
                return null;
            }
        }
    }

    public static abstract class TeltetiaConverter {

        /**
         * Returns true if any reduce time has been recorded or the expiry is already in the past.
         * Example: reduceTime 0 and expireTime one day ahead give false. A freshly constructed
         * model, with expireTime 0, is always unusable.
         */
        public static boolean isUnusable(BackupTeltetiaModel backupTeltetiaModel) {

            if (backupTeltetiaModel.getReduceTime() > 0){
                return true;
            }
            // Both values are compared as epoch milliseconds, so expireTime must be stored in that
            // unit.
            if (backupTeltetiaModel.getExpireTime() < System.currentTimeMillis()){
                return true;
            }
            return false;
        }

        /**
         * Builds a flat BackupTeltetiaItem: spent entries become BackupTeltetiaSpent and the
         * category shrinks to its id.
         */
        public static BackupTeltetiaItem toBackupItem(BackupTeltetiaModel backupTeltetiaModel) {
            BackupTeltetiaItem backupTeltetiaItem = new BackupTeltetiaItem();
            // Starts empty, so the item always gets a non-null list, even when the model has no
            // subtractions.
            ArrayList<BackupTeltetiaSpent> subtractionList = new ArrayList<>();

            if (backupTeltetiaModel.getSubtractions() != null) {
                // getSubtractions() is called again on every pass, so a list that grows or shrinks
                // during the loop changes the bounds.
                for (int i = 0; i < backupTeltetiaModel.getSubtractions().size(); i++) {
                    // Every element must be a TeltetiaSpentModel or the cast throws; only the value
                    // and the using time are copied.
                    TeltetiaSpentModel subtraction = (TeltetiaSpentModel) backupTeltetiaModel.getSubtractions().get(i);
                    BackupTeltetiaSpent backupTeltetiaSpent = new BackupTeltetiaSpent();

                    backupTeltetiaSpent.setSubtractionValue(subtraction.getSubtractionValue());
                    backupTeltetiaSpent.setUsingTime(subtraction.getUsingTime());

                    subtractionList.add(backupTeltetiaSpent);
                }
            }

            // -1 stands for no category. A category whose id was never set also has id -1, so the
            // two cases give the same value.
            long categoryId = -1L;
            if (backupTeltetiaModel.getCategory() != null) {
                categoryId = backupTeltetiaModel.getCategory().getId();
            }

            // Copies the scalar fields one for one. id, usingTime, used and changeInfo are not
            // carried into the item.
            backupTeltetiaItem.setTitle(backupTeltetiaModel.getTitle());
            backupTeltetiaItem.setBarcode(backupTeltetiaModel.getBarcode());
            backupTeltetiaItem.setStore(backupTeltetiaModel.getStore());
            backupTeltetiaItem.setGiftImage(backupTeltetiaModel.getGiftImage());
            backupTeltetiaItem.setDescription(backupTeltetiaModel.getDescription());
            backupTeltetiaItem.setRegisterTime(backupTeltetiaModel.getRegisterTime());
            backupTeltetiaItem.setExpireTime(backupTeltetiaModel.getExpireTime());
            backupTeltetiaItem.setReduceTime(backupTeltetiaModel.getReduceTime());
            backupTeltetiaItem.setChargePoint(backupTeltetiaModel.getChargePoint());
            backupTeltetiaItem.setFavorite(backupTeltetiaModel.isFavorite());
            backupTeltetiaItem.setPaymentType(backupTeltetiaModel.getPaymentType());
            backupTeltetiaItem.setReduceType(backupTeltetiaModel.getReduceType());
            backupTeltetiaItem.setCategoryItemId(categoryId);

            backupTeltetiaItem.setSubtractionList(subtractionList);
            return backupTeltetiaItem;
        }
    }

    /**
     * Each realmGet$/realmSet$ pair reads or writes its plain field. The public getters and
     * setters route through these pairs.
     */
    public void realmSet$category(BackupCategoryModel category) {
        this.category = category;
    }

    public void realmSet$subtractions(RealmList<TeltetiaSpentModel> subtractions) {
        this.subtractions = subtractions;
    }

    public void realmSet$reduceTime(long reduceTime) {
        this.reduceTime = reduceTime;
    }

    public long realmGet$reduceTime() {
        return reduceTime;
    }

    public void realmSet$giftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public long realmGet$expireTime() {
        return expireTime;
    }

    public void realmSet$expireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void realmSet$barcode(String barcode) {
        this.barcode = barcode;
    }

    public void realmSet$usingTime(long usingTime) {
        this.usingTime = usingTime;
    }

    public BackupCategoryModel realmGet$category() {
        return category;
    }

    public long realmGet$chargePoint() {
        return chargePoint;
    }

    public RealmList<TeltetiaSpentModel> realmGet$subtractions() {
        return subtractions;
    }

    public boolean realmGet$favorite() {
        return favorite;
    }

    public long realmGet$paymentType() {
        return paymentType;
    }

    public long realmGet$id() {
        return id;
    }

    public long realmGet$registerTime() {
        return registerTime;
    }

    public void realmSet$registerTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$description() {
        return description;
    }

    public String realmGet$title() {
        return title;
    }

    public long realmGet$reduceType() {
        return reduceType;
    }

    public long realmGet$usingTime() {
        return usingTime;
    }

    public String realmGet$store() {
        return store;
    }

    public void realmSet$chargePoint(long chargePoint) {
        this.chargePoint = chargePoint;
    }

    public void realmSet$paymentType(long paymentType) {
        this.paymentType = paymentType;
    }

    public String realmGet$barcode() {
        return barcode;
    }

    public String realmGet$giftImage() {
        return giftImage;
    }

    public void realmSet$store(String store) {
        this.store = store;
    }

    public void realmSet$reduceType(long reduceType) {
        this.reduceType = reduceType;
    }


    /**
     * Named wrappers over the Realm accessors.
     */
    public long getChargePoint() {
        return realmGet$chargePoint();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public long getExpireTime() {
        return realmGet$expireTime();
    }

    public String getGiftImage() {
        return realmGet$giftImage();
    }

    public BackupCategoryModel getCategory() {
        return realmGet$category();
    }

    public long getUsingTime() {
        return realmGet$usingTime();
    }

    public long getPaymentType() {
        return realmGet$paymentType();
    }

    public long getReduceTime() {
        return realmGet$reduceTime();
    }

    public long getReduceType() {
        return realmGet$reduceType();
    }

    public long getRegisterTime() {
        return realmGet$registerTime();
    }

    public String getStore() {
        return realmGet$store();
    }

    public RealmList<TeltetiaSpentModel> getSubtractions() {
        return realmGet$subtractions();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public boolean isFavorite() {
        return realmGet$favorite();
    }


    public void setChargePoint(long chargePoint) {
        realmSet$chargePoint(chargePoint);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setExpireTime(long expireTime) {
        realmSet$expireTime(expireTime);
    }

    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    public void setGiftImage(String giftImage) {
        realmSet$giftImage(giftImage);
    }

    public void setCategory(BackupCategoryModel category) {
        realmSet$category(category);
    }

    public void setUsingTime(long usingTime) {
        realmSet$usingTime(usingTime);
    }

    public void setPaymentType(long paymentType) {
        realmSet$paymentType(paymentType);
    }

    public void setReduceTime(long reduceTime) {
        realmSet$reduceTime(reduceTime);
    }

    public void setReduceType(long reduceType) {
        realmSet$reduceType(reduceType);
    }

    public void setRegisterTime(long registerTime) {
        realmSet$registerTime(registerTime);
    }

    public void setStore(String store) {
        realmSet$store(store);
    }

    public void setSubtractions(RealmList<TeltetiaSpentModel> subtractions) {
        realmSet$subtractions(subtractions);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setBarcode(String barcode) {
        realmSet$barcode(barcode);
    }


    public long getId() {
        return realmGet$id();
    }

    public String getBarcode() {
        return realmGet$barcode();
    }

    /**
     * used and changeInfo have no realmGet$/realmSet$ pair. The constructor never sets them, so
     * they start at false and null.
     */
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    private long id;
    private String title;
    private String store;
    private long registerTime;
    private long expireTime;
    private long reduceTime;
    private String barcode;
    private String giftImage;
    /**
     * A null category is exported as categoryItemId -1 by toBackupItem.
     */
    private BackupCategoryModel category;
    private String description;
    private long usingTime;
    private long chargePoint;
    private boolean favorite;
    private long paymentType;
    private long reduceType;
    /**
     * Starts null from the constructor; toBackupItem treats null as an empty list.
     */
    private RealmList<TeltetiaSpentModel> subtractions;
    private boolean used;
    private String changeInfo;

    /**
     * Writes the field directly rather than through a realm accessor, as in the other models here.
     */
    public void setId(long id) {
        this.id = id;
    }
}
