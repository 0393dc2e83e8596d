/*
 * Handles the expiry-check alarm broadcast. onReceive reads the notification preference, drops
 * intents without an action, opens a Realm and records the action through
 * CouponRepository.Listener.onEvent in a transaction. For the expire-check action it may post a
 * notification, then it closes the Realm and schedules the next alarm through AlarmUtils, which
 * keeps the check repeating.
 */
package com.selleria.mycoupon.receiver;

import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;

import app.coupon.notify.CouponNotifier;

import app.model.BackupTeltetiaModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selleria.mycoupon.utils.AlarmUtils;
import com.selleria.mycoupon.utils.AnalyticsHelper;
import com.selleria.mycoupon.utils.AppPreferences;

import io.realm.Realm;
import io.realm.RealmResults;

import static logging.AppLogger.Logger;

/**
 * 기프콘 만료 확인 알람 리시버
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    /**
     * One expiring item gives a notification for that item's id, and several give one notification
     * with their count. Zero gives no notification and no analytics event. The RealmResults come
     * from the open realm, so this must run before realm.close.
     */
    private void notifyExpiringGiftcons(Context context, final Realm realm) {
        RealmResults<BackupTeltetiaModel> expireTeltetiaItems = CouponRepository.findItemsExpiringSoon(realm);

        if(expireTeltetiaItems.size() > 0) {
            if(expireTeltetiaItems.size() == 1) CouponNotifier.notifyCoupon(context, expireTeltetiaItems.get(0).getId());
            else CouponNotifier.notifyExpiringCoupons(context, expireTeltetiaItems.size());

            AnalyticsHelper.sendExpireNotification(expireTeltetiaItems.size());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("Intent Action : " + intent.getAction());

        final boolean isNotifyExpiringGiftcons = AppPreferences.isTeltetiaExpireAlarmNotification(context);
        final String action = intent.getAction();

        // An empty or null action returns before the Realm opens, so nothing is recorded and no
        // next alarm is scheduled.
        if(TextUtils.isEmpty(action)) return;

        Realm realm = RealmManager.getRealm(context);
        // executeTransaction runs the block synchronously on this thread and commits before the
        // switch below.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CouponRepository.Listener.onEvent(realm, 1L, "Alarm", action);
            }
        });

        switch (action) {
            case "com.selleria.mycoupon.ACTION.ALARM_TELTETIA_EXPIRE_CHECK":
                if(isNotifyExpiringGiftcons)
                    notifyExpiringGiftcons(context, realm);
                break;
        }

        // Closed only after the switch, because notifyExpiringGiftcons reads results that belong
        // to this realm.
        realm.close();

        // Runs for any non-empty action, and whether or not notifications are enabled, so the next
        // check is always booked after a handled broadcast.
        new AlarmUtils(context).scheduleNextAlarm();
    }
}
