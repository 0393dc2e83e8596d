/*
 * Injection contract for the coupon image viewer activity, implemented by the activity component.
 */
package imageviewerinject;

import com.selleria.mycoupon.v2.ui.teltetia.imageviewer.TeltetiaImageViewerActivity;

public interface TeltetiaImageViewerActivityInjector {

    void injectTeltetiaImageViewerActivity(TeltetiaImageViewerActivity activity);
}
