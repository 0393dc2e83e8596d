package app.play.client;

import common.AccountInfo;

import connection.ConnectionStatus;

import java.util.Set;

/**
 * Connection outcomes: failure, sign-in with account and properties, or suspension.
 */
public interface ClientCallbacks {

    void onConnectionFailed(ConnectionStatus connectionResult);

    void onSignInSuccess(AccountInfo response, Set properties);

    void onConnectionSuspended(int i);
}
