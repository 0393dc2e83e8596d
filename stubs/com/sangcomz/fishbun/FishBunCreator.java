// Stand-in for the FishBun image picker's settings builder (the picker library is not served):
// it holds the look and limits of one pick and opens AlbumActivity, which returns the picked
// images as an ArrayList<Uri> under FishBun.INTENT_PATH.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.activity.result.ActivityResultLauncher;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity;

public class FishBunCreator {

    /** The settings of the pick in progress, read by AlbumActivity (drawables do not fit in an Intent). */
    public static FishBunCreator current;

    final Activity activity;
    public final GlideAdapter imageAdapter;
    public int maxCount = 1;
    public int spanCount = 4;
    public int actionBarColor = Color.WHITE;
    public int statusBarColor = Color.WHITE;
    public int titleColor = Color.BLACK;
    public Drawable backIcon;
    public String actionBarTitle = "";
    public String nothingSelectedText = "";
    public String limitReachedText = "";
    public Drawable doneButtonDrawable;

    FishBunCreator(Activity activity, GlideAdapter imageAdapter) {
        this.activity = activity;
        this.imageAdapter = imageAdapter;
    }

    public FishBunCreator setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FishBunCreator setPickerSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /**
     * The lightStatusBar argument is ignored here, while FishBun uses it to switch the status bar
     * icons to the style for a light background.
     */
    public FishBunCreator setActionBarColor(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        return this;
    }

    public FishBunCreator setActionBarTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public FishBunCreator setHomeAsUpIndicatorDrawable(Drawable backIcon) {
        this.backIcon = backIcon;
        return this;
    }

    /** The grid has no camera cell. */
    public FishBunCreator hasCameraInPickerPage(boolean hasCamera) {
        return this;
    }

    public FishBunCreator setActionBarTitle(String actionBarTitle) {
        this.actionBarTitle = actionBarTitle;
        return this;
    }

    public FishBunCreator textOnNothingSelected(String nothingSelectedText) {
        this.nothingSelectedText = nothingSelectedText;
        return this;
    }

    public FishBunCreator textOnImagesSelectionLimitReached(String limitReachedText) {
        this.limitReachedText = limitReachedText;
        return this;
    }

    public FishBunCreator setDoneButtonDrawable(Drawable doneButtonDrawable) {
        this.doneButtonDrawable = doneButtonDrawable;
        return this;
    }

    public void startAlbumWithActivityResultCallback(ActivityResultLauncher<Intent> launcher) {
        current = this;
        launcher.launch(new Intent(activity, AlbumActivity.class));
    }
}
