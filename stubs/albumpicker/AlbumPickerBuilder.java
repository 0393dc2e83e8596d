// Stand-in for the FishBun image picker's settings builder (the picker library is not served):
// it holds the look and limits of one pick and opens AlbumPickerActivity, which returns the picked
// images as an ArrayList<Uri> under "intent_path".
package albumpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.activity.result.ActivityResultLauncher;

import pickeradapter.GlideImageAdapter;

public class AlbumPickerBuilder {

    /** The settings of the pick in progress, read by AlbumPickerActivity (drawables do not fit in an Intent). */
    static AlbumPickerBuilder current;

    final Activity activity;
    GlideImageAdapter imageAdapter = new GlideImageAdapter();
    int maxCount = 1;
    int spanCount = 4;
    int actionBarColor = Color.WHITE;
    int statusBarColor = Color.WHITE;
    int titleColor = Color.BLACK;
    Drawable backIcon;
    String albumTitle = "";
    String nothingSelectedText = "";
    String limitReachedText = "";
    Drawable doneButtonDrawable;

    AlbumPickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlbumPickerBuilder setImageAdapter(GlideImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
        return this;
    }

    public AlbumPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public AlbumPickerBuilder setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public AlbumPickerBuilder setActionBarColor(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
        return this;
    }

    public AlbumPickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public AlbumPickerBuilder setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
        return this;
    }

    /** The grid has no camera cell. */
    public AlbumPickerBuilder setShowCamera(boolean showCamera) {
        return this;
    }

    public AlbumPickerBuilder setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
        return this;
    }

    public AlbumPickerBuilder setNothingSelectedText(String nothingSelectedText) {
        this.nothingSelectedText = nothingSelectedText;
        return this;
    }

    public AlbumPickerBuilder setLimitReachedText(String limitReachedText) {
        this.limitReachedText = limitReachedText;
        return this;
    }

    public AlbumPickerBuilder setDoneButtonDrawable(Drawable doneButtonDrawable) {
        this.doneButtonDrawable = doneButtonDrawable;
        return this;
    }

    public void startAlbum(ActivityResultLauncher<Intent> launcher) {
        current = this;
        launcher.launch(new Intent(activity, AlbumPickerActivity.class));
    }
}
