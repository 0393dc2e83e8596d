/*
 * Sends app events to Firebase Analytics through static state that init sets once: the application
 * context and the FirebaseAnalytics instance. init must run before any other call. logEvent uses
 * the analytics field directly, and the send methods return early with a warning while the context
 * is still null. Each send method builds a Bundle of named parameters and routes it through
 * logEvent. RemoteConfigHelper calls sendRemoteConfigUpdate after a successful fetch.
 */
package com.selleria.mycoupon.utils;

import android.content.Context;
import android.os.Bundle;

import app.coupon.notify.AppUtils;
import static logging.AppLogger.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsHelper {

    private static Context appContext;
    private static FirebaseAnalytics analytics;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's own, so a passed Activity is not
        // the object stored in this static field.
        appContext = context.getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(String event, Bundle bundle) {
        analytics.logEvent(event, bundle);
    }

    public static void sendExpireNotification(int expireCount) {
        if (appContext == null) {
            Logger.warn("sendTeltetiaExpireNoti >> mContext is null");
            return;
        }

        long currentTime = System.currentTimeMillis();
        // The hour-level string built from the yyyyMMdd-HH pattern is sent alongside the raw
        // millisecond value from the same clock reading.
        String currentTimeStr = AppUtils.formatDateWithPattern(currentTime, "yyyyMMdd-HH");
        String eventName = "Show_Notification";
        Bundle bundle = new Bundle();
        bundle.putString("Notification_Type", "Expire_Coupon_Count");
        bundle.putLong("Expire_Coupon_Count", expireCount);
        bundle.putString("Time_String", currentTimeStr);
        bundle.putLong("Time_Millisecond", currentTime);
        logEvent(eventName, bundle);
    }

    public static void sendRemoteConfigUpdate() {
        if (appContext == null) {
            Logger.warn("sendRemoteConfigUpdate >> mContext is null");
            return;
        }

        long remoteConfigVersion = RemoteConfigHelper.getInstance(appContext).getRemoteConfigVersion();
        String eventName = "Update_Remoteconfig";
        Bundle bundle = new Bundle();
        bundle.putLong("Remote_Config_Version", remoteConfigVersion);
        logEvent(eventName, bundle);
    }

    public static void sendAdNetworkEvent(String type) {
        if (appContext == null) {
            Logger.warn("sendTeltetiaExpireNoti >> mContext is null");
            return;
        }

        String eventName = "Advertise";
        Bundle bundle = new Bundle();
        bundle.putString("Ad_Network_Type", type);
        logEvent(eventName, bundle);
    }

}
