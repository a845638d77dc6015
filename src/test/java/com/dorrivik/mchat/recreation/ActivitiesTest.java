/*
 * Covers the recreation screens against the local server: the hub, my activities, the activity
 * detail with voting and sharing, the publish and edit form, the player form, the news list and
 * the web page. Activities are set up through the app's own API call in publish(), and the tests
 * read the server's rows back to check what the screens sent. Times are relative to now: a start
 * at -1 hours makes an activity running, and a start at +1 makes it not yet begun. Shared steps
 * such as submit and pickHead repeat the dialogs a user would go through.
 */
package com.dorrivik.mchat.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.activity.chinarecreation.ActivityInfoDetailActivity;
import com.dorrivik.mchat.activity.chinarecreation.ActivityInformationActivity;
import com.dorrivik.mchat.activity.chinarecreation.AddActivityActivity;
import com.dorrivik.mchat.activity.chinarecreation.AddPlayerActivity;
import com.dorrivik.mchat.activity.chinarecreation.ChinaRecreationActivity;
import com.dorrivik.mchat.activity.chinarecreation.NewsInformationActivity;
import com.dorrivik.mchat.activity.chinarecreation.PlayerMsgActivityActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyListActivity;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.bean.Item;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;
import stubserver.Api;

public class ActivitiesTest extends Areas {
    /**
     * Minute precision, the form in which the publish call sends start and end times.
     */
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Formats now plus the given hours: at(-1) is an hour ago and at(24) a day ahead.
     */
    static String at(int hours) {
        return LocalDateTime.now().plusHours(hours).format(MINUTES);
    }

    /**
     * Builds a player whose picture is a one-byte file saved on the server under the name plus
     * .png; setImg takes whatever saveFile returns.
     */
    static Item player(String name) {
        Item item = new Item();
        item.setTitle(name);
        item.setIntroduce(name + "的介绍");
        item.setImg(server.saveFile(name + ".png", new byte[]{1}));
        return item;
    }

    /** Publishes an activity through the app's call (as the publish screen sends it); returns its id. */
    static int publish(String title, int selectNum, boolean open, int startHours, int endHours, String... players) {
        Item[] items = new Item[players.length];
        for (int i = 0; i < players.length; i++) {
            items[i] = player(players[i]);
        }
        // The call must answer 成功. selectNum sets the vote allowance the detail screen shows, and
        // isOpen decides whether the ranking block appears there.
        assertEquals("成功", call(api().putAcitivity(params("title", title, "content", title + "的内容",
                "img", Arrays.asList(server.saveFile("cover.png", new byte[]{1})), "items", Arrays.asList(items),
                "isOpen", open, "selectNum", selectNum, "startTime", at(startHours), "endTime", at(endHours)))));
        // Titles may repeat across publishes, so the last matching row, the newest, gives the id.
        List<Map<String, Object>> rows = rows("activities", "title", title);
        return (Integer) rows.get(rows.size() - 1).get("id");
    }

