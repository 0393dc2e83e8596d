package app.play.client;

import com.google.android.gms.common.api.Status;

import common.ExceptionUtils;

import tasks.CompletionSource;

public abstract class StatusResultHelper {
  /**
   * Completes the source with obj when status.x() is true, otherwise with an exception made from
   * the status.
   */
  public static void complete(Status status, Object obj, CompletionSource taskcompletionsource) {
    if (status.x()) {
      taskcompletionsource.setResult(obj);
    } else {
      taskcompletionsource.setException(ExceptionUtils.fromStatus(status));
    }
  }
}
