package app.mycoupon.db;

import android.content.Context;
import android.text.TextUtils;

import io.realm.i0_2;
import io.realm.l0_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Static helpers. Every method works on the realm passed in and neither opens nor closes it.
 */
public abstract class CouponRepository extends RealmManager {

    public abstract static class Listener {
        public static void onEvent(io.realm.M_2 realm, long id, String name, String barcodeData) {
        }
    }

    /**
     * Empty sorting becomes registerTime and null order becomes DESCENDING. Filters on reduceType
     * -1 and on expireTime against the current time.
     */
    public static i0_2 queryUnusedItems(io.realm.M_2 realm, String sorting, long categoryItemId, l0_2 order) {

        if (TextUtils.isEmpty(sorting)) sorting = "registerTime";
        if (order == null) order = l0_2.DESCENDING;

        // An id with no category, such as -1, drops the category filter and searches every
        // category instead of returning nothing.
        app.model.BackupCategoryModel category = findCategory(realm, categoryItemId);
        app.coupon.notify.Logger.debug("queryTeltetiaItemListNotUse >> category : " + categoryItemId + ", " + (category == null ? "category is null !!" : "not null  >> " + category.getName()));

        if (category != null) {
            return realm.b1(app.model.BackupTeltetiaModel.class)
                    .a().h("mTeltetiaCategory.id", categoryItemId).g()
                    .a().h("reduceType", -1L).g()
                    .l("expireTime", System.currentTimeMillis()).i().r(sorting, order);

        } else {
            return realm.b1(app.model.BackupTeltetiaModel.class)
                    .a().h("reduceType", -1L).g()
                    .l("expireTime", System.currentTimeMillis()).i().r(sorting, order);
        }
    }

    public static i0_2 queryItemsByKeyword(io.realm.M_2 realm, String keyword) {
        return searchItems(realm, keyword, null, l0_2.DESCENDING);
    }

    /**
     * needle must be non-null. Only its all-upper and all-lower forms are tried against title,
     * description and store. Empty sorting becomes registerTime and null order becomes DESCENDING.
     */
    public static i0_2 searchItems(io.realm.M_2 realm, String needle, String sorting, l0_2 order) {
        if (TextUtils.isEmpty(sorting)) sorting = "registerTime";
        if (order == null) order = l0_2.DESCENDING;

        String keywordUppercase = needle.toUpperCase();
        String keywordLowercase = needle.toLowerCase();
        return realm.b1(app.model.BackupTeltetiaModel.class)
                .c("title", keywordUppercase).s().c("title", keywordLowercase).s()
                .c("description", keywordUppercase).s()
                .c("description", keywordLowercase).s()
                .c("store", keywordUppercase).s()
                .c("store", keywordLowercase).i().r(sorting, order);
    }

    /**
     * Same defaults and category fallback as queryUnusedItems. An item matches on either the
     * expireTime or the reduceTime condition.
     */
    public static i0_2 queryUsedItems(io.realm.M_2 realm, String sorting, long categoryItemId, l0_2 order) {

        if (TextUtils.isEmpty(sorting)) sorting = "registerTime";
        if (order == null) order = l0_2.DESCENDING;

        app.model.BackupCategoryModel category = findCategory(realm, categoryItemId);
        app.coupon.notify.Logger.debug("queryTeltetiaItemListUsed >> category : " + categoryItemId + ", " + (category == null ? "category is null !!" : "not null  >> " + category.getName()));

        if (category != null) {
            return realm.b1(app.model.BackupTeltetiaModel.class)
                    .h("mTeltetiaCategory.id", categoryItemId).a()
                    .o("expireTime", System.currentTimeMillis()).s()
                    .r("reduceTime", 0).g().i().r(sorting, order);

        } else {
            return realm.b1(app.model.BackupTeltetiaModel.class)
                    .o("expireTime", System.currentTimeMillis()).s()
                    .r("reduceTime", 0).i().r(sorting, order);
        }
    }

    public static void updateCategory(
            io.realm.M_2 realm,
            long id,
            String name,
            int primaryColor,
            int textColor,
            boolean isDefault) {

        app.model.BackupCategoryModel category = findCategory(realm, id);
        // An unknown id is a silent no-op.
        if (category == null) return;

        category.setName(name);
        category.setPrimaryColor(primaryColor);
        category.setTextColor(textColor);
        category.setDefault(isDefault);
    }

