/*
 * Application base that wires the app's shared objects. Before Application.onCreate runs, it
 * creates the remote config manager and the key-value holder and stores them in the
 * MyCouponApplication fields. It also acts as its own component.
 */
package core;

import android.app.Application;

import com.selleria.mycoupon.MyCouponApplication;

import app.coupon.notify.ContextHolder;
import app.data.config.RemoteConfigManager;
import components.GeneratedComponentManager;

/**
 * The application half of the app's hand-written dependency injection: it creates the app's
 * singletons once and fills the application's injected fields before its onCreate body runs.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager {

    private boolean injected = false;

    @Override
    public Object generatedComponent() {
        return this;
    }

    @Override
    public void onCreate() {
        // The flag keeps a repeated onCreate from replacing the singletons.
        if (!injected) {
            injected = true;
            // Every subclass must be MyCouponApplication, otherwise this cast throws.
            MyCouponApplication application = (MyCouponApplication) this;
            application.remoteConfigUtil = new RemoteConfigManager(this);
            application.keyValueStore = new ContextHolder(this);
        }
        super.onCreate();
    }
}
