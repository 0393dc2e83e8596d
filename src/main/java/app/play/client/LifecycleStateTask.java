/*
 * Runnable that replays lifecycle steps on one LifecycleCallback to match its
 * LifecycleStateHolder's state, reading the state again at each check. States 4 and 5 continue
 * past onResume to onStop and then onDestroy, while state 0 or lower calls nothing.
 */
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

  LifecycleStateTask(LifecycleStateHolder holder, LifecycleCallback lifecycleCallback, String key) {
    this.owner = holder;
    this.callback = lifecycleCallback;
    this.key = key;
  }

  @Override
  public final void run() {
    LifecycleStateHolder holder = this.owner;
    if (LifecycleStateHolder.getState(holder) > 0) {
      Bundle bundle = null;
      // With no saved state in the holder, onCreate gets null; otherwise it gets the Bundle stored
      // under this key, which is null when that key is absent.
      if (LifecycleStateHolder.getSavedState(holder) != null) {
        bundle = LifecycleStateHolder.getSavedState(holder).getBundle(this.key);
      }
      this.callback.onCreate(bundle);
    }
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