    /**
     * Counts the activity's praise rows whose itemId is 0. For example, three users praise hub-b
     * and one takes the praise back, giving 2.
     */
    static int praises(int activityId) {
        int n = 0;
        for (Map<String, Object> p : rows("activityPraises", "activityId", activityId)) {
            n += ((Integer) p.get("itemId")) == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void hubShowsRecommendedActivitiesAndOpensItsScreens() {
        signIn();
        publish("hub-a", 1, true, -1, 24, "甲");
        int favourite = publish("hub-b", 1, true, -1, 24, "乙");
        publish("hub-c", 1, true, -1, 24, "丙");
        // Each fresh sign-in praises the favourite once, so it ends with three praises and heads
        // the recommended list.
        for (int i = 0; i < 3; i++) {
            signIn();
            call(api().doVotePraise(params("activityId", favourite, "praise", true)));
        }

        ChinaRecreationActivity hub = launch(ChinaRecreationActivity.class);
        ListView list = hub.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View first = rowsOf(list).get(0);
        assertEquals("hub-b", text(first, R.id.tv_title));
        assertEquals("3", text(first, R.id.tv_like));
        // It started an hour ago and ends tomorrow, so the row shows the running label.
        assertEquals("进行中>", text(first, R.id.tv_isRun));
        assertFalse(text(hub.getWindow().getDecorView(), R.id.tv_hot_act_title).isEmpty());
        assertEquals("非遗展演走进校园", text(hub.getWindow().getDecorView(), R.id.tv_hot_info_title));
        ListView news = hub.findViewById(R.id.mListView2);
        waitUntil(() -> news.getAdapter() != null);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals(View.GONE, hub.findViewById(R.id.mEmptyView).getVisibility());

        // The signed-in user praised it, so the same tap now takes the praise back.
        first.findViewById(R.id.tv_like).performClick();
        waitUntil(() -> "取消点赞".equals(latestToast()));
        assertEquals(2, praises(favourite));

        click(hub.getWindow().getDecorView(), R.id.rl_look_more);
        Intent more = nextStarted(hub);
        assertEquals(ActivityInformationActivity.class.getName(), more.getComponent().getClassName());
        // More opens the information list in type 0 and the next arrow in type 1, the type the
        // my-activities test opens.
        assertEquals(0, more.getIntExtra("type", -1));
        click(hub.getWindow().getDecorView(), R.id.ic_next_image);
        assertEquals(1, nextStarted(hub).getIntExtra("type", -1));
        click(hub.getWindow().getDecorView(), R.id.iv_apply);
        assertEquals(ApplyListActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        click(hub.getWindow().getDecorView(), R.id.ll_add);
        assertEquals(AddActivityActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void myActivitiesListOnlyMineAndOpenDetailOrEdit() {
        Login me = signIn();
        int first = publish("mine-1", 1, true, -1, 24, "甲");
        int second = publish("mine-2", 1, true, 1, 24, "乙");
        signIn();
        publish("theirs", 1, true, -1, 24, "丙");
        // Saves the first user's info again after the second sign-in. The list is then expected to
        // hold only that user's two activities.
        com.dorrivik.mchat.utils.UserUtils.saveUserInfo(app(), me);

        Intent intent = new Intent(app(), ActivityInformationActivity.class).putExtra("type", 1);
        ActivityInformationActivity screen = launch(ActivityInformationActivity.class, intent);
        assertEquals("我的活动", text(screen.getWindow().getDecorView(), R.id.ic_title));
        // The radio group is hidden in type 1.
        assertEquals(View.GONE, screen.findViewById(R.id.mRadioGroup).getVisibility());
        RecyclerView list = screen.findViewById(R.id.define_sliding_recycler);
        // Runs the main looper half a second ahead before polling the list's row count.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(list) == 2);
        View newest = row(list, 0);
        assertEquals("mine-2", text(newest, R.id.tv_title));
        // mine-2 starts in an hour, so it shows the not-started label. Being the newer of the two,
        // it sits first.
        assertEquals("未开始>", text(newest, R.id.tv_isRun));

        newest.findViewById(R.id.tv_like).performClick();
        waitUntil(() -> "点赞成功".equals(latestToast()));
        // The tap praises the activity: the row's count becomes 1 and one activity-level praise
        // row is stored.
        assertEquals("1", text(row(list, 0), R.id.tv_like));
        assertEquals(1, praises(second));

        // Row 1 is mine-1. The row body opens the detail and the slide-out edit button opens the
        // form, both carrying its id.
        row(list, 1).findViewById(R.id.llMain).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(ActivityInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getIntExtra("objId", -1));
        row(list, 1).findViewById(R.id.item_sliding_edit).performClick();
        Intent edit = nextStarted(screen);
        assertEquals(AddActivityActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first, edit.getIntExtra("objId", -1));
    }

    @Test
    public void detailVotesWithinTheAllowanceAndShares() {
        signIn();
        int id = publish("vote", 1, true, -1, 24, "甲", "乙");
        ActivityInfoDetailActivity detail = launch(ActivityInfoDetailActivity.class,
                new Intent(app(), ActivityInfoDetailActivity.class).putExtra("objId", id));
        View root = detail.getWindow().getDecorView();
        GridView players = detail.findViewById(R.id.mGridView);
        waitUntil(() -> players.getAdapter() != null && players.getAdapter().getCount() == 2);
        assertEquals("vote", text(root, R.id.tv_name));
        // selectNum 1 gives an allowance of one vote.
        assertEquals("（可投票数：1票）", text(root, R.id.tv_itemNum));
        // Open activities show the ranking block; the closed one in the next test hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_ranking_item).getVisibility());

        rowsOf(players).get(0).findViewById(R.id.tv_put).performClick();
        // Voting for 甲 drops the allowance to 0 and puts 甲 on top of the ranking with one vote.
        waitUntil(() -> "（可投票数：0票）".equals(text(root, R.id.tv_itemNum)));
        assertEquals("投票成功", latestToast());
        assertEquals("已投", text(rowsOf(players).get(0), R.id.tv_put));
        View top = rowsOf(detail.findViewById(R.id.mListView)).get(0);
        assertEquals("甲", text(top, R.id.tv_name));
        assertEquals("1票", text(top, R.id.tv_num));

        // No votes left: the screen refuses a second player, and a tap on the voted one takes the vote back.
        rowsOf(players).get(1).findViewById(R.id.tv_put).performClick();
        assertEquals("超过允许投票数", latestToast());
        rowsOf(players).get(0).findViewById(R.id.tv_put).performClick();
        waitUntil(() -> "（可投票数：1票）".equals(text(root, R.id.tv_itemNum)));
        assertEquals("取消投票", latestToast());
        // Taking back the only vote leaves no vote rows for the activity.
        assertTrue(rows("activityVotes", "activityId", id).isEmpty());

        click(root, R.id.ic_next_image);
        // Until the sharing app's package is registered, the share entry stops at a not-installed
        // toast. Once the package is installed, the share is attempted and ends in the failure
        // toast.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到QQ").performClick();
        assertEquals("未安装QQ", latestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        Shadows.shadowOf(app().getPackageManager()).installPackage(qq);
        click(root, R.id.ic_next_image);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到QQ").performClick();
        waitUntil(() -> "分享失败".equals(latestToast()));
    }

    @Test
    public void previewAndPlayerRowOpenTheirPages() {
        signIn();
        int id = publish("players", 2, false, -1, 24, "小红");
        ActivityInfoDetailActivity detail = launch(ActivityInfoDetailActivity.class,
                new Intent(app(), ActivityInfoDetailActivity.class).putExtra("objId", id));
        GridView players = detail.findViewById(R.id.mGridView);
        waitUntil(() -> players.getAdapter() != null && players.getAdapter().getCount() == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_ranking_item).getVisibility());
        // A single cover image makes the preview counter read 1/1.
        assertEquals("1/1，点击预览", text(detail.getWindow().getDecorView(), R.id.tv_see_more));
        click(detail.getWindow().getDecorView(), R.id.tv_see_more);
        assertEquals(ZoomImageActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // Tapping the player tile opens the player's page, which shows the name and the
        // introduction after their labels.
        rowsOf(players).get(0).performClick();
        Intent intent = nextStarted(detail);
        assertEquals(PlayerMsgActivityActivity.class.getName(), intent.getComponent().getClassName());

        PlayerMsgActivityActivity page = launch(PlayerMsgActivityActivity.class, intent);
        View root = page.getWindow().getDecorView();
        assertEquals("选手名称：小红", text(root, R.id.tv_title2));
        assertEquals("选手介绍：小红的介绍", text(root, R.id.tv_content));
        click(root, R.id.iv_headIcon);
        assertEquals(ZoomImageActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void publishingChecksItsFieldsThenSendsTheActivity() {
        Login me = signIn();
        AddActivityActivity add = launch(AddActivityActivity.class);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, "歌唱比赛");
        type(root, R.id.et_content, "欢迎参加");
        // Submit is refused with a toast for the first missing piece: first the items, then the
        // start time.
        submit(root);
        assertEquals("请添加投票选项", latestToast());

        click(root, R.id.tv_add);
        // Hands the form a player as the result of the add screen, and the item list grows to one.
        answer(add, new Intent().putExtra("item", player("小明")));
        assertEquals(1, ((ListView) add.findViewById(R.id.mListView)).getAdapter().getCount());
        submit(root);
        assertEquals("请选择活动开始时间", latestToast());
        click(root, R.id.rl_time_start);
        pickDate(0);
        click(root, R.id.rl_time);
        pickDate(1);
        // Without a picture the server refuses it.
        submit(root);
        // This refusal comes back from the server's answer, and no activity is stored.
        waitUntil(() -> "请上传活动图片".equals(latestToast()));
        assertTrue(rows("activities", "title", "歌唱比赛").isEmpty());

        ((View) withText(root, "+").getParent()).performClick();
        answer(add, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo("poster")))));
        settle();
        submit(root);
        waitUntil(add::isFinishing);
        assertEquals("发布成功", latestToast());
        // The activity is stored under the signed-in uid, with one image and the one player as an
        // item row.
        Map<String, Object> published = rows("activities", "title", "歌唱比赛").get(0);
        assertEquals(me.getUid(), published.get("uid"));
        assertEquals(1, ((List<?>) published.get("img")).size());
        assertEquals("小明", rows("activityItems", "activityId", published.get("id")).get(0).get("title"));
    }

    @Test
    public void editingLoadsTheActivityAndSavesItBack() {
        signIn();
        int id = publish("待修改", 2, false, -1, 24, "甲", "乙");
        AddActivityActivity edit = launch(AddActivityActivity.class, new Intent(app(), AddActivityActivity.class).putExtra("objId", id));
        View root = edit.getWindow().getDecorView();
        // Editing loads the stored fields after launch; the title filling in marks the end of the
        // load.
        waitUntil(() -> "待修改".equals(text(root, R.id.et_title)));
        assertEquals("编辑活动", text(root, R.id.ic_title));
        assertEquals(2, ((ListView) edit.findViewById(R.id.mListView)).getAdapter().getCount());
        // selectNum 2 shows as the multiple-choice count.
        assertEquals("(多选数量：2)", text(root, R.id.tv_num));
        type(root, R.id.et_title, "已修改");
        submit(root);
        waitUntil(edit::isFinishing);
        Map<String, Object> saved = rows("activities", "id", id).get(0);
        assertEquals("已修改", saved.get("title"));
        // What the edit does not touch, isOpen and the two items, is saved back unchanged.
        assertEquals(false, saved.get("isOpen"));
        assertEquals(2, rows("activityItems", "activityId", id).size());
    }

    @Test
    public void playerFormNeedsAHeadPictureAndReturnsThePlayer() {
        signIn();
        AddPlayerActivity add = launch(AddPlayerActivity.class);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, "小刚");
        click(root, R.id.tv_commit);
        // The form checks the head picture before the introduction, so each toast names the first
        // missing field.
        assertEquals("请上传头像", latestToast());

        pickHead(add, photo("head"));
        click(root, R.id.tv_commit);
        assertEquals("请输入选手介绍", latestToast());
        type(root, R.id.et_content, "爱唱歌");
        click(root, R.id.tv_commit);
        waitUntil(add::isFinishing);
        // The player returns to the caller as a serializable result extra, with its picture
        // already uploaded under files/.
        Item player = (Item) Shadows.shadowOf(add).getResultIntent().getSerializableExtra("item");
        assertEquals("小刚", player.getTitle());
        assertEquals("爱唱歌", player.getIntroduce());
        assertTrue(player.getImg().startsWith(server.base() + "files/"));
    }

    /**
     * Answers the head picker: it taps the dialog's album entry, then returns a result with the
     * chosen path list under pic_list.
     */
    static void pickHead(AddPlayerActivity add, String path) {
        click(add.getWindow().getDecorView(), R.id.iv_headIcon);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择").performClick();
        Bundle picked = new Bundle();
        picked.putSerializable("pic_list", new ArrayList<>(Arrays.asList(path)));
        answer(add, new Intent().putExtras(picked));
    }

    @Test
    public void aFailedPlayerUploadClosesTheLoadingAndTheRetrySendsEachPictureOnce() {
        signIn();
        AddPlayerActivity add = launch(AddPlayerActivity.class);
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_title, "小丽");
        type(root, R.id.et_content, "爱跳舞");
        pickHead(add, photo("head1"));
        ((View) withText(root, "+").getParent()).performClick();
        answer(add, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo("stage")))));
        settle();
        // The photo uploads; the server is gone by the time the head picture is sent.
        root.findViewById(R.id.tv_commit).performClick();
        // The outage lasts only while the test waits for the network-error toast. After that, the
        // loading dialog must be closed.
        whileWealthServerIsDown(() -> waitUntil(() -> "网络异常，请稍后再试".equals(latestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pickHead(add, photo("head2"));
        click(root, R.id.tv_commit);
        waitUntil(add::isFinishing);
        Item player = (Item) Shadows.shadowOf(add).getResultIntent().getSerializableExtra("item");
        // After the retry with a new head picture, the stage photo appears once rather than once
        // per attempt, and the head is the second pick.
        assertEquals(1, player.getImgs().size());
        assertTrue(player.getImg().endsWith("-head2.png"));
    }

    @Test
    public void editingAPlayerKeepsOrUploadsItsHeadPicture() {
        signIn();
        Item saved = player("小青");
        AddPlayerActivity edit = launch(AddPlayerActivity.class, new Intent(app(), AddPlayerActivity.class).putExtra("item", saved));
        type(edit.getWindow().getDecorView(), R.id.et_content, "爱画画");
        click(edit.getWindow().getDecorView(), R.id.tv_commit);
        waitUntil(edit::isFinishing);
        Item same = (Item) Shadows.shadowOf(edit).getResultIntent().getSerializableExtra("item");
        // An unchanged head keeps the saved picture reference. A new pick is uploaded and named
        // after the picked file.
        assertEquals(saved.getImg(), same.getImg());
        assertEquals("爱画画", same.getIntroduce());

        AddPlayerActivity again = launch(AddPlayerActivity.class, new Intent(app(), AddPlayerActivity.class).putExtra("item", saved));
        pickHead(again, photo("newhead"));
        click(again.getWindow().getDecorView(), R.id.tv_commit);
        waitUntil(again::isFinishing);
        String head = ((Item) Shadows.shadowOf(again).getResultIntent().getSerializableExtra("item")).getImg();
        assertTrue(head.startsWith(server.base() + "files/") && head.endsWith("-newhead.png"));
    }

    @Test
    public void newsListSortsAndOpensTheArticle() {
        signIn();
        NewsInformationActivity list = launch(NewsInformationActivity.class,
                new Intent(app(), NewsInformationActivity.class).putExtra("type", 1101));
        View root = list.getWindow().getDecorView();
        assertEquals("资讯列表", text(root, R.id.ic_title));
        assertEquals("推荐资讯", text(root, R.id.btn_isRecommend));
        RecyclerView rows = list.findViewById(R.id.define_sliding_recycler);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(rows) == 3);
        assertEquals("周末文艺汇演预告", text(row(rows, 0), R.id.tv_title));

        // Sorting by popularity puts the 58-view article on top, while the recommended sort lists
        // only two of the three.
        click(root, R.id.btn_isHighPopularity);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(rows) == 3 && "非遗展演走进校园".equals(text(row(rows, 0), R.id.tv_title)));
        assertEquals("58", text(row(rows, 0), R.id.tv_v));
        click(root, R.id.btn_isRecommend);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(rows) == 2);

