package app.play.client;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.ApiExceptionUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class StatusResultHelper {
  /**
   * Completes the source with obj when status.isSuccess() is true, otherwise with an exception made from
   * the status.
   */
  public static void complete(Status status, Object obj, TaskCompletionSource taskcompletionsource) {
    if (status.isSuccess()) {
      taskcompletionsource.setResult(obj);
    } else {
      taskcompletionsource.setException(ApiExceptionUtil.fromStatus(status));
    }
  }
}
