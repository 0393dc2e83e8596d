package app.play.client;

import connection.ConnectionStatus;

final class ClientDisconnectTask implements Runnable {
  ClientDisconnectTask(ConnectionHandler handler) {
    this.owner = handler;
  }

  @Override
  public final void run() {
    // Reports a failure with status code 4 to the owner's callbacks.
    ConnectionHandler.getCallbacks(this.owner).onConnectionFailed(new ConnectionStatus(4));
  }

  final ConnectionHandler owner;
}
