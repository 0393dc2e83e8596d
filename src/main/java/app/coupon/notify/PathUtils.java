/*
 * Resolves the app's storage folders through a process-wide singleton built on the application
 * context. Every getInstance(Context) call runs initInstance, which creates the instance once and
 * then touches the database, image and backup-work folders so they exist before use. Private
 * folders come from ContextWrapper.getDir, which creates them when absent. External-storage export
 * paths are computed once when the class loads.
 */
package app.coupon.notify;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;

import logging.AppLogger;
import logging.AppLogger.LogWriter;

public final class PathUtils {
    private static final String appRootFolder;
    private static final String backupFolder;
    private static final String externalStorageRoot;
    private static PathUtils instance;
    private final Context context;
    private final ContextWrapper contextWrapper;
    public static final Companion Companion = new Companion();

    static {
        String str = Environment.getExternalStorageDirectory().getPath();
        externalStorageRoot = str;
        appRootFolder = str + File.separator + "MyCoupon_Export";
        backupFolder = appRootFolder + File.separator + "Backup";
    }

    public PathUtils(Context context) {
        this.context = context;
        this.contextWrapper = new ContextWrapper(context);
    }

    /**
     * Returns null until a getInstance(Context) call has created the instance.
     */
    public static final PathUtils getInstance() {
        return instance;
    }

    public static final void setInstance(PathUtils pathUtils) {
        PathUtils.instance = pathUtils;
    }

    public static final PathUtils getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public final File getAppTempFolder() {
        // getDir creates the folder when missing.
        File dir = this.contextWrapper.getDir("temp", Context.MODE_PRIVATE);
        LogWriter logWriter = AppLogger.Logger;
        logWriter.debug("getAppTempFolder : " + dir.getPath());
        return dir;
    }

    /**
     * Lives under the cache directory, so the system may clear it when storage runs low. It is
     * recreated here on each call when missing.
     */
    public final File getBackupWorkFolder() {
        File file = new File(this.contextWrapper.getCacheDir(), "backup_work");
        boolean exists = file.exists();
        if (!exists) {
            file.mkdir();
        }
        LogWriter logWriter = AppLogger.Logger;
        logWriter.debug("getBackupWorkFolder : " + file.getPath());
        return file;
    }

    /**
     * Returns an empty-path File instead of null when the name is empty or the folder is missing,
     * so callers must check the path before use.
     */
    public final File getImageFile(String fileName) {
        if (fileName.length() == 0) {
            return new File("");
        }
        File imageFolder = getImageFolder();
        return (imageFolder.exists()) ? new File(imageFolder, fileName) : new File("");
    }

    public final File getImageFolder() {
        File dir = this.contextWrapper.getDir("image_data", Context.MODE_PRIVATE);
        LogWriter logWriter = AppLogger.Logger;
        logWriter.debug("getImageFolder : " + dir.getPath());
        return dir;
    }

    public final File getRealmFolder() {
        File dir = this.contextWrapper.getDir("realm_db", Context.MODE_PRIVATE);
        LogWriter logWriter = AppLogger.Logger;
        logWriter.debug("getRealmFolder : " + dir.getPath());
        return dir;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to initInstance, so each call, not just the first, repeats the folder setup
         * and logging.
         */
        public final PathUtils getInstance(Context context) {
            return initInstance(context);
        }

        /**
         * Keeps the application context, so the long-lived singleton holds no reference to a
         * caller's Activity.
         */
        public final PathUtils initInstance(Context context) {
            if (PathUtils.getInstance() == null) {
                Context applicationContext = context.getApplicationContext();
                PathUtils.setInstance(new PathUtils(applicationContext));
            }
            PathUtils instance = PathUtils.getInstance();
            // Called only for the side effect of creating the folders; the returned files are not
            // used.
            instance.getRealmFolder();
            instance.getImageFolder();
            instance.getBackupWorkFolder();
            LogWriter logWriter = AppLogger.Logger;
            logWriter.error("initPathUtilsInstance >> Result\n- Base : realm_db\n- Image : image_data");
            return PathUtils.getInstance();
        }
    }
}
