package app.play.client;

import response.Response;

final class TaskCompletionTask implements Runnable {
  TaskCompletionTask(ConnectionHandler  owner, Response task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    // Passes the stored response back to the owner when run.
    ConnectionHandler.handleTask(owner, this.task);
  }

  final ConnectionHandler owner;
  final Response task;
}
