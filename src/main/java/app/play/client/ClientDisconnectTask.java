/*
 * Runnable that, when run, looks up its ConnectionHandler's callbacks and reports a
 * SIGN_IN_REQUIRED ConnectionResult to their onConnectionFailed.
 */
package app.play.client;

import com.google.android.gms.common.ConnectionResult;

final class ClientDisconnectTask implements Runnable {
  ClientDisconnectTask(ConnectionHandler handler) {
    this.owner = handler;
  }

  @Override
  public final void run() {
    ConnectionHandler.getCallbacks(this.owner).onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
  }

  final ConnectionHandler owner;
}
