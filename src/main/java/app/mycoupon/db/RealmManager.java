/*
 * Sets up the app's Realm once and hands out instances of it. The first getRealm call runs
 * initRealm, which builds the default configuration at schema version 2 with the migration, seeds
 * category data from a bundled JSON asset, and then marks the class initialized; later calls only
 * fetch the default instance. A stored version number decides whether the asset's categories are
 * written again, so seeding repeats only when the asset's version rises. nextVersion also supplies
 * the max-plus-one ids used across the repository.
 */
package app.mycoupon.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RealmManager {
    private static boolean initialized = false;

    /**
     * Keeps a single row: the first stored row is updated, or one is created when the table is
     * empty.
     */
    private static void setCategoryVersion(io.realm.Realm realm, long version) {
        app.model.LongValueBaseModel item = realm.where(app.model.LongValueBaseModel.class).findFirst();
        if (item == null) {
            item = realm.createObject(app.model.LongValueBaseModel.class);
        }
        item.setValue(version);
    }

    private static long getCategoryVersion(io.realm.Realm realm) {
        Number value = realm.where(app.model.LongValueBaseModel.class).max("categoryType");
        // Max over an empty table gives null, which is read as version 0, so any positive asset
        // version triggers seeding.
        return toLongOrZero(value);
    }

    private static long toLongOrZero(Number value) {
        return value == null ? 0L : value.longValue();
    }

    private static io.realm.Realm openRealm(Context context) {
        // The flag is set only at the end of initRealm, so configuration and seeding finish before
        // the first instance is returned.
        if (!initialized) {
            initRealm(context);
        }
        return io.realm.Realm.getDefaultInstance();
    }

    public static long nextVersion(Number value) {
        // Null becomes 1, and 7 becomes 8.
        return toLongOrZero(value) + 1L;
    }

    public static io.realm.Realm getRealm(Context context) {
        return openRealm(context);
    }

    private static void initDefaultData(Context context) {
        // Opens the default configuration, so initRealm must set it first; this instance is closed
        // after the transaction.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(new io.realm.Realm.Transaction() {
            @Override
            public void execute(io.realm.Realm realm) {
                String realmDefaultData = app.coupon.notify.AppUtils.readAssetFile(context, "default_data_category.json");
                if (TextUtils.isEmpty(realmDefaultData)) {
                    return;
                }

                try {
                    JSONObject realmData = new JSONObject(realmDefaultData);
                    if (realmData.has("category_type_version") && !realmData.isNull("category_type_version")) {
                        long jsonVersion = realmData.optLong("category_type_version", -1L);

                        logging.AppLogger.debug("initRealmDefaultData >> Version >> TeltetiaCategory >> jsonVersion : " + jsonVersion + ", RealmVersion : " + RealmManager.getCategoryVersion(realm));

                        // Example: a stored version of 0 and an asset version of 3 store 3 and
                        // upsert category_list, and a later run with asset version 3 skips it. A
                        // missing version key skips seeding entirely.
                        if (RealmManager.getCategoryVersion(realm) < jsonVersion) {
                            RealmManager.setCategoryVersion(realm, jsonVersion);
                            logging.AppLogger.info("initRealmDefaultData >> Version >> TeltetiaCategory >> Update Realm Data...!!");

                            if (realmData.has("category_list") && !realmData.isNull("category_list")) {
                                // Rows whose primary key already exists are updated rather than
                                // duplicated.
                                realm.createOrUpdateAllFromJson(app.model.BackupCategoryModel.class, realmData.getJSONArray("category_list"));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        realm.close();
    }

    public static void initRealm(Context context) {
        File file = app.coupon.notify.PathUtils.getInstance(context).getRealmFolder();
        logging.AppLogger.info("initRealmInstance >> realmDir >> Path : " + file.getPath() + ", " + file.exists());

        io.realm.RealmConfiguration configuration = null;
        // RealmConfiguration
        if (file.exists()) {
            configuration = new io.realm.RealmConfiguration.Builder()
                    .directory(file)
                    .name("my_coupon.realm")
                    .schemaVersion(2L)
                    .migration(new RealmMigration(context))
                    .build();
        } else {
            configuration = new io.realm.RealmConfiguration.Builder()
                    .name("my_coupon.realm")
                    .schemaVersion(2L)
                    .migration(new RealmMigration(context))
                    .build();
        }

        io.realm.Realm.setDefaultConfiguration(configuration);

        // Init Default Data
        RealmManager.initDefaultData(context);

        initialized = true;
    }

}
