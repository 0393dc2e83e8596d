// Stand-in for play-services-base's sign-in response (an obfuscated internal with no public name):
// the connection result the sign-in ended with.
package response;

import com.google.android.gms.common.ConnectionResult;

public final class Response {
  public final ConnectionResult result;

  public Response(ConnectionResult result) {
    this.result = result;
  }
}
