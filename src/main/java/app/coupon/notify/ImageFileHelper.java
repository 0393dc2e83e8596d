/*
 * Writes images into the app's private image folder provided by PathUtils, either by compressing a
 * Bitmap or by copying from a content Uri, and returns the new file path or "" on any failure.
 * Each copy logs its inputs and result. A separate helper derives a file name from the MD5 hex of
 * an earlier path.
 */
package app.coupon.notify;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.AppLogger;
import logging.AppLogger.LogWriter;

public final class ImageFileHelper {
    /**
     * Single shared instance, though every method shown is static and can be called without it.
     */
    public static final ImageFileHelper instance = new ImageFileHelper();

    private ImageFileHelper() {
    }

    /**
     * Returns "" when the bitmap is null, the folder is missing or writing fails. A file with the
     * same name is overwritten, because FileOutputStream truncates it. JPEG quality 100 keeps the
     * least lossy output.
     */
    public static final String copyImageFromBitmap(Context context, Bitmap bitmap, String destFileName) {
        FileOutputStream outputStream;
        String filePath = "";
        if (bitmap != null) {
            File imageFolder = PathUtils.Companion.getInstance(context).getImageFolder();
            if (imageFolder != null && imageFolder.exists()) {
                try {
                    File file = new File(imageFolder, destFileName);
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The path is reported only if the file is present after writing.
                    if (file.exists()) {
                        filePath = file.getPath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogWriter logWriter = AppLogger.Logger;
        String result = TextUtils.isEmpty(filePath) ? "NULL" : filePath;
        logWriter.debug("copyImageFromBitmap >> Bitmap : " + bitmap + ", destFileName : " + destFileName + "\n--> result : " + result);
        return filePath;
    }

    /**
     * The path is set only when the copier reports success, so a failed or partial copy returns
     * "".
     */
    public static final String copyImageToAppFolderFromUri(Context context, Uri srcFile, String destFileName) {
        ContentResolver contentResolver = context.getContentResolver();
        File imageFolder = PathUtils.Companion.getInstance(context).getImageFolder();
        String destFilePath = "";
        if (imageFolder.exists()) {
            try {
                // keeps the IOException handler below valid, as the copy call declares no checked exception
                if (false) {
                    throw (IOException) null;
                }
                File file = new File(imageFolder, destFileName);
                if (UriFileCopier.INSTANCE.copy(contentResolver, srcFile, file)) {
                    destFilePath = file.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogWriter logWriter = AppLogger.Logger;
        String result = TextUtils.isEmpty(destFilePath) ? "NULL" : destFilePath;
        logWriter.debug("copyImageToAppFolderFromUri >> srcFileUri : " + srcFile + ", destFileName : " + destFileName + "\n--> result : " + result);
        return destFilePath;
    }

    /**
     * The name depends on beforeFilePath alone: it is the 32-character MD5 hex of that path, or ""
     * when the path is null or empty.
     */
    public static final String generateImageFileName(long time, String beforeFilePath) {
        String generateMD5;
        if (!TextUtils.isEmpty(beforeFilePath)) {
            String md5Hex = AppUtils.md5Hex(beforeFilePath);
            LogWriter logWriter = AppLogger.Logger;
            logWriter.debug("generateImageFileName >> time : " + time + ", beforeFilePath : " + beforeFilePath + "\n--> generateMD5 : " + md5Hex);
            generateMD5 = md5Hex;
        } else {
            AppLogger.Logger.debug("generateImageFileName >> time : " + time + ", beforeFilePath : is empty....");
            generateMD5 = "";
        }
        return generateMD5;
    }
}