        row(rows, 0).performClick();
        Intent article = nextStarted(list);
        assertEquals(WebViewMessageActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("visitUrl").startsWith(server.base()));
        // The article opens in the web screen with its share data attached, titled like the row.
        assertEquals("周末文艺汇演预告", ((InformationList.DataBean.ShareBean) article.getSerializableExtra("share")).getShareTitle());
    }

    /**
     * Presses commit, confirms the dialog, then runs the main looper so the work the confirm
     * posted is done before results are read.
     */
    static void submit(View root) {
        click(root, R.id.tv_commit);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功").performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webPageSharesOnlyWhenTheTitleAllowsIt() {
        WebViewMessageActivity notice = launch(WebViewMessageActivity.class, new Intent(app(), WebViewMessageActivity.class)
                .putExtra("title", "报名须知").putExtra("visitUrl", server.base() + "files/none"));
        // Titled 报名须知, the page hides its share button.
        assertEquals(View.GONE, notice.findViewById(R.id.ic_next_image).getVisibility());

        // A share bean parsed from JSON makes the page a news detail with a share button. With the
        // messaging package registered, the share starts and ends in the failure toast.
        InformationList.DataBean.ShareBean share = Api.GSON.fromJson("{\"shareTitle\":\"t\",\"shareUrl\":\"u\"}",
                InformationList.DataBean.ShareBean.class);
        WebViewMessageActivity news = launch(WebViewMessageActivity.class, new Intent(app(), WebViewMessageActivity.class)
                .putExtra("visitUrl", server.base() + "files/none").putExtra("share", share));
        View root = news.getWindow().getDecorView();
        assertEquals("资讯详情", text(root, R.id.ic_title));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(app().getPackageManager()).installPackage(weChat);
        click(root, R.id.ic_next_image);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到微信").performClick();
        waitUntil(() -> "分享失败".equals(latestToast()));
    }
}
