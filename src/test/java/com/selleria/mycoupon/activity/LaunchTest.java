/*
 * Drives the launch flow screen by screen under Robolectric. launch builds the splash from an
 * intent, idles the looper, and returns the intent the splash started next, from which openMain
 * builds the main screen. Tests grant every used permission first, or leave them refused to reach
 * the permission screen through a result request. Remote values are written to a file before
 * launch. The launch counter, the rating flag and the stored coupons are read back afterwards from
 * preferences and the store. Shared text enters as a SEND intent that the splash passes on and the
 * main screen parses into a coupon.
 */
package com.selleria.mycoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.selleria.mycoupon.MyCouponApplication;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.v2.ui.splash.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import app.model.BackupTeltetiaModel;
import app.mycoupon.db.RealmManager;
import permission.PermissionLabels;
import teltetia.fragment.TeltetiaTabFragment;

/** The launch path: splash, the permission screen, the main screen and text shared into the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private MyCouponApplication app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    private Intent launch(Intent intent) {
        // setup takes the splash through resume, and idling runs any posted navigation before the
        // next intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The stand-in Remote Config server's values, read on the splash's fetch. */
    private void remoteConfig(String json) throws Exception {
        // Written into the app's files directory, so it must happen before launch for the splash's
        // fetch to see the values.
        Files.write(new File(app.getFilesDir(), "remote_config.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private MainActivity openMain(Intent intent) {
        // Each call builds a fresh main activity from the same intent, so a second call shows what
        // persisted from the first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void launchWithPermissionsLandsOnMainAndCountsTheLaunch() {
        // With every used permission granted, the splash goes straight to the main screen.
        shadowOf(app).grantPermissions(PermissionLabels.getUsedPermissions());

        Intent next = launch(launcher());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra marks intents that came through the splash.
        assertTrue(next.getBooleanExtra("_PASSED_SPLASH_ACTIVITY", false));
        // The counter starts at 0 in each test, as the refused-permission tests show, so one
        // successful pass makes it 1.
        assertEquals(1L, AppPreferences.getExecuteMyAppCount(app));
        MainActivity main = openMain(next);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TeltetiaTabFragment);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.nav_main).isChecked());
        // The drawer has no nav_run item at all, rather than an unchecked one.
        assertNull(drawer.findItem(R.id.nav_run));
    }

    @Test
    public void drawerOpensThePrivacyPageAndTheDebugScreen() {
        shadowOf(app).grantPermissions(PermissionLabels.getUsedPermissions());
        MainActivity main = openMain(launch(launcher()));
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // The drawer handler is called directly, without opening the drawer.
        main.onNavigationItemSelected(drawer.findItem(R.id.nav_privacy));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.nav_privacy), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        assertEquals("https://site.example/policy", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        main.onNavigationItemSelected(drawer.findItem(R.id.nav_debug));
        Intent debug = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        // The debug screen finishes itself during setup and shows the unknown-error toast.
        assertTrue(Robolectric.buildActivity(DebugActivity.class, debug).setup().get().isFinishing());
        assertEquals(app.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteNoticeIsOfferedOnceAndOpensItsPage() throws Exception {
        // The second openMain at the end of this test checks that the same notice is not offered
        // again.
        remoteConfig("{\"notice_alert_dialog\":{\"id\":7,\"title\":\"점검 안내\",\"url\":\"https://site.example/notice\"}}");
        shadowOf(app).grantPermissions(PermissionLabels.getUsedPermissions());
        Intent next = launch(launcher());
        MainActivity main = openMain(next);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://site.example/notice", web.getStringExtra(WebViewActivity.ARG_WEB_URL));

        // Clearing the dialog record makes a null result mean that the second main screen showed
        // nothing.
        ShadowDialog.reset();
        openMain(next);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchWithoutPermissionsGoesThroughThePermissionScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Without permissions, the splash starts the permission screen for a result, and the
        // counter stays 0 until the screen returns.
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionRequestActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(0L, AppPreferences.getExecuteMyAppCount(app));

        PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class, request.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A manual measure and layout give the list a size, so it creates its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView status = list.getChildAt(0).findViewById(R.id.status_text);
        // Each permission row starts out as unacquired, shown in brackets.
        assertEquals("[" + app.getString(R.string.unacquired) + "]", status.getText().toString());

        screen.findViewById(R.id.confirm_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(PermissionLabels.getUsedPermissions().length, asked.requestedPermissions.length);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is filled with 0, which is PERMISSION_GRANTED, so every request counts as
        // granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Returning RESULT_OK to the splash resumes the normal path: the main screen starts and
        // the launch is counted.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, AppPreferences.getExecuteMyAppCount(app));
    }

    @Test
    public void stillRefusedPermissionsCloseTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();

        // A cancelled result leaves permissions missing, and the splash shows a dialog whose
        // confirm button closes it.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isFinishing());
        // A refused launch is never counted.
        assertEquals(0L, AppPreferences.getExecuteMyAppCount(app));
    }

    @Test
    public void remoteForceMinVersionAboveTheAppShowsTheForceUpdateDialog() throws Exception {
        // A minimum version code above the app's own.
        remoteConfig("{\"force_min_version_code\":\"99\"}");
        shadowOf(app).grantPermissions(PermissionLabels.getUsedPermissions());

        openMain(launch(launcher()));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_message_update), message.getText().toString());
        // Back does not close the dialog, so the update cannot be bypassed.
        dialog.onBackPressed();
        assertTrue("the dialog cannot be dismissed", dialog.isShowing());
    }

    @Test
    public void secondBackPressAfterFiveLaunchesAsksForARatingOnce() {
        shadowOf(app).grantPermissions(PermissionLabels.getUsedPermissions());
        // Four earlier launches are stored, and this pass through the splash makes it five.
        AppPreferences.setExecuteMyAppCount(app, 4);
        MainActivity main = openMain(launch(launcher()));

        // The first back press only shows the exit toast, with no dialog yet.
        main.onBackPressed();
        assertEquals(app.getString(R.string.back_button_exit_message), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();

        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.review_alarm_title), title.getText().toString());
        // The flag is set as soon as the rating dialog appears.
        assertTrue(AppPreferences.isRecommendationPlayStore(app));
    }

    private List<BackupTeltetiaModel> shareText(String text) {
        shadowOf(app).grantPermissions(PermissionLabels.getUsedPermissions());
        // The plain-text SEND intent keeps its action through the splash, and the main screen does
        // the parsing.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Intent next = launch(share);
        assertEquals(Intent.ACTION_SEND, next.getAction());
        openMain(next);
        // An extra idle lets the main screen's posted parse and save finish before the store is
        // read.
        ShadowLooper.idleMainLooper();
        // Reads every stored coupon, so each test expects exactly what its shared text produced.
        return RealmManager.getRealm(app).where(BackupTeltetiaModel.class).findAll();
    }

    @Test
    public void sharedCouponTextIsStoredAsACoupon() {
        // Fields are found by their labels, and the coupon number loses its dashes: 1234-5678-9012
        // becomes 123456789012.
        List<BackupTeltetiaModel> items = shareText("[Web발신]\n상품명 : 아메리카노 T\n쿠폰번호 : 1234-5678-9012\n"
                + "교환처 : 스타벅스\n유효기간 : 2030.12.31");

        assertEquals(1, items.size());
        BackupTeltetiaModel item = items.get(0);
        assertEquals("아메리카노 T", item.getTitle());
        assertEquals("123456789012", item.getBarcode());
        assertEquals("스타벅스", item.getStore());
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(item.getExpireTime());
        assertEquals(2030, expiry.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, expiry.get(Calendar.MONTH));
        assertEquals(31, expiry.get(Calendar.DAY_OF_MONTH));
        // The restore toast reports one coupon saved.
        assertEquals(String.format(app.getString(R.string.toast_complete_restored), 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedTextWithTheNumberAfterItsLabelAndAOneDigitDayIsParsed() {
        // No colon after the number label and a one-digit month and day still parse: 3월 5일 becomes
        // 03.05.
        BackupTeltetiaModel item = shareText("상품명 : 카페라떼\n쿠폰번호 1111-2222-3333\n교환처 : 투썸\n유효기간 : 2030년 3월 5일").get(0);

        assertEquals("111122223333", item.getBarcode());
        // Compared as a formatted day, so the stored time of day does not matter.
        assertEquals("2030.03.05", new java.text.SimpleDateFormat("yyyy.MM.dd").format(item.getExpireTime()));
    }

    @Test
    public void sharedTextWithoutCouponKeywordStoresNothing() {
        // With no coupon label, nothing is saved, a toast explains why and no dialog stays open.
        List<BackupTeltetiaModel> items = shareText("내일 점심 같이 먹어요");

        assertTrue(items.isEmpty());
        assertEquals(app.getString(R.string.toast_not_teltetia_message), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
