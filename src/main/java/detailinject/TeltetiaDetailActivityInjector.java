/*
 * Injection contract for the coupon detail activity, implemented by the activity component.
 */
package detailinject;

import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;

public interface TeltetiaDetailActivityInjector {

    void injectTeltetiaDetailActivity(TeltetiaDetailActivity activity);
}
