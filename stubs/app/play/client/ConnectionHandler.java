// Stand-in for play-services-base's sign-in coordinator (an obfuscated internal with no public
// name): it holds the client's callbacks and takes the sign-in response.
package app.play.client;

import response.Response;

final class ConnectionHandler {
  final ClientCallbacks callbacks;

  ConnectionHandler(ClientCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  static ClientCallbacks getCallbacks(ConnectionHandler handler) {
    return handler.callbacks;
  }

  static void handleTask(ConnectionHandler handler, Response response) {
    // A failed sign-in reaches the callbacks as a connection failure.
    if (!response.result.isSuccess()) {
      handler.callbacks.onConnectionFailed(response.result);
    }
  }
}
