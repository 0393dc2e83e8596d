/*
 * Hosts one fragment chosen by the _ACTION_MODE intent extra. onCreate reads the mode and item id,
 * both defaulting to -1, and handleActionMode either shows the fragment or toasts an error and
 * finishes.
 */
package com.selleria.mycoupon.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.selleria.mycoupon.R;

import static logging.AppLogger.Logger;
import app.coupon.notify.ToastUtils;
import base.BaseActivity;

public class TeltetiaBaseActivity extends BaseActivity {
	private int actionMode = -1;
	private long teltetiaItemId = -1;
	private Fragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_teltetia_base);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
		setSupportActionBar(toolbar);

		actionMode = getIntent().getIntExtra("_ACTION_MODE",-1);
		teltetiaItemId = getIntent().getLongExtra("_ACTION_TELTETIA_ITEM_ID",-1);

		Logger.debug("mFragmentMode : " + actionMode + ", mTeltetiaItemId : " + teltetiaItemId);

		handleActionMode();

	}

	private void handleActionMode(){
		// modes 3001 and 3003 need an item id, 3002 does not
		if(actionMode == 3001 && teltetiaItemId != -1
			|| actionMode == 3003 && teltetiaItemId != -1
			|| actionMode == 3002){
			showFragment();
		}else{
			ToastUtils.show(this, R.string.error_unknown);
			finish();
		}
	}

	/**
	 * Only mode 3001 hands the item id to the fragment, under the argument key id. Mode 3003 also
	 * requires an id to get here but passes no arguments.
	 */
	private void showFragment(){
		if(actionMode == 3001) {
			final Bundle bundle = new Bundle();
			bundle.putLong("id", teltetiaItemId);
			fragment.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_layout,fragment)
				.commit();
	}
}
