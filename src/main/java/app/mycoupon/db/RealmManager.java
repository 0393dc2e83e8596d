package app.mycoupon.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RealmManager {
    /**
     * Set only at the end of initRealm, so openRealm repeats initialization until one run has
     * completed.
     */
    private static boolean initialized = false;

    private static void setCategoryVersion(io.realm.M_2 realm, long version) {
        // The first LongValueBaseModel row holds the stored category version; one is created when
        // the table is empty.
        app.model.LongValueBaseModel item = (app.model.LongValueBaseModel)realm.b1(app.model.LongValueBaseModel.class).j();
        if (item == null) {
            item = (app.model.LongValueBaseModel)realm.H0(app.model.LongValueBaseModel.class);
        }
        item.setValue(version);
    }

    private static long getCategoryVersion(io.realm.M_2 realm) {
        Number value = realm.b1(app.model.LongValueBaseModel.class).q("categoryType");
        // An empty table yields null, which reads as version 0, so any asset version of 1 or more
        // triggers an import.
        return toLongOrZero(value);
    }

    private static long toLongOrZero(Number value) {
        return value == null ? 0L : value.longValue();
    }

    private static io.realm.M_2 openRealm(Context context) {
        if (!initialized) {
            initRealm(context);
        }
        return io.realm.M_2.R0();
    }

    /**
     * Also used to allocate ids: null gives 1, 7 gives 8.
     */
    public static long nextVersion(Number value) {
        return toLongOrZero(value) + 1L;
    }

    public static io.realm.M_2 getRealm(Context context) {
        return openRealm(context);
    }

    private static void initDefaultData(Context context) {
        io.realm.M_2 realm = io.realm.M_2.R0();
        realm.N0(new io.realm.M_2.b_2() {
            @Override
            public void a(io.realm.M_2 realm) {
                // A missing or empty asset, or a missing or null version, leaves stored data
                // untouched. The category list is imported only when the asset version is strictly
                // greater than the stored one. For example, stored 0 and file 3 imports and stores
                // 3; a later run with 3 skips. A non-numeric version reads as -1 and never
                // imports.
                String realmDefaultData = app.coupon.notify.AppUtils.readAssetFile(context, "default_data_category.json");
                if (TextUtils.isEmpty(realmDefaultData)) {
                    return;
                }

                try {
                    JSONObject realmData = new JSONObject(realmDefaultData);
                    if (realmData.has("category_type_version") && !realmData.isNull("category_type_version")) {
                        long jsonVersion = realmData.optLong("category_type_version", -1L);

                        log.AppLogger.debug("initRealmDefaultData >> Version >> TeltetiaCategory >> jsonVersion : " + jsonVersion + ", RealmVersion : " + RealmManager.getCategoryVersion(realm));

                        if (RealmManager.getCategoryVersion(realm) < jsonVersion) {
                            RealmManager.setCategoryVersion(realm, jsonVersion);
                            log.AppLogger.info("initRealmDefaultData >> Version >> TeltetiaCategory >> Update Realm Data...!!");

                            if (realmData.has("category_list") && !realmData.isNull("category_list")) {
                                realm.L0(app.model.BackupCategoryModel.class, realmData.getJSONArray("category_list"));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON is logged and swallowed, so startup continues.
                    e.printStackTrace();
                }
            }
        });

        realm.close();
    }

    public static void initRealm(Context context) {
        File file = app.coupon.notify.PathUtils.getInstanceWithContext(context).getRealmFolder();
        log.AppLogger.info("initRealmInstance >> realmDir >> Path : " + file.getPath() + ", " + file.exists());

        io.realm.W_2 configuration = null;
        // RealmConfiguration
        if (file.exists()) {
            configuration = new io.realm.W_2.a_2()
                    .b(file)
                    .e("my_coupon.realm")
                    .f(2L)
                    .d(new RealmMigration(context))
                    .a();
        } else {
            configuration = new io.realm.W_2.a_2()
                    .e("my_coupon.realm")
                    .f(2L)
                    .d(new RealmMigration(context))
                    .a();
        }

        // initDefaultData opens its own instance after this call, so it must come after the
        // configuration is installed.
        io.realm.M_2.a1(configuration);

        // Init Default Data
        RealmManager.initDefaultData(context);

        // Kept last so a failure above leaves the flag false and the next openRealm retries.
        initialized = true;
    }

}
