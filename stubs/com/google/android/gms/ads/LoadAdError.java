// Stand-in for Google Mobile Ads' LoadAdError (an ad service, not served here): the error a failed
// load reports; the stand-in never fails, so it carries nothing.
package com.google.android.gms.ads;

public class LoadAdError {
}
