/*
 * Drives the coupon form screen under Robolectric in three entry modes chosen by the _ACTION_MODE
 * extra. 3001 opens an empty form that creates a coupon. 3002 loads a stored coupon by id and
 * updates it. 3003 pre-fills the form from an SMS or MMS in the fake inbox that TestTelephony
 * installs. Each test opens the screen through open, fills fields through type, answers the album
 * picker through pickImage, taps the save menu item and reads the result back from Realm through
 * stored. All steps share the one Realm obtained in setUp, so a coupon saved in one step is
 * visible to the queries of the next.
 */
package com.selleria.mycoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.TestTelephony;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import app.coupon.notify.PathUtils;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import io.realm.Realm;

/** Registering a coupon from the main screen's FAB, editing it from the detail screen, pre-filling it from an SMS. */
@RunWith(RobolectricTestRunner.class)
public class TeltetiaRegisterTest {
    private Application app;
    private Realm realm;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The same Realm instance serves both the seeding transactions and the assertions, and the
        // shown code never closes it.
        realm = RealmManager.getRealm(app);
    }

    /**
     * Builds the screen with the given extras, runs it through create, start and resume, and makes
     * it visible so spinners have a selected view to read. Idling the main looper afterwards runs
     * whatever the activity posted during start-up before the test inspects it.
     */
    private TeltetiaRegisterActivity open(Intent extras) {
        Intent intent = new Intent(app, TeltetiaRegisterActivity.class).putExtras(extras);
        TeltetiaRegisterActivity activity = Robolectric.buildActivity(TeltetiaRegisterActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The id must name a TextInputLayout, or the cast fails; the returned text is that of its
     * inner edit field.
     */
    private static String text(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getText().toString();
    }

    /**
     * Setting the text fires the field's text listeners as typed input would; anything those
     * listeners post only runs once the main looper is idled, as the barcode step below does.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Matches rows by adapter item id rather than by place, so a category can be selected by its
     * stored id; if no row carries the id, the test fails with an AssertionError naming it.
     */
    private static int position(Spinner spinner, long id) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItemId(i) == id) return i;
        }
        throw new AssertionError("no row " + id);
    }

    /** Taps the image area and answers the picker with a file holding the given bytes. */
    private File pickImage(TeltetiaRegisterActivity activity, String content) throws Exception {
        // The file name and its bytes are both the given string, so a later read of the saved
        // image can tell which pick was kept.
        File picked = new File(app.getCacheDir(), content + ".jpg");
        Files.write(picked.toPath(), content.getBytes());
        // The click must launch AlbumActivity; getNextStartedActivity also consumes that intent,
        // so each call sees only its own launch.
        activity.findViewById(R.id.layout_gift_image).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Uri> result = new ArrayList<>();
        result.add(Uri.fromFile(picked));
        // The reply is RESULT_OK with one file Uri in the intent_path list extra, delivered to the
        // activity as the result of that picker launch.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", result));
        return picked;
    }

    /**
     * Returns the first coupon with exactly this title, or null when none matches.
     */
    private BackupTeltetiaModel stored(String title) {
        return realm.where(BackupTeltetiaModel.class).equalTo("title", title).findFirst();
    }

    @Test
    public void registerStoresTheFormAndTheCouponIsUsable() throws Exception {
        // Seeds one category so that the card spinner has a row to pick besides the row selected
        // at first.
        realm.executeTransaction(r -> CouponRepository.createCategory(r, "영화", 0xFF336699, -1, false));
        long movies = realm.where(BackupCategoryModel.class).equalTo("name", "영화").findFirst().getId();
        TeltetiaRegisterActivity activity = open(new Intent().putExtra("_ACTION_MODE", 3001));
        Spinner types = activity.findViewById(R.id.spinner_type);
        Spinner cards = activity.findViewById(R.id.spinner_card);
        // Before a type is chosen the amount section is hidden, and the card spinner starts on the
        // row labelled 카테고리 없음.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_gift_amount).getVisibility());
        assertEquals("카테고리 없음", ((TextView) cards.getSelectedView().findViewById(android.R.id.text1)).getText().toString());

        type(activity, R.id.layout_gift_title, "아메리카노");
        type(activity, R.id.layout_gift_barcode, "123456789012");
        // Idling lets the barcode image be drawn from the typed digits before its drawable is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) activity.findViewById(R.id.img_barcode)).getDrawable());
        type(activity, R.id.layout_gift_place, "스타벅스");
        // Selecting type row 1 reveals the amount section; the saved coupon later records this
        // choice as payment type 2, with the typed 30000 as its charge point.
        types.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_gift_amount).getVisibility());
        type(activity, R.id.layout_gift_money, "30000");
        cards.setSelection(position(cards, movies));

        // The date button shows a DatePickerDialog tagged DatePicker, and its listener is called
        // directly. Calendar months start at zero, so DECEMBER is month 12, and the button then
        // reads 2099.12.31.
        activity.findViewById(R.id.btn_gift_date).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePicker");
        picker.getOnDateSetListener().onDateSet(picker, 2099, Calendar.DECEMBER, 31);
        assertEquals("2099.12.31", ((TextView) activity.findViewById(R.id.btn_gift_date)).getText().toString());
        pickImage(activity, "picked");

        // A successful save shows the saved toast, sets RESULT_OK and finishes the screen; idling
        // first lets any posted part of the save run.
        shadowOf(activity).clickMenuItem(R.id.action_menu_save);
        ShadowLooper.idleMainLooper();

        assertEquals("기프트콘을 저장했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        BackupTeltetiaModel item = stored("아메리카노");
        assertEquals("123456789012", item.getBarcode());
        assertEquals("스타벅스", item.getStore());
        assertEquals(2L, item.getPaymentType());
        assertEquals(30000L, item.getChargePoint());
        assertEquals("영화", item.getCategory().getName());
        // Only the year and the day of the month are compared, so the check does not depend on the
        // time of day stored with the date.
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(item.getExpireTime());
        assertEquals(2099, expiry.get(Calendar.YEAR));
        assertEquals(31, expiry.get(Calendar.DAY_OF_MONTH));
        // The stored gift image is a name that PathUtils resolves to a file, and that file holds
        // the bytes of the picked file.
        assertEquals("picked", new String(Files.readAllBytes(PathUtils.getInstance(app).getImageFile(item.getGiftImage()).toPath())));
        // A freshly saved coupon with a future expiry is among the unused items that this query
        // returns.
        assertTrue(CouponRepository.queryUnusedItems(realm, null, -1, null).contains(item));
    }

    @Test
    public void anEmptyTitleSavesNothing() {
        TeltetiaRegisterActivity activity = open(new Intent().putExtra("_ACTION_MODE", 3001));
        type(activity, R.id.layout_gift_barcode, "123456789012");

        // With only a barcode typed and the title left empty, saving stores nothing and the screen
        // stays open.
        shadowOf(activity).clickMenuItem(R.id.action_menu_save);

        assertEquals(0, CouponRepository.findAllItems(realm).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editFillsTheFormAndUpdatesTheStoredCoupon() throws Exception {
        // An image file already exists under the name old_image, so the test can later check that
        // replacing the picture deletes it.
        File oldImage = PathUtils.getInstance(app).getImageFile("old_image");
        Files.write(oldImage.toPath(), "old".getBytes());
        realm.executeTransaction(r -> {
            BackupTeltetiaModel item = new BackupTeltetiaModel();
            item.setTitle("바나나우유");
            item.setStore("GS25");
            item.setBarcode("9876");
            item.setGiftImage("old_image");
            // A register time of 1000 lets the edit show that saving keeps the original value
            // rather than resetting it.
            item.setRegisterTime(1000L);
            item.setExpireTime(System.currentTimeMillis() + 86_400_000L);
            CouponRepository.saveItem(r, item);
        });
        long id = stored("바나나우유").getId();
        // The same edit intent opens the screen twice: first to change only the store, then to
        // replace the image.
        Intent edit = new Intent().putExtra("_ACTION_MODE", 3002).putExtra("_ACTION_TELTETIA_ITEM_ID", id);

        TeltetiaRegisterActivity activity = open(edit);
        assertEquals("바나나우유", text(activity, R.id.layout_gift_title));
        assertEquals("GS25", text(activity, R.id.layout_gift_place));
        type(activity, R.id.layout_gift_place, "CU");
        // Saving after changing only the store updates the store and keeps the image name and the
        // register time as they were.
        shadowOf(activity).clickMenuItem(R.id.action_menu_save);
        assertEquals("CU", stored("바나나우유").getStore());
        assertEquals("old_image", stored("바나나우유").getGiftImage());
        assertEquals(1000L, stored("바나나우유").getRegisterTime());

        // Reopening reads the updated coupon. Picking and saving then stores the new bytes under
        // the coupon's image name, and the old file no longer exists.
        activity = open(edit);
        pickImage(activity, "new");
        shadowOf(activity).clickMenuItem(R.id.action_menu_save);

        BackupTeltetiaModel item = stored("바나나우유");
        assertEquals("new", new String(Files.readAllBytes(PathUtils.getInstance(app).getImageFile(item.getGiftImage()).toPath())));
        assertFalse(oldImage.exists());
    }

    @Test
    public void anEditWithoutAnIdClosesWithAWarning() {
        // In the edit mode, an item id of -1 makes the screen show the unexpected-error toast and
        // finish right away.
        TeltetiaRegisterActivity activity = open(new Intent().putExtra("_ACTION_MODE", 3002).putExtra("_ACTION_TELTETIA_ITEM_ID", -1L));

        assertEquals("예기치 않은 오류가 발생했습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCouponSmsFillsTheForm() {
        TestTelephony.install();
        // From this body the form takes the 상품명 line as the title and the 교환처 line as the store.
        // The 쿠폰번호 value with its hyphens removed becomes the barcode, so 1234-5678-9012 becomes
        // 123456789012. The whole body starts the memo, and the 유효기간 line sets the date.
        TestTelephony.sms("[Web발신]\n상품명 : 아메리카노 T\n교환처 : 스타벅스\n쿠폰번호 : 1234-5678-9012\n유효기간 : 2099.12.31", 1700000000000L);

        // Mode 3003 reads the message named by the SMSMMS type and id extras instead of a stored
        // coupon.
        TeltetiaRegisterActivity activity = open(new Intent().putExtra("_ACTION_MODE", 3003)
                .putExtra("_ACTION_SMSMMS_TYPE", "SMS").putExtra("_ACTION_SMSMMS_ID", "1"));

        assertEquals("아메리카노 T", text(activity, R.id.layout_gift_title));
        assertEquals("스타벅스", text(activity, R.id.layout_gift_place));
        assertEquals("123456789012", text(activity, R.id.layout_gift_barcode));
        assertTrue(text(activity, R.id.layout_gift_memo).startsWith("[Web발신]\n상품명 : 아메리카노 T"));
        assertEquals("2099.12.31", ((TextView) activity.findViewById(R.id.btn_gift_date)).getText().toString());
    }

    @Test
    public void anImagePickedOverAnMmsPictureIsTheOneSaved() throws Exception {
        SQLiteDatabase inbox = TestTelephony.install();
        // The MMS is built by hand: pdu row 7, a text/plain part 70 holding the coupon fields, and
        // an image/png part 71 with no inline data.
        inbox.execSQL("INSERT INTO pdu (_id, thread_id, m_type, date) VALUES (7, 1, 132, 1700000000)");
        inbox.execSQL("INSERT INTO part (_id, mid, ct, text) VALUES (70, 7, 'text/plain', ?)", new Object[] {"상품명 : 케이크\n쿠폰번호 : 5555"});
        inbox.execSQL("INSERT INTO part (_id, mid, ct) VALUES (71, 7, 'image/png')");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image part's bytes are served at the standard MMS part Uri for part 71, as a real
        // 4x4 PNG that decodes as a bitmap.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://mms/part/71"), new ByteArrayInputStream(png.toByteArray()));

        TeltetiaRegisterActivity activity = open(new Intent().putExtra("_ACTION_MODE", 3003)
                .putExtra("_ACTION_SMSMMS_TYPE", "MMS").putExtra("_ACTION_SMSMMS_ID", "7"));
        // A file picked after the MMS picture was loaded takes its place; the saved coupon, titled
        // from the 상품명 line, holds the picked bytes.
        pickImage(activity, "picked");
        shadowOf(activity).clickMenuItem(R.id.action_menu_save);

        assertEquals("picked", new String(Files.readAllBytes(PathUtils.getInstance(app).getImageFile(stored("케이크").getGiftImage()).toPath())));
    }
}
