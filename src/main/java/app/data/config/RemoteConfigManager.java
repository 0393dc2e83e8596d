/*
 * Wraps Firebase Remote Config. The constructor sets up the shared instance with in-app defaults
 * and a fetch interval, and fetchRemoteConfig later pulls and activates server values. The result
 * arrives in a completion listener, which logs the outcome, sends an analytics event only on
 * success and logs the values of four config keys. Values stay at the defaults until a fetch has
 * been activated.
 */
package app.data.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.content.Context;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.AnalyticsHelper;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import static logging.AppLogger.Logger;

public final class RemoteConfigManager {

    public static final Companion Companion = new Companion();

    private final Gson gson;
    private final Context context;
    private FirebaseRemoteConfig remoteConfig;


    public RemoteConfigManager(Context context) {
        this.context = context;
        this.gson = new Gson();
        // Runs before any fetch, so remoteConfig is set by the time fetchRemoteConfig is called.
        initRemoteConfig();
    }

    private void initRemoteConfig() {

        // 30 * 60 gives 1800 seconds, and converting seconds to seconds leaves that unchanged, so
        // fetches made within half an hour may be served from the cache.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.SECONDS.toSeconds(30 * 60)) // 30Min
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Both setters return tasks that are not awaited, so they may still be pending when the
        // constructor returns.
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
    }


    public void fetchRemoteConfig() {
        Logger.debug("fetchRemoteConfig");
        fetchConfig();
    }

    private void fetchConfig() {

        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {

            if (task.isSuccessful()) {
                Logger.debug("RemoteConfig Fecth Success !!");
                AnalyticsHelper.sendRemoteConfigUpdate();
            } else {
                Logger.error("RemoteConfig Fecth Fail !!");
            }

            // Runs after either outcome, so after a failure it shows whichever values are active,
            // either the defaults or those of an earlier fetch.
            Logger.debug(buildDebugInfo());
        });
    }

    //------------------------------------------------------------
    // BUILD DEBUG INFO
    //------------------------------------------------------------

    private String buildDebugInfo() {

        StringBuilder builder = new StringBuilder();

        builder.append("RemoteConfig Data >>").append("\n");
        builder.append(" [ V1 ]_________________________________________________________________").append("\n");

        builder.append("- ads_networks_ratio")
                .append(" : ")
                .append(remoteConfig.getString("ads_networks_ratio"))
                .append("\n");
        builder.append("- remote_config_version")
                .append(" : ")
                .append(remoteConfig.getString("remote_config_version"))
                .append("\n");

        builder.append(" [ V2 ]_________________________________________________________________").append("\n");

        builder.append("- last_version_info")
                .append(" : ")
                .append(remoteConfig.getString("last_version_info"))
                .append("\n");

        builder.append("- force_update_version_info")
                .append(" : ")
                .append(remoteConfig.getString("force_update_version_info"))
                .append("\n");

        return builder.toString();
    }

    public static final class Companion {
        private Companion() {}
    }
}
