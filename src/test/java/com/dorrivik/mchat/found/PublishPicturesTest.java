/*
 * Drives the circle-publishing screen from picking two gallery pictures to the stored post, and
 * checks that the large picture is compressed before upload while the small one goes up unchanged.
 * The test writes two noise PNGs into the shared PICTURES array and registers Gallery under the
 * media-store authority, so the screen's gallery dialog lists exactly those files. It then waits
 * for one file in the compression cache, publishes, and reads the new post from the server store.
 * Finally it downloads both uploaded URLs and compares their bytes with the source files.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.PublishActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class PublishPicturesTest extends Session {
    /**
     * Filled by the test before Gallery is registered and read by Gallery on each query, so the
     * order of the two assignments is the order of the gallery rows.
     */
    private static final String[] PICTURES = new String[2];

    /** The device's picture store as the gallery asks it (newest first): the two pictures of this test. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PICTURES) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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

    /** A photo-like PNG of the given side (noise, so it does not shrink by itself). */
    private static String picture(int side) throws IOException {
        // TYPE_INT_RGB is 3 bytes per pixel raw, so side 400 gives 480000 bytes of pixel data,
        // which noise keeps from shrinking much in PNG.
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeding with the side makes each size produce the same pixels on every run.
        Random random = new Random(side);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // The side in the prefix keeps the two files apart and makes them easy to tell apart in
        // the temp directory.
        File file = File.createTempFile("photo" + side, ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private static byte[] fetch(String url) throws IOException {
        // Reads the whole response into memory; the try-with-resources closes the stream even when
        // the copy throws.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void picturesAreCompressedUploadedAndPosted() throws IOException {
        Login me = signIn();
        PICTURES[0] = picture(400);
        PICTURES[1] = picture(40);
        long bigSize = new File(PICTURES[0]).length();
        // Precondition for the last assertion: the large file must exceed 100 * 1024 = 102400
        // bytes, so that a smaller upload shows it was compressed.
        assertTrue(bigSize > 100 * 1024);
        // From here on, media-store queries made by the screen reach Gallery and see only the two
        // test pictures.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        PublishActivity publish = launch(PublishActivity.class, new android.content.Intent(app(), PublishActivity.class));
        type(publish.getWindow().getDecorView(), R.id.et_content, "看海");
        ImageShowPickerView picker = publish.findViewById(R.id.iv_picker_view);
        RecyclerView cells = (RecyclerView) picker.getChildAt(0);
        // The first cell of the picker's RecyclerView opens the gallery dialog, which the next
        // line takes as the latest dialog.
        cells.getChildAt(0).performClick();
        AlertDialog gallery = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = gridIn(gallery.getWindow().getDecorView());
        // The grid shows three entries for the two pictures; the test ticks positions 1 and 2 and
        // expects both pictures to be uploaded.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        gallery.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the looper runs the dialog's callback, the picker holds three cells: the two
        // chosen pictures plus one more.
        assertEquals(3, cells.getAdapter().getItemCount());
        File cache = new File(publish.getCacheDir(), "luban_disk_cache");
        // Exactly one cached file means only one of the two pictures was compressed, the one
        // checked as the large one at the end.
        waitUntil(() -> cache.list() != null && cache.list().length == 1);
        // A picture whose compression has not called back yet goes up as it is.
        settle();

        click(publish.getWindow().getDecorView(), R.id.tv_publish);
        tapSheet(publish.getString(R.string.ok_submit));
        waitUntil(publish::isFinishing);

        Map<String, Object> post;
        // The server store is locked while it is read, the same way Session reads it.
        synchronized (server.store) {
            post = server.store.where("circles", "userUid", me.getUid()).get(0);
        }
        assertEquals("看海", post.get("content"));
        List<?> img = (List<?>) post.get("img");
        assertEquals(2, img.size());
        byte[] first = fetch((String) img.get(0)), second = fetch((String) img.get(1));
        byte[] small = Files.readAllBytes(new File(PICTURES[1]).toPath());
        // The small picture goes up as it is; the large one as Luban's smaller copy.
        assertTrue(java.util.Arrays.equals(small, first) || java.util.Arrays.equals(small, second));
        // The small file is far below bigSize, so this mainly proves that the large picture was
        // replaced by a smaller copy.
        assertTrue(first.length < bigSize && second.length < bigSize);
    }

    /**
     * Depth-first search that returns the first GridView under root, checking children in index
     * order, or null when there is none.
     */
    private static GridView gridIn(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        // The instanceof test in the loop condition means a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            GridView found = gridIn(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
