/*
 * Immutable bundle of settings for a done action in a menu: whether a button shows, its drawable,
 * its label and a text color. Equality and hashing use all four values. Nothing is null-checked,
 * so the drawable and the label may be null, and hashCode counts a null one as 0.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class AlbumMenuViewData {
    private final boolean hasButtonInAlbumActivity;
    private final Drawable drawableDoneButton;
    private final String strDoneMenu;
    /**
     * Stored as a plain int with no check or conversion, so whatever color encoding the caller
     * uses passes through unchanged.
     */
    private final int colorTextMenu;

    public AlbumMenuViewData(boolean hasButtonInAlbumActivity, Drawable drawableDoneButton, String strDoneMenu, int colorTextMenu) {
        this.hasButtonInAlbumActivity = hasButtonInAlbumActivity;
        this.drawableDoneButton = drawableDoneButton;
        this.strDoneMenu = strDoneMenu;
        this.colorTextMenu = colorTextMenu;
    }

    public final int getColorTextMenu() {
        return this.colorTextMenu;
    }

    public final Drawable getDrawableDoneButton() {
        return this.drawableDoneButton;
    }

    public final boolean getHasButtonInAlbumActivity() {
        return this.hasButtonInAlbumActivity;
    }

    public final String getStrDoneMenu() {
        return this.strDoneMenu;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AlbumMenuViewData)) return false;

        AlbumMenuViewData that = (AlbumMenuViewData) obj;
        if (this.hasButtonInAlbumActivity != that.hasButtonInAlbumActivity) return false;
        // Intrinsics.areEqual is null-safe and otherwise defers to the drawable's own equals, so
        // the result depends on how that drawable class defines equality.
        if (!Intrinsics.areEqual(this.drawableDoneButton, that.drawableDoneButton)) return false;
        if (!Intrinsics.areEqual(this.strDoneMenu, that.strDoneMenu)) return false;
        return this.colorTextMenu == that.colorTextMenu;
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 for the flag, and a null drawable or label adds 0 at its step.
        // Example: with the flag true and all the rest null or 0, the result is
        // ((1*31+0)*31+0)*31+0 = 29791.
        int result = hasButtonInAlbumActivity ? 1 : 0;
        result = 31 * result + (drawableDoneButton == null ? 0 : drawableDoneButton.hashCode());
        result = 31 * result + (strDoneMenu == null ? 0 : strDoneMenu.hashCode());
        result = 31 * result + colorTextMenu;
        return result;
    }

    @Override
    public String toString() {
        return "AlbumMenuViewData(hasButtonInAlbumActivity=" + hasButtonInAlbumActivity + ", drawableDoneButton=" + drawableDoneButton + ", strDoneMenu=" + strDoneMenu + ", colorTextMenu=" + colorTextMenu + ")";
    }
}
