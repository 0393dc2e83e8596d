package app.play.client;

import api.ApiClient;

/**
 * Fields are final and set only in the constructor.
 */
public final class PendingRequest {
  public final com.google.android.gms.common.api.internal.v_2 listener;
  public final int requestCode;
  public final ApiClient feature;

  public PendingRequest(com.google.android.gms.common.api.internal.v_2 listener, int requestCode, ApiClient feature) {
    this.listener = listener;
    this.requestCode = requestCode;
    this.feature = feature;
  }
}
