/*
 * Books the next expiry-check alarm. scheduleNextAlarm takes the next check hour after the current
 * local hour and builds a broadcast PendingIntent for AlarmBroadcastReceiver with the expire-check
 * action. It registers that intent as a wake-up alarm, choosing an exact or inexact call by
 * platform level and permission. The request code and intent are the same on each call, so the new
 * alarm replaces the one booked before it rather than adding a second.
 */
package com.selleria.mycoupon.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selleria.mycoupon.receiver.AlarmBroadcastReceiver;

import java.util.Calendar;

/**
 * 기프콘 만료 확인 알람 예약
 */
public class AlarmUtils {
    private Context context;
    private AlarmManager alarmManager;

    private static final int[] allowedHours = {1, 2, 4, 6, 7, 9, 11, 12, 13, 15, 17, 18, 20, 21, 22, 23};
    // 만료 확인 알람이 울리는 시각
    private static final int[] checkHours = {7, 12, 18};

    /**
     * Refers to the same array as checkHours, so the hours used are 7, 12 and 18.
     */
    private static final int[] defaultHours = checkHours;

    public AlarmUtils(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent createAlarmIntent() {
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.setAction("com.selleria.mycoupon.ACTION.ALARM_TELTETIA_EXPIRE_CHECK");
        // The fixed request code 20001 makes each call match the same PendingIntent. Android S and
        // later require an explicit mutability flag, and older levels pass 0.
        return PendingIntent.getBroadcast(context, 20001, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    /**
     * Picks the first check hour greater than the current hour. At 13:40 the hour is 13, which is
     * not below 7 or 12 but is below 18, giving 18:00 today. At 7:15 the hour 7 is not below 7,
     * giving 12:00. At 18:30 no hour matches, so setNextDay is set, nextHour keeps 7 and the
     * result is 07:00 tomorrow.
     */
    private long computeNextAlarmTime() {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar nextCalendar = Calendar.getInstance();
        // Zeroing first clears the milliseconds, which set() leaves untouched, so the alarm lands
        // exactly on the hour.
        nextCalendar.setTimeInMillis(0L);
        nextCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH), nowCalendar.get(Calendar.HOUR_OF_DAY), 0, 0);

        boolean setNextDay = false;
        int nextHour = defaultHours[0];
        int currentHour = nowCalendar.get(Calendar.HOUR_OF_DAY);

        for(int i = 0; i < defaultHours.length; i++) {
            if(currentHour < defaultHours[i]) {
                nextHour = defaultHours[i];
                break;
            }

            if(i == defaultHours.length -1)
                setNextDay = true;
        }

        nextCalendar.set(Calendar.HOUR_OF_DAY, nextHour);
        // Adding to DATE rolls over month and year ends correctly.
        if(setNextDay) nextCalendar.add(Calendar.DATE, 1);

        return nextCalendar.getTimeInMillis();
    }

    /**
     * On S and later, an inexact idle-allowed alarm is used when exact alarms are not permitted.
     * From M up, exact alarms that also fire in idle mode are used, and older levels use setExact.
     */
    private void scheduleAlarm(AlarmManager alarmManager, int alarmType, long triggerAtMillis, PendingIntent operation) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(alarmManager.canScheduleExactAlarms())
                alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, operation);
            else
                alarmManager.setAndAllowWhileIdle(alarmType, triggerAtMillis, operation);

        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, operation);
        else
            alarmManager.setExact(alarmType, triggerAtMillis, operation);
    }

    /**
     * Returns true below Android S, where exact alarms need no permission.
     */
    public boolean isExactAlarmAllowed()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            return alarmManager.canScheduleExactAlarms();
        }

        return true;
    }

    public void scheduleNextAlarm() {
        final long nextAlarmTime = computeNextAlarmTime();
        final PendingIntent alarmPendingIntent = createAlarmIntent();

        // Wall-clock time that wakes the device, matching the Calendar millis.
        scheduleAlarm(alarmManager, AlarmManager.RTC_WAKEUP, nextAlarmTime, alarmPendingIntent);
    }
}
