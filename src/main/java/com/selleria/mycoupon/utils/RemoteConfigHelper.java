/*
 * Holds one process-wide wrapper around Firebase Remote Config, created on the first getInstance
 * call with the application context. Construction sets in-app defaults from an XML resource and a
 * minimum fetch interval of 1800 seconds. fetchRemoteConfig then fetches and activates, and on
 * success reports the active config version through AnalyticsHelper. The getters read activated
 * values and fall back to empty objects or 0 when a value is missing or cannot be parsed.
 */
package com.selleria.mycoupon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selleria.mycoupon.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.coupon.notify.AppUtils;
import static logging.AppLogger.Logger;
import app.data.config.AdNetworkRatio;
import app.data.config.ConfigItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {

    /**
     * Created lazily and kept for the life of the process; context arguments after the first are
     * ignored.
     */
    private static RemoteConfigHelper instance;

    private Context context;
    private FirebaseRemoteConfig remoteConfig;

    private RemoteConfigHelper(Context context) {
        this.context = context.getApplicationContext();
        initConfig();
    }

    private void fetchConfig(long expireSeconds) {
        // firebase_remote_config_default.xml 을 통해서 Default 값은 등록해두도록 한다.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // Needs AnalyticsHelper.init to have run; otherwise that call only logs a
                    // warning.
                    AnalyticsHelper.sendRemoteConfigUpdate();
                }
            }
        });
    }

    private void initConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        long cacheExpiration = 1800L;
        // 1800 seconds is 30 minutes; fetches inside that window are served from the cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration).build();
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_default);
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static RemoteConfigHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigHelper(context);
        }

        return instance;
    }

    public void fetchRemoteConfig() {
        Logger.debug("fetchRemoteConfig");
        long cacheExpiration = 1800L;
        fetchConfig(cacheExpiration);
    }

    /**
     * True when the key holds any non-empty string, even one that getAdsNetworksRatio cannot
     * parse.
     */
    public boolean hasAdsNetworksRatio() {
        String jsonString = remoteConfig.getString("ads_networks_ratio");
        return (!TextUtils.isEmpty(jsonString));
    }

    /**
     * Never returns null: an empty value and a null parse result both give a new default
     * AdNetworkRatio.
     */
    public AdNetworkRatio getAdsNetworksRatio() {
        String jsonString = remoteConfig.getString("ads_networks_ratio");

        if (TextUtils.isEmpty(jsonString)) {
            return new AdNetworkRatio();
        }

        AdNetworkRatio adsNetworkRatio = AppUtils.fromJson(jsonString, AdNetworkRatio.class);
        if (adsNetworkRatio == null) {
            return new AdNetworkRatio();
        }

        return adsNetworkRatio;
    }

    public ConfigItem getNoticeAlertDialog() {
        String jsonString = remoteConfig.getString("notice_alert_dialog");

        if (TextUtils.isEmpty(jsonString)) {
            return new ConfigItem();
        }

        ConfigItem configItem = AppUtils.fromJson(jsonString, ConfigItem.class);
        if (configItem == null) {
            return new ConfigItem();
        }
        return configItem;
    }

    /**
     * A value of "120" parses to 120; an empty or non-numeric value is printed and reads as 0.
     */
    public int getForceMinVersionCode() {
        String forceMinVersionCode = remoteConfig.getString("force_min_version_code");
        int version = 0;

        try {
            version = Integer.parseInt(forceMinVersionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return version;
    }

    public int getLatestVersionCode() {
        String latestVersionCode = remoteConfig.getString("lastest_version_code");
        int version = 0;

        try {
            version = Integer.parseInt(latestVersionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Returns the raw string, which Firebase gives as empty when the key has no value.
     */
    public String getLatestVersionName() {
        return remoteConfig.getString("lastest_version_name");
    }

    public long getRemoteConfigVersion() {
        return remoteConfig.getLong("remote_config_version");
    }
}
