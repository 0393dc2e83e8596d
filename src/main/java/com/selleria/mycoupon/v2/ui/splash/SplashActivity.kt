/*
 * Acts as the launch gate. On creation it hides the toolbar, asks the remote config manager to
 * fetch, logs Play services availability and checks the permissions that PermissionLabels lists.
 * When any permission is missing, it opens PermissionRequestActivity through an activity-result
 * launcher and checks again when that screen returns. If a permission is still missing, a dialog
 * appears whose only button closes the screen. Once every permission is held, it logs any incoming
 * share intent and passes the caller's action, type and shared text or stream URIs on to
 * MainActivity, then counts the launch in AppPreferences and finishes itself.
 */
package com.selleria.mycoupon.v2.ui.splash

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.selleria.mycoupon.R
import com.selleria.mycoupon.activity.MainActivity
import com.selleria.mycoupon.activity.PermissionRequestActivity
import com.selleria.mycoupon.utils.AppPreferences
import app.data.config.RemoteConfigManager
import javax.inject.Inject
import logging.AppLogger.Logger
import permission.PermissionLabels
import permission.PermissionRequester
import app.coupon.notify.AppUtils

class SplashActivity : SplashBaseActivity() {
    @Inject
    lateinit var remoteConfigUtils: RemoteConfigManager

    // 권한 요청 화면을 띄우고 그 결과를 받는 런처
    private var permissionLauncher = PermissionLauncherHolder()

    private fun handleEnterIntent() {
        intent?.let {
            if (intent.getIntExtra("ARG_ENTER_TYPE", -1) == 1) {
                intent.getIntExtra("ARG_NOTI_TIME_HOUR", -1)
            }
        }
    }

    // 권한 확인 전용 메소드
    private fun checkPermissions() {
        // Runs after the permission screen returns. On success it goes straight to MainActivity
        // and skips the share-intent logging that onCreate does, though startMainActivity still
        // reads and forwards the share data itself.
        if (PermissionRequester.hasPermissions(this, *PermissionLabels.getUsedPermissions())) {
            startMainActivity()
        } else {
            showPermissionDialog()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.hide()
    }

    private fun showPermissionDialog() {
        // The dialog can't be cancelled, so back presses and outside taps don't dismiss it. Its
        // single button is the only way out, and that button closes the activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.permissions_dialog_title)
            .setIcon(R.drawable.ic_launcher_logo)
            .setMessage(R.string.permissions_dialog_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, which -> onPermissionDialogClick(dialog, which) }
            .show()
    }

    private fun onPermissionDialogClick(dialog: DialogInterface, which: Int) {
        finish()
    }

    // Small inner class for permission launcher
    private inner class PermissionLauncherHolder {
        /**
         * Registered while the holder is constructed, which happens during SplashActivity's field
         * initialization. That puts registration before the activity is started, as AndroidX
         * requires; registering later in the lifecycle throws.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> 
            handleResult(this@SplashActivity, result) // Pass activity context
        }

        fun requestPermission() {
            val intent = Intent(this@SplashActivity, PermissionRequestActivity::class.java)
            launcher.launch(intent)
        }

        private fun handleResult(activity: SplashActivity, result: ActivityResult) {
            // 권한 요청 결과와 관계없이 다시 권한 확인
            activity.checkPermissions()
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        
        setupToolbar()
        // The injected lateinit field is read here directly, so injection must already have
        // happened or the read throws.
        remoteConfigUtils.fetchRemoteConfig()

        Logger.log("isGooglePlayServicesAvailable : " + AppUtils.isGooglePlayAvailable(this))

        // 권한 확인
        if (!PermissionRequester.hasPermissions(this, *PermissionLabels.getUsedPermissions())) {
            // Returning here skips the share logging and the direct start; the launcher callback
            // decides later through checkPermissions.
            permissionLauncher.requestPermission()
            return
        }

        // This block only logs what was shared. Forwarding to MainActivity happens in
        // startMainActivity, which reads the same intent again.
        val type = intent.type
        if (type != null) {
            when (intent.action) {
                Intent.ACTION_SEND_MULTIPLE -> {
                    if (type.startsWith("image/")) {
                        val stream = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
                        Logger.log("Intent >> ACTION_SEND_MULTIPLE >> image/ >> ")
                        stream?.let {
                            for (i in stream.indices) {
                                Logger.log("Intent >> ACTION_SEND_MULTIPLE >> image/ >> "
                                        + stream[i])
                            }
                        }
                    }
                }
                Intent.ACTION_SEND -> {
                    val msg: String?
                    when {
                        "text/plain" == type -> {
                            msg = intent.getStringExtra(Intent.EXTRA_TEXT)
                            Logger.log("Intent >> ACTION_SEND >> text/plain >> $msg")
                        }
                        type.startsWith("image/") -> {
                            val parcel = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                            // A missing stream is logged as the text null instead of failing.
                            msg = parcel?.toString() ?: "null"
                            Logger.log("Intent >> ACTION_SEND >> image/ >> $msg")
                        }
                    }
                }
            }
        }

        handleEnterIntent()
        startMainActivity()
    }

    private fun startMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtra("_PASSED_SPLASH_ACTIVITY", true)
        // Action and type are copied even when no extra follows them. For example, a share of type
        // video/mp4 reaches MainActivity with its action and type but no stream.
        mainIntent.action = intent.action
        mainIntent.type = intent.type

        val type = intent.type ?: ""
        val action = intent.action ?: ""
        if (action == Intent.ACTION_SEND) {
            if ("text/plain" == type) {
                val msg = intent.getStringExtra(Intent.EXTRA_TEXT)
                mainIntent.putExtra(Intent.EXTRA_TEXT, msg)
            }
            else if (type.startsWith("image/")) {
                val fileUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (fileUri != null) {
                    // A single image URI is forwarded as a String, while the multiple-image branch
                    // below keeps Uri parcelables. MainActivity therefore gets different extra
                    // types for the two actions.
                    mainIntent.putExtra(Intent.EXTRA_STREAM, fileUri.toString())
                }
            }
        }
        else if (action == Intent.ACTION_SEND_MULTIPLE) {
            if (type.startsWith("image/")) {
                val files = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                mainIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
            }
        }
        startActivity(mainIntent)
        // Counted only here, so each hand-off to MainActivity adds one launch, whichever path
        // reached it.
        AppPreferences.incrementExecuteMyAppCount(this)
        // Finishing takes the splash off the back stack, so pressing back from MainActivity
        // doesn't come back here.
        finish()
    }
}
