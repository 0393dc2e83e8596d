package app.play.client;

import connection.ConnectionStatus;

/**
 * Receives the ConnectionStatus once a result is ready.
 */
public interface ResultCallback {
  void onResult(ConnectionStatus status);
}
