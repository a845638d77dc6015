/*
 * Tests the personal-info screen opened from the mine tab. It covers saving the real-name profile
 * with the sex chosen in a dialog, saving the nickname profile separately with age and
 * constellation, and uploading a gallery head picture with a save. Each save is checked in the
 * user's server row through row(me). The values are then checked again by reopening the info
 * screen and the home page.
 */
package com.dorrivik.mchat.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.PersonalInfoActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class PersonalInfoTest extends Session {

    @Test
    public void mineTabEditsRealNameProfileAndHomePageShowsIt() {
        Login me = signIn();
        MainActivity main = launch(MainActivity.class);
        MineFragment mine = (MineFragment) tab(main, R.id.rb_mine, 3);
        // user_info on the mine tab starts the info screen, which is launched from that intent.
        click(mine.getView(), R.id.user_info);
        Intent toInfo = nextStarted(main);
        assertEquals(PersonalInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, toInfo);
        View screen = info.getWindow().getDecorView();
        // Level 1 fills the real-name and extended forms; the company form stays hidden.
        waitUntil(() -> info.findViewById(R.id.linear_moree).getVisibility() == View.GONE);
        // The phone is shown in full here, unlike the shortened forms in the lists.
        assertEquals(me.getPhone(), text(screen, R.id.user_phone));

        type(screen, R.id.user_name, "张三");
        type(screen, R.id.user_workUnit, "铭片科技");
        type(screen, R.id.user_position, "经理");
        type(screen, R.id.ext_motto, "天道酬勤");
        click(screen, R.id.ext_sexName);
        // The sex field opens a dialog, and its male option sets the field to 男.
        ShadowDialog.getLatestDialog().findViewById(R.id.male).performClick();
        assertEquals("男", text(screen, R.id.ext_sexName));
        // ic_next_text saves; the screen shows 修改成功 and finishes, so the store check waits for
        // finishing.
        click(screen, R.id.ic_next_text);
        waitUntil(info::isFinishing);
        assertEquals("修改成功", latestToast());

        Map<String, Object> row = row(me);
        assertEquals("张三", row.get("realName"));
        assertEquals("铭片科技", row.get("workUnit"));
        assertEquals("天道酬勤", row.get("realMotto"));

        // A fresh screen loads the profile from the server. Waiting on the sex field ensures the
        // load is done before the position is read.
        PersonalInfoActivity again = launch(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class));
        waitUntil(() -> "男".equals(text(again.getWindow().getDecorView(), R.id.ext_sexName)));
        assertEquals("经理", text(again.getWindow().getDecorView(), R.id.user_position));

        // Tapping the avatar opens the home page. It is expected to show the real name, motto and
        // uid, with the first intro image shown and the second hidden.
        click(mine.getView(), R.id.iv_user);
        PersonalHomePageActivity home = launch(PersonalHomePageActivity.class, nextStarted(main));
        waitUntil(() -> "张三".equals(text(home.getWindow().getDecorView(), R.id.homepage_name)));
        assertEquals("天道酬勤", text(home.getWindow().getDecorView(), R.id.homepage_motto));
        assertEquals(me.getUid(), text(home.getWindow().getDecorView(), R.id.homepage_uid));
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_image1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.homepage_image2).getVisibility());
    }

    @Test
    public void nicknameProfileIsSavedSeparately() {
        Login me = signIn();
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class));
        View screen = info.getWindow().getDecorView();
        // iv_switch swaps to the nickname form. The test waits for it to be filled from the server
        // before typing, so that values typed earlier aren't overwritten.
        click(screen, R.id.iv_switch);
        assertEquals(View.VISIBLE, info.findViewById(R.id.linear_nickname).getVisibility());
        waitUntil(() -> me.getNickName().equals(text(screen, R.id.nick_nickname)));
        type(screen, R.id.nick_nickname, "小铭");
        type(screen, R.id.nick_age, "28");
        type(screen, R.id.nick_signature, "一起去看海");
        click(screen, R.id.nick_constellationName);
        // shizi is expected to set the constellation to 狮子座, as the reload below checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.shizi).performClick();
        click(screen, R.id.ic_next_text);
        waitUntil(info::isFinishing);

        Map<String, Object> row = row(me);
        assertEquals("小铭", row.get("nickName"));
        assertEquals("一起去看海", row.get("nickSignature"));
        // A nickname-only save leaves realName empty.
        assertEquals("", row.get("realName"));

        PersonalHomePageActivity home = launch(PersonalHomePageActivity.class,
                new Intent(app(), PersonalHomePageActivity.class).putExtra("type", 1101));
        waitUntil(() -> "小铭".equals(text(home.getWindow().getDecorView(), R.id.homepage_name)));
        assertEquals("一起去看海", text(home.getWindow().getDecorView(), R.id.homepage_motto));
        assertEquals(View.GONE, home.findViewById(R.id.linear_homepage).getVisibility());

        PersonalInfoActivity again = launch(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class));
        click(again.getWindow().getDecorView(), R.id.iv_switch);
        waitUntil(() -> "狮子座".equals(text(again.getWindow().getDecorView(), R.id.nick_constellationName)));
        assertEquals("28", text(again.getWindow().getDecorView(), R.id.nick_age));
    }

    @Test
    public void headPictureFromTheGalleryIsUploadedWithTheSave() throws java.io.IOException {
        Login me = signIn();
        Map<String, Object> nickInfo = new java.util.HashMap<>();
        nickInfo.put("introImgFirst", "http://127.0.0.1:9/intro-1.png");
        nickInfo.put("introImgSecend", "http://127.0.0.1:9/intro-2.png");
        // Intro picture URLs are put straight into the stored row so the later nickname save has
        // values to send back.
        row(me).put("nickInfo", nickInfo);
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class));
        View screen = info.getWindow().getDecorView();
        // Waiting for the phone ensures the profile load is done before editing.
        waitUntil(() -> me.getPhone().equals(text(screen, R.id.user_phone)));
        type(screen, R.id.user_name, "王五");
        click(screen, R.id.ll_headImg);
        tapSheet("从手机相册选择");
        // The gallery choice starts the multi-pick screen for a result, which the test answers
        // directly.
        Intent pick = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MultiSelPicActivity.class.getName(), pick.getComponent().getClassName());
        File head = File.createTempFile("head", ".jpg");
        // Writes a six-byte file that is returned as the picked picture.
        Files.write(head.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, (byte) 0xFF, (byte) 0xD9});
        // The result carries the chosen paths in pic_list as an ArrayList of strings.
        Intent picked = new Intent().putExtra("pic_list", new ArrayList<>(Collections.singletonList(head.getPath())));
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, picked);
        // The first intro slot is opened and left without a pick: the picture stays the head's.
        click(screen, R.id.ext_introImgFirst);
        tapSheet("取消");
        click(screen, R.id.ic_next_text);
        waitUntil(info::isFinishing);

        String url = (String) row(me).get("realNameHeadImg");
        // The uploaded head is stored under the server's files/ path.
        assertTrue(url.startsWith(server.base() + "files/"));
        assertEquals("王五", row(me).get("realName"));
        // The extended info keeps no first intro picture, since that slot's sheet was cancelled.
        assertEquals(null, ((Map<?, ?>) row(me).get("extInfo")).get("introImgFirst"));

        // A nickname save without new pictures sends both stored intro pictures back.
        PersonalInfoActivity again = launch(PersonalInfoActivity.class, new Intent(app(), PersonalInfoActivity.class));
        click(again.getWindow().getDecorView(), R.id.iv_switch);
        waitUntil(() -> me.getNickName().equals(text(again.getWindow().getDecorView(), R.id.nick_nickname)));
        click(again.getWindow().getDecorView(), R.id.ic_next_text);
        waitUntil(again::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) row(me).get("nickInfo");
        // Both values come back exactly as seeded into the row above.
        assertEquals("http://127.0.0.1:9/intro-1.png", saved.get("introImgFirst"));
        assertEquals("http://127.0.0.1:9/intro-2.png", saved.get("introImgSecend"));
    }

}
