/*
 * Stores one boolean "rationale" flag per permission in the private "permission_status"
 * SharedPreferences, under the key "RATIONALE_" plus the permission name. PermissionRequester sets
 * these flags when the system says a rationale is due, and reads them later to decide when to send
 * the user to the app settings screen. Flags default to false and are never cleared by the shown
 * code except through setRationale with false.
 */
package permission;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionRationaleStore {

    private static PermissionRationaleStore instance;

    private Context context;

    public PermissionRationaleStore(Context context) {
        // Only the application context is kept, so the stored instance does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * The context is used only by the first call; later calls get the same instance whatever
     * context they pass.
     */
    public static PermissionRationaleStore getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionRationaleStore(context);
        }

        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("permission_status", Context.MODE_PRIVATE);
    }

    private void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor preferencesEdit = getPreferences().edit();
        preferencesEdit.putBoolean(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        preferencesEdit.apply();
    }

    public boolean isRationale(String permission) {
        return readBoolean("RATIONALE_" + permission, false);
    }

    /**
     * Returns true at the first flagged permission; an empty array returns false.
     */
    public boolean anyRationale(String[] permission) {
        for (int i = 0; i < permission.length; i++) {
            if (isRationale(permission[i])) {
                return true;
            }
        }

        return false;
    }

    public void setRationale(String permission, boolean isValue) {
        saveBoolean("RATIONALE_" + permission, isValue);
    }

    /**
     * Sets the rationale flag for every given permission.
     */
    public void setRationales(String[] permission, boolean isValue) {

        for (int i = 0; i < permission.length; i++) {
            setRationale(permission[i], isValue);
        }
    }
}
