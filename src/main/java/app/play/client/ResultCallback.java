package app.play.client;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives the ConnectionResult once a result is ready.
 */
public interface ResultCallback {
  void onResult(ConnectionResult status);
}
