// Stand-in for Google Mobile Ads' AdSize (an ad service, not served here): a banner's height in dp,
// the placeholder filling its view's width.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Google's BANNER is 320 by 50 dp; only the height is kept here.
     */
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
