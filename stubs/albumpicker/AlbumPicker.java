// Stand-in for the FishBun image picker's entry point (the picker library is not served):
// AlbumPicker.with(activity) starts the settings of one pick.
package albumpicker;

import android.app.Activity;

public final class AlbumPicker {

    private AlbumPicker() {
    }

    public static AlbumPickerBuilder with(Activity activity) {
        return new AlbumPickerBuilder(activity);
    }
}
