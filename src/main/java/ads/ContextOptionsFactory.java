/*
 * Builds a ContextBoundService from a Context and a ServiceOptions, each taken from its own source
 * object every time c() runs, so each call yields a new service. The static create and newInstance
 * build the factory or the service directly.
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Bz0;
import com.google.android.gms.internal.ads.lz0;

import config.ServiceOptions;

public final class ContextOptionsFactory implements lz0 {
  private final Bz0 contextProvider;

  private final Bz0 optionsProvider;

  public ContextOptionsFactory(Bz0 contextProvider, Bz0 optionsProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public ContextBoundService c() {
    // The casts are checked only at run time, so a source returning the wrong type throws
    // ClassCastException here.
    return newInstance((Context) contextProvider.c(), (ServiceOptions) optionsProvider.c());
  }

  public static ContextOptionsFactory create(Bz0 contextProvider,
      Bz0 optionsProvider) {
    return new ContextOptionsFactory(contextProvider, optionsProvider);
  }

  public static ContextBoundService newInstance(Context context, ServiceOptions options) {
    return new ContextBoundService(context, options);
  }
}
