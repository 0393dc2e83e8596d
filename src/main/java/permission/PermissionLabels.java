/*
 * Turns Android permission names into user-facing labels taken from string resources, and picks
 * which permission set the app asks for by the running SDK level. The label table is rebuilt on
 * each lookup. It adds the four media and notification entries only on Android 13 (TIRAMISU) and
 * later, and any permission that is missing or has an empty label comes back as "Unknown".
 * getUsedPermissions chooses between two fixed arrays using the same SDK cut-off and logs which
 * branch it took.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import logging.AppLogger;

public abstract class PermissionLabels {

    /**
     * Set returned by getUsedPermissions on devices below Android 13.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Set returned on Android 13 and later; both permissions are defined only from that release.
     */
    private static final String[] mediaPermissions = {
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    public static String getPermissionLabel(Context context, String permission) {
        // A fresh map per call means every label is resolved through the given context on each
        // lookup, and nothing is cached between calls.
        Map<String, String> permissionResources = new HashMap<String, String>();
        permissionResources.put(Manifest.permission.READ_CALENDAR, context.getString(2131886503));
        permissionResources.put(Manifest.permission.WRITE_CALENDAR, context.getString(2131886518));
        permissionResources.put(Manifest.permission.CAMERA, context.getString(2131886499));
        permissionResources.put(Manifest.permission.READ_CONTACTS, context.getString(2131886505));
        permissionResources.put(Manifest.permission.WRITE_CONTACTS, context.getString(2131886520));
        permissionResources.put(Manifest.permission.GET_ACCOUNTS, context.getString(2131886500));
        permissionResources.put(Manifest.permission.ACCESS_FINE_LOCATION, context.getString(2131886495));
        permissionResources.put(Manifest.permission.ACCESS_COARSE_LOCATION, context.getString(2131886494));
        permissionResources.put(Manifest.permission.RECORD_AUDIO, context.getString(2131886515));
        permissionResources.put(Manifest.permission.READ_PHONE_STATE, context.getString(2131886510));
        permissionResources.put(Manifest.permission.CALL_PHONE, context.getString(2131886498));
        permissionResources.put(Manifest.permission.READ_CALL_LOG, context.getString(2131886504));
        permissionResources.put(Manifest.permission.WRITE_CALL_LOG, context.getString(2131886519));
        permissionResources.put("com.android.voicemail.permission.ADD_VOICEMAIL", context.getString(2131886496));
        permissionResources.put(Manifest.permission.USE_SIP, context.getString(2131886517));
        permissionResources.put(Manifest.permission.PROCESS_OUTGOING_CALLS, context.getString(2131886502));
        permissionResources.put(Manifest.permission.SEND_SMS, context.getString(2131886516));
        permissionResources.put(Manifest.permission.RECEIVE_SMS, context.getString(2131886513));
        permissionResources.put(Manifest.permission.READ_SMS, context.getString(2131886511));
        permissionResources.put(Manifest.permission.RECEIVE_WAP_PUSH, context.getString(2131886514));
        permissionResources.put(Manifest.permission.RECEIVE_MMS, context.getString(2131886512));
        permissionResources.put(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(2131886506));
        permissionResources.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(2131886521));
        permissionResources.put(Manifest.permission.BODY_SENSORS, context.getString(2131886497));

        // These four constants exist only from API 33, so on older devices they stay out of the
        // map and their lookups fall through to "Unknown".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionResources.put(Manifest.permission.READ_MEDIA_IMAGES, context.getString(2131886508));
            permissionResources.put(Manifest.permission.READ_MEDIA_AUDIO, context.getString(2131886507));
            permissionResources.put(Manifest.permission.READ_MEDIA_VIDEO, context.getString(2131886509));
            permissionResources.put(Manifest.permission.POST_NOTIFICATIONS, context.getString(2131886501));
        }

        // Absent keys and empty strings both give "Unknown"; for example, READ_MEDIA_VIDEO on an
        // API 32 device is never put in the map, so it returns "Unknown".
        return permissionResources.containsKey(permission) && !TextUtils.isEmpty(permissionResources.get(permission)) ? permissionResources.get(permission) : "Unknown";
    }

    /**
     * The static arrays themselves are returned, not copies, so a caller that writes into the
     * result changes what later calls return.
     */
    public static String[] getUsedPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppLogger.log("getUsedAllPermission >> SDK_INT: " + Build.VERSION.SDK_INT + " / TIRAMISU: " + Build.VERSION_CODES.TIRAMISU);
            return mediaPermissions;
        } else {
            AppLogger.log("getUsedAllPermission >> SDK_INT: " + Build.VERSION.SDK_INT + " / Other: " + Build.VERSION_CODES.TIRAMISU);
            return storagePermissions;
        }
    }
}
