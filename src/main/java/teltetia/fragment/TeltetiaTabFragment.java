/*
 * Hosts three list pages in a ViewPager, one each for list types 3, 2 and 1, together with tabs
 * and a category spinner taken from MainActivity and a speed-dial button from its own layout.
 * onCreateView builds the views and the FAB menu, onActivityCreated builds the pager and links the
 * host's tab bar and spinner, and onStart opens a Realm, fills the spinner and creates the SMS
 * importer. onStop closes that Realm. A spinner change is pushed to every list page through the
 * pager adapter. The sort and layout dialogs save a preference and then rebuild the pager with new
 * list pages, keeping the current tab.
 */
package teltetia.fragment;

import static logging.AppLogger.Logger;
import app.mycoupon.db.RealmManager;
import teltetia.adapter.CategorySpinnerAdapter;

import permission.PermissionRequester;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.activity.CategorySettingActivity;
import com.selleria.mycoupon.activity.TeltetiaRegisterActivity;
import com.selleria.mycoupon.activity.MainActivity;
import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.utils.SmsCouponImporter;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.tabs.TabLayout;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.realm.Realm;

import java.util.ArrayList;

public class TeltetiaTabFragment extends Fragment {

    private TabLayout tabLayout;
    private AppCompatSpinner categorySpinner;

    private ViewPager viewPager;
    private TeltetiaPagerAdapter pagerAdapter;

    private FrameLayout overlay;
    private FabSpeedDial fabSpeedDial;

    private Realm realm;
    /**
     * Rebuilt in each onStart around the Realm opened there.
     */
    private SmsCouponImporter smsImporter;

    /**
     * Category shared with every page; reset to -1 in onCreateView and updated from the spinner.
     */
    private long selectCategoryId;

    private View rootView;

