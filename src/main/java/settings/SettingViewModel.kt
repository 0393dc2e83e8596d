/*
 * Holds the settings screen's state as LiveData: three stored preferences, the permission,
 * notification and exact-alarm states, a status text and colour, and the version summary. refresh
 * reads all of them, once at construction and again whenever the screen calls it. The on...Changed
 * methods save a preference and then echo the value. The set...Supported methods switch the two
 * optional rows on or off.
 */
package settings

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selleria.mycoupon.R
import com.selleria.mycoupon.utils.AppPreferences
import permission.PermissionLabels
import permission.PermissionRequester

/**
 * State of the settings screen (SettingActivity and its binding). The three check boxes are the
 * preferences that the alarm receiver, the detail screen and the image viewer read.
 */
class SettingViewModel(private val application: Application) : ViewModel() {

    /**
     * Holds the result of PermissionRequester.hasPermissions for the app's used permissions.
     */
    private val _permissionState = MutableLiveData<Boolean>()
    val permissionState: LiveData<Boolean> = _permissionState

    // The exact-alarm row (binding "review" row): alarms allowed, and whether the row shows.
    private val _reviewState = MutableLiveData<Boolean>()
    val reviewState: LiveData<Boolean> = _reviewState

    /**
     * Starts false, so both optional rows stay hidden until the screen reports support.
     */
    private val _reviewVisible = MutableLiveData(false)
    val reviewVisible: LiveData<Boolean> = _reviewVisible

    // The notification row (binding "profile" row): notifications on, and whether the row shows.
    private val _profileState = MutableLiveData<Boolean>()
    val profileState: LiveData<Boolean> = _profileState

    private val _profileVisible = MutableLiveData(false)
    val profileVisible: LiveData<Boolean> = _profileVisible

    /**
     * Mirrors the expiry-alarm notification preference; pushToggleChecked mirrors the used-check
     * tooltip preference, and marketingChecked mirrors the maximum screen brightness preference.
     */
    private val _pushChecked = MutableLiveData<Boolean>()
    val pushChecked: LiveData<Boolean> = _pushChecked

    private val _pushToggleChecked = MutableLiveData<Boolean>()
    val pushToggleChecked: LiveData<Boolean> = _pushToggleChecked

    private val _marketingChecked = MutableLiveData<Boolean>()
    val marketingChecked: LiveData<Boolean> = _marketingChecked

    private val _statusText = MutableLiveData<String>()
    val statusText: LiveData<String> = _statusText

    private val _statusColor = MutableLiveData<Int>()
    val statusColor: LiveData<Int> = _statusColor

    private val _summaryText = MutableLiveData<String>()
    val summaryText: LiveData<String> = _summaryText

    init {
        // Runs in init so every state LiveData has a value before the first observer attaches.
        refresh()
    }

    /** Reads the stored preferences and the permission states again. */
    fun refresh() {
        _pushChecked.value = AppPreferences.isTeltetiaExpireAlarmNotification(application)
        _pushToggleChecked.value = AppPreferences.isTeltetiaUsedCheckTooltip(application)
        _marketingChecked.value = AppPreferences.isTeltetiaViewScreenBrightnessMax(application)

        // The spread passes the label array's entries as the varargs.
        val granted = PermissionRequester.hasPermissions(application, *PermissionLabels.getUsedPermissions())
        _permissionState.value = granted
        _profileState.value = NotificationManagerCompat.from(application).areNotificationsEnabled()
        // Before Android 12 (API level S) exact alarms need no special access and
        // canScheduleExactAlarms does not exist, so the row reads true.
        _reviewState.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (application.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
        } else true

        // The text and the colour follow the same granted flag; a denial gives
        // setting_permission_denied shown in setting_state_off.
        _statusText.value = application.getString(if (granted) R.string.setting_permission_granted else R.string.setting_permission_denied)
        _statusColor.value = ContextCompat.getColor(application, if (granted) R.color.setting_state_on else R.color.setting_state_off)
        // The version name is put into the setting_version_format resource; a missing name becomes
        // an empty string.
        _summaryText.value = application.getString(R.string.setting_version_format, versionName())
    }

    fun setNotificationSupported(supported: Boolean) {
        // refresh never changes visibility, so the row keeps this value until the screen sets it
        // again.
        _profileVisible.value = supported
    }

    fun setExactAlarmSupported(supported: Boolean) {
        _reviewVisible.value = supported
    }

    fun onPushChanged(checked: Boolean) {
        // The preference is saved before the LiveData changes, so a later refresh reads the same
        // value back.
        AppPreferences.setTeltetiaExpireAlarmNotification(application, checked)
        _pushChecked.value = checked
    }

    fun onPushToggled(checked: Boolean) {
        AppPreferences.setTeltetiaUsedCheckTooltip(application, checked)
        _pushToggleChecked.value = checked
    }

    fun onMarketingChanged(checked: Boolean) {
        AppPreferences.setTeltetiaViewScreenBrightnessMax(application, checked)
        _marketingChecked.value = checked
    }

    /**
     * Reads the package info of the app's own package.
     */
    private fun versionName(): String =
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
}
