// Stand-in for the Cauly ad SDK's CaulyAdInfo (an ad service, not served here): the banner's
// app code.
package com.fsn.cauly;

public class CaulyAdInfo {

    final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