    /*
     * ### newInstance
     * ### Constructor
     * @return TeltetiaTabFragment
     */
    public static TeltetiaTabFragment newInstance() {
        Bundle args = new Bundle();

        TeltetiaTabFragment fragment = new TeltetiaTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * ### Private Method
     */
    private void setupPager() {
        // A new adapter creates new list fragments with the current category; the old pages are
        // then removed through destroyItem.
        pagerAdapter = new TeltetiaPagerAdapter(getChildFragmentManager());
        // Keeps all pages alive, here 3, so each list fragment starts, builds its adapter and can
        // refresh when the category changes.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Without READ_SMS it only requests the permission with code 9101; the scan then starts from
     * onRequestPermissionsResult.
     */
    private void scanSmsWithPermission() {
        if (!PermissionRequester.hasPermission(getActivity(), Manifest.permission.READ_SMS)) {
            PermissionRequester.requestPermission(TeltetiaTabFragment.this, Manifest.permission.READ_SMS, 9101);
        }
        else {
            smsImporter.importFromInbox(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // READ_SMS granted for the FAB's "search SMS": the scan it asked for runs now.
        if (requestCode == 9101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Calls back into this method, which now finds the permission granted and runs the
            // import.
            scanSmsWithPermission();
        }
    }

    /**
     * Shows or hides the overlay together with MainActivity's content frame, while the FAB menu is
     * open.
     */
    private void applyOverlayVisibility(boolean isVisibility) {
        overlay.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getContentFrame().setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    private void showThemeDialog() {
        // Stays -1, so no item is preselected, when the stored type is neither 1 nor 2.
        int checkedItem = -1;
        final String itemLabels[] = new String[] { getString(R.string.list_type_card), getString(R.string.list_type_simple) };
        // Parallel to itemLabels: the card label stores 1 and the simple label stores 2, which the
        // list pages show as a two-column grid.
        final int itemValues[] = new int[] { 1, 2 };

        int currentListType = AppPreferences.getTeltetiaListViewType(getActivity());
        for (int idx=0; idx<itemValues.length; idx++) {
            if (itemValues[idx] == currentListType) {
                checkedItem = idx;
                break;
            }
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.list_type_title)
                .setSingleChoiceItems(itemLabels, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The preference is saved on each tap, before confirm, so cancel has to
                        // restore it.
                        AppPreferences.setTeltetiaListViewType(getActivity(), itemValues[which]);
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: on tab 1 (list type 2), the rebuilt pager is returned to tab 1
                        // instead of the first tab.
                        final int cntPage = viewPager.getCurrentItem();
                        Logger.verbose("Current Adapter Position : " + cntPage);

                        if (pagerAdapter != null) {
                            // Rebuilds the pages so that their onCreateView reads the new layout
                            // preference.
                            setupPager();
                        }
                        viewPager.setCurrentItem(cntPage);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Restores the value read when the dialog opened, undoing taps made before
                        // cancelling.
                        AppPreferences.setTeltetiaListViewType(getActivity(), currentListType);
                    }
                })
                .show();
    }

    private void showSortOrderDialog() {
        // Same rule as the theme dialog: nothing is preselected when the stored sort is neither 1
        // nor 2.
        int checkedItem = -1;
        final String itemLabels[] = new String[] { getString(R.string.list_sort_order_desc), getString(R.string.list_sort_order_asc) };
        // Descending maps to 1 and ascending to 2.
        final int itemValues[] = new int[] { 1, 2 };

        int currentSort = AppPreferences.getTeltetiaListSort(getActivity());
        for (int idx=0; idx<itemValues.length; idx++) {
            if (itemValues[idx] == currentSort) {
                checkedItem = idx;
                break;
            }
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.popup_menu_sort)
                .setSingleChoiceItems(itemLabels, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPreferences.setTeltetiaListSort(getActivity(), itemValues[which]);
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final int cntPage = viewPager.getCurrentItem();
                        Logger.verbose("Current Adapter Position : " + cntPage);

                        if (pagerAdapter != null) {
                            // New list pages and their adapters are created after the sort
                            // preference has changed.
                            setupPager();
                        }
                        viewPager.setCurrentItem(cntPage);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Undoes sort choices tapped before cancelling.
                        AppPreferences.setTeltetiaListSort(getActivity(), currentSort);
                    }
                })
                .show();
    }

    private void openRegisterActivity() {
        Intent intent = new Intent(getActivity(), TeltetiaRegisterActivity.class);
        // Mode 3001 is passed as the register screen's _ACTION_MODE extra.
        intent.putExtra(TeltetiaRegisterActivity._ACTION_MODE, 3001);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(getActivity(), CategorySettingActivity.class));
                break;

            case R.id.action_sort:
                showSortOrderDialog();
                break;

            case R.id.action_theme:
                showThemeDialog();
                break;

            default:break;
        }
        // Each case only starts its action; the return value always comes from super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opened here and closed in onStop.
        realm = RealmManager.getRealm(getActivity());
        // The host is cast to MainActivity for the importer.
        smsImporter = new SmsCouponImporter((MainActivity) getActivity(), realm);

        // Null until onActivityCreated has read it from a MainActivity host.
        if (categorySpinner != null) {
            final CategorySpinnerAdapter categorySpinnerAdapter = new CategorySpinnerAdapter(getActivity(), realm);
            // Looked up before the adapter is set; a negative position leaves the spinner's
            // default selection.
            int nPosId = categorySpinnerAdapter.getPosition(selectCategoryId);
            categorySpinner.setAdapter(categorySpinnerAdapter);
            if (nPosId >= 0) {
                categorySpinner.setSelection(nPosId);
            }

            // The spinner reports its initial selection on its first layout, after this listener
            // is set; an id equal to selectCategoryId is ignored below.
            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long categoryId) {
                    // Equal ids are skipped so that the same category does not refresh every page
                    // again.
                    if (selectCategoryId == categoryId) {
                        Logger.info("Select Category ID : before item same. return.");
                        return;
                    }
                    selectCategoryId = categoryId;
                    // Refreshes each list page's adapter with the new category.
                    pagerAdapter.updateSelectedCategory(selectCategoryId);
                }

