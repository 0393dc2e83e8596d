/*
 * Shows one stored item, chosen by an id in the launching intent, and lets the user mark it used
 * or unused, delete it, edit it, and add, edit or delete its spent-history rows. onCreate inflates
 * the binding, reads the id, registers listeners and observers, and only then asks the view model
 * to load. Each item emission reprocesses it and rebuilds the options menu, whose entries depend
 * on the item's reduceTime. One-shot UI messages from the view model become toasts and sometimes
 * close the screen. Editing goes through an activity-result launcher, and the current item is
 * redisplayed on return.
 */
package com.selleria.mycoupon.v2.ui.teltetia.detail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.binding.TeltetiaDetailBinding
import com.selleria.mycoupon.R
import com.selleria.mycoupon.activity.TeltetiaRegisterActivity
import com.selleria.mycoupon.utils.AppPreferences
import com.selleria.mycoupon.utils.BottomAdManager
import com.selleria.mycoupon.v2.ui.teltetia.detail.TeltetiaDetailViewModel.UiMessageType
import com.selleria.mycoupon.v2.ui.teltetia.imageviewer.TeltetiaImageViewerActivity
import com.selleria.mycoupon.v2.utils.ext.DateFormatExtKt.formatDateTime
import com.selleria.mycoupon.widget.PointSpentHistoryView
import com.google.android.material.textfield.TextInputLayout
import it.sephiroth.android.library.tooltip.Tooltip
import logging.AppLogger
import mode.RegisterMode
import app.model.BackupTeltetiaModel
import app.model.TeltetiaSpentModel
import app.coupon.notify.AppUtils
import app.coupon.notify.ToastUtils

class TeltetiaDetailActivity : TeltetiaDetailBaseActivity() {

  private val viewModel: TeltetiaDetailViewModel by viewModels()
  private val initialMode = RegisterMode.INITIAL

  lateinit var binding: TeltetiaDetailBinding
  /**
   * Created during field initialization, so its registerForActivityResult call runs before the
   * activity is started, as the Activity Result API requires.
   */
  private var editLauncher = EditLauncher()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The lifecycle owner lets LiveData-backed binding expressions refresh on their own; the view
    // model and this activity are exposed to the layout's expressions.
    binding = TeltetiaDetailBinding.inflate(layoutInflater).also {
      it.lifecycleOwner = this
      it.viewModel = viewModel
      it.activity = this
    }
    setupBottomAd(binding.root, BottomAdManager.AdScreenType.TeltetiaView)

    setupToolbar()

    // 1. 인자 수신
    val itemId = intent.getLongExtra("_ACTION_TELTETIA_ITEM_ID", -1L)
    // -1 is the default returned when the extra is absent. The early return skips observer setup
    // and loading, so no load is ever requested for a missing id.
    if (itemId == -1L) {
      ToastUtils.show(this, R.string.text_fail_item_not_found)
      finish()
      return
    }

    // Runs before loadItemById so the uiMessage observer is already attached when an
    // ITEM_LOAD_FAIL is posted.
    setupViews()
    // 아이템 로드 후 뷰 업데이트
    viewModel.item.observe(this) { onItemUpdated(it) }

