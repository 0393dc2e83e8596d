/*
 * Drives MainActivity's coupon tabs, category spinner, sort and view-type dialogs, speed-dial FAB
 * and search against a Realm store seeded in setUp. Lists are read by binding each adapter
 * position into a fresh view holder and taking its text, so the titles come from the adapter and
 * not from laid-out rows. Coupons added in the middle of a test must appear without reopening the
 * screen, so the lists have to follow the store. Options are sent straight to the tab fragment
 * with fake menu items.
 */
package teltetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.selleria.mycoupon.R;
import com.selleria.mycoupon.activity.CategorySettingActivity;
import com.selleria.mycoupon.activity.MainActivity;
import com.selleria.mycoupon.activity.TeltetiaRegisterActivity;
import com.selleria.mycoupon.activity.TeltetiaSearchActivity;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.realm.Realm;

/** The main screen's coupon tabs, their category filter, sort and view type, the FAB and the search. */
@RunWith(RobolectricTestRunner.class)
public class CouponListsTest {
    /**
     * Milliseconds in one day, used for the expiry offsets.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private Realm realm;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Shared by coupon() and the id lookup in tabsShowTheirCouponsAndFollowTheStore.
        realm = RealmManager.getRealm(app);
        // Default categories: 1 카페, 2 편의점, 4 베이커리. Registered in this order (newest last).
        coupon("아메리카노", "스타벅스", 1, 2 * DAY, false);
        // Expiry offsets across the seed: the first coupon has two days left, this one thirty, the
        // next expired a day ago and the last is used. Only the first falls in the soon tab, and
        // only the first two in the usable tab.
        coupon("바나나우유", "GS25", 2, 30 * DAY, false);
        coupon("케이크", "파리바게뜨", 4, -DAY, false);
        coupon("치킨", "교촌", 1, 10 * DAY, true);
    }

    private void coupon(String title, String store, long categoryId, long expiresIn, boolean used) {
        // Captured once, outside the transaction, so the register and reduce times agree.
        long now = System.currentTimeMillis();
        realm.executeTransaction(r -> {
            BackupTeltetiaModel item = new BackupTeltetiaModel();
            item.setTitle(title);
            item.setStore(store);
            item.setCategory(CouponRepository.findCategory(r, categoryId));
            // Adds the count of coupons already stored, so each one is registered 1 ms after the
            // one before, even within the same millisecond. The all tab, newest first, therefore
            // lists the fourth coupon, then the third, second and first.
            item.setRegisterTime(now + r.where(BackupTeltetiaModel.class).findAll().size());
            item.setExpireTime(now + expiresIn);
            // 1 marks the coupon as used with a reduce time of now; -1 with 0 marks it unused.
            item.setReduceType(used ? 1 : -1);
            item.setReduceTime(used ? now : 0);
            CouponRepository.saveItem(r, item);
        });
    }

    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Idles so that the tab pages have loaded their lists before any assert.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static TeltetiaTabFragment tabs(MainActivity main) {
        // The tab fragment sits in the activity's container, and its child fragments are the list
        // pages.
        return (TeltetiaTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The list page of a type (3 soon, 2 usable, 1 all) that is on screen. */
    private static TeltetiaListFragment page(MainActivity main, int listType) {
        // The pager may keep pages that are no longer added, so only an added page counts. Every
        // child is cast to a list fragment.
        for (Fragment fragment : tabs(main).getChildFragmentManager().getFragments()) {
            TeltetiaListFragment list = (TeltetiaListFragment) fragment;
            if (list.getListType() == listType && list.isAdded()) return list;
        }
        throw new AssertionError("no page " + listType);
    }

    private static RecyclerView recycler(View root, int id) {
        return root.findViewById(id);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a new holder off screen, so any position can be read whether or not it
        // is laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A list with no adapter yet yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).itemView.findViewById(android.R.id.text1)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(MainActivity main, int listType) {
        return titles(recycler(page(main, listType).getView(), R.id.backup_recycler_view));
    }

