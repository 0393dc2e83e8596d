package app.play.client;

import api.ServiceApi;

import common.ObjectUtils;

/**
 * Value key made of an API, its options and a key string, meant for use as a map key.
 */
public final class ClientKey {
  private ClientKey(ServiceApi apiSpec, ServiceApi.Options apiSpecOptions,
                    String key) {
    this.api = apiSpec;
    this.options = apiSpecOptions;
    this.key = key;
    // Hashed once here; the final fields keep it in line with equals.
    this.hash = ObjectUtils.hashOf(this.api,this.options,this.key);
  }

  public static ClientKey of(ServiceApi apiSpec,
                             ServiceApi.Options options,
                             String key) {
    return new ClientKey(apiSpec, options, key);
  }


  public final String getApiName() {
    return this.api.getName();
  }

  @Override
  public final boolean equals(Object instance) {
    if (instance == null) {
      return false;
    }
    if (instance == this) {
      return true;
    }
    if (!(instance instanceof ClientKey)) {
      return false;
    }
    ClientKey clientKey = (ClientKey) instance;
    // Compares the same three fields that went into the stored hash.
    return ObjectUtils.equal(this.api, clientKey.api) && ObjectUtils.equal(this.options, clientKey.options)
        && ObjectUtils.equal(this.key, clientKey.key);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  private final int hash;
  private final ServiceApi api;


  private final String key;

  private final ServiceApi.Options options;
}
