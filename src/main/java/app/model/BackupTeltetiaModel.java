package app.model;

import com.selleria.mycoupon.model.backup.BackupTeltetiaItem;
import com.selleria.mycoupon.model.backup.BackupTeltetiaSpent;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

/**
 * Teltetia record whose fields live here; the public getters and setters forward to the short
 * accessors.
 */
public class BackupTeltetiaModel extends RealmObject {
    public BackupTeltetiaModel() {
        // Proxies run realm$injectObjectContext() before any default below is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults: id -1, empty texts, times and amounts 0, not favorite, paymentType 1,
        // reduceType -1.
        setId(-1);
        h("");
        O("");
        v("");
        F("");
        f("");
        Q(0);
        e(0);
        N(0);
        D(0);
        o(0);
        f0(false);
        s(1L);
        V(-1L);
        // Category and subtraction list start null; toBackupItem accepts both as null.
        A(null);
        B(null);
    }

    /**
     * Maps a sort position to a field and an order; both methods must agree on the same positions.
     */
    public static abstract class TeltetiaSortConverter {

        public static String toSortField(int position) {

            // Position 1 is registerTime, 2 is expireTime; any other position gives null, which
            // callers must handle.
            if (position == 1) {
                return "registerTime";
            }
            else if (position == 2) {
                return "expireTime";
            }
            else {
                return null;
            }
        }

        public static Sort toSortOrder(int position) {

            // Position 1 sorts newest registrations first, position 2 the soonest expiry first.
            if (position == 1) {
                return Sort.DESCENDING;
            }
            else if (position == 2) {
                return Sort.ASCENDING;
            }
            else {
                return null;
            }
        }
    }

    public static abstract class TeltetiaConverter {

        /**
         * True once any reduceTime is recorded or the expiry has passed.
         */
        public static boolean isUnusable(BackupTeltetiaModel backupTeltetiaModel) {

            if (backupTeltetiaModel.getReduceTime() > 0){
                return true;
            }
            // Compared with the wall clock in milliseconds; the default expireTime of 0 always
            // counts as expired.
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
            ArrayList<BackupTeltetiaSpent> subtractionList = new ArrayList<>();

            // A null subtraction list yields an empty list in the item, never null.
            if (backupTeltetiaModel.getSubtractions() != null) {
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

            // -1 marks "no category", the same value a new category starts with.
            long categoryId = -1L;
            if (backupTeltetiaModel.getCategory() != null) {
                categoryId = backupTeltetiaModel.getCategory().getId();
            }

            // The record's own id and usingTime are not written to the backup item.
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
     * Realm accessors backing the named getters and setters below; each reads or writes one field.
     */
    public void A(BackupCategoryModel category) {
        this.category = category;
    }

    public void B(RealmList<TeltetiaSpentModel> subtractions) {
        this.subtractions = subtractions;
    }

    public void D(long reduceTime) {
        this.reduceTime = reduceTime;
    }

    public long E() {
        return reduceTime;
    }

    public void F(String giftImage) {
        this.giftImage = giftImage;
    }

    public long M() {
        return expireTime;
    }

    public void N(long expireTime) {
        this.expireTime = expireTime;
    }

    public void O(String barcode) {
        this.barcode = barcode;
    }

    public void Q(long usingTime) {
        this.usingTime = usingTime;
    }

    public BackupCategoryModel R() {
        return category;
    }

    public long W() {
        return chargePoint;
    }

    public RealmList<TeltetiaSpentModel> X() {
        return subtractions;
    }

    public boolean Y() {
        return favorite;
    }

    public long Z() {
        return paymentType;
    }

    public long a() {
        return id;
    }

    public long d() {
        return registerTime;
    }

    public void e(long registerTime) {
        this.registerTime = registerTime;
    }

    public void f(String description) {
        this.description = description;
    }

    public void f0(boolean favorite) {
        this.favorite = favorite;
    }

    public void h(String title) {
        this.title = title;
    }

    public String i() {
        return description;
    }

    public String j() {
        return title;
    }

    public long k0() {
        return reduceType;
    }

    public long l0() {
        return usingTime;
    }

    public String m0() {
        return store;
    }

    public void o(long chargePoint) {
        this.chargePoint = chargePoint;
    }

    public void s(long paymentType) {
        this.paymentType = paymentType;
    }

    public String t() {
        return barcode;
    }

    public String u() {
        return giftImage;
    }

    public void v(String store) {
        this.store = store;
    }

    public void V(long reduceType) {
        this.reduceType = reduceType;
    }


    /**
     * Named wrappers over the short accessors, so callers need not know which letter maps to which
     * field.
     */
    public long getChargePoint() {
        return W();
    }

    public String getDescription() {
        return i();
    }

    public long getExpireTime() {
        return M();
    }

    public String getGiftImage() {
        return u();
    }

    public BackupCategoryModel getCategory() {
        return R();
    }

    public long getUsingTime() {
        return l0();
    }

    public long getPaymentType() {
        return Z();
    }

    public long getReduceTime() {
        return E();
    }

    public long getReduceType() {
        return k0();
    }

    public long getRegisterTime() {
        return d();
    }

    public String getStore() {
        return m0();
    }

    public RealmList<TeltetiaSpentModel> getSubtractions() {
        return X();
    }

    public String getTitle() {
        return j();
    }

    public boolean isFavorite() {
        return Y();
    }


    public void setChargePoint(long chargePoint) {
        o(chargePoint);
    }

    public void setDescription(String description) {
        f(description);
    }

    public void setExpireTime(long expireTime) {
        N(expireTime);
    }

    public void setFavorite(boolean favorite) {
        f0(favorite);
    }

    public void setGiftImage(String giftImage) {
        F(giftImage);
    }

    public void setCategory(BackupCategoryModel category) {
        A(category);
    }

    public void setUsingTime(long usingTime) {
        Q(usingTime);
    }

    public void setPaymentType(long paymentType) {
        s(paymentType);
    }

    public void setReduceTime(long reduceTime) {
        D(reduceTime);
    }

    public void setReduceType(long reduceType) {
        V(reduceType);
    }

    public void setRegisterTime(long registerTime) {
        e(registerTime);
    }

    public void setStore(String store) {
        v(store);
    }

    public void setSubtractions(RealmList<TeltetiaSpentModel> subtractions) {
        B(subtractions);
    }

    public void setTitle(String title) {
        h(title);
    }

    public void setBarcode(String barcode) {
        O(barcode);
    }


    public long getId() {
        return a();
    }

    public String getBarcode() {
        return t();
    }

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

    /**
     * Time fields are compared with System.currentTimeMillis, so they hold epoch milliseconds.
     */
    private long id;
    private String title;
    private String store;
    private long registerTime;
    private long expireTime;
    private long reduceTime;
    private String barcode;
    private String giftImage;
    private BackupCategoryModel category;
    private String description;
    private long usingTime;
    private long chargePoint;
    private boolean favorite;
    private long paymentType;
    private long reduceType;
    private RealmList<TeltetiaSpentModel> subtractions;
    private boolean used;
    private String changeInfo;

    public void setId(long id) {
        this.id = id;
    }
}
