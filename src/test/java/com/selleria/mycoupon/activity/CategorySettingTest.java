/*
 * Exercises the category settings screen against the real store. Before each test, setUp opens the
 * store and builds the activity fully set up and visible. The helpers tap the add button or a list
 * row, idle the main looper, and take the latest dialog as the editor. fill types a name and sets
 * the red, green and blue seek bars from one colour, and stored reads a category back by name.
 * Each test therefore checks both what was stored and what the list shows.
 */
package com.selleria.mycoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selleria.mycoupon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import io.realm.Realm;

/** The category settings screen opened from the drawer: add, edit and delete categories. */
@RunWith(RobolectricTestRunner.class)
public class CategorySettingTest {
    private Application app;
    private Realm realm;
    private CategorySettingActivity activity;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        realm = RealmManager.getRealm(app);
        // visible() attaches the window, so the RecyclerView lays out the rows that row() looks
        // for.
        activity = Robolectric.buildActivity(CategorySettingActivity.class, new Intent(app, CategorySettingActivity.class))
                .setup().visible().get();
    }

    /** Taps the add FAB and returns the editor dialog it opens. */
    private AlertDialog tapAdd() {
        ViewGroup fabMenu = activity.findViewById(R.id.fab_menu);
        // Every FloatingActionButton directly inside the menu is clicked, and the most recent
        // dialog is taken as the editor.
        for (int i = 0; i < fabMenu.getChildCount(); i++) {
            if (fabMenu.getChildAt(i) instanceof FloatingActionButton) fabMenu.getChildAt(i).performClick();
        }
        // Idling first lets any work posted by the click run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the list row showing the name and returns the editor dialog it opens. */
    private AlertDialog tapRow(String name) {
        View row = row(name);
        assertNotNull("no row " + name, row);
        row.performClick();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private View row(String name) {
        // Idles first, so rows changed by a store update are laid out before the scan.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only attached children are scanned, so a row scrolled out of view counts as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row must contain a text1 TextView for this lookup to work.
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Alpha is never set; the bars get the three channels, so 0xFF336699 becomes red 0x33, green
     * 0x66 and blue 0x99.
     */
    private static void fill(AlertDialog dialog, String name, int color) {
        ((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getEditText().setText(name);
        ((SeekBar) dialog.findViewById(R.id.seekbar_red)).setProgress(Color.red(color));
        ((SeekBar) dialog.findViewById(R.id.seekbar_green)).setProgress(Color.green(color));
        ((SeekBar) dialog.findViewById(R.id.seekbar_blue)).setProgress(Color.blue(color));
    }

    private BackupCategoryModel stored(String name) {
        // findFirst gives null when no category has the name, which the rename and delete checks
        // rely on.
        return realm.where(BackupCategoryModel.class).equalTo("name", name).findFirst();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addingACategoryStoresItAndListsIt() {
        AlertDialog dialog = tapAdd();
        fill(dialog, "영화", 0xFF336699);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The stored colour equals the one composed from the three bars, full alpha included.
        assertEquals(0xFF336699, stored("영화").getPrimaryColor());
        assertTrue(!dialog.isShowing());
        // The row's tile is drawn in the category's colour.
        ImageView tile = row("영화").findViewById(android.R.id.icon);
        // The tile is drawn into a bitmap of its own size and sampled at the centre, which checks
        // the painted colour away from the round edge.
        Bitmap shot = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(shot));
        assertEquals(0xFF336699, shot.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
    }

    @Test
    public void anEmptyNameStoresNothingAndKeepsTheDialog() {
        long before = CouponRepository.findAllCategories(realm).size();
        AlertDialog dialog = tapAdd();
        // A new category has nothing to delete, so the neutral button is hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("카테고리 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // A rejected save leaves the dialog open, whereas a successful one closes it.
        assertTrue(dialog.isShowing());
        // Only the count is compared, because categories already exist before the test starts.
        assertEquals(before, CouponRepository.findAllCategories(realm).size());
    }

    @Test
    public void editingChangesTheStoredNameAndColour() {
        // Seeded in a transaction before any tap; row() idles the looper, so the list has picked
        // the category up by the time it is searched.
        realm.executeTransaction(r -> CouponRepository.createCategory(r, "영화", 0xFF336699, -1, false));
        long id = stored("영화").getId();

        AlertDialog dialog = tapRow("영화");
        assertEquals("영화", ((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getEditText().getText().toString());
        // 0x66 is the green channel of 0xFF336699, so the editor loaded the stored colour into the
        // bars.
        assertEquals(0x66, ((SeekBar) dialog.findViewById(R.id.seekbar_green)).getProgress());
        fill(dialog, "공연", 0xFF990000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNull(stored("영화"));
        // The same id under the new name shows that editing updates the record instead of adding a
        // new one.
        assertEquals(id, stored("공연").getId());
        assertEquals(0xFF990000, stored("공연").getPrimaryColor());
        assertNotNull(row("공연"));
    }

    @Test
    public void deletingRemovesItAndItsCouponsKeepNoCategory() {
        // A coupon linked to the category lets the test check what deletion does to references.
        realm.executeTransaction(r -> {
            CouponRepository.createCategory(r, "영화", 0xFF336699, -1, false);
            BackupTeltetiaModel coupon = new BackupTeltetiaModel();
            coupon.setTitle("영화 관람권");
            coupon.setCategory(r.where(BackupCategoryModel.class).equalTo("name", "영화").findFirst());
            CouponRepository.saveItem(r, coupon);
        });

        AlertDialog dialog = tapRow("영화");
        // On an existing category's editor, the neutral button deletes.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(stored("영화"));
        assertNull(row("영화"));
        BackupTeltetiaModel coupon = realm.where(BackupTeltetiaModel.class).equalTo("title", "영화 관람권").findFirst();
        // The coupon survives, with its category link cleared to null.
        assertNull(coupon.getCategory());
    }
}
