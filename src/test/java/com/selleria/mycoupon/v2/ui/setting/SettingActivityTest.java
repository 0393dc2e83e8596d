/*
 * Drives the settings screen under Robolectric and checks what each control leaves behind. Check
 * boxes and rows are found by their label text through a recursive search of the window, and are
 * then clicked. Preferences are read back through AppPreferences, and started intents are popped
 * from the shadow activity's queues. The backup and restore tests seed the Realm store and the
 * image folder, feed a file URI back as the picker result, and wait for the progress dialog to
 * close. They then compare a flattened text form of every stored coupon. setUp makes io work run
 * in place and tearDown resets it, so the two always come as a pair.
 */
package com.selleria.mycoupon.v2.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.activity.LicenseInfoActivity;
import com.selleria.mycoupon.activity.WebViewActivity;
import com.selleria.mycoupon.utils.AppPreferences;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.coupon.notify.PathUtils;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.model.TeltetiaSpentModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import permission.PermissionLabels;

/** The settings screen: its check boxes, its rows, backup and restore; and the licence screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Context app;

    @Before
    public void setUp() {
        // Shared by every helper that opens Realm, PathUtils or AppPreferences, so all of them see
        // the same application data.
        app = ApplicationProvider.getApplicationContext();
        // Backup and restore run on the io scheduler: run them in place, the result comes back on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Clears the trampoline handler so that later tests in the same JVM get the normal io
        // scheduler back.
        RxJavaPlugins.reset();
    }

    private Activity open() {
        // MainActivity's drawer item starts the screen with a plain intent.
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        // setup() moves the activity through create, start and resume. Every call builds a new
        // instance, so a second call reads its state from storage afresh.
        return controller.get();
    }

    /** The view showing the given label: the check box itself, or the row holding the label. */
    private static View row(Activity activity, int label) {
        // Searches from the decor view so that the whole window is covered. The label is resolved
        // from its resource, so the search follows the current locale's text.
        View found = find(activity.getWindow().getDecorView(), activity.getString(label));
        // The failure message is the label text, which names the control that could not be found.
        assertNotNull(activity.getString(label), found);
        // A check box carries its own label and is returned as it is. Any other label is a
        // TextView inside a clickable row, so the row is taken to be the label's direct parent.
        return found instanceof CheckBox ? found : (View) found.getParent();
    }

    /**
     * Depth-first search in child order that returns the first view whose text matches, or null
     * when none does.
     */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text still matches
        // the plain label string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * On a fresh install the alarm and tooltip boxes start checked and the brightness box starts
     * unchecked. Each click below flips one of them.
     */
    @Test
    public void eachCheckBoxStoresItsPreferenceAndShowsItAfterReopening() {
        Activity activity = open();
        CheckBox alarm = (CheckBox) row(activity, R.string.setting_label_expire_alarm);
        CheckBox tooltip = (CheckBox) row(activity, R.string.setting_label_used_tooltip);
        CheckBox brightness = (CheckBox) row(activity, R.string.setting_label_brightness_max);
        assertTrue(alarm.isChecked());
        assertTrue(tooltip.isChecked());
        assertFalse(brightness.isChecked());

        // Each click both toggles the box and writes the preference. The asserts that follow run
        // with no looper idle, so the write must happen inside the click.
        alarm.performClick();
        tooltip.performClick();
        brightness.performClick();
        assertFalse(AppPreferences.isTeltetiaExpireAlarmNotification(app));
        assertFalse(AppPreferences.isTeltetiaUsedCheckTooltip(app));
        assertTrue(AppPreferences.isTeltetiaViewScreenBrightnessMax(app));

        // A new instance built from scratch shows the flipped values. This shows the checked state
        // comes from the stored preferences and not from saved instance state.
        Activity reopened = open();
        assertFalse(((CheckBox) row(reopened, R.string.setting_label_expire_alarm)).isChecked());
        assertFalse(((CheckBox) row(reopened, R.string.setting_label_used_tooltip)).isChecked());
        assertTrue(((CheckBox) row(reopened, R.string.setting_label_brightness_max)).isChecked());
    }

    @Test
    public void eachRowStartsItsIntent() {
        // Grants every permission that PermissionLabels lists, so the rows are tested with those
        // permissions already held.
        shadowOf((android.app.Application) app).grantPermissions(PermissionLabels.getUsedPermissions());
        // With exact alarms refused, the exact-alarm row must be visible and must lead to the
        // system request screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity activity = open();
        // The shadow keeps started activities in a queue, and each getNextStartedActivity removes
        // the oldest one. The clicks and the reads must therefore come in the same order.
        ShadowActivity shadow = shadowOf(activity);

        View exactAlarm = row(activity, R.string.setting_label_exact_alarm);
        assertEquals(View.VISIBLE, exactAlarm.getVisibility());
        exactAlarm.performClick();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadow.getNextStartedActivity().getAction());

        row(activity, R.string.setting_label_notification).performClick();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The app-details screen is aimed at this app through a "package:" data URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        row(activity, R.string.label_share_app_title).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text is checked on the
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));

        row(activity, R.string.label_bottom_sheet_item_home_page).performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra(WebViewActivity.ARG_WEB_URL));

        row(activity, R.string.setting_label_backup).performClick();
        // Backup and restore start their pickers for a result. These go into a separate queue,
        // read with getNextStartedActivityForResult.
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested file name begins with a fixed prefix; only the prefix is stable enough to
        // assert.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).startsWith("MyCoupon_Backup_"));

        row(activity, R.string.setting_label_restore).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Seeds one coupon that has a category, an image file and two spent entries. The image is
     * written first so that the backup has a file to pack and the restore has one to bring back.
     */
    private void storeCoupons() throws Exception {
        FileUtils.writeStringToFile(new File(PathUtils.getInstance(app).getImageFolder(), "a.jpg"), "IMAGE", StandardCharsets.UTF_8);
        Realm realm = RealmManager.getRealm(app);
        realm.executeTransaction(r -> {
            CouponRepository.createCategory(r, "영화", 0xFF123456, -1, false);
            // createCategory's return value is not used, so the new category is fetched again by
            // its name.
            BackupCategoryModel category = r.where(BackupCategoryModel.class).equalTo("name", "영화").findFirst();
            BackupTeltetiaModel item = new BackupTeltetiaModel();
            item.setTitle("영화 관람권");
            item.setGiftImage("a.jpg");
            item.setRegisterTime(1000L);
            item.setCategory(category);
            RealmList<TeltetiaSpentModel> spent = new RealmList<>();
            // usingTime is the value times ten, so the two entries become 3000@30000 and
            // 1500@15000 in stored()'s text.
            for (long value : new long[]{3000L, 1500L}) {
                TeltetiaSpentModel entry = new TeltetiaSpentModel();
                entry.setSubtractionValue(value);
                entry.setUsingTime(value * 10);
                spent.add(entry);
            }
            item.setSubtractions(spent);
            CouponRepository.saveItem(r, item);
        });
        // Closes only the instance opened here; stored() and emptyStore() open their own.
        realm.close();
    }

    /** Picks the file in the system picker that the row opened, and waits for the work to end. */
    private static void pick(Activity activity, int label, File file) {
        // Clicks the row, takes the picker request it started, and answers it with RESULT_OK and
        // the file's URI.
        row(activity, label).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The progress dialog must be up before the main looper runs, and gone after it has run.
        // So the work finishes only when its result is delivered on the main thread.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Flattens each coupon to "title|image|category:colour|value@time…", with "-" when it has no
     * category. Comparing two such lists checks every field and the order of the spent entries.
     */
    private List<String> stored() {
        Realm realm = RealmManager.getRealm(app);
        List<String> rows = new ArrayList<>();
        // The raw RealmResults is read by index, and each element is cast to BackupTeltetiaModel.
        RealmResults items = CouponRepository.findAllItems(realm);
        for (int i = 0; i < items.size(); i++) {
            BackupTeltetiaModel item = (BackupTeltetiaModel) items.get(i);
            StringBuilder row = new StringBuilder(item.getTitle() + "|" + item.getGiftImage() + "|"
                    + (item.getCategory() == null ? "-" : item.getCategory().getName() + ":" + item.getCategory().getPrimaryColor()));
            for (TeltetiaSpentModel spent : item.getSubtractions()) {
                row.append("|").append(spent.getSubtractionValue()).append("@").append(spent.getUsingTime());
            }
            rows.add(row.toString());
        }
        realm.close();
        return rows;
    }

    /**
     * Deletes the items and the categories in one transaction. It also empties the image folder
     * but keeps the folder itself, so a restore starts from nothing.
     */
    private void emptyStore() throws Exception {
        Realm realm = RealmManager.getRealm(app);
        realm.executeTransaction(r -> {
            CouponRepository.deleteAllItems(r);
            CouponRepository.deleteAllCategories(r);
        });
        realm.close();
        FileUtils.cleanDirectory(PathUtils.getInstance(app).getImageFolder());
    }

    @Test
    public void backupThenRestoreIntoAnEmptiedStoreBringsBackCouponsCategoriesSpentEntriesAndImages() throws Exception {
        storeCoupons();
        List<String> before = stored();
        // 0xFF123456 is a negative int, so the concatenation writes its signed decimal form.
        // stored() appends the colour the same way.
        assertEquals(List.of("영화 관람권|a.jpg|영화:" + 0xFF123456 + "|3000@30000|1500@15000"), before);
        Activity activity = open();
        // A temp file stands as the picked document, and the backup is written to its URI.
        File backup = File.createTempFile("backup", ".zip");

        pick(activity, R.string.setting_label_backup, backup);
        // A non-empty file shows that the backup really wrote something before the store is
        // cleared.
        assertTrue(backup.length() > 0);

        emptyStore();
        assertTrue(stored().isEmpty());
        pick(activity, R.string.setting_label_restore, backup);

        // Equal lists mean the titles, images, category name and colour, and the spent values and
        // times came back in their original order.
        assertEquals(before, stored());
        File image = new File(PathUtils.getInstance(app).getImageFolder(), "a.jpg");
        // The image's bytes are restored as well as its name.
        assertEquals("IMAGE", FileUtils.readFileToString(image, StandardCharsets.UTF_8));
    }

    /** A copy of the backup zip whose backup_data.mycp is rewritten by the edit; its checksum stays the old one. */
    private static File alter(File backup, UnaryOperator<String> edit) throws Exception {
        // Copies every zip entry into a new file and rewrites only backup_data.mycp. The other
        // entries, including the checksum, are copied byte for byte. Each new entry gets only the
        // old name, so no sizes or times are carried over.
        File altered = File.createTempFile("altered", ".zip");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(backup));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(altered))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // transferTo reads only up to the end of the current entry, which gives that
                // entry's bytes.
                in.transferTo(bytes);
                byte[] data = bytes.toByteArray();
                if (entry.getName().equals("backup_data.mycp")) {
                    String json = new String(data, StandardCharsets.UTF_8);
                    data = edit.apply(json).getBytes(StandardCharsets.UTF_8);
                    // Fails if the edit changed nothing, so a replacement that matches no text
                    // cannot slip through as an unaltered restore.
                    assertFalse(json.equals(new String(data, StandardCharsets.UTF_8)));
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        return altered;
    }

    @Test
    public void aRefusedOrFailedRestoreChangesNothing() throws Exception {
        // One backup is made, and two different altered copies are built from it below.
        storeCoupons();
        List<String> before = stored();
        Activity activity = open();
        File backup = File.createTempFile("backup", ".zip");
        pick(activity, R.string.setting_label_backup, backup);

        // Another title breaks the checksum: the restore is refused.
        pick(activity, R.string.setting_label_restore, alter(backup, json -> json.replace("영화 관람권", "공짜 관람권")));
        // The refused restore leaves the coupon list exactly as it was.
        assertEquals(before, stored());

        // No spent list keeps the checksum, but the import fails half-way: its transaction is cancelled.
        pick(activity, R.string.setting_label_restore, alter(backup, json -> json.replaceAll("\"subtractionList\":\\[[^\\]]*\\]", "\"subtractionList\":null")));
        // The half-run import leaves the coupon rows as they were. The regex matches from the key
        // to the first ']', so the whole array is replaced only while its entries hold no ']'.
        assertEquals(before, stored());
        // The image file is also still in place after the failed import.
        assertTrue(new File(PathUtils.getInstance(app).getImageFolder(), "a.jpg").exists());
    }

    @Test
    public void licenceRowOpensTheLicenceScreenWithItsText() throws Exception {
        Activity setting = open();
        // The licence row is found by its description text, like the other rows.
        row(setting, R.string.license_desc2).performClick();
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(LicenseInfoActivity.class.getName(), started.getComponent().getClassName());
        // The licence screen is built from the captured intent, so it gets any extras the settings
        // screen put on it.
        Activity activity = Robolectric.buildActivity(LicenseInfoActivity.class, started).setup().get();
        String text = ((TextView) activity.findViewById(R.id.license_text)).getText().toString();
        // The text must begin with a fixed heading and contain the Apache License 2.0 text.
        assertTrue(text.startsWith("오픈소스 라이선스"));
        assertTrue(text.contains("Apache License, Version 2.0"));
    }
}
