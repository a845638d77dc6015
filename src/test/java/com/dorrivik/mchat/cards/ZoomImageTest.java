/*
 * Drives the zoomable picture viewer with a list of picture URLs, a start position and a type from
 * the intent. The title shows the one-based position over the total, and each page loads its
 * picture into a PhotoView. The save button stores the shown picture under the store path, and
 * type 1 hides that button. `picture` stores a small 4x4 PNG on the test server and returns its
 * URL.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bm.library.PhotoView;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.tab.ImageFragment;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget_.zoomImag.HackyViewPager;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZoomImageTest extends CardsTestBase {

    /** A picture stored on the server (as an upload leaves it), by its URL. */
    static String picture(String name) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return server.saveFile(name, out.toByteArray());
    }

    private static Intent open(ArrayList<String> urls, int position, int type) {
        return new Intent(app(), ZoomImageActivity.class).putStringArrayListExtra("picarray", urls)
                .putExtra("position", position).putExtra("type", type);
    }

    @Test
    public void pagesThroughPicturesAndSavesTheOneShown() {
        Login me = signIn();
        ArrayList<String> urls = new ArrayList<>(List.of(picture("first_photo.png"), picture("second_photo.png")));
        ZoomImageActivity zoom = launch(ZoomImageActivity.class, open(urls, 1, 0));
        View root = zoom.getWindow().getDecorView();
        // Position 1 of two URLs shows "2/2", because the title counts from one.
        assertEquals("2/2", text(root, R.id.ic_title));
        PhotoView shown = null;
        for (ImageFragment page : fragments(zoom, ImageFragment.class)) {
            // The page for the second URL is found by its "url" argument, not by its place among
            // the fragments.
            if (urls.get(1).equals(page.getArguments().getString("url"))) {
                shown = page.getView().findViewById(R.id.zoom_image);
            }
        }
        // Copied to a final local so the lambda can use it.
        PhotoView photo = shown;
        waitUntil(() -> photo.getDrawable() != null); // the picture loaded into the zoomable view

        HackyViewPager pager = zoom.findViewById(R.id.zoom_viewpager);
        pager.setCurrentItem(0);
        assertEquals("1/2", text(root, R.id.ic_title));
        pager.setCurrentItem(1);
        // The file name is the uid plus the URL's last 10 characters; a URL ending in
        // second_photo.png gives the uid followed by "_photo.png".
        File saved = new File(Tools.storePath, me.getUid() + urls.get(1).substring(urls.get(1).length() - 10));
        // Deleted first, so the isFile check can only pass because of this save.
        saved.delete();
        click(root, R.id.image_save);
        waitUntil(() -> "保存成功".equals(latestToast()));
        assertTrue(saved.isFile());
    }

    @Test
    public void otherUsesHideTheSaveButton() {
        signIn();
        ZoomImageActivity zoom = launch(ZoomImageActivity.class, open(new ArrayList<>(List.of(picture("only_photo.png"))), 0, 1));
        assertEquals("1/1", text(zoom.getWindow().getDecorView(), R.id.ic_title));
        assertEquals(View.INVISIBLE, zoom.findViewById(R.id.image_save).getVisibility());
    }
}
