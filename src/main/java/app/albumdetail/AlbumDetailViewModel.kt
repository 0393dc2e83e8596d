/*
 * Looks up a coupon item by id, turns its gift image name into a file through PathUtils, and
 * publishes the title, the file and a found flag as LiveData. loadItem is the only writer of the
 * two private values; it opens a realm for the lookup and closes it before returning.
 */
package app.albumdetail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupon.notify.PathUtils
import app.mycoupon.db.RealmManager
import dbutils.RealmUtils
import java.io.File

/**
 * The image viewer's state: the coupon's title and image file, and whether the image was found.
 */
class AlbumDetailViewModel(
        private val application: Application,
        private val realmUtils: RealmUtils,
        private val pathUtils: PathUtils
) : ViewModel() {

    private val _result = MutableLiveData<Boolean>()
    private val _title = MutableLiveData<String>()

    val result: LiveData<Boolean> get() = _result
    val title: LiveData<String> get() = _title
    val imageFile = MutableLiveData<File>()

    /**
     * The result is false for an unknown id or a coupon whose image file is missing.
     */
    fun loadItem(id: Long) {
        val realm = RealmManager.getRealm(application)
        val item = realmUtils.getTeltetiaItemFromId(realm, id)
        val file = item?.let { pathUtils.getImageFile(it.giftImage) }
        if (item != null && file != null && file.exists()) {
            // setValue must run on the main thread, so loadItem must be called there. result is
            // set last, so an observer of result finds title and imageFile already filled.
            _title.value = item.title
            imageFile.value = file
            _result.value = true
        } else {
            // On failure, title and imageFile keep whatever an earlier call left in them.
            _result.value = false
        }
        // Closed last, after every read from item, which was looked up through this realm.
        realm.close()
    }
}
