/*
 * Drives the club screens end to end against the fake server's store. memberships() reaches the
 * membership page through the red-packet page, club() seeds a club row and makes its founder a
 * member, and fill() completes the found-a-club form. Tests swap the signed-in account with
 * Wealth.signIn between steps and change account maps (club, clubCode, referrer) before a screen
 * reads them. They then compare what the screens show with the clubs, clubNews, newsComments and
 * friendReqs rows. Picked photos are fed in through answer(photos(...)), and a child screen's
 * result is handed to its parent by hand with receiveResult.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.answer;
import static com.dorrivik.mchat.wshopclub.Wealth.count;
import static com.dorrivik.mchat.wshopclub.Wealth.nextScreen;
import static com.dorrivik.mchat.wshopclub.Wealth.photos;
import static com.dorrivik.mchat.wshopclub.Wealth.picture;
import static com.dorrivik.mchat.wshopclub.Wealth.popup;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.row;
import static com.dorrivik.mchat.wshopclub.Wealth.tap;
import static com.dorrivik.mchat.wshopclub.Wealth.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.EnterClubActivity;
import com.dorrivik.mchat.ui_.member_redpaper.MemberRedPaperActivity;
import com.dorrivik.mchat.ui_.mine.club.AddDynamicActivity;
import com.dorrivik.mchat.ui_.mine.club.ClubActivity;
import com.dorrivik.mchat.ui_.mine.club.ClubNewsDetailActivity;
import com.dorrivik.mchat.ui_.mine.club.CreatClubActivity;
import com.dorrivik.mchat.ui_.mine.club.MyMemberShipActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Map;

/** Clubs: founding one from the membership page, its page with members and posts, comments and likes. */
public class ClubTest extends AppTest {

    /** The membership page as the profile tab's 我的会员 entry and the red-packet page's 我的会员 open it. */
    static MyMemberShipActivity memberships() {
        MemberRedPaperActivity packets = launch(MemberRedPaperActivity.class, Wealth.mineEntry(1, MemberRedPaperActivity.class));
        // tv_right on the red-packet page is its 我的会员 link, and the membership screen is launched
        // from the intent it started.
        tap(packets, R.id.tv_right);
        return launch(MyMemberShipActivity.class, Wealth.started(packets, MyMemberShipActivity.class));
    }

    @Test
    public void qualifiedMemberFoundsAClubFromTheMembershipPage() {
        Map<String, Object> me = Wealth.signedIn();
        me.put("club", 1); // the right to found a club, bought with coins (an order nothing here marks paid)
        MyMemberShipActivity members = memberships();
        // With the club right but no clubCode, 俱乐部 leads to the club list screen with type 1102.
        // Once a club is founded, the same tap opens ClubActivity instead.
        tap(members, R.id.tv_right);
        Intent toClubs = nextScreen(members);
        assertEquals(1102, toClubs.getIntExtra("type", 0));
        EnterClubActivity clubs = launch(EnterClubActivity.class, toClubs);
        // settle lets the club list finish loading before its commit button is tapped.
        settle();
        tap(clubs, R.id.tv_commit);
        CreatClubActivity create = launch(CreatClubActivity.class, Wealth.started(clubs, CreatClubActivity.class));
        View v = root(create);
        // Commit checks one item per tap, in order: the LOGO, then the club picture, then the
        // district. Each refusal toasts at once and is read with latestToast.
        click(v, R.id.tv_commit);
        assertEquals("请上传LOGO", latestToast());
        click(v, R.id.iv_logo);
        answer(create, photos(picture("logo")));
        // Each picked photo is uploaded under a progress dialog. Waiting for it to close keeps the
        // next step from racing the upload, whose URL later shows up in the club row.
        waitUntil(() -> !create.isShowingProgressDialog());
        // Adding the account id keeps the name unique across tests, since a reused name is refused
        // (see clubRefusals).
        String name = "湘江俱乐部" + me.get("id");
        type(v, R.id.et_name, name);
        type(v, R.id.et_introl, "长沙创业者的家");
        click(v, R.id.tv_commit);
        assertEquals("请上传俱乐部图标", latestToast());
        click(v, R.id.iv_img);
        answer(create, photos(picture("intro")));
        waitUntil(() -> !create.isShowingProgressDialog());
        click(v, R.id.tv_commit);
        assertEquals("请选择俱乐部地区", latestToast());
        click(v, R.id.tv_area);
        Wealth.pickPlace(popup(), "湖南省", "长沙市", "岳麓区");
        assertEquals("湖南省-长沙市-岳麓区", text(v, R.id.tv_area));
        click(v, R.id.tv_commit);
        waitToast("创建成功");
        assertTrue(create.isFinishing());
        Map<String, Object> club = server.store.find("clubs", "name", name);
        // The picked district is stored as regionId 430104. briefIntro holds the typed text, while
        // image and intactIntro hold URLs on the test server.
        assertEquals(430104, club.get("regionId"));
        assertEquals("长沙创业者的家", club.get("briefIntro"));
        assertTrue(((String) club.get("image")).startsWith(server.base()));
        assertTrue(((String) club.get("intactIntro")).startsWith(server.base()));
        // Founding writes the new club's code onto the founder's own clubCode, and that is what
        // switches the membership page's 俱乐部 target.
        assertEquals(club.get("code"), me.get("clubCode"));
        // Back on the membership page, 俱乐部 now opens the new club.
        settle();
        tap(members, R.id.tv_right);
        assertEquals(club.get("code"), Wealth.started(members, ClubActivity.class).getStringExtra("clubCode"));
    }