    // 2. ViewModel에 데이터 로딩 요청
    viewModel.loadItemById(itemId)
  }

  // =========================================================================
  //  Setup
  // =========================================================================
  private fun setupToolbar() {
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    toolbar.setNavigationOnClickListener { onBackPressed() }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun setupViews() {
    // No item is loaded yet at this point, so onCreateOptionsMenu leaves the menu as inflated from
    // the resource.
    invalidateOptionsMenu()

    // 1. 텍스트 내 링크 클릭 가능하도록 설정
    binding.contentTeltetiaView.descriptionText.movementMethod = LinkMovementMethod.getInstance()

    // 2. 포인트 사용 내역 클릭 리스너 설정
    binding.contentTeltetiaView.pointSpentHistory.setOnRowClickListener(object : PointSpentHistoryView.OnRowClickListener {

      override fun onAddClick(view: View?) { showAddSpentDialog() }

      // If the id is not found in the history view, the tap is ignored and no dialog appears.
      override fun onItemClick(view: View?, id: Long) {
        // ID로 아이템 객체를 찾음
        val item = binding.contentTeltetiaView.pointSpentHistory.findHistoryItem(id) ?: return

        val subtractionValue = item.subtractionValue.toString()
        val usingTime = AppUtils.formatDateTimeMinutes(item.usingTime)
        // For example, a subtractionValue of 500 fills the first placeholder with "500", and the
        // second gets usingTime formatted to minutes.
        val message = String.format(getString(R.string.text_info_history_detail), subtractionValue, usingTime)

        AlertDialog.Builder(this@TeltetiaDetailActivity)
          .setTitle(getString(R.string.button_info))
          .setMessage(message)
          .setPositiveButton(R.string.button_ok, null)
          .setNegativeButton(R.string.button_edit) { _, _ ->
            // 수정 버튼 시 현재 아이템을 넘김
            showEditSpentDialog(item)
          }
          .setNeutralButton(R.string.button_delete) { _, _ ->
            // 삭제 버튼 시 아이템 ID 전달
            viewModel.deleteSpentHistory(id)
          }
          .show()
      }
    })

    // ITEM_LOAD_FAIL and ITEM_DELETE_SUCCESS also finish the screen; every other type only shows a
    // toast, and SHOW_MESSAGE does nothing.
    viewModel.uiMessage.observe(this) { event ->
      when (event) {
        UiMessageType.ITEM_LOAD_FAIL -> {
          ToastUtils.show(this, R.string.text_fail_item_not_found)
          finish()
        }

        UiMessageType.ITEM_DELETE_SUCCESS -> {
          ToastUtils.show(this, R.string.text_success_delete)
          finish()
        }

        UiMessageType.ITEM_DELETE_FAIL -> ToastUtils.show(this, R.string.text_fail_delete)

        UiMessageType.SPENT_HISTORY_DELETE_SUCCESS -> ToastUtils.show(this, R.string.text_success_delete)
        UiMessageType.SPENT_HISTORY_DELETE_FAIL -> ToastUtils.show(this, R.string.text_fail_delete)

        UiMessageType.SPENT_HISTORY_EDIT_SUCCESS -> ToastUtils.show(this, R.string.text_success_edit)
        UiMessageType.SPENT_HISTORY_EDIT_FAIL -> ToastUtils.show(this, R.string.text_fail_edit)

        UiMessageType.SHOW_MESSAGE -> {}
      }
    }
  }

  /**
   * The argument is not read; processItem works from the view model's own state.
   * invalidateOptionsMenu makes onCreateOptionsMenu rerun against the new reduceTime.
   */
  private fun onItemUpdated(item: BackupTeltetiaModel?) {
    viewModel.processItem()
    invalidateOptionsMenu()
  }

  /** Shows the item again as the editor stored it. */
  private fun refreshAfterEdit() {
    // Uses whatever viewModel.item currently holds; no reload is requested here.
    onItemUpdated(viewModel.item.value)
  }

  // =========================================================================
  //  Dialogs
  // =========================================================================
  private fun showDeleteItemDialog() {
    // Does nothing until an item is loaded. An empty title is replaced by the delete label.
    viewModel.item.value?.let { item ->
      val title = item.title.ifEmpty { getString(R.string.button_delete) }
      AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(R.string.text_confirm_delete)
        .setPositiveButton(R.string.button_ok) { _, _ -> viewModel.deleteTeltetiaItem() }
        .setNegativeButton(R.string.button_cancel, null)
        .show()
    }
  }

  /**
   * isUse true confirms markUsed, and false confirms markUnused. Without a loaded item the dialog
   * is not shown.
   */
  private fun showSpentToggleDialog(isUse: Boolean) {
    viewModel.item.value ?: return
    val titleRes = if (isUse) R.string.button_use else R.string.button_unuse
    val messageRes = if (isUse) R.string.text_confirm_use else R.string.text_confirm_unuse

    AlertDialog.Builder(this)
      .setTitle(titleRes)
      .setMessage(messageRes)
      .setPositiveButton(R.string.button_ok) { _, _ -> if (isUse) viewModel.markUsed() else viewModel.markUnused() }
      .setNegativeButton(R.string.button_cancel, null)
      .show()
  }

  private fun showAddSpentDialog() {
    val view = layoutInflater.inflate(R.layout.coupon_amount_spent_dialog, null)
    val inputLayout = view.findViewById<TextInputLayout>(R.id.text_input_layout)
    val inputInfo = view.findViewById<TextView>(R.id.text_input_info)

    // Captured when the dialog opens, not when Save is pressed. The time shown in the info text is
    // the same value passed to addSpentHistory.
    val nowMillis = System.currentTimeMillis()
    inputInfo.text = String.format(getString(R.string.text_input_spent_desc), formatDateTime(nowMillis))

    AlertDialog.Builder(this)
      .setTitle(R.string.text_dialog_spent_title)
      .setView(view)
      .setPositiveButton(R.string.button_save) { _, _ ->
        val valStr = inputLayout.editText?.text?.toString() ?: ""
        // Only empty input is rejected here. Any other text goes through parseLongOrDefault with 0
        // as the default.
        if (valStr.isEmpty()) {
          ToastUtils.show(this, getString(R.string.text_input_spent))
        } else {
          viewModel.addSpentHistory(AppUtils.parseLongOrDefault(valStr, 0L), nowMillis)
        }
      }
      .setNegativeButton(R.string.button_cancel, null)
      .show()
  }

  private fun showEditSpentDialog(item: TeltetiaSpentModel) {
    val view = layoutInflater.inflate(R.layout.coupon_amount_spent_dialog, null)
    val inputLayout = view.findViewById<TextInputLayout>(R.id.text_input_layout)
    val inputInfo = view.findViewById<TextView>(R.id.text_input_info)

    inputInfo.text = String.format(getString(R.string.text_input_spent_desc), formatDateTime(item.usingTime))
    // Prefills the current amount. Only the amount is sent on save, keyed by the row id, so the
    // row's usingTime is not part of the update.
    inputLayout.editText!!.setText(item.subtractionValue.toString())

    AlertDialog.Builder(this)
      .setTitle(R.string.text_dialog_spent_edit_title)
      .setView(view)
      .setPositiveButton(R.string.button_save) { _, _ ->
        val valStr = inputLayout.editText?.text?.toString() ?: ""
        if (valStr.isEmpty()) {
          ToastUtils.show(this, getString(R.string.text_input_spent))
        } else {
          viewModel.updateSpentHistory(item.id, AppUtils.parseLongOrDefault(valStr, 0L))
        }
      }
      .setNegativeButton(R.string.button_cancel, null)
      .show()
  }

  private fun scheduleTooltip(isUse: Boolean) {
    // Posting defers the lookup until after the menu has been laid out, so findViewById can reach
    // the action view used as the anchor.
    Handler().post { showTooltip(isUse) }
  }

  private fun showTooltip(isUse: Boolean) {
    // 사용 완료 상태이면 사용 취소 메뉴에, 아니면 사용 메뉴에 툴팁을 띄움
    val anchor = if (isUse) findViewById<View>(R.id.action_unuse) else findViewById<View>(R.id.action_use)

    val tooltipId = 90001
    val baseResId = if (isUse) R.string.text_tooltip_use else R.string.text_tooltip_unuse

    // The tooltip closes on any touch without consuming it, or after 4000 ms. It appears after a
    // 500 ms delay.
    val tooltip = Tooltip.Builder(tooltipId).anchor(anchor, Tooltip.Gravity.BOTTOM).closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 4000L).text(resources, baseResId).activateDelay(500L).withStyleId(R.style.ToolTipLayoutStyle).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT).build()

    Tooltip.make(this, tooltip).show()
  }

  // =========================================================================
  //  Actions & Results
  // =========================================================================
  private inner class EditLauncher {
    /**
     * Registered when EditLauncher is constructed, which happens during field initialization of
     * the activity.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onLauncherResult(it) }

    fun launchRegister() {
      val item = viewModel.item.value ?: return
      val intent = Intent(this@TeltetiaDetailActivity, TeltetiaRegisterActivity::class.java).apply {
        // Passes a mode constant and the item id under the register screen's own extra keys.
        putExtra(TeltetiaRegisterActivity._ACTION_MODE, 3002)
        putExtra(TeltetiaRegisterActivity._ACTION_TELTETIA_ITEM_ID, item.id)
      }
      launcher.launch(intent)
    }

    /**
     * The result code and data are not read; any return, including a cancel, triggers the
     * redisplay.
     */
    private fun onLauncherResult(result: ActivityResult) {
      AppLogger.log("onActivityResult >> BaseActivity.REQUEST_CODE_TELTETIA_EDIT_FRAGMENT")
      refreshAfterEdit()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Clearing first keeps repeated invalidations from stacking duplicate items.
    menu.clear()
    menuInflater.inflate(R.menu.menu_detail, menu)
    viewModel.item.value?.let { item ->
      val isTooltipEnabled = AppPreferences.isTeltetiaUsedCheckTooltip(this)

      // reduceTime above 0 counts as used: the use action is removed and unuse is shown. With 0,
      // the menu stays as inflated.
      if (item.reduceTime > 0) {
        menu.removeItem(R.id.action_use)
        menu.findItem(R.id.action_unuse).isVisible = true
      }

      // While the preference is on, a tooltip is scheduled on every menu rebuild, for example
      // after each item update.
      if (isTooltipEnabled) {
        if (item.reduceTime > 0) scheduleTooltip(true)
        else scheduleTooltip(false)
      }
    }

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The edit action opens the register screen through EditLauncher; the other actions open
      // confirmation dialogs. The call then falls through to the superclass result.
      R.id.action_edit -> editLauncher.launchRegister()
      R.id.action_use -> showSpentToggleDialog(true)
      R.id.action_unuse -> showSpentToggleDialog(false)
      R.id.action_delete -> showDeleteItemDialog()
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Uses the same extra key that onCreate reads, passing the id on to the image viewer.
   */
  fun openImageViewer(itemId: Long) {
    val intent = Intent(this, TeltetiaImageViewerActivity::class.java).apply { putExtra("_ACTION_TELTETIA_ITEM_ID", itemId) }
    startActivity(intent)
  }

  companion object
}
