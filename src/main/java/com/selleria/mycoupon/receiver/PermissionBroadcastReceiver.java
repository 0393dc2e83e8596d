/*
 * Responds to the broadcast sent when the exact-alarm permission state changes. onReceive creates
 * an AlarmUtils from the context and passes only that action on to checkAlarmPermission. That
 * method schedules the next expiry-check alarm only when exact alarms are now allowed. Other or
 * null actions do nothing.
 */
package com.selleria.mycoupon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selleria.mycoupon.utils.AlarmUtils;

import static logging.AppLogger.Logger;

public final class PermissionBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set again on each onReceive, before checkAlarmPermission reads it. If it is unset, the check
     * logs an error and returns.
     */
    private AlarmUtils alarmUtils;

    public PermissionBroadcastReceiver() {
        super();
    }

    private void checkAlarmPermission() {
        if (alarmUtils == null) {
            Logger.error("PermissionBroadcastReceiver >> checkAlarmPermission >> alarmUtils is not initialized.");
            return;
        }

        // Always true below Android S, where no permission is needed.
        boolean isAlarmExact = alarmUtils.isExactAlarmAllowed();
        Logger.debug("PermissionBroadcastReceiver >> checkAlarmPermission >> isAlarmExact: " + isAlarmExact);

        if (isAlarmExact) {
            alarmUtils.scheduleNextAlarm();
        }
    }

    public void onReceive(Context context, Intent intent) {
        alarmUtils = new AlarmUtils(context);

        Logger.debug("PermissionBroadcastReceiver >> onReceive >> " + intent.getAction());

        String action = intent.getAction();
        if (action != null) {
            if (action.equals("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
                checkAlarmPermission();
            }
        }
    }
}
