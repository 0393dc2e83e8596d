/*
 * Checks what application start leaves behind without opening any screen: the categories in the
 * repository's order, and the alarm queued in the shadow AlarmManager. The alarm must fire on the
 * hour at 7, 12 or 18 o'clock and no more than thirteen hours ahead.
 */
package com.selleria.mycoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.model.BackupCategoryModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import io.realm.Realm;

/** The application as the manifest starts it: the default data and the first alarm. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startStoresTheDefaultCategoriesAndSetsTheNextAlarm() {
        MyCouponApplication application = ApplicationProvider.getApplicationContext();
        Realm realm = RealmManager.getRealm(application);
        List<String> names = new ArrayList<>();
        // The results are iterated as Object and cast, so the assertion compares plain names in
        // query order.
        for (Object category : CouponRepository.findAllCategories(realm)) {
            names.add(((BackupCategoryModel) category).getName());
        }
        // Closed before the assertions, so a failing assertion does not leave this instance open.
        realm.close();
        assertEquals(Arrays.asList("기타", "베이커리", "외식", "카페", "편의점"), names);

        ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertTrue(Arrays.asList(7, 12, 18).contains(at.get(Calendar.HOUR_OF_DAY)));
        assertEquals(0, at.get(Calendar.MINUTE));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // Thirteen hours is the widest gap between consecutive slots, from 18:00 to 07:00 the next
        // day.
        assertTrue(wait > 0 && wait <= 13 * 60 * 60 * 1000L);
    }
}
