/*
 * Base activity that owns one bottom-banner manager per screen. A subclass sets its content with
 * setContentViewWithAd (a layout id) or setupBottomAd (a view); either one creates the manager,
 * gives it the screen type and loads the banner. The lifecycle overrides then pass pause, resume
 * and destroy on to the manager.
 */
package base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selleria.mycoupon.utils.BottomAdManager;

/**
 * Base of the app's screens: a screen with a bottom banner sets its content through
 * setContentViewWithAd or setupBottomAd, and the banner follows the screen's pause, resume and
 * destroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null on screens that never call either setup method, which is why every lifecycle hook
     * checks it first.
     */
    private BottomAdManager bottomAdManager;

    protected void setContentViewWithAd(int layoutResId, BottomAdManager.AdScreenType screenType) {
        setContentView(layoutResId);
        showBottomAd(screenType);
    }

    protected void setupBottomAd(View root, BottomAdManager.AdScreenType screenType) {
        setContentView(root);
        showBottomAd(screenType);
    }

    /**
     * Runs after setContentView, so the manager is created once the screen's layout is in place.
     */
    private void showBottomAd(BottomAdManager.AdScreenType screenType) {
        bottomAdManager = new BottomAdManager(this);
        bottomAdManager.setScreenType(screenType);
        bottomAdManager.refreshBottomAd();
    }

    @Override
    protected void onPause() {
        if (bottomAdManager != null) {
            // The banner is paused before the activity's own pause and resumed after
            // super.onResume, so it is active only while the screen is in the foreground.
            bottomAdManager.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bottomAdManager != null) {
            bottomAdManager.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (bottomAdManager != null) {
            // The banner is destroyed before the activity finishes its own teardown.
            bottomAdManager.onDestroy();
        }
        super.onDestroy();
    }
}
