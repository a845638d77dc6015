/*
 * Drives the card-bag screens under Robolectric: the type list returns the picked type as an
 * activity result, the add screen checks type and number before sending the card, the list groups
 * cards by type and deletes checked cards in one call, and the detail screen masks the number and
 * hands the card to the add screen for editing. addCard creates cards through the app's own API
 * call so that list and detail tests start from known server rows. Screen results are fed back
 * with answer, and server rows are read with rows to confirm each change.
 */
package com.dorrivik.mchat.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.cardbag.AddCardBagActivity;
import com.dorrivik.mchat.activity.cardbag.AddCardTypeActivity;
import com.dorrivik.mchat.activity.cardbag.CardBagDetailActivity;
import com.dorrivik.mchat.activity.cardbag.MyCardBagActivity;
import com.dorrivik.mchat.bean.CardBagDetail;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.recreation.Areas;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CardBagTest extends Areas {

    /** Adds a card through the app's call, as the add screen sends it; returns its id. */
    static int addCard(int type, String number, String remark) {
        // The call helper returns the server's message, so any message other than the success text
        // fails the test here.
        assertEquals("成功", call(api().addCaBag(params("cardType", type, "cardNumber", number, "remark", remark))));
        List<Map<String, Object>> cards = rows("cards", "cardNumber", number);
        // The last matching row is taken because several cards can share a number; the cast
        // assumes the store keeps ids as Integer.
        return (Integer) cards.get(cards.size() - 1).get("id");
    }

    @Test
    public void cardTypesReturnTheOnePicked() {
        signIn();
        AddCardTypeActivity types = launch(AddCardTypeActivity.class);
        RecyclerView list = types.findViewById(R.id.mRecyclerView);
        // The type list loads asynchronously, so the test waits until all four rows are shown
        // before reading row 1.
        waitUntil(() -> count(list) == 4);
        assertEquals("会员卡", text(row(list, 1), R.id.tv_type_name));
        row(list, 1).performClick();
        Intent result = Shadows.shadowOf(types).getResultIntent();
        assertEquals("会员卡", result.getStringExtra("name"));
        // The picked row's id comes back as the objId extra, and 0 is the default when the extra
        // is missing.
        assertEquals(1102, result.getIntExtra("objId", 0));
        assertTrue(types.isFinishing());
    }

    @Test
    public void addingACardNeedsATypeAndANumber() {
        Login me = signIn();
        AddCardBagActivity add = launch(AddCardBagActivity.class);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_number, "VIP-778");
        click(root, R.id.tv_add);
        // Clicking add with a number but no type shows the type toast first, so the type check
        // runs before the number check.
        assertEquals("请选择卡片类型", latestToast());

        click(root, R.id.rl_1);
        assertEquals(AddCardTypeActivity.class.getName(), Shadows.shadowOf(add).peekNextStartedActivity().getComponent().getClassName());
        // Feeds the add screen the same extras that the type screen returns, without running that
        // screen.
        answer(add, new Intent().putExtra("name", "会员卡").putExtra("objId", 1102));
        assertEquals("会员卡", text(root, R.id.tv_type));
        // For this type the photo section stays hidden.
        assertEquals(View.GONE, add.findViewById(R.id.ll_photo).getVisibility());
        type(root, R.id.et_number, "");
        click(root, R.id.tv_add);
        assertEquals("请输入卡片号码", latestToast());

        type(root, R.id.et_number, "VIP-778");
        click(root, R.id.tv_add);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", latestToast());
        List<Map<String, Object>> cards = rows("cards", "uid", me.getUid());
        assertEquals(1, cards.size());
        assertEquals("VIP-778", cards.get(0).get("cardNumber"));
        assertEquals(1102, cards.get(0).get("cardType"));
        // The last broadcast sent by the application carries this action; the test checks it after
        // the add screen finishes.
        assertEquals("com.dorrivik.refrsh.cardbag", Shadows.shadowOf((android.app.Application) app()).getBroadcastIntents().get(
                Shadows.shadowOf((android.app.Application) app()).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void myCardsAreGroupedByTypeAndDeletedTogether() {
        signIn();
        int vip = addCard(1102, "V-1", "");
        int shop = addCard(1103, "S-1", "");
        addCard(1103, "S-2", "");
        MyCardBagActivity bag = launch(MyCardBagActivity.class);
        ExpandableListView list = bag.findViewById(R.id.mExListView);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Four groups appear although only two types hold cards, and the count stays four after
        // the deletion below, so empty groups remain listed.
        waitUntil(() -> groups.getGroupCount() == 4);
        assertEquals("会员卡", groups.getGroup(1));
        assertEquals(2, groups.getChildrenCount(2));
        // Group 2 holds both 1103 cards, and its first child is S-1, the first one added.
        View child = groups.getChildView(2, 0, false, null, list);
        assertEquals("卡号：S-1", text(child, R.id.tv_card_num));

        View root = bag.getWindow().getDecorView();
        // This toggle switches the screen into delete mode, which relabels the bottom button from
        // add to delete.
        click(root, R.id.ic_next_text);
        assertEquals("删除", text(root, R.id.tv_add));
        click(root, R.id.tv_add);
        assertEquals("请选择要删除的卡包", latestToast());
        // Ticks V-1 in group 1 and S-1 in group 2, so one card of each type is deleted in a single
        // request.
        groups.getChildView(1, 0, false, null, list).findViewById(R.id.iv_check).performClick();
        groups.getChildView(2, 0, false, null, list).findViewById(R.id.iv_check).performClick();
        click(root, R.id.tv_add);
        // The toast, the group count and the shrunken group are all awaited together because the
        // list refresh follows the server answer asynchronously.
        waitUntil(() -> "删除成功".equals(latestToast()) && groups.getGroupCount() == 4 && groups.getChildrenCount(2) == 1);
        assertEquals(0, groups.getChildrenCount(1));
        assertTrue(rows("cards", "id", vip).isEmpty());
        assertTrue(rows("cards", "id", shop).isEmpty());
        assertEquals("添加卡片", text(root, R.id.tv_add));

        list.expandGroup(2);
        // The group is expanded first, because a child only has a flat list position when its
        // group is expanded; the click opens the detail screen for S-1's remaining sibling.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        Intent detail = Shadows.shadowOf(bag).getNextStartedActivity();
        assertEquals(CardBagDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void detailShowsTheCodeMasksTheNumberAndEditsTheCard() {
        signIn();
        int id = addCard(1102, "8866", "前台");
        // The detail screen reads its id from the extra named ObjId with a capital O.
        CardBagDetailActivity detail = launch(CardBagDetailActivity.class, new Intent(app(), CardBagDetailActivity.class).putExtra("ObjId", id));
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> "会员卡".equals(text(root, R.id.tv_card_type)));
        ImageView code = detail.findViewById(R.id.iv_card_QRCode_);
        waitUntil(() -> code.getDrawable() != null);
        // Each mask has one x per character: four for 8866, and two for the two-character remark.
        assertEquals("卡片编号：xxxx", text(root, R.id.tv_card_num));
        assertEquals("卡片备注：xx", text(root, R.id.tv_card_remark));
        click(root, R.id.tv_see_detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail).getVisibility());
        click(root, R.id.checkbox_card_num);
        assertEquals("卡片编号：8866", text(root, R.id.tv_card_num));

        click(root, R.id.tv_right);
        // Edit is started for a result, and the intent carries the whole card as a serializable
        // extra whose objId must match.
        Intent editIntent = Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(id, ((CardBagDetail) editIntent.getSerializableExtra("cardBag")).getObjId());
        AddCardBagActivity edit = launch(AddCardBagActivity.class, editIntent);
        View form = edit.getWindow().getDecorView();
        assertEquals("8866", text(form, R.id.et_number));
        click(form, R.id.rl_1);
        assertEquals("卡片类型不可修改", latestToast());
        type(form, R.id.et_number, "9977");
        click(form, R.id.tv_add);
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", latestToast());

        // A null result makes the detail screen reload; afterwards the number is masked again, so
        // the reveal checkbox state does not survive the reload.
        answer(detail, null);
        // Waits for both the masked text and the server row, since the reload and the stored edit
        // are separate asynchronous steps.
        waitUntil(() -> "卡片编号：xxxx".equals(text(root, R.id.tv_card_num)) && "9977".equals(rows("cards", "id", id).get(0).get("cardNumber")));
        click(root, R.id.checkbox_card_num);
        waitUntil(() -> "卡片编号：9977".equals(text(root, R.id.tv_card_num)));
    }
}
