/*
 * Injection contract for the settings activity, implemented by the activity component.
 */
package settinginject;

import com.selleria.mycoupon.v2.ui.setting.SettingActivity;

/**
 * Injects SettingActivity's members (it has none; the component only has to be castable).
 */
public interface SettingActivityInjector {
    void injectSettingActivity(SettingActivity activity);
}