                @Override
                public void onNothingSelected(AdapterView parent) {}
            });
        }
    }

    @Override
    public void onStop() {
        // Listeners are removed and the Realm closed before super.onStop.
        if (realm != null && !realm.isClosed()) {
            realm.removeAllChangeListeners();
            realm.close();
        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs viewPager from onCreateView, and is built before the tab bar is linked so the tabs
        // take their titles from this adapter.
        setupPager();

        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();

            mainActivity.getSupportActionBar().setTitle(R.string.drawer_main);
            tabLayout = mainActivity.getTabLayout();
            categorySpinner = mainActivity.getSpinner();

            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }

            Intent intent = mainActivity.getIntent();
            // The flag is removed after reading, so a later read from the same intent gives false.
            boolean enteredViaSplash = intent.getBooleanExtra("_PASSED_SPLASH_ACTIVITY", false);
            intent.removeExtra("_PASSED_SPLASH_ACTIVITY");
            if (enteredViaSplash) {
                Logger.verbose("Entered MainActivity, passed SplashActivity.");
            }
        }
    }

    /*
     * ### Override Method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.card_page_tabcontent, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.backup_content_frame);

        fabSpeedDial = (FabSpeedDial) rootView.findViewById(R.id.backup_fab_speed_dial);
        overlay = (FrameLayout) rootView.findViewById(R.id.loading_container);
        fabSpeedDial.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                // Opening the speed-dial menu shows the overlay.
                applyOverlayVisibility(true);
                return true;
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.fab_action_register_text:
                        openRegisterActivity();
                        break;
                    case R.id.fab_action_search_sms:
                        scanSmsWithPermission();
                        break;
                    default:
                        break;
                }
                // The overlay is hidden after any item, including ones not matched above.
                applyOverlayVisibility(false);
                return true;
            }

            @Override
            public void onMenuClosed() {
                applyOverlayVisibility(false);
            }
        });

        // Reset on each view creation; the pager built next in onActivityCreated gives this -1 to
        // its pages.
        selectCategoryId = -1;
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Holds a fixed set of list pages built once per adapter, so a new adapter instance is needed
     * to get new pages.
     */
    private class TeltetiaPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab order: list type 3 first, then 2, then 1.
         */
        private ArrayList tabTypes;
        /**
         * Keyed by page position, 0 to 2.
         */
        private SparseArray fragments;

        public TeltetiaPagerAdapter(FragmentManager fm) {
            super(fm);

            initTabTypes();
            initFragments();
        }

        private void initTabTypes() {
            tabTypes = new ArrayList();
            tabTypes.add(3);
            tabTypes.add(2);
            tabTypes.add(1);
        }

        @Override
        public int getCount() {
            // Counts the built fragments: 3, one for each type in initTabTypes.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the type stored by setListType, which is available before the page's view
            // exists.
            int listType = ((TeltetiaListFragment)fragments.get(position)).getListType();

            Logger.verbose("TeltetiaFragmentAdapter >> getPageTitle >> " + position + ", listType : " + listType);

            String title = getString(R.string.list_type_all);
            // Example: position 0 has type 3 and gets list_type_all_soon, position 1 has type 2
            // and gets list_type_usable, and position 2 has type 1 and falls through to
            // list_type_all.
            if (listType == 3) {
                title = getString(R.string.list_type_all_soon);
            } else if (listType == 2) {
                title = getString(R.string.list_type_usable);
            }
            return title;
        }

        /**
         * Pages are destroyed only when the pager gets a new adapter. They are removed, not detached,
         * so the new adapter's pages take their place instead of these being attached again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            getChildFragmentManager().beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }

        @Override
        public Fragment getItem(int position) {
            Logger.verbose("TeltetiaFragmentAdapter >> getItem >> position : " + position);
            // Returns the prebuilt fragment rather than creating one.
            return (Fragment) fragments.get(position);
        }

        /**
         * Needs tabTypes first, so the constructor calls initTabTypes before this. Every page gets
         * the outer selectCategoryId and the shared speed-dial button, which its scroll listener
         * shows or hides.
         */
        public void initFragments() {
            Logger.verbose("TeltetiaFragmentAdapter >> initItems");
            if (fragments != null) fragments.clear();

            fragments = new SparseArray();
            for (int i = 0; i < tabTypes.size(); i++) {
                TeltetiaListFragment fragment = TeltetiaListFragment.newInstanceWithCategory((Integer) tabTypes.get(i), selectCategoryId);
                fragment.setFabSpeedDial(fabSpeedDial);
                fragments.put(i, fragment);
            }
        }

        public void updateSelectedCategory(long selectCategoryId) {
            // Keys run from 0 to size-1, so the lookup by position reaches each page; pages whose
            // adapter is not built yet only store the id.
            for (int i = 0; i < fragments.size(); i++) {
                TeltetiaListFragment fragment = (TeltetiaListFragment)fragments.get(i);
                fragment.setSelectCategoryId(selectCategoryId);
            }
        }
    }
}
