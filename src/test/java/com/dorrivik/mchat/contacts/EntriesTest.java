/*
 * Signs in a newly registered user, opens the home screen and checks that each of six entry views
 * starts its own contacts screen. The entries and screens arrays are paired by index, so both must
 * keep the same order and the same length.
 */
package com.dorrivik.mchat.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AddFriendActivity;
import com.dorrivik.mchat.activity.GroupActivity;
import com.dorrivik.mchat.activity.ImportContactsActivity;
import com.dorrivik.mchat.activity.LabelActivity;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.activity.SelContactsActivity;

import org.junit.Test;

/** The contacts screens open from the card tab of the home screen. */
public class EntriesTest extends ContactsTest {

    @Test
    public void cardTabOpensTheContactsScreens() {
        signIn(newUser());
        MainActivity home = launch(MainActivity.class);
        View root = home.getWindow().getDecorView();
        int[] entries = {R.id.tv_new_friend, R.id.tv_label, R.id.tv_import_contacts, R.id.tv_add_friend, R.id.tv_group, R.id.tv_sel_contacts};
        Class<?>[] screens = {NewFriendActivity.class, LabelActivity.class, ImportContactsActivity.class, AddFriendActivity.class,
                GroupActivity.class, SelContactsActivity.class};
        // Each click is checked against the next started intent before the following click, so one
        // stray extra start would shift every later comparison by one.
        for (int i = 0; i < entries.length; i++) {
            click(root, entries[i]);
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
    }
}