    /** A club as club/create_club stores it, founded by the account, which joins it. */
    static Map<String, Object> club(Map<String, Object> founder, String name) {
        // newId supplies the number the club code is built from, so id 42 gives JLB42.
        int id = server.store.newId();
        Map<String, Object> club = server.store.insert("clubs", "code", "JLB" + id, "name", name, "image", "", "briefIntro", name + "简介",
                "intactIntro", "", "regionId", 110105, "uid", founder.get("id"), "createTime", "2024-05-01 10:00:00");
        // Membership here is only the account's clubCode. club() inserts no other row for it.
        founder.put("clubCode", club.get("code"));
        return club;
    }

    @Test
    public void membersPostCommentAnswerAndLikeOnTheClubPage() {
        Map<String, Object> member = Wealth.open("");
        Map<String, Object> founder = Wealth.signedIn();
        Map<String, Object> club = club(founder, "朝阳读书会" + founder.get("id"));
        // Giving the member the same code makes two holders, which the page shows as 2名.
        member.put("clubCode", club.get("code"));

        MyMemberShipActivity members = memberships();
        tap(members, R.id.tv_right);
        Intent toClub = nextScreen(members);
        assertEquals(club.get("code"), toClub.getStringExtra("clubCode"));
        ClubActivity page = launch(ClubActivity.class, toClub);
        View v = root(page);
        waitUntil(() -> "2名 俱乐部成员".equals(text(v, R.id.tv_num)));
        assertEquals(club.get("name"), text(v, R.id.tv_name));
        assertEquals(club.get("name") + "简介", text(v, R.id.tv_content));

        // The founder posts two photos.
        tap(page, R.id.iv_add_club);
        // The intent is kept, because its request is needed later to hand the post screen's result
        // back to the club page.
        Intent toPost = nextScreen(page);
        AddDynamicActivity post = launch(AddDynamicActivity.class, toPost);
        View p = root(post);
        click(p, R.id.tv_right);
        // Posting checks the text before the pictures, so an empty post gives 请输入内容 and text alone
        // gives 请选择图片.
        assertEquals("请输入内容", latestToast());
        type(p, R.id.et_msg, "本周读《平凡的世界》");
        click(p, R.id.tv_right);
        assertEquals("请选择图片", latestToast());
        Wealth.tapAddPhoto((AdapterView<?>) p.findViewById(R.id.mGridView));
        answer(post, photos(picture("book"), picture("cafe")));
        click(p, R.id.tv_right);
        waitToast("发布成功");
        // The two screens were launched separately, so the post screen's result code is passed to
        // the club page by hand. Only then does the test wait for the feed to show the post.
        Shadows.shadowOf(page).receiveResult(toPost, Shadows.shadowOf(post).getResultCode(), null);
        RecyclerView feed = page.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(feed) == 1);
        View first = row(feed, 0);
        assertEquals("本周读《平凡的世界》", text(first, R.id.tv_content));
        assertEquals(2, ((AdapterView<?>) first.findViewById(R.id.mGridView)).getAdapter().getCount());
        // This map is read again after the like, so likeNum is checked straight on the stored row.
        Map<String, Object> news = server.store.where("clubNews", "code", club.get("code")).get(0);