    public static void updateItem(
            io.realm.M_2 realm,
            long id,
            app.model.BackupTeltetiaModel newItem
    ) {
        // Copies every field except usingTime and subtractions, which keep their stored values. An
        // unknown id is a silent no-op.
        app.model.BackupTeltetiaModel item = realm.b1(app.model.BackupTeltetiaModel.class).h("id", id).j();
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

    public static void deleteCategory(io.realm.M_2 realm, long categoryId) {
        app.model.BackupCategoryModel category = findCategory(realm, categoryId);
        // Unlike updateCategory there is no null check, so the id must exist.
        category.r0();
    }

    public static void deleteAllCategories(io.realm.M_2 realm) {
        i0_2 categories = findAllCategoryNames(realm);
        if (categories.size() > 0) {
            categories.e();
        }
    }

    public static void deleteAllItems(io.realm.M_2 realm) {
        i0_2 items = findAllItems(realm);
        items.e();
    }

    public static void createCategory(io.realm.M_2 realm,
                                      String categoryName,
                                      int primaryColor,
                                      int textColor,
                                      boolean isDefault) {
        // The new id is nextVersion of q("id") over existing rows. An empty table gives null, so
        // the first category gets id 1.
        Number id = realm.b1(app.model.BackupCategoryModel.class).q("id");
        id = RealmManager.nextVersion(id);

        app.model.BackupCategoryModel category = realm.I0(app.model.BackupCategoryModel.class, id.longValue());
        category.setName(categoryName);
        category.setPrimaryColor(primaryColor);
        category.setTextColor(textColor);
        category.setDefault(isDefault);
    }

    public static HashMap importCategories(io.realm.M_2 realm, ArrayList<com.selleria.mycoupon.model.backup.BackupCategory> categoryList) {

        HashMap<Long, Long> idMap = new HashMap<Long, Long>();

        for (int i = 0; i < categoryList.size(); i++) {
            com.selleria.mycoupon.model.backup.BackupCategory category = categoryList.get(i);

            createCategory(realm, category.getName(), category.getPrimaryColor(), category.getTextColor(), category.isDefault());
            // Repeats the query createCategory used for the id, so each entry maps a backup id to
            // the id just assigned, e.g. 5 to 12.
            long id = realm.b1(app.model.BackupCategoryModel.class).q("id").longValue();
            idMap.put(category.getId(), id);
        }

        return idMap;
    }

    public static void saveItem(io.realm.M_2 realm, app.model.BackupTeltetiaModel newItem) {
        Number id = realm.b1(app.model.BackupTeltetiaModel.class).q("id");
        id = RealmManager.nextVersion(id);

        app.model.BackupTeltetiaModel item = realm.I0(app.model.BackupTeltetiaModel.class, id.longValue());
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

        // The id query runs again on every pass, so the row created in the previous pass is
        // counted.
        if (newItem.getSubtractions() != null) {
            for (int ii = 0; ii < newItem.getSubtractions().size(); ii++) {
                app.model.TeltetiaSpentModel spent = newItem.getSubtractions().get(ii);
                Number spentId = realm.b1(app.model.TeltetiaSpentModel.class).q("id");
                spentId = RealmManager.nextVersion(spentId);
                app.model.TeltetiaSpentModel teltetiaSpentItem = realm.I0(app.model.TeltetiaSpentModel.class, spentId.longValue());
                teltetiaSpentItem.setUsingTime(spent.getUsingTime());
                teltetiaSpentItem.setSubtractionValue(spent.getSubtractionValue());
                item.getSubtractions().add(teltetiaSpentItem);
            }
        }
    }

    /**
     * Items whose category id is -1 or absent from idMap are stored with no category.
     * getSubtractionList() must be non-null.
     */
    public static void importItems(io.realm.M_2 realm, ArrayList<com.selleria.mycoupon.model.backup.BackupTeltetiaItem> items, HashMap idMap) {

        for (int i = 0; i < items.size(); i++) {
            com.selleria.mycoupon.model.backup.BackupTeltetiaItem teltetia = items.get(i);
            app.model.BackupTeltetiaModel teltetiaModel = new app.model.BackupTeltetiaModel();
            app.model.BackupCategoryModel category = null;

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

            // These objects are only templates; saveItem copies their fields into newly created
            // rows.
            io.realm.Y_2<app.model.TeltetiaSpentModel> realmList = new io.realm.Y_2<app.model.TeltetiaSpentModel>();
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

    public static void restoreItem(io.realm.M_2 realm,
                                   Context context,
                                   String koreanText) {
        app.model.BackupTeltetiaModel teltetiaModel = com.selleria.mycoupon.utils.CouponTextParser.createTeltetiaItem(koreanText);

        // 만료 시간 변경
        if (teltetiaModel.getExpireTime() == 0L) {
            teltetiaModel.setExpireTime(app.coupon.notify.AppUtils.getStartOfDayMillis(teltetiaModel.getExpireTime()));
        }

        // 저장
        saveItem(realm, teltetiaModel);
    }

    public static app.model.BackupCategoryModel findCategory(io.realm.M_2 realm,
                                                         long id) {
        return realm.b1(app.model.BackupCategoryModel.class)
                .h("id", id)
                .j();
    }

    public static i0_2 findAllCategoryNames(io.realm.M_2 realm) {
        return realm.b1(app.model.BackupCategoryModel.class).i().q("name");
    }

    public static app.model.BackupTeltetiaModel findItem(io.realm.M_2 realm,
                                                    long id) {
        return realm.b1(app.model.BackupTeltetiaModel.class).h("id", id).j();
    }

    public static i0_2 findAllItems(io.realm.M_2 realm) {
        // Sorted by registerTime, descending.
        return findAllItemsSorted(realm, null, l0_2.DESCENDING);
    }

    public static i0_2 findItemsByCategory(io.realm.M_2 realm, String mySort, long categoryItemId, l0_2 myOrder) {

        if (TextUtils.isEmpty(mySort)) mySort = "registerTime";
        if (myOrder == null) myOrder = l0_2.DESCENDING;

        // An unknown category id returns every item rather than none.
        app.model.BackupCategoryModel category = findCategory(realm, categoryItemId);

        if (category != null) {
            return realm.b1(app.model.BackupTeltetiaModel.class)
                    .h("mTeltetiaCategory.id", categoryItemId)
                    .i().r(mySort, myOrder);
        } else {
            return realm.b1(app.model.BackupTeltetiaModel.class)
                    .i().r(mySort, myOrder);
        }
    }

    public static i0_2 findAllItemsSorted(io.realm.M_2 realm, String mySort, l0_2 myOrder) {
        if (TextUtils.isEmpty(mySort)) mySort = "registerTime";
        if (myOrder == null) myOrder = l0_2.DESCENDING;

        return realm.b1(app.model.BackupTeltetiaModel.class)
                .i().r(mySort, myOrder);
    }

    public static i0_2 findItemsExpiringSoon(io.realm.M_2 realm) {
        // Five-day window.
        return findItemsExpiringWithin(realm, 5);
    }

    /**
     * Covers items with reduceType -1 whose expireTime lies between now and minute 59, second 59
     * of the current hour, daysToExpire days ahead. For example, 14:20:33 on the 10th with 5 days
     * gives an end of 14:59:59 on the 15th. Results are sorted by expireTime, descending.
     */
    public static i0_2 findItemsExpiringWithin(io.realm.M_2 realm, int daysToExpire) {
        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();
        // Clearing to the epoch zeroes the milliseconds, which set() below leaves untouched.
        calTo.setTimeInMillis(0);
        calTo.set(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH), calFrom.get(Calendar.DAY_OF_MONTH), calFrom.get(Calendar.HOUR_OF_DAY), 59, 59);
        // Adding by DATE rolls over month ends, e.g. 28 Feb plus 5 days is 5 Mar in a non-leap
        // year.
        calTo.add(Calendar.DATE, daysToExpire);

        long from = calFrom.getTimeInMillis();
        long to = calTo.getTimeInMillis();

        return realm.b1(app.model.BackupTeltetiaModel.class)
                .a().h("reduceType", -1L).g()
                .l("expireTime", from)
                .p("expireTime", to).i()
                .r("expireTime", l0_2.DESCENDING);
    }
}
