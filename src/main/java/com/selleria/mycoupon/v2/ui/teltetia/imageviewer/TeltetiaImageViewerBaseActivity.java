/*
 * Connects TeltetiaImageViewerActivity to its generated dependency component. Construction
 * registers a context-available listener; ComponentActivity.onCreate fires it, and injectActivity
 * then retrieves the component through componentManager() and calls
 * injectTeltetiaImageViewerActivity. The same lazily built manager supplies the saved-state holder
 * that initSavedStateHandleHolder reads once super.onCreate has returned, so injection always
 * precedes that step. A fresh holder is given the activity's default view-model creation extras,
 * and onDestroy clears the holder if one was fetched.
 */
package com.selleria.mycoupon.v2.ui.teltetia.imageviewer;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for TeltetiaImageViewerActivity only: injection casts this to that type, so any other
 * subclass fails.
 */
public abstract class TeltetiaImageViewerBaseActivity extends base.BaseActivity implements components.GeneratedComponentManager {

    /**
     * Volatile, so a manager stored inside the synchronized block is visible to the unsynchronized
     * null check in componentManager().
     */
    private volatile managers.ActivityComponentManager componentManager;

    private final Object lock = new Object();

    /**
     * Set to true before the inject call, turning every later call of injectActivity on this
     * instance into a no-op.
     */
    private boolean injected = false;

    /**
     * Only onCreate assigns this; before then, and if onCreate never ran, it is null.
     */
    private managers.SavedStateHandleHolder lifecycleComponent;

    /**
     * Package-private: only classes in this package can subclass. Adding the listener at
     * construction guarantees it is present when the context is dispatched.
     */
    TeltetiaImageViewerBaseActivity() {
        registerInjectionListener();
    }

    private void initSavedStateHandleHolder() {
        // Always true here: injectActivity, run before onCreate, has already cast the application
        // to MyCouponApplication.
        if (getApplication() instanceof components.GeneratedComponentManager) {
            lifecycleComponent = componentManager().getSavedStateHandleHolder();
            // Only a fresh holder receives the creation extras.
            if (lifecycleComponent.isInvalid()) {
                lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    protected managers.ActivityComponentManager createComponentManager() {
        // Protected hook; componentManager() calls it at most once per instance thanks to its
        // locking.
        return new managers.ActivityComponentManager(this);
    }

    public final managers.ActivityComponentManager componentManager() {
        // Created lazily once, guarded by double-checked locking.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through componentManager(), so the first call here also creates the
        // manager.
        return componentManager().generatedComponent();
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements
            // TeltetiaImageViewerActivityInjector.
            imageviewerinject.TeltetiaImageViewerActivityInjector teltetiaImageViewerActivityComponent = (imageviewerinject.TeltetiaImageViewerActivityInjector) generatedComponent();
            TeltetiaImageViewerActivity teltetiaImageViewerActivity = (TeltetiaImageViewerActivity) components.UnsafeCasts.unsafeCast(this);
            teltetiaImageViewerActivityComponent.injectTeltetiaImageViewerActivity(teltetiaImageViewerActivity);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework default factory from super to DefaultViewModelFactories as the
        // factory it wraps.
        return factories.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, where the context-available listener has already injected
        // this activity.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleComponent != null) {
            lifecycleComponent.clear();
        }
    }
}
