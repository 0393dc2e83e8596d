/*
 * Exercises the coupon detail activity against a real Realm store. Each test stores one coupon
 * through the repository, opens the screen with its id as an extra, and drains the main looper. It
 * then drives menu items and dialog buttons and checks both the views and the stored fields. The
 * realm opened in setUp is shared by store() and stored() and closed in tearDown. io work runs in
 * place, so every write is finished before the next assert.
 */
package com.selleria.mycoupon.v2.ui.teltetia.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import app.albumdetail.AlbumDetailViewModel;
import app.binding.TeltetiaDetailContentBinding;
import app.coupon.notify.PathUtils;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.model.TeltetiaSpentModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;

import com.google.android.material.textfield.TextInputLayout;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.v2.ui.teltetia.imageviewer.TeltetiaImageViewerActivity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coupon detail screen, its spent history and the image viewer it opens. */
@RunWith(RobolectricTestRunner.class)
public class TeltetiaDetailTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private Realm realm;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Stays open for the whole test, so stored() can look up the coupon again after every
        // step.
        realm = RealmManager.getRealm(app);
        // The view model writes on the io scheduler; run it in place so each step is finished.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Resets the scheduler before closing the realm, so the cleanup order does not depend on
        // the realm.
        realm.close();
    }

    /** Stores a coupon as the register screen does and returns its id. */
    private long store(String title, String code, long paymentType, long chargePoint, String image) {
        // Each call also creates a category, and the new coupon is linked to the category with the
        // highest id, which is the one just made.
        realm.executeTransaction(r -> {
            CouponRepository.createCategory(r, "카페", 0xFF6D4C41, 0xFFFFFFFF, false);
            BackupTeltetiaModel item = new BackupTeltetiaModel();
            item.setTitle(title);
            item.setBarcode(code);
            item.setRegisterTime(System.currentTimeMillis());
            // Expires ten days ahead, so the expiry label starts with "D-".
            item.setExpireTime(System.currentTimeMillis() + 10 * DAY);
            item.setPaymentType(paymentType);
            item.setChargePoint(chargePoint);
            item.setGiftImage(image);
            item.setCategory(CouponRepository.findCategory(r, r.where(BackupCategoryModel.class).max("id").longValue()));
            CouponRepository.saveItem(r, item);
        });
        // The coupon just saved is taken to be the one with the highest id.
        return realm.where(BackupTeltetiaModel.class).max("id").longValue();
    }

    private TeltetiaDetailActivity open(long id) {
        // The extra key must match the one the activity reads; with a wrong key the screen would
        // not find the coupon.
        Intent intent = new Intent(app, TeltetiaDetailActivity.class).putExtra("_ACTION_TELTETIA_ITEM_ID", id);
        TeltetiaDetailActivity activity = Robolectric.buildActivity(TeltetiaDetailActivity.class, intent).setup().get();
        // Drains the main looper so that loading the coupon and binding its views are done before
        // the test looks at them.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        // ShadowDialog remembers the dialog shown last, and the cast expects an appcompat
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // Idles after the press so that whatever the button posts has reached the views and the
        // store.
        latestDialog().getButton(button).performClick();
        idle();
    }

    private static void typeAmount(String amount) {
        // The input is looked up in the latest dialog, so this only works after the amount dialog
        // has been opened.
        TextInputLayout input = latestDialog().findViewById(R.id.text_input_layout);
        input.getEditText().setText(amount);
    }

    private BackupTeltetiaModel stored(long id) {
        return CouponRepository.findItem(realm, id);
    }

    @Test
    public void showsTheStoredCoupon() {
        long id = store("아메리카노", "123456789012", 1, 0, "");
        TeltetiaDetailContentBinding content = open(id).binding.contentTeltetiaView;

        assertEquals("아메리카노", content.itemTitleText.getText().toString());
        // The twelve-digit code is shown in groups of four separated by spaces.
        assertEquals("1234 5678 9012", content.codeText.getText().toString());
        assertTrue(content.expiryText.getText().toString().startsWith("D-"));
        assertEquals("카페", content.categoryTitleText.getText().toString());
        // With payment type 1 the spent history is hidden; the spent test uses type 2, where it is
        // shown.
        assertEquals(View.GONE, content.historyLayout.getVisibility());
    }

    @Test
    public void unknownIdClosesWithTheMessage() {
        // No coupon has this id, so loading finds nothing.
        TeltetiaDetailActivity activity = open(987654321L);

        assertEquals(app.getString(R.string.text_fail_item_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void markUsedThenUnusedStoresTheStateAndSwapsTheMenu() {
        long id = store("라떼", "1111", 1, 0, "");
        TeltetiaDetailActivity activity = open(id);
        Toolbar toolbar = activity.binding.toolbar;

        shadowOf(activity).clickMenuItem(R.id.action_use);
        press(AlertDialog.BUTTON_POSITIVE);
        // Marking as used stores reduce type 1 and a positive reduce time; marking as unused sets
        // them back to -1 and 0.
        assertEquals(1L, stored(id).getReduceType());
        assertTrue(stored(id).getReduceTime() > 0);
        // After use the use item is gone from the menu (null), while the unuse item is present and
        // visible.
        assertNull(toolbar.getMenu().findItem(R.id.action_use));
        assertTrue(toolbar.getMenu().findItem(R.id.action_unuse).isVisible());
        TextView status = activity.binding.contentTeltetiaView.statusText;
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("사용 완료", status.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_unuse);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(-1L, stored(id).getReduceType());
        assertEquals(0L, stored(id).getReduceTime());
        // After unuse the unuse item stays in the menu but is hidden, so it is checked with
        // isVisible rather than by null.
        assertTrue(toolbar.getMenu().findItem(R.id.action_use).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_unuse).isVisible());
    }

    @Test
    public void deleteRemovesTheCouponAndCloses() {
        long id = store("케이크", "2222", 1, 0, "");
        TeltetiaDetailActivity activity = open(id);

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        press(AlertDialog.BUTTON_POSITIVE);

        assertNull(stored(id));
        assertEquals(app.getString(R.string.text_success_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void spentAmountsAreAddedEditedAndDeletedWithTheTotals() {
        // Payment type 2 with a charge of 10,000. The remaining amount shown is the charge minus
        // the sum of the spent entries.
        long id = store("상품권", "3333", 2, 10000, "");
        TeltetiaDetailActivity activity = open(id);
        View history = activity.binding.contentTeltetiaView.pointSpentHistory;
        assertEquals(View.VISIBLE, activity.binding.contentTeltetiaView.historyLayout.getVisibility());

        // An empty amount only asks for one.
        history.findViewById(R.id.btAddHistory).performClick();
        // Pressing OK with no amount typed only shows the prompt toast, and nothing is stored.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.text_input_spent), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(id).getSubtractions().size());

        history.findViewById(R.id.btAddHistory).performClick();
        typeAmount("3000");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, stored(id).getSubtractions().size());
        assertEquals(3000L, stored(id).getSubtractions().get(0).getSubtractionValue());
        // 10,000 − 3,000 = 7,000. Amounts are shown with digit grouping and the won suffix.
        assertEquals("3,000원", text(history, R.id.tvChargeSpent));
        assertEquals("7,000원", text(history, R.id.tvChargeRest));

        // Open the entry, then edit its amount.
        ((LinearLayout) history.findViewById(R.id.linearSpentItem)).getChildAt(0).performClick();
        // Tapping the entry opens a dialog whose negative button leads to the amount dialog for
        // editing. Its neutral button, used below, deletes the entry.
        press(AlertDialog.BUTTON_NEGATIVE);
        typeAmount("2500");
        press(AlertDialog.BUTTON_POSITIVE);
        TeltetiaSpentModel spent = stored(id).getSubtractions().get(0);
        assertEquals(2500L, spent.getSubtractionValue());
        // Editing replaces the entry's amount instead of adding a new one: 10,000 − 2,500 = 7,500.
        assertEquals("7,500원", text(history, R.id.tvChargeRest));

        ((LinearLayout) history.findViewById(R.id.linearSpentItem)).getChildAt(0).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, stored(id).getSubtractions().size());
        assertEquals(app.getString(R.string.text_success_delete), ShadowToast.getTextOfLatestToast());
        // With no entries left, the whole charge is shown as remaining.
        assertEquals("10,000원", text(history, R.id.tvChargeRest));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void imageRowOpensTheViewerWithTheCouponImage() throws Exception {
        File image = new File(PathUtils.getInstance(app).getImageFolder(), "coupon_test.png");
        // Three bytes are enough because only the file's identity is compared, never its content.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The coupon stores only the file name, which is resolved against the image folder.
        long id = store("치킨", "4444", 1, 0, "coupon_test.png");
        TeltetiaDetailActivity activity = open(id);

        View imageRow = activity.binding.contentTeltetiaView.imageLayout;
        assertEquals(View.VISIBLE, imageRow.getVisibility());
        imageRow.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeltetiaImageViewerActivity.class.getName(), started.getComponent().getClassName());
        // The viewer is built from the captured intent, so it receives whatever the detail screen
        // put into it.
        TeltetiaImageViewerActivity viewer = Robolectric.buildActivity(TeltetiaImageViewerActivity.class, started).setup().get();
        idle();
        Toolbar toolbar = viewer.findViewById(R.id.topAppBar);
        assertEquals("치킨", toolbar.getTitle().toString());
        // The viewer's view model resolves the same File that was written above.
        assertEquals(image, new ViewModelProvider(viewer).get(AlbumDetailViewModel.class).getImageFile().getValue());
        // The viewer stays open, so it found both the coupon and its image.
        assertFalse(viewer.isFinishing());
    }
}
