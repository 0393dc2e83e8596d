/*
 * Maps a Uri to a file path through the shared Companion instance. A file Uri gives its path
 * directly, a content Uri is queried for its DATA column, and any other scheme or failure gives
 * null.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind a picked image Uri: the path of a file Uri, or the DATA column of a
 * content Uri. Null when the Uri names no file.
 */
public final class RealPathResolver {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final String getRealPath(Context context, Uri uri) {
            if (uri == null) return null;
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            // Other schemes, such as http, return null without a query.
            if (!"content".equals(uri.getScheme())) return null;

            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // Only the first row is read; a null cursor, an empty result or a provider without
                // the DATA column all end in null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the provider is printed and treated like a missing path.
                e.printStackTrace();
            }
            return null;
        }
    }
}
