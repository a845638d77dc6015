package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MultiSelPicActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiSelPicTest extends CardsTestBase {

    /** Puts pictures into a folder of the device's storage and into its media store; returns them. */
    static List<File> devicePictures(String folder, String... names) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (OutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.add(f);
        }
        return files;
    }

    /** A device whose storage is mounted, the app allowed to read it, holding these pictures. */
    static void device(List<File> pictures) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FakeMediaStore.install(pictures);
    }

    private static void tapPicture(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_pic).performClick();
    }

    @Test
    public void picksUpToTheLimitAcrossFolders() {
        List<File> pictures = devicePictures("camera", "1.jpg", "2.jpg", "3.jpg");
        pictures.addAll(devicePictures("shots", "x.png"));
        device(pictures);
        MultiSelPicActivity pick = launch(MultiSelPicActivity.class, new Intent(app(), MultiSelPicActivity.class)
                .putExtra("selpic_max", 2));
        View root = pick.getWindow().getDecorView();
        GridView grid = pick.findViewById(R.id.gv_pic);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount()); // opens on the fullest folder
        assertEquals("4张", text(root, R.id.tv_total_count));

        click(root, R.id.tv_finish);
        assertFalse(pick.isFinishing()); // nothing chosen yet
        String camera = pictures.get(0).getParent() + "/" + grid.getAdapter().getItem(0);
        tapPicture(grid, 0);

        click(root, R.id.rl_bottom);
        PopupWindow folders = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = folders.getContentView().findViewById(R.id.id_list_dir);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertFalse(folders.isShowing());
        assertEquals("shots", text(root, R.id.tv_choose_dir));
        assertEquals("1张", text(root, R.id.tv_total_count));
        tapPicture(grid, 0);

        click(root, R.id.rl_bottom);
        ((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir))
                .performItemClick(null, 0, 0);
        tapPicture(grid, 1); // a third one is over the limit
        click(root, R.id.tv_finish);

        ShadowActivity shadow = Shadows.shadowOf(pick);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(List.of(camera, pictures.get(3).getAbsolutePath()),
                shadow.getResultIntent().getSerializableExtra("pic_list"));
    }

    @Test
    public void opensOnUpperCasePicturesAndListsOnlyPictures() throws IOException {
        List<File> pictures = devicePictures("camera", "A.JPG", "B.JPG");
        pictures.addAll(devicePictures("shots", "c.png"));
        new File(pictures.get(0).getParentFile(), "notes.txt").createNewFile();
        device(pictures);
        MultiSelPicActivity pick = launch(MultiSelPicActivity.class, new Intent(app(), MultiSelPicActivity.class));
        GridView grid = pick.findViewById(R.id.gv_pic);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("3张", text(pick.getWindow().getDecorView(), R.id.tv_total_count));
    }
}
