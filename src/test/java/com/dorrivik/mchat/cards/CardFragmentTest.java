package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardCloudActivity;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.activity.MyCodeActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.CardFragment;
import com.dorrivik.mchat.fragment.ChatFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

public class CardFragmentTest extends CardsTestBase {

    private static View cardTab(MainActivity main) {
        return fragments(main, CardFragment.class).get(0).getView();
    }

    @Test
    public void showsMyCardAndSwitchesBetweenRealNameAndNickname() {
        Login me = signIn();
        update(me, "realName", "王五", "realMotto", "天道酬勤", "nickName", "小五", "nickSignature", "随遇而安");
        refreshProfile();
        ChatFragment.userType = 1102; // the identity the home shows (the user last chose the real-name card)
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        View card = cardTab(main);
        assertEquals("王五", text(card, R.id.tv_name));
        assertEquals("座右铭：", text(card, R.id.tv_title));
        assertEquals("天道酬勤", text(card, R.id.tv_motto));
        assertEquals("铭片号：" + me.getUid(), text(card, R.id.tv_uid_code));

        click(card, R.id.iv_switch);
        assertEquals("小五", text(card, R.id.tv_name));
        assertEquals("个性签名：", text(card, R.id.tv_title));
        assertEquals("随遇而安", text(card, R.id.tv_motto));
        click(card, R.id.iv_code);
        Intent code = nextStarted(main);
        assertEquals(MyCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(1101, code.getIntExtra("user_type", 0));

        click(card, R.id.tv_cloud);
        assertEquals(CardCloudActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(card, R.id.tv_folder);
        assertEquals(CardFolderActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void pictureFromTheAlbumBecomesTheCardBackground() {
        Login me = signIn();
        List<File> pictures = MultiSelPicTest.devicePictures("bg", "sea.png");
        MultiSelPicTest.device(pictures);
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        click(cardTab(main), R.id.card_backage);
        clickInDialog("从手机相册选择");
        Intent pick = nextStarted(main);
        assertEquals(MultiSelPicActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("selpic_max", 0));

        MultiSelPicActivity picker = launch(MultiSelPicActivity.class, pick);
        GridView grid = picker.findViewById(R.id.gv_pic);
        waitUntil(() -> grid.getAdapter() != null);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_pic).performClick();
        click(picker.getWindow().getDecorView(), R.id.tv_finish);
        ShadowActivity result = Shadows.shadowOf(picker);
        Shadows.shadowOf(main).receiveResult(pick, result.getResultCode(), result.getResultIntent());

        waitUntil(() -> "保存成功".equals(latestToast()));
        String bg = (String) row(me).get("bgImg");
        assertTrue(bg.startsWith(server.base() + "files/"));
        assertTrue(bg.endsWith("sea.png"));
    }

    @Test
    public void sharingNeedsTheTargetApp() {
        signIn();
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        click(cardTab(main), R.id.iv_change);
        clickInDialog("分享到微信");
        assertEquals("未安装微信", latestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(main.getPackageManager()).installPackage(weChat);
        click(cardTab(main), R.id.iv_change);
        clickInDialog("分享到微信");
        waitUntil(() -> "分享失败".equals(latestToast())); // the share service reports back (here: it cannot hand over)
    }
}
