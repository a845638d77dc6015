package com.dorrivik.mchat.cards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.fragment.CardFragment;
import com.dorrivik.mchat.fragment.ChatFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/**
 * On a 1080x1920 screen, a new user's Card and Chat tabs show the placeholder head; with the user's head and card
 * background loaded (pictures larger than the screen), the head replaces it and the tabs show every entry a user presses.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TabEntriesTest extends CardsTestBase {

    private static String bigPicture(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return server.saveFile(name, out.toByteArray());
    }

    /** Whether the image shows the head placeholder (icon_head), told apart from a loaded head by its size. */
    private static boolean placeholder(View root, int id) {
        Drawable shown = ((ImageView) root.findViewById(id)).getDrawable();
        return shown != null && shown.getIntrinsicWidth() == root.getResources().getDrawable(R.drawable.icon_head).getIntrinsicWidth();
    }

    @Test
    public void cardAndChatTabsShowTheirEntries() {
        Glide.tearDown(); // an earlier test's Glide would size its placeholder for that test's screen
        Login me = signIn();
        MainActivity first = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        View newCard = fragments(first, CardFragment.class).get(0).getView();
        waitUntil(() -> placeholder(newCard, R.id.iv_user) && placeholder(newCard, R.id.iv_head));
        settle();
        assertShown(newCard, R.id.iv_user, R.id.iv_head);
        click(first.getWindow().getDecorView(), R.id.rb_chat);
        View newChat = fragments(first, ChatFragment.class).get(0).getView();
        waitUntil(() -> placeholder(newChat, R.id.iv_user));
        settle();
        assertShown(newChat, R.id.iv_user);

        String head = bigPicture("head.png");
        update(me, "realNameHeadImg", head, "nickNameHeadImg", head, "bgImg", bigPicture("background.png"));
        refreshProfile();
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        View card = fragments(main, CardFragment.class).get(0).getView();
        waitUntil(() -> ((ImageView) card.findViewById(R.id.iv_user)).getDrawable() != null && !placeholder(card, R.id.iv_user));
        settle();
        assertShown(card, R.id.tv_infomation, R.id.tv_cloud, R.id.tv_import_contacts, R.id.tv_new_friend, R.id.tv_label,
                R.id.tv_add_friend, R.id.tv_group, R.id.tv_sel_contacts, R.id.tv_folder, R.id.card_backage, R.id.iv_user,
                R.id.iv_switch, R.id.iv_change, R.id.iv_code);

        click(main.getWindow().getDecorView(), R.id.rb_chat);
        View chat = fragments(main, ChatFragment.class).get(0).getView();
        waitUntil(() -> ((ImageView) chat.findViewById(R.id.iv_user)).getDrawable() != null && !placeholder(chat, R.id.iv_user));
        settle();
        assertShown(chat, R.id.image_radar, R.id.iv_user, R.id.iv_switch, R.id.iv_change, R.id.iv_code);
    }
}
