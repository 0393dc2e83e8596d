/*
 * Static Realm queries and writes for coupon items (BackupTeltetiaModel), their categories and
 * their spent entries. Most listing methods follow one pattern: default the sort field to
 * registerTime and the order to descending, filter by category only when that category id resolves
 * to a stored row, then sort the results. None of the writes opens a transaction, so callers must
 * already be inside a Realm write transaction. New rows take the next id after the current maximum
 * via RealmManager.nextVersion. Import runs categories first, returning a map from backup ids to
 * new ids that importItems then uses to relink each item before handing it to saveItem.
 */
package app.mycoupon.db;

import android.content.Context;
import android.text.TextUtils;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public abstract class CouponRepository extends RealmManager {

    /**
     * Logs the event's id, name and data; the realm argument is not read.
     */
    public abstract static class Listener {
        public static void onEvent(io.realm.Realm realm, long id, String name, String data) {
            logging.AppLogger.info("Event >> id : %d, name : %s, data : %s", id, name, data);
        }
    }

    /**
     * Unused items are those with reduceType -1 and an expiry still in the future; an id with no
     * stored category widens the query to every category instead of returning nothing.
     */
    public static RealmResults queryUnusedItems(io.realm.Realm realm, String sorting, long categoryItemId, Sort order) {

        if (TextUtils.isEmpty(sorting)) sorting = "registerTime";
        if (order == null) order = Sort.DESCENDING;

        app.model.BackupCategoryModel category = findCategory(realm, categoryItemId);
        logging.AppLogger.debug("queryTeltetiaItemListNotUse >> category : " + categoryItemId + ", " + (category == null ? "category is null !!" : "not null  >> " + category.getName()));

        if (category != null) {
            return realm.where(app.model.BackupTeltetiaModel.class)
                    .beginGroup().equalTo("category.id", categoryItemId).endGroup()
                    .beginGroup().equalTo("reduceType", -1L).endGroup()
                    .greaterThan("expireTime", System.currentTimeMillis()).findAll().sort(sorting, order);

        } else {
            return realm.where(app.model.BackupTeltetiaModel.class)
                    .beginGroup().equalTo("reduceType", -1L).endGroup()
                    .greaterThan("expireTime", System.currentTimeMillis()).findAll().sort(sorting, order);
        }
    }

    public static RealmResults queryItemsByKeyword(io.realm.Realm realm, String keyword) {
        return searchItems(realm, keyword, null, Sort.DESCENDING);
    }

    public static RealmResults searchItems(io.realm.Realm realm, String needle, String sorting, Sort order) {
        if (TextUtils.isEmpty(sorting)) sorting = "registerTime";
        if (order == null) order = Sort.DESCENDING;

        // Realm's contains is case-sensitive by default, so each field is tested with both the
        // all-upper and the all-lower keyword. For "Cafe", a title holding "CAFE" or "cafe"
        // matches, but one holding only "Cafe" does not. The needle must be non-null because it is
        // case-converted here.
        String keywordUppercase = needle.toUpperCase();
        String keywordLowercase = needle.toLowerCase();
        return realm.where(app.model.BackupTeltetiaModel.class)
                .contains("title", keywordUppercase).or().contains("title", keywordLowercase).or()
                .contains("description", keywordUppercase).or()
                .contains("description", keywordLowercase).or()
                .contains("store", keywordUppercase).or()
                .contains("store", keywordLowercase).findAll().sort(sorting, order);
    }

    /**
     * Used items are those already expired or with a non-zero reduceTime; with a known category,
     * the group keeps the category test applied to both sides of the OR.
     */
    public static RealmResults queryUsedItems(io.realm.Realm realm, String sorting, long categoryItemId, Sort order) {

        if (TextUtils.isEmpty(sorting)) sorting = "registerTime";
        if (order == null) order = Sort.DESCENDING;

        app.model.BackupCategoryModel category = findCategory(realm, categoryItemId);
        logging.AppLogger.debug("queryTeltetiaItemListUsed >> category : " + categoryItemId + ", " + (category == null ? "category is null !!" : "not null  >> " + category.getName()));

        if (category != null) {
            return realm.where(app.model.BackupTeltetiaModel.class)
                    .equalTo("category.id", categoryItemId).beginGroup()
                    .lessThan("expireTime", System.currentTimeMillis()).or()
                    .notEqualTo("reduceTime", 0).endGroup().findAll().sort(sorting, order);

        } else {
            return realm.where(app.model.BackupTeltetiaModel.class)
                    .lessThan("expireTime", System.currentTimeMillis()).or()
                    .notEqualTo("reduceTime", 0).findAll().sort(sorting, order);
        }
    }

    public static void updateCategory(
            io.realm.Realm realm,
            long id,
            String name,
            int primaryColor,
            int textColor,
            boolean isDefault) {

        app.model.BackupCategoryModel category = findCategory(realm, id);
        // An id with no stored category changes nothing.
        if (category == null) return;

        category.setName(name);
        category.setPrimaryColor(primaryColor);
        category.setTextColor(textColor);
        category.setDefault(isDefault);
    }

    public static void updateItem(
            io.realm.Realm realm,
            long id,
            app.model.BackupTeltetiaModel newItem
    ) {
        // Overwrites each copied field of the stored item; usingTime and the subtraction list are
        // not copied and keep their stored values.
        app.model.BackupTeltetiaModel item = realm.where(app.model.BackupTeltetiaModel.class).equalTo("id", id).findFirst();
        if (item == null) return;

        item.setTitle(newItem.getTitle());
        item.setBarcode(newItem.getBarcode());
        item.setStore(newItem.getStore());
        item.setGiftImage(newItem.getGiftImage());
        item.setDescription(newItem.getDescription());
        item.setRegisterTime(newItem.getRegisterTime());
        item.setExpireTime(newItem.getExpireTime());
        item.setReduceTime(newItem.getReduceTime());
        item.setChargePoint(newItem.getChargePoint());
        item.setFavorite(newItem.isFavorite());
        item.setPaymentType(newItem.getPaymentType());
        item.setReduceType(newItem.getReduceType());
        item.setCategory(newItem.getCategory());
    }

    public static void deleteCategory(io.realm.Realm realm, long categoryId) {
        app.model.BackupCategoryModel category = findCategory(realm, categoryId);
        category.deleteFromRealm();
    }

    public static void deleteAllCategories(io.realm.Realm realm) {
        RealmResults categories = findAllCategories(realm);
        if (categories.size() > 0) {
            categories.deleteAllFromRealm();
        }
    }

    public static void deleteAllItems(io.realm.Realm realm) {
        RealmResults items = findAllItems(realm);
        items.deleteAllFromRealm();
    }

    public static void createCategory(io.realm.Realm realm,
                                      String categoryName,
                                      int primaryColor,
                                      int textColor,
                                      boolean isDefault) {
        // The new id is nextVersion of max("id") over existing rows. An empty table gives null, so
        // the first category gets id 1.
        Number id = realm.where(app.model.BackupCategoryModel.class).max("id");
        id = RealmManager.nextVersion(id);

        // Realm rejects an explicit primary key that already exists, which the max-plus-one rule
        // avoids.
        app.model.BackupCategoryModel category = realm.createObject(app.model.BackupCategoryModel.class, id.longValue());
        category.setName(categoryName);
        category.setPrimaryColor(primaryColor);
        category.setTextColor(textColor);
        category.setDefault(isDefault);
    }

    /**
     * Creates each backup category as a new row and records old id to new id. The new id is read
     * back as the table's maximum right after creation, which matches because createCategory takes
     * max plus one. Example: backup ids 3 and 9 imported into a table whose max id is 4 map to 5
     * and 6. An empty list returns an empty map.
     */
    public static HashMap importCategories(io.realm.Realm realm, ArrayList<com.selleria.mycoupon.model.backup.BackupCategory> categoryList) {

        HashMap<Long, Long> idMap = new HashMap<Long, Long>();

        for (int i = 0; i < categoryList.size(); i++) {
            com.selleria.mycoupon.model.backup.BackupCategory category = categoryList.get(i);

            createCategory(realm, category.getName(), category.getPrimaryColor(), category.getTextColor(), category.isDefault());
            long id = realm.where(app.model.BackupCategoryModel.class).max("id").longValue();
            idMap.put(category.getId(), id);
        }

        return idMap;
    }

    public static void saveItem(io.realm.Realm realm, app.model.BackupTeltetiaModel newItem) {
        Number id = realm.where(app.model.BackupTeltetiaModel.class).max("id");
        id = RealmManager.nextVersion(id);

        // The item gets id max+1. Each spent entry queries its own table's max inside the loop, so
        // entries created earlier in the loop are counted: a max of 10 gives 11, 12 and 13 for
        // three entries.
        app.model.BackupTeltetiaModel item = realm.createObject(app.model.BackupTeltetiaModel.class, id.longValue());
        item.setTitle(newItem.getTitle());
        item.setBarcode(newItem.getBarcode());
        item.setStore(newItem.getStore());
        item.setGiftImage(newItem.getGiftImage());
        item.setDescription(newItem.getDescription());
        item.setUsingTime(newItem.getUsingTime());
        item.setRegisterTime(newItem.getRegisterTime());
        item.setExpireTime(newItem.getExpireTime());
        item.setReduceTime(newItem.getReduceTime());
        item.setChargePoint(newItem.getChargePoint());
        item.setFavorite(newItem.isFavorite());
        item.setPaymentType(newItem.getPaymentType());
        item.setReduceType(newItem.getReduceType());
        item.setCategory(newItem.getCategory());

        if (newItem.getSubtractions() != null) {
            for (int ii = 0; ii < newItem.getSubtractions().size(); ii++) {
                app.model.TeltetiaSpentModel spent = newItem.getSubtractions().get(ii);
                Number spentId = realm.where(app.model.TeltetiaSpentModel.class).max("id");
                spentId = RealmManager.nextVersion(spentId);
                app.model.TeltetiaSpentModel teltetiaSpentItem = realm.createObject(app.model.TeltetiaSpentModel.class, spentId.longValue());
                teltetiaSpentItem.setUsingTime(spent.getUsingTime());
                teltetiaSpentItem.setSubtractionValue(spent.getSubtractionValue());
                // Links the new managed spent row into the managed item's list; the source entries
                // in newItem, which may be unmanaged as in importItems, are only read.
                item.getSubtractions().add(teltetiaSpentItem);
            }
        }
    }

    /**
     * Builds an unmanaged model for each backup item and lets saveItem copy it into a fresh
     * managed row, so the item and each spent entry get new ids rather than keeping their backup
     * ids.
     */
    public static void importItems(io.realm.Realm realm, ArrayList<com.selleria.mycoupon.model.backup.BackupTeltetiaItem> items, HashMap idMap) {

        for (int i = 0; i < items.size(); i++) {
            com.selleria.mycoupon.model.backup.BackupTeltetiaItem teltetia = items.get(i);
            app.model.BackupTeltetiaModel teltetiaModel = new app.model.BackupTeltetiaModel();
            app.model.BackupCategoryModel category = null;

            // A category id of -1, or one missing from idMap, leaves the item with no category;
            // otherwise the mapped new id is looked up. The cast unboxes a value of the raw map,
            // so idMap must hold Long values, as importCategories builds it.
            if (teltetia.getCategoryItemId() != -1 && idMap.containsKey(teltetia.getCategoryItemId())) {
                category = findCategory(realm, (long) idMap.get(teltetia.getCategoryItemId()));
            }

            teltetiaModel.setTitle(teltetia.getTitle());
            teltetiaModel.setBarcode(teltetia.getBarcode());
            teltetiaModel.setStore(teltetia.getStore());
            teltetiaModel.setGiftImage(teltetia.getGiftImage());
            teltetiaModel.setDescription(teltetia.getDescription());
            teltetiaModel.setRegisterTime(teltetia.getRegisterTime());
            teltetiaModel.setExpireTime(teltetia.getExpireTime());
            teltetiaModel.setReduceTime(teltetia.getReduceTime());
            teltetiaModel.setChargePoint(teltetia.getChargePoint());
            teltetiaModel.setFavorite(teltetia.isFavorite());
            teltetiaModel.setPaymentType(teltetia.getPaymentType());
            teltetiaModel.setReduceType(teltetia.getReduceType());
            teltetiaModel.setCategory(category);

            io.realm.RealmList<app.model.TeltetiaSpentModel> realmList = new io.realm.RealmList<app.model.TeltetiaSpentModel>();
            for (com.selleria.mycoupon.model.backup.BackupTeltetiaSpent spent : teltetia.getSubtractionList()) {
                app.model.TeltetiaSpentModel spentModel = new app.model.TeltetiaSpentModel();
                spentModel.setSubtractionValue(spent.getSubtractionValue());
                spentModel.setUsingTime(spent.getUsingTime());
                realmList.add(spentModel);
            }

            teltetiaModel.setSubtractions(realmList);

            // 저장
            saveItem(realm, teltetiaModel);
        }
    }

    /**
     * Parses free text into an item and stores it through saveItem; the context argument is not
     * read.
     */
    public static void saveItemFromText(io.realm.Realm realm,
                                        Context context,
                                        String text) {
        app.model.BackupTeltetiaModel teltetiaModel = com.selleria.mycoupon.utils.CouponTextParser.createTeltetiaItem(text);

        // 만료 시간 변경
        if (teltetiaModel.getExpireTime() == 0L) {
            teltetiaModel.setExpireTime(app.coupon.notify.AppUtils.getStartOfDayMillis(teltetiaModel.getExpireTime()));
        }

        // 저장
        saveItem(realm, teltetiaModel);
    }

    /**
     * Returns null when no category has this id; the category-filtered listings then fall back to
     * all items.
     */
    public static app.model.BackupCategoryModel findCategory(io.realm.Realm realm,
                                                         long id) {
        return realm.where(app.model.BackupCategoryModel.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static RealmResults<app.model.BackupCategoryModel> findAllCategories(io.realm.Realm realm) {
        // Sorted by name in ascending order, Realm's default for a single-field sort.
        return realm.where(app.model.BackupCategoryModel.class).findAll().sort("name");
    }

    public static app.model.BackupTeltetiaModel findItem(io.realm.Realm realm,
                                                    long id) {
        return realm.where(app.model.BackupTeltetiaModel.class).equalTo("id", id).findFirst();
    }

    public static RealmResults<app.model.BackupTeltetiaModel> findAllItems(io.realm.Realm realm) {
        return findAllItemsSorted(realm, null, Sort.DESCENDING);
    }

    /**
     * Applies the same category rule as the other listings: an id that resolves to a row filters
     * on it, and any other id returns every item.
     */
    public static RealmResults findItemsByCategory(io.realm.Realm realm, String mySort, long categoryItemId, Sort myOrder) {

        if (TextUtils.isEmpty(mySort)) mySort = "registerTime";
        if (myOrder == null) myOrder = Sort.DESCENDING;

        app.model.BackupCategoryModel category = findCategory(realm, categoryItemId);

        if (category != null) {
            return realm.where(app.model.BackupTeltetiaModel.class)
                    .equalTo("category.id", categoryItemId)
                    .findAll().sort(mySort, myOrder);
        } else {
            return realm.where(app.model.BackupTeltetiaModel.class)
                    .findAll().sort(mySort, myOrder);
        }
    }

    public static RealmResults<app.model.BackupTeltetiaModel> findAllItemsSorted(io.realm.Realm realm, String mySort, Sort myOrder) {
        if (TextUtils.isEmpty(mySort)) mySort = "registerTime";
        if (myOrder == null) myOrder = Sort.DESCENDING;

        return realm.where(app.model.BackupTeltetiaModel.class)
                .findAll().sort(mySort, myOrder);
    }

    /**
     * Uses a fixed five-day window.
     */
    public static RealmResults findItemsExpiringSoon(io.realm.Realm realm) {
        return findItemsExpiringWithin(realm, 5);
    }

    /**
     * calTo is zeroed first so its milliseconds are 0, then set to today at the current hour with
     * minutes and seconds at 59, then moved daysToExpire days ahead. At 14:20 with 5 days, the
     * window runs from now (exclusive) to 14:59:59.000 five days later (inclusive).
     */
    public static RealmResults findItemsExpiringWithin(io.realm.Realm realm, int daysToExpire) {
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        calTo.setTimeInMillis(0);
        calTo.set(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH), calFrom.get(Calendar.DAY_OF_MONTH), calFrom.get(Calendar.HOUR_OF_DAY), 59, 59);
        calTo.add(Calendar.DATE, daysToExpire);

        long from = calFrom.getTimeInMillis();
        long to = calTo.getTimeInMillis();

        // Only items with reduceType -1 are listed, latest expiry first.
        return realm.where(app.model.BackupTeltetiaModel.class)
                .beginGroup().equalTo("reduceType", -1L).endGroup()
                .greaterThan("expireTime", from)
                .lessThanOrEqualTo("expireTime", to).findAll()
                .sort("expireTime", Sort.DESCENDING);
    }
}
