/*
 * Wraps an Activity for lifecycle code and reports its type. The only constructor takes a non-null
 * Activity, so isActivity is always true, and isFragmentActivity tells whether getFragmentActivity
 * can cast.
 */
package app.play.client;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.Preconditions;

/**
 * The getters cast without a check; call isActivity or isFragmentActivity first.
 */
public class LifecycleTarget {

  private final Object target;

  public LifecycleTarget(Activity activity) {
    // A null activity throws here with this message.
    Preconditions.checkNotNull(activity, "Activity must not be null");
    this.target = activity;
  }

  public final Activity getActivity() {
    return (Activity) this.target;
  }

  public final FragmentActivity getFragmentActivity() {
    return (FragmentActivity) this.target;
  }

  public final boolean isActivity() {
    return this.target instanceof Activity;
  }

  public final boolean isFragmentActivity() {
    return this.target instanceof FragmentActivity;
  }

}
