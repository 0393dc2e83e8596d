// Stand-in for a Google Mobile Ads SDK internal (obfuscated, not served): holds the one
// ServiceProviderFactory instance.
package ads;

final class ServiceProviderFactoryHolder {
  private static final ServiceProviderFactory INSTANCE = new ServiceProviderFactory();

  static ServiceProviderFactory get() {
    return INSTANCE;
  }
}
