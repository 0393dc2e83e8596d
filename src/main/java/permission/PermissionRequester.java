/*
 * Checks and requests Android runtime permissions for activities and fragments, and treats devices
 * below API 23 (M) as already holding every permission. Both request methods combine the system's
 * shouldShowRequestPermissionRationale answer with the flags in PermissionRationaleStore to choose
 * one of three paths. The first shows a dialog that opens this app's settings screen. The second
 * requests again and records that a rationale was due. The third simply requests. The settings
 * screen is started for a result with the caller's request code, so the caller sees that code
 * again when the user returns.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import static logging.AppLogger.Logger;

public abstract class PermissionRequester {


    static void openAppSettings(Activity activity, int requestCode) {
        startAppSettings(activity, requestCode);
    }

    static void openAppSettingsFragment(Fragment fragment, int requestCode) {
        startAppSettingsFragment(fragment, requestCode);
    }

    /**
     * With no permissions passed the loop does nothing and the method returns true; otherwise it
     * stops at the first ungranted permission.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (!isRuntimePermissionSdk()) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (!isRuntimePermissionSdk()) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Makes no SDK-level check, unlike the has methods. The raw List holds the ungranted
     * permission strings in the order they were given.
     */
    public static List getDeniedPermissions(Context context, String... permissions) {
        List requestablePermissions = new ArrayList();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                requestablePermissions.add(permission);
            }
        }

        return requestablePermissions;
    }

    /**
     * Runtime permission prompts began with API 23; earlier releases grant permissions at install
     * time.
     */
    private static boolean isRuntimePermissionSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static void startAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI carrying this app's package name makes the details screen open on this
        // app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startAppSettingsFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        Uri uri = Uri.fromParts("package", fragment.requireContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        if (!isRuntimePermissionSdk()) {
            Logger.info("requestPermissions >> isRunTimePermissionSdkVersion is false. return.");
            return;
        }

        FragmentActivity activity = fragment.getActivity();

        if (activity == null) {
            return;
        }

        String[] permissions = {permission};

        // True when the system advises showing a rationale, which happens after the user has
        // denied an earlier request without choosing not to be asked again.
        boolean isSecond = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        Logger.info("requestPermission >> isSecond : " + isSecond + ", isRationaleMessage : " + PermissionRationaleStore.getInstance(activity).isRationale(permission));
        // Path 1: no rationale is due now, but a flag was stored on an earlier pass. After a
        // permanent denial the system prompt would not appear, so the user is offered the settings
        // screen instead.
        if (!isSecond && PermissionRationaleStore.getInstance(activity).isRationale(permission)) {
            Logger.debug("requestPermission >> 1");
            new AlertDialog.Builder(activity)
                    .setTitle(2131886522)
                    .setMessage(2131886529)
                    .setCancelable(false)
                    .setPositiveButton(2131886476, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result comes back to this fragment's onActivityResult with the
                            // same request code.
                            openAppSettingsFragment(fragment, requestCode);
                        }
                    })
                    .show();
        } else if (isSecond) {
            // 2. Request rights again
            Logger.debug("requestPermission >> 2");
            // The flag is stored before the request so that a later call can reach path 1 once the
            // system stops advising a rationale.
            PermissionRationaleStore.getInstance(activity).setRationale(permission, true);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // 3. main flow
            Logger.debug("requestPermission >> 3");
            // No rationale is due and no flag is stored, as on a first request, so the system
            // prompt is shown directly.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void requestPermissions(Activity activity, final String[] permissions, final int requestCode) {
        if (!isRuntimePermissionSdk()) {
            Logger.info("requestPermissions >> isRunTimePermissionSdkVersion is false. return.");
            return;
        }

        boolean isSecond = false;
        // A single flagged permission in the batch is enough to choose the settings path below.
        boolean isRationaleMessage = PermissionRationaleStore.getInstance(activity).anyRationale(permissions);

        for (int i = 0; i < permissions.length; i++) {
            String requestablePermission = permissions[i];
            // The loop stops at the first permission needing a rationale, because one is enough to
            // take path 2.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestablePermission)) {
                isSecond = true;
                break;
            }
        }

        if (!isSecond && isRationaleMessage) {
            Logger.debug("requestPermission >> 1");
            // This dialog is not cancelable, so its only button, which opens the settings screen,
            // is the way out of it.
            new AlertDialog.Builder(activity)
                    .setTitle(2131886522)
                    .setIcon(2131230949)
                    .setMessage(2131886529)
                    .setCancelable(false)
                    .setPositiveButton(2131886476, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(activity, requestCode);
                        }
                    })
                    .show();
        } else if (isSecond) {
            // 2. Request rights again
            Logger.debug("requestPermission >> 2");
            // Every permission in the batch is flagged, including those that needed no rationale,
            // so any of them alone will later satisfy anyRationale.
            PermissionRationaleStore.getInstance(activity).setRationales(permissions, true);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // 3. main flow
            Logger.debug("requestPermission >> 3");
            // No permission needs a rationale and none is flagged, so the whole batch is requested
            // directly.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
