/*
 * A detail screen's state holder for one BackupTeltetiaModel record. loadItemById must run first:
 * it reads the record from a Realm opened at construction and attaches change listeners to it and
 * to its subtractions list, which republish the record through item. processItem then turns the
 * current item into display fields such as dates, progress, image and amount. Writes run off the
 * calling thread: the Rx chains open their own Realm on an io thread, and the others use
 * executeTransactionAsync. Their results reach the screen through the listeners, and outcomes are
 * posted through uiMessage. onCleared removes the listeners and closes the Realm.
 */
package com.selleria.mycoupon.v2.ui.teltetia.detail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleria.mycoupon.v2.utils.ext.DateFormatExtKt.formatDate
import app.mycoupon.db.RealmManager
import dbutils.RealmUtils
import event.LiveEvent
import event.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObjectChangeListener
import kotlinx.coroutines.launch
import logging.AppLogger
import app.model.BackupTeltetiaModel
import app.model.TeltetiaSpentModel
import app.realm.RealmExtensionsKt.isValid
import app.coupon.notify.AppUtils
import app.coupon.notify.PathUtils
import java.io.File

/**
 * realmUtils does every query and write on a Realm passed to it, and pathUtils turns the stored
 * image name into a File.
 */
class TeltetiaDetailViewModel(
        private val application: Application,
        private val realmUtils: RealmUtils,
        private val pathUtils: PathUtils
) : ViewModel() {

    /**
     * This class sends the load-fail, item-delete and spent-history-delete values itself, and a
     * caller may send any value through sendUiMessage.
     */
    enum class UiMessageType {
        ITEM_LOAD_FAIL,
        ITEM_DELETE_SUCCESS,
        ITEM_DELETE_FAIL,
        SPENT_HISTORY_DELETE_SUCCESS,
        SPENT_HISTORY_DELETE_FAIL,
        SPENT_HISTORY_EDIT_SUCCESS,
        SPENT_HISTORY_EDIT_FAIL,
        SHOW_MESSAGE
    }

    /**
     * A Realm instance is confined to the thread that opened it, so this one serves the live
     * object, the listeners and the async transactions started from that thread, and it is closed
     * in onCleared.
     */
    private val realm: Realm = RealmManager.getRealm(application)
    /**
     * Set only when a load succeeds; onCleared uses it to detach the listeners.
     */
    private lateinit var mTeltetiaItemRO: BackupTeltetiaModel

    private val _validFlag = MutableLiveData<Boolean>(false)
    private val _item = MutableLiveData<BackupTeltetiaModel>()
    private val _registerDate = MutableLiveData<String>()
    private val _expireDate = MutableLiveData<String>()
    private val _name = MutableLiveData<String>()
    /**
     * Progress 0 of total 1 is what the screen shows until processItem runs.
     */
    private val _progress = MutableLiveData<Int>(0)
    private val _total = MutableLiveData<Int>(1)
    private val _hasImage = MutableLiveData<Boolean>(false)
    private val _imageFile = MutableLiveData<File>()
    private val _used = MutableLiveData<Boolean>(false)
    private val _validity = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()

    val validFlag: LiveData<Boolean> get() = _validFlag
    val item: LiveData<BackupTeltetiaModel> get() = _item
    val registerDate: LiveData<String> get() = _registerDate
    val expireDate: LiveData<String> get() = _expireDate
    val name: LiveData<String> get() = _name
    val progress: LiveData<Int> get() = _progress
    val total: LiveData<Int> get() = _total
    val hasImage: LiveData<Boolean> get() = _hasImage
    val imageFile: LiveData<File> get() = _imageFile
    val used: LiveData<Boolean> get() = _used
    val validity: LiveData<String> get() = _validity
    val amount: LiveData<String> get() = _amount

    private val _uiMessage = SingleLiveEvent<UiMessageType>()
    val uiMessage: LiveEvent<UiMessageType> get() = _uiMessage

    /**
     * The listeners set _item to the same object again, so observers get a new emission whenever
     * the stored record changes. Calling this twice adds a second pair of listeners.
     */
    fun loadItemById(id: Long) {
        // Query item from id and set live data
        realmUtils.getTeltetiaItemFromId(realm, id)?.let { teltetiaItem ->
            AppLogger.Logger.log(
                    "initData >> queryTeltetiaItemFromId" +
                            " >> id: $id" +
                            "\n${teltetiaItem}"
            )
            mTeltetiaItemRO = teltetiaItem
            teltetiaItem.addChangeListener(
                    RealmObjectChangeListener<RealmModel> { realmObject, changeSet ->
                        AppLogger.Logger.log(
                                "initData >> RealmObjectChangeListener >> onChange" +
                                        " >> isValid: ${isValid(realmObject)}" +
                                        "\n- RealmObject: $realmObject\n- ObjectChangeSet: $changeSet"
                        )
                        // A deleted object is no longer valid, so this check keeps it from being
                        // published after deleteTeltetiaItem.
                        if (isValid(realmObject)) {
                            _item.value = teltetiaItem
                        }
                    }
            )
            // The subtractions list gets its own listener so that changes reported on that
            // collection also republish the item.
            mTeltetiaItemRO.subtractions.addChangeListener(
                    OrderedRealmCollectionChangeListener<RealmList<TeltetiaSpentModel>> { subtractionList, changeSet ->
                        AppLogger.Logger.log(
                                "initData >> RealmObjectChangeListener >> onChange > [subtractionList]" +
                                        "> isValid: ${subtractionList.isValid()}" +
                                        "\n- RealmObject: $subtractionList\n- ObjectChangeSet: $changeSet"
                        )
                        if (subtractionList.isValid()) {
                            _item.value = teltetiaItem
                        }
                    }
            )
            // Listeners fire only on later changes, so the first value is published here.
            _item.value = teltetiaItem
        } ?: run {
            // Notify load fail if item result null
            sendUiMessage(UiMessageType.ITEM_LOAD_FAIL)
        }
    }

    // Publish the loaded item's values to the ui live data
    fun processItem() {
        AppLogger.Logger.log("processTeltetiaItem !!")
        // The setters here use setValue, which LiveData only allows on the main thread. When no
        // item has loaded yet, nothing changes.
        _item.value?.run {
            _registerDate.value = formatDate(registerTime)
            _validFlag.value = BackupTeltetiaModel.TeltetiaConverter.isUnusable(this)
            _registerDate.value = formatDate(registerTime)
            _expireDate.value = formatDate(expireTime)
            // Both dates are formatted first, so validity is the register string, " ~ ", then the
            // expire string.
            _validity.value = "${_registerDate.value} ~ ${_expireDate.value}"
            _name.value = title ?: ""

            val dayProgress = AppUtils.getDdayProgress(registerTime, expireTime)
            val unusable = BackupTeltetiaModel.TeltetiaConverter.isUnusable(this)
            // Example: if getDdayProgress returns [30, 12], progress shows 12 of 30. An unusable item
            // shows 30 of 30, so the bar is full.
            _total.value = dayProgress[0]
            _progress.value = if (unusable) dayProgress[0] else dayProgress[1]

            // Image
            _hasImage.value = giftImage.isNotEmpty()
            val file = pathUtils.getImageFile(giftImage)
            AppLogger.Logger.log(
                    "imageFile >> path: " +
                            "${file.absolutePath} , exist: ${file.exists()}"
            )
            // When the file does not exist, imageFile keeps whatever value it held before.
            if (file.exists()) {
                _imageFile.value = file
            }

            // True only when paymentType is exactly 2.
            _used.value = paymentType == 2L
            // A charge coupon shows its charged amount.
            _amount.value = if (paymentType == 2L) AppUtils.formatAmount(application, chargePoint) else ""
        }
    }

    /**
     * postValue lets this run from any thread, such as the Rx error path or a Realm callback.
     */
    fun sendUiMessage(msgType: UiMessageType) {
        AppLogger.Logger.log("sendUiMessage >> ${msgType.name}")
        _uiMessage.postValue(msgType)
    }

    // Clear the used state and used time of the item
    fun markUnused() {
        // -1 stands for no loaded item, and the method then returns without writing.
        val id = _item.value?.id ?: -1L
        if (id == -1L) return
        // The transaction runs on an io thread, so a separate Realm is opened and closed there.
        // The change reaches the screen through the listeners on the main Realm.
        Single.just(id)
                .subscribeOn(Schedulers.io())
                .map { teltetiaId ->
                    val ioRealm = RealmManager.getRealm(application)
                    ioRealm.executeTransaction {
                        realmUtils.getTeltetiaItemFromId(it, teltetiaId)?.apply {
                            // Unused is stored as reduceType -1 with reduceTime 0, and markUsed
                            // writes 1 with the current time.
                            reduceType = -1L
                            reduceTime = 0L
                        }
                    }
                    ioRealm.close()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    // Set the item as used at the current time
    fun markUsed() {
        val id = _item.value?.id ?: -1L
        if (id == -1L) return
        Single.just(id)
                .subscribeOn(Schedulers.io())
                .map { teltetiaId ->
                    val ioRealm = RealmManager.getRealm(application)
                    ioRealm.executeTransaction {
                        realmUtils.getTeltetiaItemFromId(it, teltetiaId)?.apply {
                            reduceType = 1L
                            reduceTime = System.currentTimeMillis()
                        }
                    }
                    ioRealm.close()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    override fun onCleared() {
        // The item may never have been loaded, and reading an uninitialized lateinit would throw.
        // A deleted item is no longer valid, and reading its subtractions would throw too.
        if (::mTeltetiaItemRO.isInitialized) {
            if (isValid(mTeltetiaItemRO)) mTeltetiaItemRO.subtractions.removeAllChangeListeners()
            mTeltetiaItemRO.removeAllChangeListeners()
        }
        // Closed after the listeners are removed, because they are attached to objects from this
        // Realm.
        if (!realm.isClosed) realm.close()
        super.onCleared()
    }

    fun addSpentHistory(
            subtraction: Long,
            time: Long
    ) {
        // The id is read here because the managed item cannot be accessed from the background
        // thread of the async transaction.
        val teltetiaItem = _item.value ?: return
        val teltetiaId = teltetiaItem.id
        viewModelScope.launch {
            // No callbacks are given, so no message is sent. A new entry shows up through the
            // subtractions listener.
            realm.executeTransactionAsync {
                realmUtils.addSpentHistory(it, teltetiaId, subtraction, time)
            }
        }
    }

    fun deleteTeltetiaItem() {
        val id = _item.value?.id ?: -1L
        if (id == -1L) return
        // On success the item is deleted, the listeners skip the now-invalid object, and
        // ITEM_DELETE_SUCCESS is posted from the main thread.
        Single.just(id)
                .subscribeOn(Schedulers.io())
                .map { teltetiaId ->
                    val ioRealm = RealmManager.getRealm(application)
                    ioRealm.executeTransaction {
                        realmUtils.removeBackupTeltetiaFromId(it, teltetiaId)
                    }
                    ioRealm.close()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { onDeleteError(it) }
                .map { sendUiMessage(UiMessageType.ITEM_DELETE_SUCCESS) }
                // The failure is already reported by doOnError.
                .subscribe({}, {})
    }

    fun deleteSpentHistory(id: Long) {
        // The success and error callbacks run back on this Realm's thread, and each one posts a
        // delete message.
        realm.executeTransactionAsync(
                {
                    realmUtils.deleteSpentHistory(it, id)
                },
                {
                    onSpentHistoryDeleted()
                },
                {
                    onSpentHistoryDeleteError(it)
                }
        )
    }

    private fun onDeleteError(it: Throwable) {
        sendUiMessage(UiMessageType.ITEM_DELETE_FAIL)
    }

    private fun onSpentHistoryDeleted() {
        sendUiMessage(UiMessageType.SPENT_HISTORY_DELETE_SUCCESS)
    }

    private fun onSpentHistoryDeleteError(e: Throwable) {
        sendUiMessage(UiMessageType.SPENT_HISTORY_DELETE_FAIL)
    }

    /**
     * Changes subtractionValue of the matching history entry. An unknown id changes nothing, and
     * in either case no message is sent.
     */
    fun updateSpentHistory(
            id: Long,
            subtraction: Long
    ) {
        viewModelScope.launch {
            realm.executeTransactionAsync {
                realmUtils.getSpentHistory(it, id)?.apply {
                    this.subtractionValue = subtraction
                }
            }
        }
    }
}
