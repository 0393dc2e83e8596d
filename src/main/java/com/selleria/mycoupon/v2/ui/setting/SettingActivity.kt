/*
 * Runs a settings screen whose layout is bound to SettingViewModel and to this activity, so layout
 * expressions can reach the public methods that open pages, share the app, and start backup or
 * restore. Backup and restore go through the inner FileResultObserver. It registers two document
 * launchers once the lifecycle reaches onCreate and hands each chosen Uri to BackupExecuteUtils. A
 * callback shows one shared progress dialog while that work runs. Permission state from the view
 * model decides which API-level features are flagged as supported, and every resume asks the view
 * model to refresh.
 */
package com.selleria.mycoupon.v2.ui.setting

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.SettingBinding
import com.selleria.mycoupon.R
import com.selleria.mycoupon.activity.LicenseInfoActivity
import com.selleria.mycoupon.activity.WebViewActivity
import logging.AppLogger
import settings.SettingViewModel
import app.coupon.notify.BackupExecuteUtils

internal class SettingActivity : SettingBaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: SettingViewModel by viewModels()

    private lateinit var binding: SettingBinding
    private var progressDialog: ProgressDialog? = null

    private lateinit var mBackupExecuteUtils: BackupExecuteUtils
    private var fileResultObserver: FileResultObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingBinding.inflate(layoutInflater)
        // Setting a lifecycle owner lets LiveData used in layout expressions update the views
        // automatically.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Exposes the activity to the layout, which is how the public methods below can be bound
        // to clicks.
        binding.activity = this
        setContentView(binding.root)

        setupToolbar()
        observeViewModel()
        findViewById<View>(R.id.licenseInfo).setOnClickListener {
            startActivity(Intent(this, LicenseInfoActivity::class.java))
        }

        // Built once and non-cancelable, so the user cannot dismiss it mid-operation; both backup
        // and restore callbacks show and hide this same instance.
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.label_please_wait))
            setCancelable(false)
        }
        mBackupExecuteUtils = BackupExecuteUtils(applicationContext)
        // Launchers registered with a LifecycleOwner must be registered before it is STARTED, so
        // the observer is added here and registers them in its own onCreate callback.
        fileResultObserver = FileResultObserver()
        fileResultObserver?.let { lifecycle.addObserver(it) }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up permission changes made in system settings while the
        // screen was in the background.
        viewModel.refresh()
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = binding.actionbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun observeViewModel() {
        // 권한 상태가 필요한 기능만 업데이트
        viewModel.permissionState.observe(this) { granted ->
            if (granted) {
                val sdkInt = Build.VERSION.SDK_INT
                // Example: with permission granted on API 33, notifications are flagged supported
                // and exact alarms are not, because exact alarms need API 34.
                viewModel.setNotificationSupported(sdkInt >= Build.VERSION_CODES.TIRAMISU)
                viewModel.setExactAlarmSupported(sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            } else {
                viewModel.setNotificationSupported(false)
                viewModel.setExactAlarmSupported(false)
            }
        }
    }

    fun openHomePage() {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra(WebViewActivity.ARG_TITLE, getString(R.string.label_bottom_sheet_item_home_page))
            putExtra(WebViewActivity.ARG_WEB_URL, "https://homepage.example/home")
        }
        startActivity(intent)
    }

    fun requestExactAlarm() {
        // Does nothing if already granted. Below API 34 nothing is opened.
        if (viewModel.reviewState.value == true) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).also {
                startActivity(it)
            }
        }
    }

    fun openAppSettings() {
        if (viewModel.profileState.value == true) return
        // Returns early when profileState is true; on API levels below 33 nothing is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // A "package" scheme Uri naming this app makes the settings intent open this app's
                // own details page.
                data = Uri.fromParts("package", packageName, null)
            }.also { startActivity(it) }
        }
    }

    fun shareApp() {
        // label_share_text is used as a format string, with the app name filled into its
        // placeholder.
        val shareMessage = String.format(
            getString(R.string.label_share_text),
            getString(R.string.app_name)
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        // Wrapping the send intent in a chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(intent, resources.getText(R.string.label_share_app_title)))
    }

    fun backup() {
        val fileName = mBackupExecuteUtils.defaultFileName()
        fileResultObserver?.saveFile(fileName)
    }

    fun restore() {
        fileResultObserver?.openFile()
    }

    // 파일 생성/선택 런처를 onCreate에서 ActivityResultRegistry에 등록함.
    private inner class FileResultObserver : DefaultLifecycleObserver {

        /**
         * Carries the backup file name from saveFile until the create-document result arrives.
         */
        private var pendingFileName: String? = null
        lateinit var createDocument: ActivityResultLauncher<String>
        lateinit var getContents: ActivityResultLauncher<String>

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)

            // Each key must be unique within the activity's result registry; results are delivered
            // to the callback registered under the same key.
            createDocument = activityResultRegistry.register(
                "create_document",
                owner,
                ActivityResultContracts.CreateDocument()
            ) { uri ->
                if (uri != null) {
                    AppLogger.log("FileResultObserver >> createDocument >> Result >\n- Uri: $uri")
                    val fileName = pendingFileName
                    // Backup starts only when saveFile stored a non-empty name, and the name is
                    // cleared afterwards so a later result cannot reuse it.
                    if (!fileName.isNullOrEmpty()) {
                        startBackup(uri, fileName)
                        pendingFileName = null
                    }
                } else {
                    AppLogger.log("FileResultObserver >> createDocument >> Result > Uri is null.")
                }
            }

            getContents = activityResultRegistry.register(
                "select_file",
                owner,
                ActivityResultContracts.GetContent()
            ) { uri ->
                AppLogger.log("FileResultObserver >> getContents >> Result > Uri: $uri")
                // A null Uri means the picker was cancelled, so no restore is attempted.
                if (uri != null) {
                    startRestore(uri)
                }
            }
        }

        private fun startBackup(uri: Uri, fileName: String) {
            AppLogger.log("Start Backup !!")
            // The dialog is shown on start and hidden on finish whether or not the backup
            // succeeded.
            mBackupExecuteUtils.backup(contentResolver, uri, fileName,
                object : BackupExecuteUtils.BackupCallback {
                    override fun onStart() {
                        progressDialog?.show()
                    }

                    override fun onFinish(success: Boolean) {
                        progressDialog?.let {
                            // Checking isShowing keeps dismiss from running on a dialog that is
                            // not currently shown.
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        }
                    }
                }
            )
        }

        private fun startRestore(uri: Uri) {
            AppLogger.log("Start Restore !!")
            mBackupExecuteUtils.restore(contentResolver, uri, object : BackupExecuteUtils.BackupCallback {
                override fun onStart() {
                    progressDialog?.show()
                }

                override fun onFinish(success: Boolean) {
                    progressDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                }
            })
        }

        fun openFile() {
            getContents.launch("*/*")
        }

        fun saveFile(fileName: String?) {
            pendingFileName = fileName
            // The name is the suggested title for the new document; a null name is passed as an
            // empty string.
            createDocument.launch(fileName ?: "")
        }
    }

}
