package app.data.config;

import settings.RemoteConfigSettings;

import android.content.Context;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.AnalyticsHelper;
import com.google.gson.e_2;

import java.util.concurrent.TimeUnit;

import logging.Logger;

/**
 * Holds one remote config instance, set up in the constructor, and fetches and logs its values on
 * request.
 */
public final class RemoteConfigManager {

    /**
     * The single Companion instance; its private constructor prevents any other.
     */
    public static final Companion Companion = new Companion();

    private final e_2 gson;
    private final Context context;
    private com.google.firebase.remoteconfig.a_2 remoteConfig;


    /**
     * The gson and context fields are set before initRemoteConfig runs.
     */
    public RemoteConfigManager(Context context) {
        this.context = context;
        this.gson = new e_2();
        initRemoteConfig();
    }

    private void initRemoteConfig() {

        // 30 * 60 gives 1800; TimeUnit.SECONDS.toSeconds returns it unchanged, so the interval is
        // 1800 seconds.
        RemoteConfigSettings remoteConfigSettings = new RemoteConfigSettings.Builder()
                .setMinimumFetchInterval(TimeUnit.SECONDS.toSeconds(30 * 60)) // 30Min
                .build();

        remoteConfig = com.google.firebase.remoteconfig.a_2.l();
        // The XML resource is passed before the settings object, in this order.
        remoteConfig.z(R.xml.remote_config);
        remoteConfig.x(remoteConfigSettings);
    }


    public void fetchRemoteConfig() {
        Logger.INSTANCE.debug("fetchRemoteConfig");
        fetchConfig();
    }

    private void fetchConfig() {

        // The listener runs when the task completes, after this method has returned.
        remoteConfig.i().addOnCompleteListener(task -> {

            if (task.isSuccessful()) {
                Logger.INSTANCE.debug("RemoteConfig Fecth Success !!");
                // The analytics update is sent only after a successful fetch.
                AnalyticsHelper.sendRemoteConfigUpdate();
            } else {
                Logger.INSTANCE.error("RemoteConfig Fecth Fail !!");
            }

            // Runs after both success and failure, so the values are logged either way.
            Logger.INSTANCE.debug(buildDebugInfo());
        });
    }

    //------------------------------------------------------------
    // BUILD DEBUG INFO
    //------------------------------------------------------------

    private String buildDebugInfo() {

        // Lists four keys in two groups, one "key : value" line each, and is used only for the
        // debug log.
        StringBuilder builder = new StringBuilder();

        builder.append("RemoteConfig Data >>").append("\n");
        builder.append(" [ V1 ]_________________________________________________________________").append("\n");

        builder.append("- ads_networks_ratio")
                .append(" : ")
                .append(remoteConfig.p("ads_networks_ratio"))
                .append("\n");
        builder.append("- remote_config_version")
                .append(" : ")
                .append(remoteConfig.p("remote_config_version"))
                .append("\n");

        builder.append(" [ V2 ]_________________________________________________________________").append("\n");

        builder.append("- last_version_info")
                .append(" : ")
                .append(remoteConfig.p("last_version_info"))
                .append("\n");

        builder.append("- force_update_version_info")
                .append(" : ")
                .append(remoteConfig.p("force_update_version_info"))
                .append("\n");

        return builder.toString();
    }

    public static final class Companion {
        private Companion() {}
    }
}
