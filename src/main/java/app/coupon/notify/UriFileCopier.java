/*
 * Copies the content behind a Uri into a local file through the content resolver, and reports the
 * outcome as a boolean instead of throwing.
 */
package app.coupon.notify;

import android.content.ContentResolver;
import android.net.Uri;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies what a Uri points at into a file. False when the Uri cannot be opened or the write fails.
 */
public final class UriFileCopier {
    public static final UriFileCopier INSTANCE = new UriFileCopier();

    private UriFileCopier() {
    }

    public final boolean copy(ContentResolver contentResolver, Uri srcUri, File destFile) {
        try (InputStream inputStream = contentResolver.openInputStream(srcUri)) {
            if (inputStream == null) return false;
            FileUtils.copyInputStreamToFile(inputStream, destFile);
            // Success is judged by the destination existing after the copy, so an empty source
            // still returns true once the file has been created.
            return destFile.exists();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
