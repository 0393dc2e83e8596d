/*
 * Searches stored teltetia items and shows the matches in a list or a two-column grid. onCreate
 * opens Realm and reads the starting query before setupViews, since the search adapter is built
 * from both; an empty or absent extra becomes an empty string. Each submitted query updates the
 * title, is handed to the adapter and triggers a refresh, while the adapter's item count toggles
 * the empty-state view. Tapping a result opens the detail screen, and closing the search view
 * leaves the activity.
 */
package com.selleria.mycoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selleria.mycoupon.R;
import com.selleria.mycoupon.utils.AppPreferences;
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.realm.Realm;

import java.util.ArrayList;

import static logging.AppLogger.Logger;
import app.model.BackupTeltetiaModel;
import app.mycoupon.db.RealmManager;
import base.BaseActivity;
import search.GiftconSearchAdapter;

/**
 * Shows teltetia search results for the ARG_SEARCH_TEXT extra and lets the user submit a new query.
 */
public class TeltetiaSearchActivity extends BaseActivity {
	/**
	 * Null when the layout has no search view; onActivityResult checks for that.
	 */
	private MaterialSearchView searchView;
	private LinearLayout emptyLayout;
	private ImageView searchIcon;
	private TextView titleView;
	private Realm realm = null;
	private RecyclerView resultsView;
	private RecyclerView.LayoutManager layoutManager;
	private GiftconSearchAdapter searchAdapter;

	/**
	 * The current query, never null after onCreate. Each non-empty submit replaces it and passes
	 * it on to the adapter.
	 */
	private String searchText = null;

	private Toolbar toolbar = null;
	private void setupToolbar(){
		String title = getString(R.string.search_result_title);
		toolbar = (Toolbar)findViewById(R.id.toolbar_main);
		if(toolbar != null){
			toolbar.setTitle(title);
			setSupportActionBar(toolbar);

			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		// Setting the title again on the action bar covers the case where the toolbar was not
		// found.
		if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void setupViews(){
		emptyLayout = (LinearLayout)findViewById(R.id.empty_state_container);
		searchIcon = (ImageView) findViewById(R.id.empty_state_icon);
		titleView = (TextView)findViewById(R.id.empty_state_title_view);
		titleView.setText(getString(R.string.search_result_none));
		resultsView = findViewById(R.id.recycler_view);

		// view type 2 shows the results as a two-column grid
		layoutManager = AppPreferences.getTeltetiaListViewType(this) == 2
				? new GridLayoutManager(this,2) : new LinearLayoutManager(this);

		searchAdapter = new GiftconSearchAdapter(this, resultsView, realm, 10, searchText);
		searchAdapter.setOnItemClickListener(new GiftconSearchAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BackupTeltetiaModel item) {

				Intent intent = new Intent(TeltetiaSearchActivity.this, TeltetiaDetailActivity.class);
				intent.putExtra("_ACTION_TELTETIA_ITEM_ID", item.getId());
				startActivityForResult(intent, 1);
			}
		});

		// A count of zero shows the empty-state message set above; any result hides it.
		searchAdapter.setOnItemCountListener(new GiftconSearchAdapter.OnItemCountListener() {
			@Override
			public void onItemCount(int countItem) {
				emptyLayout.setVisibility(countItem > 0 ? View.GONE : View.VISIBLE);
			}
		});

		resultsView.setLayoutManager(layoutManager);
		resultsView.setAdapter(searchAdapter);

		searchView = (MaterialSearchView) findViewById(R.id.search_view);
		if(searchView != null) {
			searchView.showSearch(false);
			searchView.setVoiceSearch(false);
			searchView.setHint(getString(R.string.search_hint));

			searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener(){
				@Override
				public boolean onQueryTextChange(String newText) {
					Logger.debug("onQueryTextChange >> newText : " + newText);
					return false;
				}

				@Override
				public boolean onQueryTextSubmit(String query) {
					Logger.info("onQueryTextSubmit >> " + query);

					// A blank submit is consumed by returning true, but leaves the current query
					// and results unchanged.
					if(TextUtils.isEmpty(query)){
						return true;
					}

					setSearchText(query);
					updateToolbarTitle(query);

					// The text goes to the adapter before refresh, so the reload uses the new
					// query.
					if(getSearchAdapter() != null){
						getSearchAdapter().setSearchText(getSearchText());
						getSearchAdapter().refresh();
					}

					searchView.hideKeyboard(searchView);
					return true;
				}
			});
			searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

				@Override
				public void onSearchViewShown() {
				}

				@Override
				public void onSearchViewClosed() {
					// Closing the search bar ends the screen instead of showing the plain toolbar.
					onBackPressed();
				}
			});

			// Passing true submits the starting query through the listener above, which sets the
			// toolbar title and refreshes the adapter. An empty starting query is not submitted.
			if(!TextUtils.isEmpty(searchText)){
				searchView.setQuery(searchText, true);
			}
		}
	}

	private void setSearchText(String text) {
		searchText = text;
	}
	private String getSearchText(){
		return searchText;
	}

	private void updateToolbarTitle(String title){
		if(toolbar != null){
			toolbar.setTitle(title);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful voice result is handled here, and its first transcript fills the
		// search box without submitting. Any other request goes to super.
		if (searchView != null && requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			if (results != null && results.size() > 0) {
				String searchWrd = results.get(0);

				if (!TextUtils.isEmpty(searchWrd)) {
					searchView.setQuery(searchWrd, false);
				}
			}

		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teltetia_search);

		realm = RealmManager.getRealm(this);

		searchText = getIntent().getStringExtra("ARG_SEARCH_TEXT");
		if(TextUtils.isEmpty(searchText)){
			searchText = "";
		}

		setupToolbar();

		setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.teltetia_search_menu, menu);
		MenuItem item = menu.findItem(R.id.search_menu);
		// Links the search view to the menu's search item. searchView must already have been found
		// by setupViews, which onCreate runs before the options menu is built.
		searchView.setMenuItem(item);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (realm != null && !realm.isClosed()) {
			// Listeners are removed before close so none stay attached to the closed instance.
			realm.removeAllChangeListeners();
			realm.close();
		}
	}

	private GiftconSearchAdapter getSearchAdapter(){
		return searchAdapter;
	}
}
