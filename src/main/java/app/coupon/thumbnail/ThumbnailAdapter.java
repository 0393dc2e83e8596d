/*
 * Static binding helper that hands a loaded coupon to the spent-history panel, sets the panel's
 * mode and asks it to redraw.
 */
package app.coupon.thumbnail;

import app.model.BackupTeltetiaModel;
import com.selleria.mycoupon.widget.PointSpentHistoryView;

/**
 * Binding adapter that fills the spent-history panel from a coupon.
 */
public abstract class ThumbnailAdapter {

    /**
     * The panel's mode is the coupon's payment type (1 normal, 2 charge). Nothing is drawn before
     * the coupon has loaded.
     */
    public static void bindPointHistory(PointSpentHistoryView view, BackupTeltetiaModel item) {
        if (item == null) {
            return;
        }
        view.setTeltetiaItem(item);
        view.setMode(item.getPaymentType());
        // refresh comes last, so the panel redraws with both the coupon and the mode in place.
        view.refresh();
    }
}
