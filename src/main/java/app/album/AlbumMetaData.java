/*
 * Immutable pair of an item count and a thumbnail path, with equality and hashing over both
 * values.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumMetaData {
    private final int count;
    private final String thumbnailPath;

    /**
     * Only the path is null-checked; the count is stored as given, so zero or negative counts are
     * accepted.
     */
    public AlbumMetaData(int count, String thumbnailPath) {
        Intrinsics.checkNotNullParameter(thumbnailPath, "thumbnailPath");
        this.count = count;
        this.thumbnailPath = thumbnailPath;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AlbumMetaData)) return false;

        AlbumMetaData that = (AlbumMetaData) obj;
        if (this.count != that.count) return false;
        return Intrinsics.areEqual(this.thumbnailPath, that.thumbnailPath);
    }

    @Override
    public int hashCode() {
        // Example: count 2 and path "a" give 2*31 + 97 = 159, since "a".hashCode() is 97.
        int hash = count;
        hash = 31 * hash + thumbnailPath.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "AlbumMetaData(count=" + count + ", thumbnailPath=" + thumbnailPath + ")";
    }
}
