// Stand-in for io.realm.RealmConfiguration (Realm Java). Its file path only names the in-memory
// store; nothing is written to disk.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File directory;
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public String getRealmFileName() {
        return name;
    }

    /** One store is kept per path. */
    String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    @Override
    public String toString() {
        return "realmDirectory: " + directory
                + "\nrealmFileName : " + name
                + "\nschemaVersion: " + schemaVersion
                + "\nmigration: " + migration;
    }

    public static class Builder {
        /**
         * No default directory here, so getPath resolves the name against the process's working
         * directory; Realm's builder defaults to the app's files directory.
         */
        private File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
