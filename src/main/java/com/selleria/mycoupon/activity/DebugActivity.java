/*
 * Shows the debug layout only long enough to toast an unknown-error message, then finishes right
 * away; onDestroy closes the realm field if it holds an open instance.
 */
package com.selleria.mycoupon.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selleria.mycoupon.R;

import io.realm.Realm;

import app.coupon.notify.ToastUtils;

public class DebugActivity extends AppCompatActivity {
	private Realm realm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		ToastUtils.show(this, R.string.error_unknown);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (realm != null && !realm.isClosed()) {
			realm.close();
		}
	}
}
