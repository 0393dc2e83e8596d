/*
 * Immutable set of display options for an album screen: status bar and action bar colors, title,
 * up indicator drawable, portrait and landscape grid span counts, thumbnail size, a maximum count
 * and a show-count flag. The constructor takes these in a different order from the field
 * declarations, and equals, hashCode and toString follow the constructor order. Only the title
 * must be non-null, and the up indicator may be null. Every other field is a primitive stored as
 * given, with no range checks.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class AlbumViewData {
    /**
     * Span counts are stored as given; nothing here rejects zero or negative values.
     */
    private final int albumLandscapeSpanCount;
    private final int albumPortraitSpanCount;
    private final int albumThumbnailSize;
    private final int colorActionBar;
    private final int colorActionBarTitle;
    private final int colorStatusBar;
    private final Drawable drawableHomeAsUpIndicator;
    private final boolean isShowCount;
    private final boolean isStatusBarLight;
    /**
     * A plain limit carried with the display options; this class never compares anything against
     * it.
     */
    private final int maxCount;

    /**
     * Required: the constructor throws on a null title, so hashCode calls
     * titleActionBar.hashCode() directly.
     */
    private final String titleActionBar;

    /**
     * The parameter order differs from the field order: status bar color comes first and the
     * show-count flag comes last. Callers passing many ints by position must match this signature,
     * because a swapped int still compiles.
     */
    public AlbumViewData(int colorStatusBar, boolean isStatusBarLight, int colorActionBar, int colorActionBarTitle,
                         String titleActionBar, Drawable drawableHomeAsUpIndicator, int albumPortraitSpanCount,
                         int albumLandscapeSpanCount, int albumThumbnailSize, int maxCount, boolean isShowCount) {
        Intrinsics.checkNotNullParameter(titleActionBar, "titleActionBar");
        this.colorStatusBar = colorStatusBar;
        this.isStatusBarLight = isStatusBarLight;
        this.colorActionBar = colorActionBar;
        this.colorActionBarTitle = colorActionBarTitle;
        this.titleActionBar = titleActionBar;
        this.drawableHomeAsUpIndicator = drawableHomeAsUpIndicator;
        this.albumPortraitSpanCount = albumPortraitSpanCount;
        this.albumLandscapeSpanCount = albumLandscapeSpanCount;
        this.albumThumbnailSize = albumThumbnailSize;
        this.maxCount = maxCount;
        this.isShowCount = isShowCount;
    }

    public final int getAlbumLandscapeSpanCount() {
        return this.albumLandscapeSpanCount;
    }

    public final int getAlbumPortraitSpanCount() {
        return this.albumPortraitSpanCount;
    }

    public final int getAlbumThumbnailSize() {
        return this.albumThumbnailSize;
    }

    public final int getColorActionBar() {
        return this.colorActionBar;
    }

    public final int getColorActionBarTitle() {
        return this.colorActionBarTitle;
    }

    public final int getColorStatusBar() {
        return this.colorStatusBar;
    }

    public final Drawable getDrawableHomeAsUpIndicator() {
        return this.drawableHomeAsUpIndicator;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final String getTitleActionBar() {
        return this.titleActionBar;
    }

    /**
     * This getter keeps the boolean field's is-prefixed name rather than a get prefix, and
     * isStatusBarLight does the same.
     */
    public final boolean isShowCount() {
        return this.isShowCount;
    }

    public final boolean isStatusBarLight() {
        return this.isStatusBarLight;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AlbumViewData)) return false;

        AlbumViewData that = (AlbumViewData) obj;
        if (this.colorStatusBar != that.colorStatusBar) return false;
        if (this.isStatusBarLight != that.isStatusBarLight) return false;
        if (this.colorActionBar != that.colorActionBar) return false;
        if (this.colorActionBarTitle != that.colorActionBarTitle) return false;
        if (!Intrinsics.areEqual(this.titleActionBar, that.titleActionBar)) return false;
        // The comparison is null-safe: two null indicators are equal, and null against non-null is
        // unequal.
        if (!Intrinsics.areEqual(this.drawableHomeAsUpIndicator, that.drawableHomeAsUpIndicator)) return false;
        if (this.albumPortraitSpanCount != that.albumPortraitSpanCount) return false;
        if (this.albumLandscapeSpanCount != that.albumLandscapeSpanCount) return false;
        if (this.albumThumbnailSize != that.albumThumbnailSize) return false;
        if (this.maxCount != that.maxCount) return false;
        return this.isShowCount == that.isShowCount;
    }

    @Override
    public int hashCode() {
        // Fields are folded in constructor order with factor 31; booleans count as 1 or 0 and a
        // null indicator as 0. Int overflow wraps silently, as Java int arithmetic does.
        int result = colorStatusBar;
        result = 31 * result + (isStatusBarLight ? 1 : 0);
        result = 31 * result + colorActionBar;
        result = 31 * result + colorActionBarTitle;
        result = 31 * result + titleActionBar.hashCode();
        result = 31 * result + (drawableHomeAsUpIndicator == null ? 0 : drawableHomeAsUpIndicator.hashCode());
        result = 31 * result + albumPortraitSpanCount;
        result = 31 * result + albumLandscapeSpanCount;
        result = 31 * result + albumThumbnailSize;
        result = 31 * result + maxCount;
        result = 31 * result + (isShowCount ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlbumViewData(colorStatusBar=" + colorStatusBar + ", isStatusBarLight=" + isStatusBarLight
                + ", colorActionBar=" + colorActionBar + ", colorActionBarTitle=" + colorActionBarTitle
                + ", titleActionBar=" + titleActionBar + ", drawableHomeAsUpIndicator="
                + drawableHomeAsUpIndicator + ", albumPortraitSpanCount=" + albumPortraitSpanCount
                + ", albumLandscapeSpanCount=" + albumLandscapeSpanCount + ", albumThumbnailSize="
                + albumThumbnailSize + ", maxCount=" + maxCount + ", isShowCount=" + isShowCount + ")";
    }
}
