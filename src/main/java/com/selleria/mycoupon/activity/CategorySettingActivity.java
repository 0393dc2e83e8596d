/*
 * Lets the user list, add, rename, recolor and delete coupon categories stored in Realm. onCreate
 * binds views and opens the activity's Realm, and only then builds the adapter, whose live query
 * needs that Realm. The auto-updating adapter redraws the list when the background transactions
 * commit. Both the fab and a row tap open one editor dialog, in add mode when given null and in
 * edit mode when given a category. Its buttons write through CouponRepository in async
 * transactions, and the Realm is closed in onDestroy.
 */
package com.selleria.mycoupon.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selleria.mycoupon.R;
import com.google.android.material.textfield.TextInputLayout;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmRecyclerViewAdapter;

import static logging.AppLogger.Logger;
import app.coupon.notify.ToastUtils;
import app.model.BackupCategoryModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;
import base.BaseActivity;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

public class CategorySettingActivity extends BaseActivity {
	/**
	 * Null until bindViewsAndListeners runs, which is why the scroll listener checks it before
	 * showing or hiding.
	 */
	private FabSpeedDial fabMenu = null;
	private RecyclerView categoryList;
	private View emptyStateView;

	private CategoryAdapter adapter = null;
	/**
	 * Opened in onCreate and closed in onDestroy; the adapter's query and every dialog transaction
	 * go through it.
	 */
	private Realm realm = null;

	private void setupToolbar(){
		Toolbar toolbar = findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);

		// Up navigation is wired only when the toolbar exists and has become the support action
		// bar.
		if(getSupportActionBar() != null && toolbar != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

	}

