package com.dorrivik.mchat.cards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.CardFragment;
import com.dorrivik.mchat.fragment.ChatFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/**
 * On a 1080x1920 screen, with the user's head and card background loaded (pictures larger than the screen), the Card
 * and Chat tabs show every entry a user presses.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TabEntriesTest extends CardsTestBase {

    private static String bigPicture(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return server.saveFile(name, out.toByteArray());
    }

    @Test
    public void cardAndChatTabsShowTheirEntries() {
        Login me = signIn();
        String head = bigPicture("head.png");
        update(me, "realNameHeadImg", head, "nickNameHeadImg", head, "bgImg", bigPicture("background.png"));
        refreshProfile();
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        View card = fragments(main, CardFragment.class).get(0).getView();
        waitUntil(() -> ((ImageView) card.findViewById(R.id.iv_user)).getDrawable() != null);
        settle();
        assertShown(card, R.id.tv_infomation, R.id.tv_cloud, R.id.tv_import_contacts, R.id.tv_new_friend, R.id.tv_label,
                R.id.tv_add_friend, R.id.tv_group, R.id.tv_sel_contacts, R.id.tv_folder, R.id.card_backage, R.id.iv_user,
                R.id.iv_switch, R.id.iv_change, R.id.iv_code);

        click(main.getWindow().getDecorView(), R.id.rb_chat);
        View chat = fragments(main, ChatFragment.class).get(0).getView();
        waitUntil(() -> ((ImageView) chat.findViewById(R.id.iv_user)).getDrawable() != null);
        settle();
        assertShown(chat, R.id.image_radar, R.id.iv_user, R.id.iv_switch, R.id.iv_change, R.id.iv_code);
    }
}
