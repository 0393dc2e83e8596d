/*
 * Creates an activity's component on the first generatedComponent call and keeps it for the
 * activity's life. The component implements every activity injector interface and fills members
 * from the MyCouponApplication singletons. The manager also owns the activity's
 * SavedStateHandleHolder.
 */
package managers;

import android.app.Activity;

import com.selleria.mycoupon.MyCouponApplication;
import com.selleria.mycoupon.v2.ui.splash.SplashActivity;

import splashinject.SplashActivityInjector;

/**
 * The activity half of the app's hand-written dependency injection: its component fills the
 * activities' injected members from the application's singletons.
 */
public final class ActivityComponentManager {

    private final Activity activity;
    private final SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder();
    /**
     * Null until the first generatedComponent call; later calls return the same component.
     */
    private Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        if (component == null) {
            // Requires the activity's application to be MyCouponApplication, otherwise this cast
            // throws.
            component = new ActivityComponent((MyCouponApplication) activity.getApplication());
        }
        return component;
    }

    public SavedStateHandleHolder getSavedStateHandleHolder() {
        return savedStateHandleHolder;
    }

    /**
     * Because it implements every injector interface, a caller can cast this one component to
     * whichever injector its activity needs.
     */
    private static final class ActivityComponent implements SplashActivityInjector,
            settinginject.SettingActivityInjector, detailinject.TeltetiaDetailActivityInjector,
            imageviewerinject.TeltetiaImageViewerActivityInjector {

        private final MyCouponApplication application;

        ActivityComponent(MyCouponApplication application) {
            this.application = application;
        }

        @Override
        public void injectSplashActivity(SplashActivity activity) {
            // Only the splash screen receives a member: the remote config manager that the
            // application created.
            activity.remoteConfigUtils = application.getRemoteConfigUtil();
        }

        /**
         * Empty body: this screen, like the detail and image viewer screens below, gets no members
         * from the component.
         */
        @Override
        public void injectSettingActivity(com.selleria.mycoupon.v2.ui.setting.SettingActivity activity) {
        }

        @Override
        public void injectTeltetiaDetailActivity(com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity activity) {
        }

        @Override
        public void injectTeltetiaImageViewerActivity(com.selleria.mycoupon.v2.ui.teltetia.imageviewer.TeltetiaImageViewerActivity activity) {
        }
    }
}