	/**
	 * Must run after realm is assigned, because the CategoryAdapter constructor queries categories
	 * with it. It must also run after bindViewsAndListeners has found categoryList.
	 */
	private void setupRecyclerView() {
		adapter = new CategoryAdapter(this);
		categoryList.setAdapter(adapter);
		categoryList.setLayoutManager(new LinearLayoutManager(this));

		// divider between rows
		categoryList.addItemDecoration(new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL));
	}

	private void bindViewsAndListeners() {
		fabMenu = findViewById(R.id.fab_menu);
		categoryList = findViewById(R.id.recycler_view);
		emptyStateView = findViewById(R.id.empty_state_container);


		// lastDy holds the sign of the last direction change. The fab calls fire only when the
		// scroll direction flips. For example, dy -5 after +3 calls show() once, and further negative
		// values do nothing until dy turns positive.
		categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			int lastDy = 0;
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				if(fabMenu == null)return;
				if(dy < 0 && lastDy >= 0) {
					lastDy = dy;
					fabMenu.show();
				}else if(dy > 0 && lastDy <= 0){
					lastDy = dy;
					fabMenu.hide();
				}
			}
		});

		// Tapping the fab opens the add dialog straight from onPrepareMenu. onMenuItemSelected
		// only returns false, so no menu entry acts on its own.
		fabMenu.setMenuListener(new FabSpeedDial.MenuListener() {
			@Override
			public boolean onMenuItemSelected(MenuItem item) {
				return false;
			}

			@Override
			public boolean onPrepareMenu(com.google.android.material.internal.NavigationMenu menu) {
				showAddCategoryDialog();
				return false;
			}

			@Override
			public void onMenuClosed() {

			}
		});
	}

	private void showAddCategoryDialog(){
		showCategoryDialog(null);
	}

	/**
	 * A null category means add mode: categoryId becomes -1, the delete button is hidden and OK
	 * creates a new category. Otherwise the fields are prefilled and OK updates that id.
	 */
	private void showCategoryDialog(final BackupCategoryModel category){
		View dialogView = LayoutInflater.from(this).inflate(R.layout.view_category_editor_dialog,null);
		final TextInputLayout textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_layout);

		final RelativeLayout colorIndicator = (RelativeLayout)dialogView.findViewById(R.id.layout_color_indicator);

		final SeekBar seekBarRed = (SeekBar)dialogView.findViewById(R.id.seekbar_red);
		final SeekBar seekBarGreen = (SeekBar)dialogView.findViewById(R.id.seekbar_green);
		final SeekBar seekBarBlue = (SeekBar)dialogView.findViewById(R.id.seekbar_blue);
		// One listener serves all three bars and repaints the preview from their combined values;
		// for example, progress 255, 0, 0 gives opaque red.
		SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				int color = Color.rgb(seekBarRed.getProgress(),seekBarGreen.getProgress(),seekBarBlue.getProgress());
				colorIndicator.setBackgroundColor(color);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		};
		seekBarRed.setOnSeekBarChangeListener(onSeekBarChangeListener);
		seekBarGreen.setOnSeekBarChangeListener(onSeekBarChangeListener);
		seekBarBlue.setOnSeekBarChangeListener(onSeekBarChangeListener);
		final long categoryId = category == null ? -1 : category.getId();

		int seekBarColor = androidx.core.content.ContextCompat.getColor(this, R.color.md_blue_800);
		if(category != null){
			textInputLayout.getEditText().setText(category.getName());
			textInputLayout.getEditText().setSelection(textInputLayout.getEditText().getText().length());
			seekBarColor = category.getPrimaryColor();
		}

		// Splits the start color into channels. Changing a bar's progress calls the listener
		// above, so the preview shows the start color before the user moves anything.
		seekBarRed.setProgress(Color.red(seekBarColor));
		seekBarGreen.setProgress(Color.green(seekBarColor));
		seekBarBlue.setProgress(Color.blue(seekBarColor));

		// The buttons get null listeners here and real ones in onShow. Listeners set on the shown
		// dialog's buttons replace the builder's auto-dismiss, which lets an empty name keep the
		// dialog open.
		final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(R.string.editor_title)
				.setView(dialogView)
				.setPositiveButton(R.string.btn_ok, null)
				.setNegativeButton(R.string.btn_cancel, null)
				.setNeutralButton(R.string.undo_delete, null)
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				final View tvOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				final View tvCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				final View tvDelete = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

				tvOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (textInputLayout.getEditText() == null) {
							ToastUtils.show(CategorySettingActivity.this, R.string.error_occurred);
							dialog.dismiss();
							return;
						}

						final String categoryName = textInputLayout.getEditText().getText().toString();
						// An empty name shows a toast and returns without dismissing, so the user
						// can correct it.
						if (TextUtils.isEmpty(categoryName)) {
							ToastUtils.show(CategorySettingActivity.this, R.string.error_empty);
							return;
						}

						// The transaction runs on a background thread with its own Realm, passed
						// in as the parameter that hides the field. The dialog is dismissed below
						// without waiting for the transaction to finish.
						realm.executeTransactionAsync(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								final int color = Color.rgb(seekBarRed.getProgress(), seekBarGreen.getProgress(), seekBarBlue.getProgress());

								// Only the -1 sentinel from add mode reaches createCategory; an id
								// of zero or more updates that row.
								if (categoryId >= 0) {
									//update
									CouponRepository.updateCategory(realm, categoryId, categoryName, color, -1, false);
								} else {
									CouponRepository.createCategory(realm, categoryName, color, -1, false);
								}

							}
						}, new Realm.Transaction.OnSuccess() {
							@Override
							public void onSuccess() {
								Logger.debug("showAddCategoryDialog >> insertCategroyType >> Success");
							}
						});

						dialog.dismiss();

					}
				});

				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				// Deleting is offered only in edit mode, since there is no row to delete while
				// adding.
				tvDelete.setVisibility(categoryId == -1 ? View.GONE : View.VISIBLE);
				tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						realm.executeTransactionAsync(new Realm.Transaction() {
							@Override
							public void execute(Realm realm) {
								CouponRepository.deleteCategory(realm, categoryId);
							}
						}, new Realm.Transaction.OnSuccess() {
							@Override
							public void onSuccess() {
								ToastUtils.show(CategorySettingActivity.this, R.string.common_delete_complete);
							}
						});
						// As with OK, the dialog closes at once and the completion toast appears
						// later from OnSuccess.
						dialog.dismiss();
					}
				});
			}
		});

		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_category);
		setupToolbar();
		bindViewsAndListeners();


		realm = RealmManager.getRealm(this);
		realm.addChangeListener(new RealmChangeListener<Realm>() {
			@Override
			public void onChange(Realm element) {
			}
		});

		setupRecyclerView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The isClosed check keeps close from being called on an instance that is already closed.
		if (realm != null && !realm.isClosed()) {
			realm.close();
		}
	}

	/**
	 * Lists the categories; tapping a row opens the editor dialog.
	 */
	private class CategoryAdapter extends RealmRecyclerViewAdapter<BackupCategoryModel, CategoryViewHolder> {

		/**
		 * ColorGenerator.DEFAULT picks a color from a key's hash, so a category without its own
		 * color keeps the same placeholder color across binds.
		 */
		protected ColorGenerator placeholderColor = ColorGenerator.DEFAULT;

		protected View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(categoryList == null)return;
				// getChildAdapterPosition maps the tapped row view back to its position in the
				// live results.
				int selectedPosition = categoryList.getChildAdapterPosition(view);
				final BackupCategoryModel category = getItem(selectedPosition);
				showCategoryDialog(category);
			}

		};

		protected boolean editMode = false;

		public CategoryAdapter(Context context){
			// The second argument turns on auto-update, so the list follows Realm changes from the
			// dialog's transactions without manual notify calls. The context argument is not used.
			super(CouponRepository.findAllCategories(realm), true);
		}

		public void bindCategory(CategoryViewHolder holder, int i) {
			BackupCategoryModel category = getItem(i);

			holder.nameView.setText(category.getName());

			// Empty names fall back to a ? letter, since substring(0, 1) needs at least one
			// character.
			String firstLetter = category.getName().length() > 0 ? category.getName().substring(0, 1) : "?";
			// -1 marks a category without its own color. Because Color.rgb(255, 255, 255) is also
			// -1, a category saved as pure white takes this placeholder branch too.
			if (category.getPrimaryColor() == -1) {
				TextDrawable drawable = TextDrawable.builder().buildRect(firstLetter, placeholderColor.getColor(category.getName()));
				holder.iconView.setImageDrawable(drawable);
			} else {
				TextDrawable drawable = TextDrawable.builder().buildRect(firstLetter, category.getPrimaryColor());
				holder.iconView.setImageDrawable(drawable);
			}

			holder.iconView.setVisibility(View.VISIBLE);

			// The per-row edit and delete buttons follow editMode, which starts false. By default
			// rows show only icon and name, and a row tap is the way to edit.
			final boolean isShowButton = editMode;
			if(isShowButton){
				holder.editButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}else{
				holder.editButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}
		}

		@Override
		public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			final View itemView = LayoutInflater.from(CategorySettingActivity.this)
					.inflate(R.layout.view_teltetia_list_item, viewGroup, false);
			itemView.setOnClickListener(itemClickListener);
			return new CategoryViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(CategoryViewHolder holder, int i) {
			bindCategory(holder, i);
		}
	}


	/**
	 * Looks up the row's widgets once by the platform ids the row layout uses, so binding does not
	 * search the view tree again.
	 */
	protected class CategoryViewHolder extends RecyclerView.ViewHolder{
		public ImageView iconView;
		public TextView nameView;
		public ImageButton editButton;
		public ImageButton deleteButton;

		public CategoryViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(android.R.id.icon);
			nameView = itemView.findViewById(android.R.id.text1);

			editButton = (ImageButton)itemView.findViewById(android.R.id.button1);

			deleteButton = (ImageButton)itemView.findViewById(android.R.id.button2);
		}
	}

}
