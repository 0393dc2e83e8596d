/*
 * Checks the coupon-expiry alarm under Robolectric. AlarmUtils schedules one RTC wake-up alarm for
 * the next check hour. Firing that alarm posts at most one notification about coupons that expire
 * soon and leaves a next alarm scheduled, and an exact-alarm permission broadcast schedules one
 * too. Time is steered by swapping the default TimeZone, not the clock, so clockAt must run before
 * anything reads a Calendar, and tearDown restores the saved zone. The shared state is the alarm
 * list of the shadow AlarmManager, which tests either drain or inspect.
 */
package com.selleria.mycoupon.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;

import com.selleria.mycoupon.utils.AlarmUtils;
import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.v2.ui.splash.SplashActivity;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import io.realm.Realm;

/** Expiry alarms at 07, 12 and 18 h and the notification the alarm posts. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryAlarmTest {
    /**
     * Milliseconds in a day, used both for expiry offsets and for wrapping zone offsets.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The action that the scheduled alarm's broadcast intent must carry.
     */
    private static final String ACTION = "com.selleria.mycoupon.ACTION.ALARM_TELTETIA_EXPIRE_CHECK";

    private Application app;
    private ShadowAlarmManager alarms;
    /**
     * Captured when the test instance is created, before a test changes the default zone, so that
     * tearDown can put it back.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /** Sets the default zone so that the wall clock reads hour:minute now. */
    private static void clockAt(int hour, int minute) {
        long now = System.currentTimeMillis();
        // The offset is the target time of day minus the current UTC time of day, taken modulo a
        // day and cut to whole minutes. For example, at 03:00:00 UTC a target of 10:30 gives
        // 37,800,000 − 10,800,000 = 27,000,000 ms, a +7:30 zone. Because of the cut, leftover
        // seconds can leave the clock up to a minute off.
        long offset = ((hour * 60L + minute) * 60_000L - now % DAY) % DAY / 60_000L * 60_000L;
        // Java's % keeps the sign, so the offset lies in (−DAY, DAY); folding it into half a day
        // either way keeps a plausible zone, which can move the local date by one.
        if (offset > DAY / 2) offset -= DAY;
        if (offset < -DAY / 2) offset += DAY;
        // Only the default zone moves. System.currentTimeMillis is unchanged, so expiry times and
        // the alarm manager still use real time.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /**
     * Returns the epoch time of the given whole hour on today's local date, shifted by plusDays,
     * in whatever default zone clockAt set.
     */
    private static long today(int hour, int plusDays) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, plusDays);
        return cal.getTimeInMillis();
    }

    /**
     * getNextScheduledAlarm removes the alarm it returns, so the empty loop drains every alarm
     * already scheduled, including the one set at app start.
     */
    private void clearAlarms() {
        while (alarms.getNextScheduledAlarm() != null) {
        }
    }

    /**
     * Sets the wall clock, empties the alarm list and asks AlarmUtils for the next alarm; exactly
     * one must result.
     */
    private ScheduledAlarm scheduleAt(int hour, int minute) {
        clockAt(hour, minute);
        clearAlarms();
        new AlarmUtils(app).scheduleNextAlarm();
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    @Test
    public void nextAlarmIsTheNextCheckHour() {
        // At 10:30 the next check is 12:00 the same day, and at 19:00, after the last check hour,
        // it wraps to 07:00 the next day.
        ScheduledAlarm alarm = scheduleAt(10, 30);
        assertEquals(today(12, 0), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The pending intent targets AlarmBroadcastReceiver with the expire-check action.
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ACTION, sent.getAction());
        assertEquals(AlarmBroadcastReceiver.class.getName(), sent.getComponent().getClassName());

        long next = scheduleAt(19, 0).getTriggerAtMs();
        assertEquals(today(7, 1), next);
    }

    private void saveCoupon(String title, long expireTime) {
        Realm realm = RealmManager.getRealm(app);
        realm.executeTransaction(r -> {
            BackupTeltetiaModel item = new BackupTeltetiaModel();
            item.setTitle(title);
            item.setExpireTime(expireTime);
            CouponRepository.saveItem(r, item);
        });
        realm.close();
    }

    /** Fires the alarm the app scheduled at start and returns what it posted. */
    private List<Notification> fireAlarm() {
        // Unlike getNextScheduledAlarm, peekNextScheduledAlarm leaves the alarm in place; idling
        // the main looper lets the broadcast be handled before the notifications are read.
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void oneExpiringCouponShowsItsTitleAndTheNextAlarmIsSet() {
        // Of the three coupons only the one expiring in two days is reported; the one already past
        // and the one thirty days away are left out.
        saveCoupon("스타벅스 아메리카노", System.currentTimeMillis() + 2 * DAY);
        saveCoupon("지난 쿠폰", System.currentTimeMillis() - DAY);
        saveCoupon("먼 쿠폰", System.currentTimeMillis() + 30 * DAY);

        List<Notification> posted = fireAlarm();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // With a single coupon the big text is its title, and the summary starts with the validity
        // label. The channel is registered, and a tap opens SplashActivity.
        assertEquals("스타벅스 아메리카노", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString().startsWith("유효기간: "));
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void severalExpiringCouponsShowTheirCount() {
        saveCoupon("A", System.currentTimeMillis() + DAY);
        saveCoupon("B", System.currentTimeMillis() + 3 * DAY);

        List<Notification> posted = fireAlarm();

        assertEquals(1, posted.size());
        // With two coupons due in one and three days, the big text shows the count with its
        // counter suffix instead of a title.
        assertTrue(posted.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("2개"));
    }

    @Test
    public void nothingIsPostedWithoutExpiringCouponsOrWithThePreferenceOff() {
        // With no coupons stored nothing is posted, yet a next alarm is still scheduled.
        assertTrue(fireAlarm().isEmpty());
        assertNotNull(alarms.peekNextScheduledAlarm());

        saveCoupon("A", System.currentTimeMillis() + DAY);
        // Turning the expiry-notification preference off stops the post even with a coupon due
        // tomorrow, but not the rescheduling.
        AppPreferences.setTeltetiaExpireAlarmNotification(app, false);
        assertTrue(fireAlarm().isEmpty());
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void grantingExactAlarmsSetsTheNextAlarm() {
        clearAlarms();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        // The permission-state broadcast is limited to this package; once it is handled on the
        // main looper, the expire-check alarm is scheduled again.
        app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
