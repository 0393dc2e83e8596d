/*
 * Sets up the app at start-up. After the base class runs, it starts the ads SDK and analytics and
 * fetches remote config through both the helper singleton and the base-provided manager. It then
 * sets up Realm and the path helper and schedules the next alarm.
 */
package com.selleria.mycoupon;

import app.mycoupon.db.RealmManager;

import app.coupon.notify.ContextHolder;
import app.coupon.notify.PathUtils;

import app.data.config.RemoteConfigManager;

import com.selleria.mycoupon.utils.AlarmUtils;
import com.selleria.mycoupon.utils.AnalyticsHelper;
import com.selleria.mycoupon.utils.RemoteConfigHelper;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;

import core.BaseApplication;

public final class MyCouponApplication extends BaseApplication {
      public RemoteConfigManager remoteConfigUtil;
      public ContextHolder keyValueStore;

      private void initAds() {
            MobileAds.initialize(this);
      }

      private void initPlaceholder() {
      }

      public final RemoteConfigManager getRemoteConfigUtil() {
            return this.remoteConfigUtil;
      }

      @Override
      public void onCreate() {
            super.onCreate();
            initAds();
            AnalyticsHelper.init(this.getApplicationContext());
            initPlaceholder();
            RemoteConfigHelper.getInstance(this.getApplicationContext()).fetchRemoteConfig();
            // remoteConfigUtil is assigned by BaseApplication.onCreate, which super.onCreate ran.
            this.getRemoteConfigUtil().fetchRemoteConfig();
            // Realm.init must run before RealmManager.initRealm below, since Realm cannot open or
            // configure a database until it has been initialised with a context.
            Realm.init(this.getApplicationContext());
            PathUtils.Companion.initInstance(this.getApplicationContext());
            RealmManager.initRealm(this.getApplicationContext());
            AlarmUtils alarmUtils = new AlarmUtils(this);
            alarmUtils.scheduleNextAlarm();
      }
}
