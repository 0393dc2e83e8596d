/*
 * Runnable that replays lifecycle steps on one LifecycleCallback to match its LifecycleFragment's
 * state, reading the state again before each step. Past state 3 it keeps going: state 4 also calls
 * onStop, and state 5 also calls onDestroy.
 */
package app.play.client;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Brings a callback added late up to the owner's current state. Steps run in rising order, so
 * state 3 calls onCreate, onStart, then onResume.
 */
final class LifecycleRestoreTask implements Runnable {
  LifecycleRestoreTask(LifecycleFragment lifecycleFragment, LifecycleCallback lifecycleCallback, String key) {
    this.owner = lifecycleFragment;
    this.callback = lifecycleCallback;
    this.key = key;
  }

  @Override
  public final void run() {
    LifecycleFragment lifecycleFragment = this.owner;
    // At state 0 or below, no step runs.
    if (LifecycleFragment.getState(lifecycleFragment) > 0) {
      Bundle bundle = null;
      // onCreate receives the Bundle saved under this key, or null when the fragment has no saved
      // state.
      if (LifecycleFragment.getSavedState(lifecycleFragment) != null) {
        bundle = LifecycleFragment.getSavedState(lifecycleFragment).getBundle(this.key);
      }
      this.callback.onCreate(bundle);
    }
    if (LifecycleFragment.getState(this.owner) >= 2) {
      this.callback.onStart();
    }
    if (LifecycleFragment.getState(this.owner) >= 3) {
      this.callback.onResume();
    }
    if (LifecycleFragment.getState(this.owner) >= 4) {
      this.callback.onStop();
    }
    if (LifecycleFragment.getState(this.owner) >= 5) {
      this.callback.onDestroy();
    }
  }

  final LifecycleCallback callback;

  final LifecycleFragment owner;

  final String key;
}
