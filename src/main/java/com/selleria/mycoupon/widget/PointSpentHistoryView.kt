/*
 * Shows the point history of one BackupTeltetiaModel inside a LinearLayout. Construction inflates
 * the base layout, caches its child views and starts in mode 1 with the add button enabled.
 * Callers set the item, mode, description and add-button flag through setters, none of which
 * redraw the view. A call to refresh then binds one of two modes: mode 1 shows the description or
 * an empty label with zeroed totals, and mode 2 lists each subtraction as a clickable row and
 * fills in the charge, spent and remaining totals. Row and add-button clicks go to the
 * OnRowClickListener, with a row's id taken from its view tag.
 */
package com.selleria.mycoupon.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.selleria.mycoupon.R
import logging.AppLogger.Logger
import app.model.BackupTeltetiaModel
import app.model.TeltetiaSpentModel
import app.coupon.notify.AppUtils

class PointSpentHistoryView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    // 한 행을 클릭/추가 버튼 클릭으로 통보하는 콜백.
    interface OnRowClickListener {
        fun onItemClick(view: View?, id: Long)
        fun onAddClick(view: View?)
    }

    private lateinit var mBaseView: View
    private lateinit var mTeltetiaItem: BackupTeltetiaModel

    /**
     * Read only when mode 2 is bound, so a change takes effect at the next refresh.
     */
    private var addButtonEnabled = false
    // 1L: 거래 모드, 2L: 포인트 사용 모드
    private var mode = 0L

    private var rowClickListener: OnRowClickListener? = null
    private lateinit var mLinearSpentItem: LinearLayout
    private lateinit var mLinearSpentContainer: LinearLayout
    private lateinit var mTvEmpty: TextView
    private lateinit var mTvDescription: TextView
    private lateinit var mTvChargePoint: TextView
    private lateinit var mTvChargeSpent: TextView
    private lateinit var mTvChargeRest: TextView
    private lateinit var mBtAddHistory: ImageButton

    private var description = ""

    /**
     * Each row must carry a Long tag, which addSpentRow sets. A click is still logged when no
     * listener is set, but nothing else happens.
     */
    private val itemClickListener = OnClickListener { view ->
        val id = view.tag as Long
        Logger.log("mOnItemClickListener >> Click Item Id : $id")
        rowClickListener?.onItemClick(view, id)
    }
    private val addClickListener = OnClickListener { view -> rowClickListener?.onAddClick(view) }

    private fun inflateItemView(): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(R.layout.view_coupon_item_detail_point_history, null)
    }

    private fun initViews() {
        // The starting mode is 1, so a refresh before setMode shows the trade layout.
        this.mode = 1L

        val inflater = LayoutInflater.from(context)
        // Inflated without a parent and then added as the single child of this layout.
        mBaseView = inflater.inflate(R.layout.view_coupon_point_spent_history_view, null)

        mLinearSpentItem = mBaseView.findViewById<View>(R.id.linearSpentItem) as LinearLayout
        mLinearSpentContainer = mBaseView.findViewById<View>(R.id.linearSpentContainer) as LinearLayout

        mBtAddHistory = mBaseView.findViewById<View>(R.id.btAddHistory) as ImageButton

        mTvEmpty = mBaseView.findViewById<View>(R.id.tvEmpty) as TextView
        mTvDescription = mBaseView.findViewById<View>(R.id.tvDescription) as TextView

        mTvChargePoint = mBaseView.findViewById<View>(R.id.tvChargePoint) as TextView
        mTvChargeSpent = mBaseView.findViewById<View>(R.id.tvChargeSpent) as TextView
        mTvChargeRest = mBaseView.findViewById<View>(R.id.tvChargeRest) as TextView

        addButtonEnabled = true
        addView(mBaseView)
        this.description = ""
    }

    init {
        initViews()
    }

    private fun setChargeTexts(point: Long, spent: Long, rest: Long) {
        mTvChargePoint.text = AppUtils.formatAmount(context, point)
        mTvChargeSpent.text = AppUtils.formatAmount(context, spent)
        mTvChargeRest.text = AppUtils.formatAmount(context, rest)
    }

    private fun bindSpentMode() {
        Logger.log("notifyDataSet >> MODE_POINT_SPENT")

        mTvDescription.visibility = GONE

        mLinearSpentItem.visibility = VISIBLE
        mLinearSpentContainer.visibility = VISIBLE
        // Cleared before rebuilding, so repeated refreshes don't stack duplicate rows. Rows that
        // callers added through addSpentRow are dropped here as well.
        mLinearSpentItem.removeAllViews()

        mBtAddHistory.visibility = if (this.addButtonEnabled) VISIBLE else GONE
        mBtAddHistory.setOnClickListener(addClickListener)

        val spents = mTeltetiaItem.subtractions
        mTvEmpty.visibility = if (spents.size > 0) GONE else VISIBLE

        // Subtraction values are summed as the rows are added. With chargePoint 10000 and
        // subtractions of 3000 and 2500, the total is 5500 and the rest shown is 4500. Nothing
        // clamps the result, so spending more than the charge gives a negative rest.
        var total = 0L
        if (spents.isNotEmpty()) {
            for (idx in spents.indices) {
                // Every subtraction must be a TeltetiaSpentModel, or this cast throws
                // ClassCastException.
                val item = spents[idx] as TeltetiaSpentModel
                val date = AppUtils.formatDateTimeMinutes(item.usingTime)
                total += item.subtractionValue

                val price = "- " + AppUtils.formatAmount(context, item.subtractionValue)
                addSpentRow(item.id, date, price)
            }
        }

        val charge = mTeltetiaItem.chargePoint
        setChargeTexts(charge, total, charge - total)
    }

    private fun bindTradeMode() {
        Logger.log("notifyDataSet >> MODE_TRADE")
        mTvEmpty.visibility = VISIBLE
        mTvDescription.visibility = GONE
        // A non-empty description replaces the empty label; an empty description leaves the empty
        // label visible.
        if (description.isNotEmpty()) {
            mTvEmpty.visibility = GONE
            mTvDescription.text = description
            mTvDescription.visibility = VISIBLE
        }

        mLinearSpentItem.visibility = GONE
        mLinearSpentContainer.visibility = GONE
        mLinearSpentItem.removeAllViews()
        mBtAddHistory.visibility = GONE
        // The listener is removed as well as hidden, so the add callback can't fire in this mode.
        mBtAddHistory.setOnClickListener(null)

        setChargeTexts(0, 0, 0)
    }

    private fun updateEmptyView() {
        // Both bind methods overwrite this visibility, so its result stands only when mode is
        // neither 1 nor 2.
        if (mTeltetiaItem.subtractions.size > 0) {
            mTvEmpty.visibility = GONE
        }
        else {
            mTvEmpty.visibility = VISIBLE
        }
    }

    /**
     * Public, so callers can append a row without a full rebind. The id goes into the tag that
     * itemClickListener reads back on click.
     */
    fun addSpentRow(id: Long, dateText: String?, amountText: String?) {
        val item = inflateItemView() as LinearLayout

        val tvDate: TextView = item.findViewById(R.id.tvDate)
        val tvAmount: TextView = item.findViewById(R.id.tvAmount)

        tvDate.text = dateText
        tvAmount.text = amountText

        item.tag = id
        item.setOnClickListener(itemClickListener)

        mLinearSpentItem.addView(item)
    }

    /**
     * Searches the current item's subtractions in order and returns the first one with a matching
     * id, or null if none matches. Like bindSpentMode, it needs every entry to be a
     * TeltetiaSpentModel.
     */
    fun findHistoryItem(id: Long): TeltetiaSpentModel? {
        val spents = mTeltetiaItem.subtractions
        for (idx in spents.indices) {
            val item = spents[idx] as TeltetiaSpentModel
            if (item.id == id) return item
        }
        return null
    }

    fun refresh() {
        // setTeltetiaItem must be called before the first refresh, because mTeltetiaItem is lateinit
        // and reading it earlier throws UninitializedPropertyAccessException.
        updateEmptyView()
        // Any other mode value binds neither layout and leaves the earlier views as they were.
        if (mode == 1L) {
            bindTradeMode()
        } else if (mode == 2L) {
            bindSpentMode()
        }
    }

    fun setAddButtonEnable(addButtonEnable: Boolean) {
        this.addButtonEnabled = addButtonEnable
    }

    fun setDescription(description: String) {
        this.description = description
    }

    /**
     * Only stores the reference; the view shows the new item after the next refresh.
     */
    fun setTeltetiaItem(teltetiaItem: BackupTeltetiaModel) {
        mTeltetiaItem = teltetiaItem
    }

    fun setMode(mode: Long) {
        this.mode = mode
    }

    fun setOnRowClickListener(listener: OnRowClickListener?) {
        rowClickListener = listener
    }

    companion object
}
