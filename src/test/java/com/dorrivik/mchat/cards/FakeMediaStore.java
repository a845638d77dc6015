package com.dorrivik.mchat.cards;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media store (a system service), holding the pictures a test put on the device, oldest first. */
public class FakeMediaStore extends ContentProvider {
    static final List<File> PICTURES = new ArrayList<>();

    /** Serves these picture files as the device's images. */
    static void install(List<File> pictures) {
        PICTURES.clear();
        PICTURES.addAll(pictures);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
        for (File f : PICTURES) {
            cursor.addRow(new Object[]{f.getAbsolutePath(), f.getName().endsWith(".png") ? "image/png" : "image/jpeg"});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
