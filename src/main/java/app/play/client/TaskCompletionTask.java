/*
 * Runnable that holds a ConnectionHandler and a Response until it is run, then passes both to
 * ConnectionHandler.handleTask.
 */
package app.play.client;

import response.Response;

final class TaskCompletionTask implements Runnable {
  TaskCompletionTask(ConnectionHandler  owner, Response response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public final void run() {
    ConnectionHandler.handleTask(owner, this.response);
  }

  final ConnectionHandler owner;
  final Response response;
}
