/*
 * Immutable holder that groups an API call, its int request code and the GoogleApi it belongs to.
 */
package app.play.client;

import com.google.android.gms.common.api.GoogleApi;

public final class PendingRequest {
  public final com.google.android.gms.common.api.internal.zai apiCall;
  public final int requestCode;
  public final GoogleApi feature;

  public PendingRequest(com.google.android.gms.common.api.internal.zai apiCall, int requestCode, GoogleApi feature) {
    this.apiCall = apiCall;
    this.requestCode = requestCode;
    this.feature = feature;
  }
}
