// Stand-in for a Google Mobile Ads SDK internal (obfuscated, not served): the service that
// ServiceProviderFactory builds.
package ads;

public class ServiceFactory {
}
