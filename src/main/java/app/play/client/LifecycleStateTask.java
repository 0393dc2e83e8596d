package app.play.client;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Catches a late callback up to the holder's state, calling each step in rising order; state 2
 * calls onCreate, then onStart.
 */
final class LifecycleStateTask implements Runnable {

  final String key;
  final LifecycleCallback callback;
  final LifecycleStateHolder owner;

  LifecycleStateTask(LifecycleStateHolder lifecycleFragment, LifecycleCallback lifecycleCallback, String str) {
    this.owner = lifecycleFragment;
    this.callback = lifecycleCallback;
    this.key = str;
  }

  @Override
  public final void run() {
    LifecycleStateHolder lifecycleFragment = this.owner;
    if (LifecycleStateHolder.getState(lifecycleFragment) > 0) {
      LifecycleCallback lifecycleCallback = this.callback;
      Bundle bundle = null;
      // A missing saved state gives the callback a null bundle; otherwise it gets the bundle under
      // key.
      if (LifecycleStateHolder.getSavedState(lifecycleFragment) != null) {
        String str = this.key;
        bundle = LifecycleStateHolder.getSavedState(lifecycleFragment).getBundle(str);
      }
      lifecycleCallback.onCreate(bundle);
    }
    // Each step reads the state again.
    if (LifecycleStateHolder.getState(this.owner) >= 2) {
      this.callback.onStart();
    }
    if (LifecycleStateHolder.getState(this.owner) >= 3) {
      this.callback.onResume();
    }
    if (LifecycleStateHolder.getState(this.owner) >= 4) {
      this.callback.onStop();
    }
    if (LifecycleStateHolder.getState(this.owner) >= 5) {
      this.callback.onDestroy();
    }
  }

}
