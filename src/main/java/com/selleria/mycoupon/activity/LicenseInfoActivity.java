/*
 * Displays the bundled license notice: it sets up a titled toolbar with up navigation, then reads
 * license_info.txt from the app's assets and puts the text in a TextView.
 */
package com.selleria.mycoupon.activity;

import app.coupon.notify.AppUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selleria.mycoupon.R;

public class LicenseInfoActivity extends AppCompatActivity {

	TextView licenseText;

	private void setupToolbar(){
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_main);
		toolbar.setTitle(R.string.license_desc2);
		setSupportActionBar(toolbar);

		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

	}

	private void loadLicenseText(){
		licenseText = (TextView)findViewById(R.id.license_text);

		// The file is read synchronously in onCreate, and the string AppUtils returns goes into
		// the view as is.
		String licensePlainText = AppUtils.readAssetFile(LicenseInfoActivity.this, "license_info.txt");

		licenseText.setText(licensePlainText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license_info);
		setupToolbar();

		loadLicenseText();
	}
}
