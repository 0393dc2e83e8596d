/*
 * Identity key for an API client, built from an Api, its options and a string key. The hash is
 * computed once at construction, and since all three fields are final it stays consistent with
 * equals. equals compares each field with Objects.equal, so two null options or two null keys
 * match.
 */
package app.play.client;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;

public final class ClientKey {
  private ClientKey(Api apiSpec, Api.ApiOptions apiSpecOptions,
                    String key) {
    this.api = apiSpec;
    this.options = apiSpecOptions;
    this.key = key;
    this.hash = Objects.hashCode(this.api,this.options,this.key);
  }

  public static ClientKey of(Api apiSpec,
                             Api.ApiOptions options,
                             String key) {
    return new ClientKey(apiSpec, options, key);
  }


  public final String getApiName() {
    // The name comes directly from the wrapped Api.
    return this.api.zad();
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
    return Objects.equal(this.api, clientKey.api) && Objects.equal(this.options, clientKey.options)
        && Objects.equal(this.key, clientKey.key);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  private final int hash;
  private final Api api;


  private final String key;

  private final Api.ApiOptions options;
}
