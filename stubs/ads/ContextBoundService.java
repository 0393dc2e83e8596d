// Stand-in for a Google Mobile Ads SDK internal (obfuscated, not served): a service bound to a
// context and its options, built by ContextOptionsFactory.
package ads;

import android.content.Context;

import config.ServiceOptions;

public class ContextBoundService {
  final Context context;
  final ServiceOptions options;

  public ContextBoundService(Context context, ServiceOptions options) {
    this.context = context;
    this.options = options;
  }
}
