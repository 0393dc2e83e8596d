/*
 * Runs a backup to, or a restore from, a document uri off the main thread, using the folder, data
 * and zip steps inherited from BackupHelper. A backup prepares the work folder, saves the data,
 * copies the images and zips the folder into the uri's stream. A restore copies the uri into a
 * temporary zip, unzips it and restores from it. In both cases run calls onStart on the caller's
 * thread and then onFinish on the main thread. An exception thrown by the work is logged and
 * reported as onFinish(false).
 */
package app.coupon.notify;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.selleria.mycoupon.utils.BackupHelper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.apache.commons.io.FileUtils;

import logging.AppLogger;

/**
 * Runs a backup to, or a restore from, a file the user picked: the work is done on an io thread,
 * and the callback hears onStart before it and onFinish(success) on the main thread after it.
 */
public class BackupExecuteUtils extends BackupHelper {

    /**
     * onStart always comes first, and exactly one onFinish follows.
     */
    public interface BackupCallback {
        void onStart();

        void onFinish(boolean success);
    }

    public BackupExecuteUtils(Context context) {
        super(context);
    }

    /** The name suggested for a new backup file. */
    public String defaultFileName() {
        // Locale.US keeps the digits ASCII. The pattern yields an eight-digit date, an underscore
        // and a six-digit time.
        return "MyCoupon_Backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".zip";
    }

    /** Writes a zip of backup_data.mycp and the coupons' images to uri. */
    public void backup(ContentResolver contentResolver, Uri uri, String fileName, BackupCallback callback) {
        run(callback, () -> {
            AppLogger.info("backup >> %s", fileName);
            // Short-circuits, so the first failing step stops the rest and returns false before
            // any stream is opened.
            if (!initBackupWorkFolder() || !saveBackupData() || !copyTeltetiaImages()) {
                return false;
            }
            try (OutputStream out = contentResolver.openOutputStream(uri)) {
                // openOutputStream can return null, and that case is reported as failure.
                if (out == null) return false;
                zipHelper.zip(folderProvider.getBackupWorkFolder(), out);
            }
            // Called again after zipping, and its result does not affect the returned true.
            initBackupWorkFolder();
            return true;
        });
    }

    /** Reads the zip at uri and, when its checksum holds, replaces coupons, categories and images. */
    public void restore(ContentResolver contentResolver, Uri uri, BackupCallback callback) {
        run(callback, () -> {
            File exportFile = new File(folderProvider.getAppTempFolder(), "restore_export.zip");
            try {
                try (InputStream in = contentResolver.openInputStream(uri)) {
                    if (in == null) return false;
                    FileUtils.copyInputStreamToFile(in, exportFile);
                }
                // The work folder is reset again whatever the result, before that result is
                // returned.
                boolean result = initBackupWorkFolder() && unzipExportFile(exportFile) && restoreData();
                initBackupWorkFolder();
                return result;
            } finally {
                // The temporary zip is deleted on success, on failure and when an exception is
                // thrown.
                FileUtils.deleteQuietly(exportFile);
            }
        });
    }

    private void run(BackupCallback callback, java.util.concurrent.Callable<Boolean> work) {
        // Called on the caller's thread before any work is scheduled.
        callback.onStart();
        // An IOException or another exception thrown inside work reaches the error handler instead
        // of the success path.
        Single.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onFinish, error -> {
                    AppLogger.error("[Error] backup/restore >> " + error);
                    callback.onFinish(false);
                });
    }
}
