/*
 * Turns a Uri the user picked into a java.io.File that code working with paths can read. An
 * existing file is preferred, and otherwise the content is copied into the app's cache folder.
 * Either way, the caller gets a path it can open directly.
 */
package com.dorrivik.mchat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private FileUtil() {
    }

    /**
     * The local file behind a picked Uri. A file Uri gives its own file. A content Uri gives the
     * media store's file path when it names one that exists, otherwise its content copied into the
     * cache folder under its display name. Returns null when nothing can be read.
     */
    public static File getFileFromContentUri(Uri uri, Context context) {
        // A file Uri is used as is, without checking that its path exists.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String path = null;
        String name = null;
        Cursor cursor = null;
        try {
            // A null projection returns every column, so both DATA and DISPLAY_NAME can be looked
            // up. getColumnIndex gives -1 for a column the provider lacks, which is why both
            // indexes are checked.
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    String displayName = cursor.getString(nameIndex);
                    // getName keeps only the last part of the display name, so "a/b.jpg" becomes
                    // "b.jpg" and the copy lands directly in the cache folder.
                    name = displayName != null ? new File(displayName).getName() : null;
                }
            }
        } catch (RuntimeException e) {
            // A failed query is only logged, and path and name stay null. The method then goes on
            // to the copy step.
            LogUtils.e("getFileFromContentUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A DATA path that no longer points at a file is ignored, and the content is copied
        // instead.
        if (path != null && new File(path).exists()) {
            return new File(path);
        }
        if (name == null) {
            // Without a display name, the last path segment is used, or else the current time in
            // milliseconds. A copy with the same name overwrites an earlier one.
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : String.valueOf(System.currentTimeMillis());
        }
        File copy = new File(context.getCacheDir(), name);
        // Both streams close on every exit, including the null return and exceptions.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            LogUtils.e("getFileFromContentUri: " + e);
            return null;
        }
    }
}
