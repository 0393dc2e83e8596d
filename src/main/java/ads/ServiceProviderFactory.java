/*
 * Hands out a new ServiceFactory on every c() call, while getInstance returns whatever
 * ServiceProviderFactoryHolder.get() yields.
 */
package ads;

import com.google.android.gms.internal.ads.lz0;

public final class ServiceProviderFactory implements lz0 {
  @Override
  public ServiceFactory c() {
    return newServiceFactory();
  }

  public static ServiceProviderFactory getInstance() {
    return ServiceProviderFactoryHolder.get();
  }

  public static ServiceFactory newServiceFactory() {
    return new ServiceFactory();
  }
}
