// Stand-in for io.realm.RealmMigration (Realm Java). The in-memory store starts empty at the
// configured version, so it never migrates.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
