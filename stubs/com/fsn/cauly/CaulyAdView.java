// Stand-in for the Cauly ad SDK's CaulyAdView (an ad service, not served here): once on screen it
// shows a plain 50 dp placeholder banner and reports it received, or, with no network connection,
// reports a failure as the SDK does.
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {

    private CaulyAdInfo adInfo;
    private CaulyAdViewListener listener;
    private boolean destroyed;

    public CaulyAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reported after the attach pass, since the listener may rebuild the parent.
        post(this::requestAd);
    }

    private void requestAd() {
        if (destroyed || adInfo == null || listener == null) {
            return;
        }
        ConnectivityManager connectivity =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onFailedToReceiveAd(this, -200, "No network connection");
            return;
        }
        // When a network is up, this always reports a received ad without asking any server; the
        // Cauly SDK requests a banner and can also fail for other reasons.
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
        listener.onReceiveAd(this, true);
    }
}
