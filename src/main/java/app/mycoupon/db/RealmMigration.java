package app.mycoupon.db;

import android.content.Context;

/**
 * Steps are checked in ascending order. Each step that advances oldVersion lets a single call
 * chain through later steps, e.g. 0 to 1 and on to 2.
 */
public class RealmMigration implements io.realm.a0_2 {
    private Context context;
    private long schemaVersion = 2L;

    public RealmMigration(Context context) {
        this.context = context;
    }
    private void logMigration(long version) {
        log.AppLogger.debug("Migration Version >> OldVersion : " + version + ", NextVersion : " + (version + 1));
    }

    @Override
    public void a(io.realm.n_2 realm, long oldVersion, long newVersion) {
        io.realm.j0_2 schema = realm.Q();
        String realmFileName = realm.J().m();
        log.AppLogger.info("migrate >> oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        log.AppLogger.info("realmFileName >> " + realmFileName + "\nConfigure >>\n" + realm.J().toString());

        // 버전 0: 스키마 변경 없음
        if (oldVersion == 0) {
            this.logMigration(oldVersion);
            // Version 0 only advances the counter, so the version 1 step below also runs in the
            // same call.
            oldVersion++;
        }

        // 버전 1: TeltetiaItem 에 messageId 필드 추가
        if (oldVersion == 1) {
            this.logMigration(oldVersion);
            schema.d("TeltetiaItem")
                    .a("messageId", long.class)
                    .l(new io.realm.g0_2.c_2() {
                        @Override
                        public void a(io.realm.p_2 obj) {
                            // Existing TeltetiaItem rows get messageId 0.
                            obj.D0("messageId", 0L);
                        }
                    });
        }
    }
}
