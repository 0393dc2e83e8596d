/*
 * Checks the banner placed in ad_parent_container on the register, detail and image-viewer
 * screens. adContainer starts a screen with its intent and returns the container after the main
 * looper idles. assertAdMobBanner then expects exactly one AdMob view whose unit id is that
 * screen's own string resource. A stored user level can switch the banner off. A remote-config
 * ratio decides between Cauly and AdMob, and AdMob is used when Cauly fails.
 */
package com.selleria.mycoupon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;

import com.fsn.cauly.CaulyAdView;
import com.google.android.gms.ads.AdView;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.activity.TeltetiaRegisterActivity;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.selleria.mycoupon.v2.ui.teltetia.imageviewer.TeltetiaImageViewerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** The bottom banner of the register, detail and image-viewer screens. */
@RunWith(RobolectricTestRunner.class)
public class BottomAdTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    private ViewGroup adContainer(Class<? extends Activity> screen, Intent intent) {
        // setClass rewrites the component of the intent it is given, so a caller reusing an intent
        // for a second screen passes a copy.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.ad_parent_container);
    }

    private Intent registerIntent() {
        return new Intent().putExtra("_ACTION_MODE", 3001);
    }

    /**
     * The detail and image-viewer screens need a stored coupon id, so one coupon is saved and the
     * id of the first item found is returned.
     */
    private long saveCoupon() {
        Realm realm = RealmManager.getRealm(app);
        realm.executeTransaction(r -> {
            BackupTeltetiaModel item = new BackupTeltetiaModel();
            item.setTitle("스타벅스 아메리카노");
            item.setExpireTime(System.currentTimeMillis() + 86_400_000L);
            CouponRepository.saveItem(r, item);
        });
        long id = ((BackupTeltetiaModel) CouponRepository.findAllItems(realm).get(0)).getId();
        realm.close();
        return id;
    }

    /**
     * The container must be visible with exactly one child, an AdMob AdView carrying the expected
     * unit id; a Cauly child would fail the cast.
     */
    private void assertAdMobBanner(ViewGroup container, int adUnit) {
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(app.getString(adUnit), ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void defaultUserSeesTheScreensBanner() {
        long id = saveCoupon();
        Intent withItem = new Intent().putExtra("_ACTION_TELTETIA_ITEM_ID", id);

        assertAdMobBanner(adContainer(TeltetiaRegisterActivity.class, registerIntent()), R.string.admob_app_id_for_teltetia_register);
        assertAdMobBanner(adContainer(TeltetiaDetailActivity.class, withItem), R.string.admob_app_id_for_teltetia_view);
        // A copy is passed because adContainer already pointed withItem at the detail screen.
        assertAdMobBanner(adContainer(TeltetiaImageViewerActivity.class, new Intent(withItem)), R.string.admob_app_id_for_teltetia_image_viewer);
    }

    @Test
    public void userLevelsWithoutAdsHideTheContainer() {
        // Levels 0, 1 and 2 are each stored under USER_LEVEL_V3 before a fresh register screen
        // opens; for every one the container is hidden and has no child, whereas the default setup
        // shows a banner.
        for (int level = 0; level <= 2; level++) {
            PreferenceUtils.putInt(app, "USER_LEVEL_V3", level);
            ViewGroup container = adContainer(TeltetiaRegisterActivity.class, registerIntent());
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void remoteRatioChoosesCaulyAndACaulyFailureFallsBackToAdMob() throws Exception {
        // The file holds ads_networks_ratio as a JSON string nested inside JSON, giving AdMob
        // weight 0 and Cauly weight 1, so the ratio allows only Cauly. Refreshing the helper and
        // idling puts it in effect before the next screen opens.
        Files.write(new File(app.getFilesDir(), "remote_config.json").toPath(),
                "{\"ads_networks_ratio\":\"{\\\"adm\\\":0,\\\"cau\\\":1}\"}".getBytes(StandardCharsets.UTF_8));
        RemoteConfigHelper.getInstance(app).fetchRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = adContainer(TeltetiaRegisterActivity.class, registerIntent());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof CaulyAdView);

        // Without a connection the Cauly banner fails and AdMob takes its place.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The fallback banner carries the register screen's usual AdMob unit id.
        assertAdMobBanner(adContainer(TeltetiaRegisterActivity.class, registerIntent()), R.string.admob_app_id_for_teltetia_register);
    }
}