    @Test
    public void tabsShowTheirCouponsAndFollowTheStore() {
        MainActivity main = openMain();

        assertEquals("만료 임박", main.getTabLayout().getTabAt(0).getText().toString());
        // Soon holds only the two-day coupon. Usable drops the expired and used ones. All shows
        // every coupon, newest registered first.
        assertEquals(Arrays.asList("아메리카노"), titles(main, 3));
        assertEquals(Arrays.asList("바나나우유", "아메리카노"), titles(main, 2));
        assertEquals(Arrays.asList("치킨", "케이크", "바나나우유", "아메리카노"), titles(main, 1));
        RecyclerView usable = recycler(page(main, 2).getView(), R.id.backup_recycler_view);
        // The second line of a row shows the store, here for the newest usable coupon.
        assertEquals("GS25", ((TextView) row(usable, 0).itemView.findViewById(android.R.id.text2)).getText().toString());

        // A three-day coupon added now shows up at the top of the soon tab without reopening, so
        // the open lists follow the store.
        coupon("도넛", "던킨", 4, 3 * DAY, false);
        assertEquals(Arrays.asList("도넛", "아메리카노"), titles(main, 3));

        // After the new coupon was added, position 0 of the usable list is that coupon, which is
        // why its id is the one expected in the intent.
        row(usable, 0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TeltetiaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The new coupon's id is looked up by its title.
        long id = CouponRepository.findAllItems(realm).stream()
                .filter(m -> "도넛".equals(((BackupTeltetiaModel) m).getTitle())).mapToLong(m -> ((BackupTeltetiaModel) m).getId()).findFirst().getAsLong();
        assertEquals(id, detail.getLongExtra("_ACTION_TELTETIA_ITEM_ID", -1));
    }

    @Test
    public void categoryChoiceNarrowsEveryListAndShowsTheEmptyState() {
        MainActivity main = openMain();
        AppCompatSpinner spinner = main.getSpinner();
        // The spinner starts on the all entry, whose id is -1.
        assertEquals("전체", ((TextView) spinner.getSelectedView().findViewById(android.R.id.text1)).getText().toString());
        assertEquals(-1L, spinner.getSelectedItemId());

        // Category 1 holds the two-day coupon and the used one. That leaves one coupon each in
        // soon and usable, and two in all.
        spinner.setSelection(indexOf(spinner, 1));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("아메리카노"), titles(main, 3));
        assertEquals(Arrays.asList("아메리카노"), titles(main, 2));
        assertEquals(Arrays.asList("치킨", "아메리카노"), titles(main, 1));

        // Category 4 holds only the expired coupon. The usable page shows its empty view, while
        // the all page still lists the coupon.
        spinner.setSelection(indexOf(spinner, 4));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page(main, 2).getView().findViewById(R.id.item_list_empty).getVisibility());
        assertEquals(View.GONE, page(main, 1).getView().findViewById(R.id.item_list_empty).getVisibility());
    }

    /**
     * The spinner's item ids are category ids; this maps an id to its position.
     */
    private static int indexOf(AppCompatSpinner spinner, long categoryId) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItemId(i) == categoryId) return i;
        }
        throw new AssertionError("no category " + categoryId);
    }

    /** Picks a row of the option's single-choice dialog and confirms it. */
    private static void choose(MainActivity main, int optionId, int row) {
        // Calls the fragment's handler directly with a fake menu item, so no toolbar menu is
        // needed.
        tabs(main).onOptionsItemSelected(new RoboMenuItem(optionId));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks a row in the single-choice list, then confirms with OK; the lists are rebuilt
        // after the idle.
        shadowOf(dialog.getListView()).performItemClick(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sortAndViewTypeRebuildTheListsKeepingTheCategory() {
        MainActivity main = openMain();
        AppCompatSpinner spinner = main.getSpinner();
        assertTrue(recycler(page(main, 1).getView(), R.id.backup_recycler_view).getLayoutManager() instanceof LinearLayoutManager);

        // Sort row 1 orders by expiry, earliest first. The offsets −1, 2, 10 and 30 days give the
        // expired coupon, then the first, the used and the second.
        choose(main, R.id.action_sort, 1);
        assertEquals(Arrays.asList("케이크", "아메리카노", "치킨", "바나나우유"), titles(main, 1));
        // The usable list keeps the same order, without the expired and used coupons.
        assertEquals(Arrays.asList("아메리카노", "바나나우유"), titles(main, 2));

        // The category is set before the view type changes, to show that the rebuilt lists keep
        // it.
        spinner.setSelection(indexOf(spinner, 1));
        ShadowLooper.idleMainLooper();
        choose(main, R.id.action_theme, 1);
        // After the switch to the grid, the all list still holds only category 1, in expiry order.
        // So both the category and the sort survive the rebuild.
        RecyclerView all = recycler(page(main, 1).getView(), R.id.backup_recycler_view);
        assertTrue(all.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("아메리카노", "치킨"), titles(all));
        // Grid rows hide the store line.
        assertEquals(View.GONE, row(all, 0).itemView.findViewById(android.R.id.text2).getVisibility());
    }

    @Test
    public void fabMenuShowsTheOverlayAndOpensRegisterAndOptionsOpenCategories() {
        MainActivity main = openMain();
        android.view.ViewGroup tabsView = (android.view.ViewGroup) tabs(main).getView();
        // The tab fragment's own overlay (each list page has a loading_container too).
        View overlay = tabsView.getChildAt(1);
        assertEquals(R.id.loading_container, overlay.getId());
        FabSpeedDial fab = tabsView.findViewById(R.id.backup_fab_speed_dial);
        // Child 1 of the speed dial is its main button and child 0 holds the menu items.
        View fabButton = ((android.view.ViewGroup) fab).getChildAt(1);

        // Each press of the button shows or hides both the overlay and the activity's content
        // frame.
        fabButton.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, main.getContentFrame().getVisibility());
        fabButton.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, main.getContentFrame().getVisibility());

        fabButton.performClick();
        android.view.ViewGroup items = (android.view.ViewGroup) ((android.view.ViewGroup) fab).getChildAt(0);
        // The register entry is the second menu item and is checked by its text before it is
        // clicked.
        TextView register = (TextView) items.getChildAt(1);
        assertEquals("직접 등록", register.getText().toString());
        register.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeltetiaRegisterActivity.class.getName(), intent.getComponent().getClassName());
        // The register screen is started with 3001 in its mode extra.
        assertEquals(3001, intent.getIntExtra("_ACTION_MODE", 0));
        // Choosing an item also closes the menu.
        assertEquals(View.GONE, main.getContentFrame().getVisibility());

        // The options item with id action_settings opens the category settings screen.
        tabs(main).onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(CategorySettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsByTitleAndStoreAndShowsTheEmptyState() {
        MainActivity main = openMain();
        MaterialSearchView searchBox = main.getSearchView();
        searchBox.showSearch();
        // Submitting the query on the main screen starts the search screen and filters nothing
        // there.
        searchBox.setQuery("스타벅스", true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeltetiaSearchActivity.class.getName(), intent.getComponent().getClassName());

        // The search screen is built from that intent, so it starts with the submitted query and
        // matches it against the store name.
        TeltetiaSearchActivity search = Robolectric.buildActivity(TeltetiaSearchActivity.class, intent).setup().get();
        RecyclerView results = recycler(search.getWindow().getDecorView(), R.id.recycler_view);
        View empty = search.findViewById(R.id.empty_state_container);
        assertEquals(Arrays.asList("아메리카노"), titles(results));
        assertEquals(View.GONE, empty.getVisibility());

        MaterialSearchView box = search.findViewById(R.id.search_view);
        // A query also matches part of a title.
        box.setQuery("우유", true);
        assertEquals(Arrays.asList("바나나우유"), titles(results));

        // No match clears the list and shows the empty state with its message.
        box.setQuery("피자", true);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("검색 결과가 없습니다.", ((TextView) search.findViewById(R.id.empty_state_title_view)).getText().toString());

        box.setQuery("GS25", true);
        // A store-name query leaves one result; tapping it opens the detail screen.
        row(results, 0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TeltetiaDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
