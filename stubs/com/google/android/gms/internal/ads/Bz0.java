// Stand-in for a Google Mobile Ads SDK internal (obfuscated, not served): a provider whose c()
// hands out the value it provides.
package com.google.android.gms.internal.ads;

public interface Bz0 {
  Object c();
}