        // The member likes it and comments on it from the club page.
        Wealth.signIn(member);
        ClubActivity memberPage = launch(ClubActivity.class, toClub);
        RecyclerView memberFeed = memberPage.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(memberFeed) == 1);
        View m = row(memberFeed, 0);
        m.findViewById(R.id.tv_like).performClick();
        // The row is rebound on every check so the wait sees the adapter's new data rather than
        // the stale view m.
        waitUntil(() -> "1".equals(text(row(memberFeed, 0), R.id.tv_like)));
        assertEquals(1, news.get("likeNum"));
        row(memberFeed, 0).findViewById(R.id.tv_comment).performClick();
        View mv = root(memberPage);
        assertEquals(View.VISIBLE, mv.findViewById(R.id.ll_comment).getVisibility());
        // Opening comment from a row shows the bar at the bottom, hinted at the post's author.
        assertEquals("@" + founder.get("name"), ((android.widget.TextView) mv.findViewById(R.id.et_msg)).getHint().toString());
        type(mv, R.id.et_msg, "我也在读");
        tap(memberPage, R.id.tv_send);
        waitToast("评论成功");
        // A sent comment hides the bar and clears the field. The feed then reloads with one nested
        // comment under the post.
        assertEquals(View.GONE, mv.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("", text(mv, R.id.et_msg));
        waitUntil(() -> count(memberFeed) == 1 && ((ListView) row(memberFeed, 0).findViewById(R.id.mNetstedListView)).getAdapter().getCount() == 1);

        // The founder answers the member on the post's page, then likes and unlikes it.
        Wealth.signIn(founder);
        // The founder's first page object is reused. Tapping its row opens the post's detail
        // screen.
        row(feed, 0).performClick();
        Intent toDetail = nextScreen(page);
        ClubNewsDetailActivity detail = launch(ClubNewsDetailActivity.class, toDetail);
        View d = root(detail);
        ListView comments = detail.findViewById(R.id.mNetstedListView);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        // Comment rows are taken from the adapter with getView, not from laid-out children.
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals(member.get("name") + "：", text(comment, R.id.tv_comment_name));
        comment.findViewById(R.id.tv_comment_name).performClick();
        // Tapping a commenter's name turns the box into a reply, hinted 回复@ plus that name.
        assertEquals("回复@" + member.get("name"), ((android.widget.TextView) d.findViewById(R.id.et_msg)).getHint().toString());
        type(d, R.id.et_msg, "欢迎交流");
        tap(detail, R.id.tv_send);
        waitToast("评论成功");
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        // A reply's name line reads replier@replied：, so founder A answering member B shows A@B：.
        assertEquals(founder.get("name") + "@" + member.get("name") + "：", text(comments.getAdapter().getView(1, null, comments), R.id.tv_comment_name));
        tap(detail, R.id.tv_like);
        // The member's like left the count at 1. The founder's first tap makes it 2 and the second
        // takes it back to 1, so each account's like toggles on its own.
        waitUntil(() -> "2".equals(text(d, R.id.tv_like)));
        tap(detail, R.id.tv_like);
        waitUntil(() -> "1".equals(text(d, R.id.tv_like)));
    }

    @Test
    public void postWithoutPicturesShowsNoPictureCells() {
        Map<String, Object> founder = Wealth.signedIn();
        Map<String, Object> club = club(founder, "无图俱乐部" + founder.get("id"));
        Map<String, Object> news = server.store.insert("clubNews", "code", club.get("code"), "uid", founder.get("id"), "content", "只有文字",
                "image", "", "createTime", "2024-05-02 10:00:00", "likeNum", 0);
        ClubActivity page = launch(ClubActivity.class, new Intent().putExtra("clubCode", (String) club.get("code")));
        RecyclerView feed = page.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(feed) == 1);
        // A post stored with no image gives zero picture cells in the feed, and again on its
        // detail page below.
        assertEquals(0, ((AdapterView<?>) row(feed, 0).findViewById(R.id.mGridView)).getAdapter().getCount());
        // The detail screen takes the post id as a String extra.
        ClubNewsDetailActivity detail = launch(ClubNewsDetailActivity.class, new Intent().putExtra("id", String.valueOf(news.get("id"))));
        waitUntil(() -> "只有文字".equals(text(root(detail), R.id.tv_content)));
        assertEquals(0, ((AdapterView<?>) detail.findViewById(R.id.mGridView)).getAdapter().getCount());
    }

    @Test
    public void answeringACommentOnTheClubPageGoesToThatCommentsPost() {
        Map<String, Object> member = Wealth.open("");
        Map<String, Object> founder = Wealth.signedIn();
        Map<String, Object> club = club(founder, "答复俱乐部" + founder.get("id"));
        // The older post carries the member's comment, and the newer post has none.
        Map<String, Object> older = server.store.insert("clubNews", "code", club.get("code"), "uid", founder.get("id"), "content", "第一帖",
                "image", "", "createTime", "2024-05-02 10:00:00", "likeNum", 0);
        server.store.insert("clubNews", "code", club.get("code"), "uid", founder.get("id"), "content", "第二帖",
                "image", "", "createTime", "2024-05-03 10:00:00", "likeNum", 0);
        server.store.insert("newsComments", "newsId", older.get("id"), "uid", member.get("id"), "replyUid", founder.get("id"),
                "content", "顶", "time", "2024-05-02 11:00:00");
        ClubActivity page = launch(ClubActivity.class, new Intent().putExtra("clubCode", (String) club.get("code")));
        RecyclerView feed = page.findViewById(R.id.mRecyclerView);
        // Row 0 is the newer post, so the feed lists posts newest first.
        waitUntil(() -> count(feed) == 2);
        // The comment bar opened on the newer post, then the member's name tapped under the older one.
        row(feed, 0).findViewById(R.id.tv_comment).performClick();
        ListView comments = row(feed, 1).findViewById(R.id.mNetstedListView);
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_comment_name).performClick();
        type(root(page), R.id.et_msg, "谢谢" + founder.get("id"));
        tap(page, R.id.tv_send);
        waitToast("评论成功");
        Map<String, Object> answer = server.store.find("newsComments", "content", "谢谢" + founder.get("id"));
        // The answer is filed under the older post whose comment was tapped, not under the post
        // the bar opened on. Ids go through String.valueOf so that an int and a string id still
        // compare equal.
        assertEquals(String.valueOf(older.get("id")), String.valueOf(answer.get("newsId")));
        assertEquals(String.valueOf(member.get("id")), String.valueOf(answer.get("replyUid")));
    }

    @Test
    public void membershipLevelsPageAndSendAFriendRequest() {
        Map<String, Object> second = Wealth.open("");
        Map<String, Object> first = Wealth.open("");
        Map<String, Object> me = Wealth.signedIn();
        Wealth.cardSignIn(me);
        // Registered with the inviter's code: first and 20 more by me, second by first.
        first.put("referrer", me.get("id"));
        second.put("referrer", first.get("id"));
        // Twenty more direct referrals make 21, one more than the 20 rows the first load shows, so
        // a pull-up is needed for the 21st. Their phones run from 13900001000 to 13900001019.
        for (int i = 0; i < 20; i++) {
            server.store.insert("wealthUsers", "name", "会员" + i, "phone", "1390000" + (1000 + i), "img", "", "referrer", me.get("id"));
        }
        MyMemberShipActivity members = memberships();
        RecyclerView list = members.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 20);
        // first is expected in row 0, ahead of the twenty rows inserted after it.
        assertEquals(first.get("name"), text(row(list, 0), R.id.tv_name));
        assertEquals(first.get("phone"), text(row(list, 0), R.id.tv_phone));
        list.scrollToPosition(19);
        // Once scrolled to the last row, a 600 px pull up asks for the next page.
        Wealth.pull(members.findViewById(R.id.mSmartRefreshLayout), -600);
        waitUntil(() -> count(list) == 21);

        tap(members, R.id.tv_num_two);
        // Level two lists only second, whom first referred. Level three is empty because nobody
        // names second as referrer.
        waitUntil(() -> count(list) == 1);
        assertEquals(second.get("name"), text(row(list, 0), R.id.tv_name));
        tap(members, R.id.tv_num_three);
        waitUntil(() -> count(list) == 0);

        // Back on level one, the list reloads to its first page of 20.
        tap(members, R.id.tv_num_one);
        waitUntil(() -> count(list) == 20);
        row(list, 0).findViewById(R.id.tv_exhange).performClick();
        Wealth.befriend("我是你的推荐人");
        Map<String, Object> card = server.store.find("users", "phone", first.get("phone"));
        Map<String, Object> request = server.store.find("friendReqs", "toUid", card.get("uid"));
        assertEquals("我是你的推荐人", request.get("msg"));
        // The request runs from my card uid to first's card uid, both found in users by phone.
        assertEquals(server.store.find("users", "phone", me.get("phone")).get("uid"), request.get("startUid"));
    }

    /** Fills the found-a-club form: both pictures, the name, the introduction and the district. */
    static void fill(CreatClubActivity create, String name) {
        View v = root(create);
        // Each photo upload is waited out before the next step. Commit is tapped last, so the
        // caller reads whatever toast the server check gives.
        click(v, R.id.iv_logo);
        answer(create, photos(picture("logo")));
        waitUntil(() -> !create.isShowingProgressDialog());
        click(v, R.id.iv_img);
        answer(create, photos(picture("intro")));
        waitUntil(() -> !create.isShowingProgressDialog());
        type(v, R.id.et_name, name);
        type(v, R.id.et_introl, "简介");
        click(v, R.id.tv_area);
        Wealth.pickPlace(popup(), "北京市", "北京市", "东城区");
        click(v, R.id.tv_commit);
    }

    @Test
    public void clubRefusals() {
        Map<String, Object> founder = Wealth.signedIn();
        // taken belongs to founder. Its name is reused below to trip the duplicate-name check.
        Map<String, Object> taken = club(founder, "重名俱乐部" + founder.get("id"));

        // A club's name is its own; a member of one club founds no other.
        Map<String, Object> me = Wealth.signedIn();
        me.put("club", 1);
        // Each attempt launches a fresh create screen, so no state from the last form carries
        // over.
        fill(launch(CreatClubActivity.class), (String) taken.get("name"));
        waitToast("俱乐部名称已存在");
        // Belonging to taken blocks founding a second club even under a new name, and no club row
        // is written for me.
        me.put("clubCode", taken.get("code"));
        fill(launch(CreatClubActivity.class), "新俱乐部" + me.get("id"));
        waitToast("您已加入俱乐部");
        assertTrue(server.store.where("clubs", "uid", me.get("id")).isEmpty());

        // Without the right to found one.
        me.put("clubCode", "");
        // With no club code and no club right, the form is refused for the missing right.
        me.put("club", 0);
        fill(launch(CreatClubActivity.class), "新俱乐部" + me.get("id"));
        waitToast("请先获取创建俱乐部资格");

        // At most nine photos to a post, and only members post in a club.
        AddDynamicActivity post = launch(AddDynamicActivity.class, new Intent().putExtra("clubCode", (String) taken.get("code")));
        View p = root(post);
        type(p, R.id.et_msg, "路过");
        String[] nine = new String[9];
        for (int i = 0; i < nine.length; i++) {
            nine[i] = picture("photo" + i);
        }
        Wealth.tapAddPhoto((AdapterView<?>) p.findViewById(R.id.mGridView));
        // Nine photos fill the grid. Tapping add again gives the nine-photo toast instead of
        // another pick.
        answer(post, photos(nine));
        Wealth.tapAddPhoto((AdapterView<?>) p.findViewById(R.id.mGridView));
        assertEquals("最多只能上传9张", latestToast());
        click(p, R.id.tv_right);
        waitToast("您不是该俱乐部成员");
        assertTrue(server.store.where("clubNews", "code", taken.get("code")).isEmpty());

        // An empty comment is not sent, on the club page or a post's page.
        ClubActivity page = launch(ClubActivity.class, new Intent().putExtra("clubCode", (String) taken.get("code")));
        // Send is tapped with an empty box and without opening the bar, and the empty-text check
        // still fires.
        tap(page, R.id.tv_send);
        assertEquals("请输入评论", latestToast());
        // Post id 0 is not in the store, so the page toasts 动态不存在. Its send button still runs the
        // empty-text check.
        ClubNewsDetailActivity detail = launch(ClubNewsDetailActivity.class, new Intent().putExtra("id", "0"));
        waitToast("动态不存在");
        tap(detail, R.id.tv_send);
        assertEquals("请输入评论", latestToast());
    }
}
