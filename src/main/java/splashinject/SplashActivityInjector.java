/*
 * Declares one hook that injects dependencies into a SplashActivity.
 */
package splashinject;

import com.selleria.mycoupon.v2.ui.splash.SplashActivity;

public interface SplashActivityInjector {

    void injectSplashActivity(SplashActivity activity);
}
