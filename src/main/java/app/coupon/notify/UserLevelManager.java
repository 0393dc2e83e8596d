/*
 * Reads the user level from preferences and wraps it in a UserLevelFlag. The constructor deletes
 * the "USER_LEVEL" and "USER_LEVEL_V2" entries, so only "USER_LEVEL_V3" is read afterwards.
 */
package app.coupon.notify;

import android.content.Context;

import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.utils.PreferenceUtils;

public final class UserLevelManager {
    private final Context appContext;

    public UserLevelManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        if (PreferenceUtils.contains2(applicationContext, "USER_LEVEL")) {
            PreferenceUtils.remove(this.appContext, "USER_LEVEL");
        }
        if (PreferenceUtils.contains2(this.appContext, "USER_LEVEL_V2")) {
            PreferenceUtils.remove(this.appContext, "USER_LEVEL_V2");
        }
    }

    /**
     * The target check wins and returns 1, which UserLevelFlag treats as not premium. Otherwise
     * the stored V3 value is used, and when it is missing the default 9999 makes the flag premium.
     */
    public final int getUserLevel() {
        return AppPreferences.isUserLevelTarget(this.appContext) ? 1 : PreferenceUtils.getInt2(this.appContext, "USER_LEVEL_V3", 9999);
    }

    public final UserLevelFlag getUserLevelFlag() {
        return new UserLevelFlag(getUserLevel());
    }
}
