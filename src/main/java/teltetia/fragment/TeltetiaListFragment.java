/*
 * Shows one filtered list of backup Teltetia records in a RecyclerView, built from a list type and
 * a category id passed as arguments, and opens a detail screen when an item is tapped.
 * onCreateView restores these values, with saved state overriding the arguments. onStart then
 * opens a Realm and builds the adapter once, and the adapter loads the data. A data-changed
 * callback toggles the empty view, and the scroll direction shows or hides a speed-dial button
 * handed in by the host. When the host is MainActivity, the fragment also wires the shared search
 * view so that a submitted query opens a separate search screen.
 */
package teltetia.fragment;

import static logging.AppLogger.Logger;
import app.model.BackupTeltetiaModel;
import app.mycoupon.db.RealmManager;
import teltetia.adapter.TeltetiaAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.activity.TeltetiaSearchActivity;
import com.selleria.mycoupon.activity.MainActivity;
import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.realm.Realm;

/**
 * @class public class TeltetiaListFragment extends Fragment
 * @brief DB의 Teltetia List 데이터를 처리하는 Fragment 클래스
 */
public class TeltetiaListFragment extends Fragment {

    private MaterialSearchView searchView;

    /**
     * Opened in each onStart and closed in onStop after its change listeners are removed.
     */
    private Realm realm;

    private TeltetiaAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private LinearLayout emptyView;
    private FrameLayout loadingContainer;

    private FabSpeedDial fabSpeedDial;

    private RecyclerView recyclerView;

    private View rootView;

    /**
     * Set both through setListType and from the arguments, so getListType already answers before
     * the view is created.
     */
    private int listType;
    /**
     * -1 is the default when no category is given, both in newInstance and in the argument and
     * saved-state lookups.
     */
    private long selectCategoryId = -1;

    /**
     * Delegates with category -1.
     */
    public static TeltetiaListFragment newInstance(int listType) {
        return newInstanceWithCategory(listType, -1);
    }
    public static TeltetiaListFragment newInstanceWithCategory(int listType, long selectCategoryId) {
        Bundle args = new Bundle();
        args.putInt("ARG_LIST_TYPE", listType);
        args.putLong("ARG_SELECT_CATEGORY", selectCategoryId);
        Logger.debug("createFragment >> listType : " + listType + ", selectCategoryId : " + selectCategoryId);

        TeltetiaListFragment fragment = new TeltetiaListFragment();
        fragment.setArguments(args);
        // Stored directly as well as in the arguments, so a pager can read getListType for its tab
        // title before onCreateView runs.
        fragment.setListType(listType);
        return fragment;
    }

