package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.InscriptionTabletActivity;
import com.dorrivik.mchat.activity.MakeMingActivity;
import com.dorrivik.mchat.activity.MyYellowCardActivity;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.util.Map;

public class InscriptionTest extends CardsTestBase {

    /** A card the web card maker saved for the user (it is made on that page, not by an app call). */
    static Map<String, Object> madeCard(Login user, int realOrNick, String modelId) {
        synchronized (server.store) {
            Map<String, Object> card = server.store.insert("cards", "uid", user.getUid(), "realOrNick", realOrNick,
                    "modelId", modelId, "dataStatus", "1001", "infoUrl", "");
            card.put("imageFront", "http://127.0.0.1:9/card-" + card.get("id") + "-front.png");
            card.put("imageBack", "http://127.0.0.1:9/card-" + card.get("id") + "-back.png");
            return card;
        }
    }

    private static void tap(ListView list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    private static String status(Map<String, Object> card) {
        synchronized (server.store) {
            return String.valueOf(card.get("dataStatus"));
        }
    }

    @Test
    public void makerLoadsTheTemplatePageAndOpensMyCardsWhenMade() throws Exception {
        Login me = signIn();
        MakeMingActivity maker = launch(MakeMingActivity.class, new Intent(app(), MakeMingActivity.class)
                .putExtra("typeId", 12).putExtra("name", "风景模板1").putExtra("infoUrl", ""));
        WebView web = maker.findViewById(R.id.webView);
        assertEquals("https://www.cardsite.example/mingpian/model.html?modelId=12&token=" + me.getToken(),
                Shadows.shadowOf(web).getLastLoadedUrl());

        Object js = Shadows.shadowOf(web).getJavascriptInterface("android_client_tablets");
        Method made = js.getClass().getMethod("makeMingTablets", String.class);
        made.setAccessible(true);
        made.invoke(js, "保存失败");
        assertEquals("保存失败", latestToast());
        assertFalse(maker.isFinishing());
        made.invoke(js, "制作成功");
        Intent cards = nextStarted(maker);
        assertEquals(InscriptionTabletActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(1101, cards.getIntExtra("relnickname", 0));
        assertTrue(maker.isFinishing());

        MakeMingActivity yellow = launch(MakeMingActivity.class, new Intent(app(), MakeMingActivity.class)
                .putExtra("typeId", 3).putExtra("name", "黄页").putExtra("infoUrl", ""));
        WebView page = yellow.findViewById(R.id.webView);
        assertEquals("https://www.cardsite.example/mingpian/yellowPage.html?token=" + me.getToken(),
                Shadows.shadowOf(page).getLastLoadedUrl());
        made.invoke(Shadows.shadowOf(page).getJavascriptInterface("android_client_tablets"), "制作成功");
        Intent mine = nextStarted(yellow);
        assertEquals(MyYellowCardActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(me.getUid(), mine.getStringExtra("userid"));
    }

    @Test
    public void myCardsAreUsedSwitchedAndDeleted() {
        Login me = signIn();
        Map<String, Object> a = madeCard(me, 1102, "");
        Map<String, Object> b = madeCard(me, 1102, "7");
        madeCard(me, 1101, "");
        InscriptionTabletActivity cards = launch(InscriptionTabletActivity.class, new Intent(app(), InscriptionTabletActivity.class));
        View root = cards.getWindow().getDecorView();
        ListView list = cards.findViewById(R.id.listview_personal);
        waitUntil(() -> list.getAdapter() != null && text(root, R.id.inscription_text).length() > 0);
        assertEquals("实名铭牌", text(root, R.id.ic_title));
        assertEquals("当前等级：1级", text(root, R.id.inscription_text));
        assertEquals(2, list.getAdapter().getCount());

        tap(list, 1, R.id.personal_intheuse);
        waitUntil(() -> "更改成功".equals(latestToast()));
        assertEquals("1002", status(b));
        assertEquals(b.get("imageFront"), row(me).get("realCardFrontImg"));
        waitUntil(() -> "1002".equals(((PersonalMingBean) list.getAdapter().getItem(1)).getDataStatus()));
        tap(list, 0, R.id.personal_intheuse);
        waitUntil(() -> "1002".equals(status(a)));
        assertEquals("1001", status(b));
        assertEquals(a.get("imageBack"), row(me).get("realCardBackImg"));

        tap(list, 0, R.id.personal_delete);
        waitUntil(() -> "使用中的铭片不能删除".equals(latestToast()));
        tap(list, 1, R.id.personal_delete);
        waitUntil(() -> "删除成功".equals(latestToast()));
        waitUntil(() -> list.getAdapter().getCount() == 1);

        click(root, R.id.iv_switch);
        assertEquals("昵称铭牌", text(root, R.id.ic_title));
        waitUntil(() -> ((PersonalMingBean) list.getAdapter().getItem(0)).getId() != null
                && !((PersonalMingBean) list.getAdapter().getItem(0)).getId().equals(String.valueOf(a.get("id"))));
        click(root, R.id.iv_code);
        assertEquals(1101, nextStarted(cards).getIntExtra("user_type", 0));
    }

    @Test
    public void updatingACardReopensItsTemplateOrMakesItTheDefault() {
        Login me = signIn();
        Map<String, Object> plain = madeCard(me, 1102, "");
        madeCard(me, 1102, "7");
        InscriptionTabletActivity cards = launch(InscriptionTabletActivity.class, new Intent(app(), InscriptionTabletActivity.class));
        ListView list = cards.findViewById(R.id.listview_personal);
        waitUntil(() -> list.getAdapter() != null);

        tap(list, 1, R.id.personal_update);
        Intent maker = nextStarted(cards);
        assertEquals(MakeMingActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(7, maker.getIntExtra("typeId", 0));

        tap(list, 0, R.id.personal_update);
        waitUntil(() -> "更新成功".equals(latestToast()));
        assertEquals("1002", status(plain));
        assertEquals(plain.get("imageFront"), row(me).get("realCardFrontImg"));
    }
}
