/*
 * Exercises the main screen's SMS search, where a FAB speed-dial item reads the fake SMS and MMS
 * inbox, stores coupon messages as coupons and reports the number added in a toast. setUp fills
 * the inbox with three SMS and one MMS. The SMS are a coupon, an advertisement that carries a
 * coupon number and a plain chat line; the MMS text part is a coupon. So the first scan is
 * expected to add two coupons. Reading needs READ_SMS; without it the screen requests the
 * permission and runs the scan from onRequestPermissionsResult once it is granted.
 */
package com.selleria.mycoupon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.TestTelephony;
import com.selleria.mycoupon.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.model.BackupTeltetiaModel;
import app.mycoupon.db.RealmManager;
import io.realm.Realm;

/** The FAB's "search SMS": coupon messages of the SMS and MMS inbox become coupons. */
@RunWith(RobolectricTestRunner.class)
public class SmsScanTest {
    private Application app;
    private Realm realm;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        realm = RealmManager.getRealm(app);
        db = TestTelephony.install();

        // SMS dates are in milliseconds, and all four messages are dated within the last minute.
        long now = System.currentTimeMillis();
        sms("[Web발신]\n상품명 : 아메리카노 T\n교환처 : 스타벅스\n쿠폰번호 : 1234-5678-9012\n유효기간 : 2099.12.31", now - 60_000);
        sms("(광고) 봄맞이 할인 쿠폰번호 : 5555", now - 50_000);
        sms("오늘 저녁 일곱 시에 만나요", now - 40_000);
        // These inserts give values by column position, so their order must match the fake tables.
        // The MMS date column holds seconds, hence the division by 1000.
        db.execSQL("INSERT INTO pdu VALUES (10, 3, 132, ?)", new Object[] {(now - 30_000) / 1000});
        db.execSQL("INSERT INTO addr VALUES (10, 'insert-address-token'), (10, '15880000')");
        // The MMS uses a 바코드번호 label with spaces inside the number, which the scan stores as
        // 987654321098.
        db.execSQL("INSERT INTO part VALUES (21, 10, 'text/plain', ?)",
                new Object[] {"상품명 : 바나나우유\n교환처 : GS25\n바코드번호 : 9876 5432 1098\n유효기간 : 2099.06.30"});
    }

    private static void sms(String body, long date) {
        TestTelephony.sms(body, date);
    }

    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Opens the FAB menu of the coupon tabs and taps "search SMS". */
    private static void searchSms(MainActivity main) {
        // The speed dial's second child opens the menu, and its first child holds the items. The
        // first item must carry the SMS-search label before it is tapped, and these indexes follow
        // the speed-dial layout.
        ViewGroup fab = main.findViewById(R.id.backup_fab_speed_dial);
        fab.getChildAt(1).performClick();
        ViewGroup items = (ViewGroup) fab.getChildAt(0);
        assertEquals("문자에서 찾기", ((android.widget.TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each coupon becomes title|store|barcode and the list is sorted, so expected lists are
     * written in sorted order, not inbox order.
     */
    private List<String> stored() {
        return realm.where(BackupTeltetiaModel.class).findAll().stream()
                .map(m -> m.getTitle() + "|" + m.getStore() + "|" + m.getBarcode()).sorted().collect(Collectors.toList());
    }

    @Test
    public void scanStoresTheCouponMessagesOnceAndShowsTheCount() {
        // Granting READ_SMS first lets the tap scan at once, with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        MainActivity main = openMain();

        searchSms(main);
        // Only the coupon SMS and the MMS are stored, with hyphens and spaces removed from their
        // numbers; the advertisement and the chat line add nothing.
        assertEquals(List.of("바나나우유|GS25|987654321098", "아메리카노 T|스타벅스|123456789012"), stored());
        assertEquals("기프트콘 2개를 등록했습니다.", ShadowToast.getTextOfLatestToast());

        // A second scan of the same inbox adds no duplicates and reports 0.
        searchSms(main);
        assertEquals(2, stored().size());
        assertEquals("기프트콘 0개를 등록했습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutReadSmsThePermissionIsAskedAndTheScanRunsOnceGranted() {
        MainActivity main = openMain();

        searchSms(main);

        // Without the permission, the tap requests READ_SMS with request code 9101. A denial
        // stores nothing and leaves the last scan time at 0.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(9101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_SMS}, request.requestedPermissions);
        main.onRequestPermissionsResult(9101, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), stored());
        assertEquals(0L, AppPreferences.getTeltetiaMessageScanLastTime(app));

        // The grant is made on the app before the granted result is delivered, so the scan that
        // the callback starts can read the inbox.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        main.onRequestPermissionsResult(9101, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(2, stored().size());
        assertEquals("기프트콘 2개를 등록했습니다.", ShadowToast.getTextOfLatestToast());
    }
}