    /**
     * Runs on every onStart but builds the adapter only the first time; later starts keep the
     * existing adapter. It needs recyclerView and emptyView from onCreateView, and listType and
     * selectCategoryId must already be restored.
     */
    private void setupAdapter() {
        if (adapter != null) return;

        // Setup Realm Adapter
        adapter = new TeltetiaAdapter(getActivity(), recyclerView, realm, listType);
        adapter.setOnItemClickListener(new TeltetiaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BackupTeltetiaModel item) {
                Intent intentDetail = new Intent(getActivity(), TeltetiaDetailActivity.class);
                intentDetail.putExtra("_ACTION_TELTETIA_ITEM_ID", item.getId());
                // Request code 1; onActivityResult only logs the result.
                startActivityForResult(intentDetail, 1);
            }
        });
        adapter.setOnDataChangedListener(new TeltetiaAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                // Example: after a load that yields 0 items the empty view shows; with 5 items it
                // is hidden.
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Set before loadData so the first load already uses the chosen category.
        adapter.setSelectCategoryId(selectCategoryId);
        recyclerView.setAdapter(adapter);
        adapter.loadData();
    }

    private void setupViews() {
        TextView emptyTextView = (TextView) rootView.findViewById(R.id.item_list_empty_text);
        emptyTextView.setText(getString(R.string.backup_list_empty));

        // Preference value 2 gives a two-column grid; any other value gives a single vertical
        // list.
        layoutManager = (AppPreferences.getTeltetiaListViewType(getActivity()) == 2) ?
                new GridLayoutManager(getActivity(), 2) : new LinearLayoutManager(getActivity());

        loadingContainer.setVisibility(View.GONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Holds the last dy that changed the button's state. Only a reversal of direction
            // updates it, so show or hide is called once per change of direction rather than on
            // every scroll event.
            int lastDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(fabSpeedDial == null) return;

                // Example: from rest (lastDy 0), a dy of -5 shows the button and stores -5; a
                // further -3 does nothing; a dy of 8 then hides it and stores 8.
                if (dy < 0 && lastDy >= 0) { // scroll is up
                    lastDy = dy;
                    fabSpeedDial.show();
                }else if(dy > 0 && lastDy <= 0){ // Scroll is down
                    lastDy = dy;
                    fabSpeedDial.hide();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info("onSaveInstanceState");
        super.onSaveInstanceState(outState);

        // Written under the same keys as the arguments, so onCreateView can read either source the
        // same way.
        outState.putInt("ARG_LIST_TYPE", listType);
        outState.putLong("ARG_SELECT_CATEGORY", selectCategoryId);
    }

    @Override
    public void onStart() {
        Logger.info("onStart");
        super.onStart();

        // A fresh Realm on each start, matching the close in onStop.
        realm = RealmManager.getRealm(getActivity());
        setupAdapter();
    }


    @Override
    public void onStop() {
        Logger.info("onStop");
        super.onStop();

        if (realm != null && !realm.isClosed()) {
            realm.removeAllChangeListeners();
            realm.close();
        }
    }

    public int getListType() {
        return listType;
    }

    public void setFabSpeedDial(FabSpeedDial fabSpeedDial) {
        this.fabSpeedDial = fabSpeedDial;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Before the adapter exists, the value is only stored and setupAdapter applies it later; once
     * the adapter exists, it gets the id and refreshes at once.
     */
    public void setSelectCategoryId(long selectCategoryId) {
        this.selectCategoryId = selectCategoryId;

        if (adapter != null) {
            adapter.setSelectCategoryId(selectCategoryId);
            adapter.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a MainActivity host provides the search view; otherwise searchView stays null and
        // onCreateOptionsMenu skips linking it.
        if (getActivity() instanceof MainActivity) {
            searchView = ((MainActivity) getActivity()).getSearchView();
            searchView.setVoiceSearch(false);
            searchView.setHint(getString(R.string.hint_review_content));
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Logger.verbose("onQueryTextSubmit >> " + query);

                    // An empty query returns true without opening anything.
                    if (TextUtils.isEmpty(query)) {
                        return true;
                    }

                    Intent searchIntent = new Intent(getActivity(), TeltetiaSearchActivity.class);
                    searchIntent.putExtra("ARG_SEARCH_TEXT", query);
                    startActivity(searchIntent);

                    // Returns false after launching the search screen.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears what the menu already held, so this fragment's menu replaces it rather than
        // adding to it.
        menu.clear();
        inflater.inflate(R.menu.cardlist_main, menu);

        super.onCreateOptionsMenu(menu, inflater);

        // The search view is bound to the action_search item only after inflation, because the
        // item does not exist before.
        if (searchView != null) {
            MenuItem item = menu.findItem(R.id.action_search);
            searchView.setMenuItem(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("onCreateView");
        rootView = inflater.inflate(R.layout.card_page_fragment, null);

        emptyView = (LinearLayout) rootView.findViewById(R.id.item_list_empty);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.backup_recycler_view);
        loadingContainer = (FrameLayout) rootView.findViewById(R.id.loading_container);

        setHasOptionsMenu(true);
        // setupViews reads only the layout preference and the views, not listType, so it can run
        // before the arguments are read.
        setupViews();

        // Loading argument data.
        if (getArguments() != null) {
            // Defaults to 1 when the key is absent.
            listType = getArguments().getInt("ARG_LIST_TYPE", 1);
            this.selectCategoryId = getArguments().getLong("ARG_SELECT_CATEGORY", -1);
        }

        // Loading SavedInstanceState argument data.
        if (savedInstanceState != null) {
            // Saved state is read after the arguments and so overrides them, keeping a category
            // set through setSelectCategoryId across recreation.
            listType = savedInstanceState.getInt("ARG_LIST_TYPE", 1);
            this.selectCategoryId = savedInstanceState.getLong("ARG_SELECT_CATEGORY", -1);
        }

        Logger.verbose("onCreateView >> mListType : " + listType + ", mSelectCategoryId : " + selectCategoryId);
        return rootView;
    }
}
