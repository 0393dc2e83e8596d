/*
 * Upgrades stored data step by step from the file's old schema version, raising oldVersion after a
 * step so one call can pass through several steps. Step 0 changes nothing; step 1 adds a long
 * messageId field to TeltetiaItem and writes 0 into it for each existing row.
 */
package app.mycoupon.db;

import android.content.Context;

public class RealmMigration implements io.realm.RealmMigration {
    private Context context;
    private long schemaVersion = 2L;

    public RealmMigration(Context context) {
        this.context = context;
    }
    private void logMigration(long version) {
        logging.AppLogger.debug("Migration Version >> OldVersion : " + version + ", NextVersion : " + (version + 1));
    }

    @Override
    public void migrate(io.realm.DynamicRealm realm, long oldVersion, long newVersion) {
        io.realm.RealmSchema schema = realm.getSchema();
        String realmFileName = realm.getConfiguration().getRealmFileName();
        logging.AppLogger.info("migrate >> oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        logging.AppLogger.info("realmFileName >> " + realmFileName + "\nConfigure >>\n" + realm.getConfiguration().toString());

        // 버전 0: 스키마 변경 없음
        if (oldVersion == 0) {
            this.logMigration(oldVersion);
            // Advancing here lets a version-0 file fall through into the version-1 step within the
            // same call.
            oldVersion++;
        }

        // 버전 1: TeltetiaItem 에 messageId 필드 추가
        if (oldVersion == 1) {
            this.logMigration(oldVersion);
            schema.get("TeltetiaItem")
                    .addField("messageId", long.class)
                    .transform(new io.realm.RealmObjectSchema.Function() {
                        @Override
                        public void apply(io.realm.DynamicRealmObject obj) {
                            // Existing TeltetiaItem rows get messageId 0.
                            obj.setLong("messageId", 0L);
                        }
                    });
        }
    }
}
