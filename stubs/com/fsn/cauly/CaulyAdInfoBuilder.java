// Stand-in for the Cauly ad SDK's CaulyAdInfoBuilder (an ad service, not served here): builds a
// CaulyAdInfo for the app code; the display options have no effect on the placeholder banner.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {

    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    /**
     * The three display options are dropped here; the Cauly SDK applies them to its banner.
     */
    public CaulyAdInfoBuilder tagForChildDirectedTreatment(boolean childDirected) {
        return this;
    }

    public CaulyAdInfoBuilder effect(String effect) {
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String bannerHeight) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
