/*
 * Callback contract for a connection: a failure with a ConnectionResult, a sign-in success with an
 * account accessor and a set, and a suspension with an int cause.
 */
package app.play.client;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ClientCallbacks {

    void onConnectionFailed(ConnectionResult connectionResult);

    void onSignInSuccess(IAccountAccessor accountAccessor, Set properties);

    void onConnectionSuspended(int cause);
}
