/*
 * Immutable value holding an album's numeric id, display name and metadata. Equality, hashing and
 * the text form all use these three fields, so two albums with the same values compare equal.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

public final class Album {
    private final long albumId;

    private final String displayName;

    private final AlbumMetaData metaData;

    /**
     * A null name or null metadata throws before any field is set, which is why hashCode can call
     * their hashCode without null checks.
     */
    public Album(long albumId, String displayName, AlbumMetaData metaData) {
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(metaData, "metaData");
        this.albumId = albumId;
        this.displayName = displayName;
        this.metaData = metaData;
    }

    public final long getAlbumId() {
        return this.albumId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final AlbumMetaData getMetaData() {
        return this.metaData;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Album)) return false;

        Album that = (Album) obj;
        if (this.albumId != that.albumId) return false;
        if (!Intrinsics.areEqual(this.displayName, that.displayName)) return false;
        return Intrinsics.areEqual(this.metaData, that.metaData);
    }

    @Override
    public int hashCode() {
        long value = albumId;
        // Long.hashCode XORs the id's upper and lower 32 bits into one int. Each later field is
        // then mixed in with the usual multiply-by-31 step.
        int hash = Long.hashCode(value);
        hash = 31 * hash + displayName.hashCode();
        hash = 31 * hash + metaData.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Album(id=" + albumId + ", displayName=" + displayName + ", metaData=" + metaData + ")";
    }
}
