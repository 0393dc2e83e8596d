// Stand-in for a Google Mobile Ads SDK internal (obfuscated, not served): the factory interface
// the SDK's generated factories implement; c() hands out the built object.
package com.google.android.gms.internal.ads;

public interface lz0 {
  Object c();
}
