/*
 * Shows a single item's image in a zoomable GestureImageView, with AlbumDetailViewModel loading
 * the item whose id comes from the launching intent. If the view model reports a failed load, a
 * toast is shown and the screen closes. A confirmed single tap toggles the action bar. Each resume
 * raises the screen brightness to maximum when a preference asks for it.
 */
package com.selleria.mycoupon.v2.ui.teltetia.imageviewer

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.binding.AlbumDetailBinding
import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.views.GestureImageView
import com.selleria.mycoupon.R
import com.selleria.mycoupon.utils.AppPreferences
import com.selleria.mycoupon.utils.BottomAdManager
import app.coupon.notify.AppUtils
import app.coupon.notify.ToastUtils
import app.albumdetail.AlbumDetailViewModel

internal class TeltetiaImageViewerActivity : TeltetiaImageViewerBaseActivity() {

    private val viewModel: AlbumDetailViewModel by viewModels()

    private lateinit var mGesTeltetiaImage: GestureImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is bound to the view model, and its root is handed to the bottom ad setup for
        // this screen type.
        val binding = AlbumDetailBinding.inflate(layoutInflater).apply { vm = viewModel }

        setupBottomAd(binding.root, BottomAdManager.AdScreenType.TeltetiaImageViewer)

        setupToolbar()

        mGesTeltetiaImage = findViewById(R.id.gesTeltetiaImage)
        mGesTeltetiaImage.controller.setOnGesturesListener(SingleTapListener())

        // A missing extra yields -1, which is passed to loadItem unchanged.
        val entryId = intent.getLongExtra("_ACTION_TELTETIA_ITEM_ID", -1)
        viewModel.loadItem(entryId)
        // Only a false result acts: it reports the failure and closes the screen.
        viewModel.result.observe(this) {
            if (!it) {
                ToastUtils.show(this, R.string.toast_load_failure)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a changed preference takes effect when the user returns.
        if (AppPreferences.isTeltetiaViewScreenBrightnessMax(this))
            AppUtils.setScreenBrightness(this, 1.0f)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.topAppBar)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private inner class SingleTapListener : GestureController.SimpleOnGestureListener() {

        /**
         * Confirmed taps exclude double-tap zoom gestures; the toggle depends on the bar's current
         * visibility.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            supportActionBar?.let { ab ->
                if (ab.isShowing) ab.hide() else ab.show()
            }
            return super.onSingleTapConfirmed(event)
        }
    }

    companion object
}
