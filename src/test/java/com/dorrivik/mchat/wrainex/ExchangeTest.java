/*
 * Exercises the hall where MJL is traded for YJL, through both its screens and its API, checking
 * the in-process server's store after each step. Helpers give accounts balances: claimPackage adds
 * MJL and buyerWithYjl adds YJL. publish and buy call the exchange endpoints directly and return
 * the server's message, so refusals are asserted as text. The main test publishes a listing from
 * the screen, buys it as another account through the pay-password keypad, then manages the
 * seller's own listings. Each Wealth.signIn switches which account the calls that follow act for.
 */
package com.dorrivik.mchat.wrainex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.been_.ExchangeList;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.ui_.chathall.BuyInActivity;
import com.dorrivik.mchat.ui_.chathall.ExChangeActivity;
import com.dorrivik.mchat.ui_.chathall.ExChangeOutActivity;
import com.dorrivik.mchat.ui_.chathall.MyExChangeOutActivity;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.MD5;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The exchange hall: MJL listed for YJL, bought with the pay password, and the seller's own listings. */
public class ExchangeTest extends AppTest {

    /** The daily sign-in package: 2 MJL into the box, taken into the wallet (as the box's detail screen takes it). */
    static void claimPackage() throws IOException {
        // Type 0 takes the sign-in package into the box. cashWallet with type 2 then moves 2 of
        // coin 1 into the wallet. Both calls must return errorCode 0, so later balance checks
        // start from exactly 2.0 MJL.
        assertEquals(0, RainTest.call(Wealth.api().receivePackage(RainTest.params("type", 0))).errorCode);
        AjaxParams cash = Wealth.params();
        cash.put("type", 2);
        cash.put("coin", 1);
        cash.put("money", 2);
        assertEquals(0, RainTest.call(Wealth.api().cashWallet(cash.getUrlParams())).errorCode);
    }

    /** An account holding some YJL: a purple member packet from the member it invited. */
    private static Map<String, Object> buyerWithYjl() throws IOException {
        // The buyer is opened with no invite code, then a second account is opened with the
        // buyer's code. That makes the buyer an inviter, which is what lets it claim a purple
        // member packet.
        Map<String, Object> buyer = Wealth.open("");
        Wealth.open((String) buyer.get("inviteCode"));
        Wealth.signIn(buyer);
        // coin 2 requests the purple packet, which pays YJL. The caller reads the resulting
        // balance back rather than assume an amount.
        assertEquals(0, RainTest.call(Wealth.api().getMemberRedPack(RainTest.params("coin", 2))).errorCode);
        return buyer;
    }

    /**
     * Publishes, for the signed-in account, a listing of mjl coins priced at yjl in total. It
     * returns the server's message, either the success text or a refusal.
     */
    private static String publish(double mjl, double yjl) throws IOException {
        AjaxParams params = Wealth.params();
        params.put("mjl", mjl);
        params.put("yjl", yjl);
        return RainTest.call(Wealth.api().publishExchange(params.getUrlParams())).getErrorMsg();
    }

    /**
     * Buys listing id as the signed-in account. The pay password is sent as its MD5.getMD5 digest,
     * not as plain text.
     */
    private static String buy(Object id, String payPassword) throws IOException {
        AjaxParams params = Wealth.params();
        params.put("id", String.valueOf(id));
        params.put("payPwd", MD5.getMD5(payPassword, true));
        return RainTest.call(Wealth.api().buyInexchange(params.getUrlParams())).getErrorMsg();
    }

    @Test
    public void listingIsPublishedBoughtWithThePayPasswordAndShownToItsSeller() throws IOException {
        Map<String, Object> buyer = buyerWithYjl();
        // Read before the purchase, so the YJL spent can be checked as a difference whatever the
        // packet paid.
        double buyerYjl = (double) buyer.get("balanceYJL");
        Map<String, Object> seller = Wealth.signedIn();
        claimPackage();
        ExChangeActivity hall = launch(ExChangeActivity.class);
        assertEquals("兑换大厅", text(hall.getWindow().getDecorView(), R.id.tv_title));
        click(hall.getWindow().getDecorView(), R.id.tv_exchange_out);
        ExChangeOutActivity out = launch(ExChangeOutActivity.class, Wealth.nextScreen(hall));
        View root = out.getWindow().getDecorView();
        // Waits for the balance line to be filled in, which is marked by the unit suffix, before
        // anything is typed.
        waitUntil(() -> text(root, R.id.tv_money).endsWith("（枚）"));
        type(root, R.id.et_mjl, "1.5");
        type(root, R.id.et_yjl, "0.1");
        click(root, R.id.tv_commit);
        Wealth.waitToast("兑出成功");
        // The listing stores a rate derived from the inputs: 0.1 YJL / 1.5 MJL = 0.0667, rounded
        // to 0.07. The seller's 2.0 MJL drops by the 1.5 listed to 0.5, so listed coins leave the
        // balance as soon as they are published.
        Map<String, Object> listing = server.store.where("exchanges", "uid", seller.get("id")).get(0);
        assertEquals(1.5, listing.get("mjl"));
        assertEquals(0.07, listing.get("rate"));
        assertEquals(0.5, (double) seller.get("balanceMJL"), 0);

        Wealth.signIn(buyer);
        ExChangeActivity buyerHall = launch(ExChangeActivity.class);
        RecyclerView list = buyerHall.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = Wealth.row(list, 0);
        assertEquals("黄金币1.5（枚）", text(row, R.id.tv_mjl_num));
        assertEquals("比率：1:0.07(1黄金币=0.07紫金币)", text(row, R.id.tv_rate));
        assertEquals("发布者：" + seller.get("name"), text(row, R.id.tv_name));
        click(row, R.id.tv_buy);
        Intent toBuy = Wealth.nextScreen(buyerHall);
        // The buy tap passes the whole listing as a serialized ExchangeList extra, whose id must
        // match the stored listing.
        assertEquals(String.valueOf(listing.get("id")), ((ExchangeList) toBuy.getSerializableExtra("ExchangeList")).getId());
        BuyInActivity buyIn = launch(BuyInActivity.class, toBuy);
        // The pay button shows the listing's total YJL, 0.1, not its rate.
        assertEquals("支付0.1紫金币", text(buyIn.getWindow().getDecorView(), R.id.tv_pay));
        click(buyIn.getWindow().getDecorView(), R.id.tv_pay);
        Intent toPassword = Wealth.nextScreen(buyIn);
        assertEquals(1101, toPassword.getIntExtra("type", 0));
        BuyInPayPassWordActivity password = launch(BuyInPayPassWordActivity.class, toPassword);
        // Six digit presses complete the password, and the screen submits without a confirm tap.
        // 123456 is the accounts' pay password: the last test's buy call gets past the password
        // check with it.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6"}) {
            Wealth.withText(password.findViewById(R.id.mPasswordView), key).performClick();
        }
        Wealth.waitToast("买入成功");
        // Success also closes the buy screen beneath the password screen.
        assertTrue(buyIn.isFinishing());
        // State 1 marks the listing sold, with the buyer's id stored as a string. The buyer gains
        // all 1.5 MJL and pays 0.1 YJL, which the seller receives. A 0.001 tolerance is used
        // because subtracting 0.1 from a double need not be exact.
        assertEquals(1, listing.get("state"));
        assertEquals(String.valueOf(buyer.get("id")), listing.get("buyUid"));
        assertEquals(1.5, (double) buyer.get("balanceMJL"), 0);
        assertEquals(buyerYjl - 0.1, (double) buyer.get("balanceYJL"), 0.001);
        assertEquals(0.1, (double) seller.get("balanceYJL"), 0);
        // The last exchangeDeals row is the deal just made, and it keeps the listing's rate.
        List<Map<String, Object>> deals = server.store.table("exchangeDeals");
        assertEquals(0.07, deals.get(deals.size() - 1).get("rate"));

        // The seller's own listings: the sold one stays; an open one is withdrawn and its MJL comes back.
        Wealth.signIn(seller);
        // A second listing of 0.5 MJL spends the seller's remaining balance, leaving 0.0 and two
        // rows in the seller's list.
        assertEquals("成功", publish(0.5, 1));
        MyExChangeOutActivity mine = launch(MyExChangeOutActivity.class);
        RecyclerView own = mine.findViewById(R.id.mRecyclerView);
        waitUntil(() -> own.getAdapter().getItemCount() == 2);
        assertEquals(0.0, (double) seller.get("balanceMJL"), 0);
        // Rows are taken by their shown position. Row 1, the older sold listing, refuses removal
        // with an already-exchanged toast. Row 0, the open listing, is cancelled, so only the sold
        // listing stays and its 0.5 MJL returns.
        click(Wealth.shown(own, 1), R.id.item_sliding_delete);
        Wealth.waitToast("已兑出");
        click(Wealth.shown(own, 0), R.id.item_sliding_delete);
        Wealth.waitToast("取消成功");
        waitUntil(() -> own.getAdapter().getItemCount() == 1);
        assertEquals("黄金币1.5（枚）", text(Wealth.row(own, 0), R.id.tv_mjl_num));
        assertEquals(0.5, (double) seller.get("balanceMJL"), 0);

        // More listings than the screen shows: pulled down (the drag starts below the rows) and scrolled before the
        // answer arrives, the server held meanwhile.
        for (int i = 0; i < 10; i++) {
            // Ten small listings bring the list to 11 rows, more than the screen shows, so it can
            // scroll.
            assertEquals("成功", publish(0.01, 1));
        }
        View refresh = mine.findViewById(R.id.mSmartRefreshLayout);
        Wealth.pull(refresh, 600);
        // Waiting for laid-out children as well as the count makes sure rows exist before the
        // gesture built by hand below.
        waitUntil(() -> own.getAdapter().getItemCount() == 11 && own.getChildCount() > 0);
        // While this block holds server.store, the refresh answer cannot land, so it arrives only
        // after scrollBy. The drag starts at the view's bottom edge (y = height) and moves 600
        // pixels down, built from raw motion events instead of Wealth.pull.
        synchronized (server.store) {
            long t = SystemClock.uptimeMillis();
            int y = refresh.getHeight();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + 600, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y + 600, 0));
            own.scrollBy(0, 300);
        }
        // Once the late answer lands the list still holds 11 rows, neither doubled nor emptied.
        waitUntil(() -> own.getAdapter().getItemCount() == 11);
    }

    @Test
    public void contactOpensThePublishersChat() throws IOException {
        // The viewer is only opened here; it is signed in after the friend rows exist, while the
        // seller signs in to publish.
        Map<String, Object> viewer = Wealth.open("");
        Map<String, Object> seller = Wealth.signedIn();
        claimPackage();
        assertEquals("成功", publish(1, 1));
        // Card friends (as an accepted friend request leaves them), the viewer signed in on both halves.
        Object me = server.store.find("users", "phone", viewer.get("phone")).get("uid");
        Object publisher = server.store.find("users", "phone", seller.get("phone")).get("uid");
        server.store.insert("friends", "uid", me, "friendUid", publisher, "friendType", 1102);
        server.store.insert("friends", "uid", publisher, "friendUid", me, "friendType", 1102);
        Wealth.signIn(viewer);
        com.dorrivik.mchat.wlogin.Wealth.cardSignIn(viewer);

        ExChangeActivity hall = launch(ExChangeActivity.class);
        RecyclerView list = hall.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = Wealth.row(list, 0);
        assertEquals("发布者：" + seller.get("name"), text(row, R.id.tv_name));
        // Clearing earlier started activities ensures the intent found next comes from the contact
        // tap.
        Shadows.shadowOf(hall).clearNextStartedActivities();
        click(row, R.id.tv_talk_monney);
        Intent[] chat = new Intent[1];
        // The chat starts asynchronously, so the poll keeps the first intent it finds. The chat's
        // target is the publisher's uid, carried as the targetId query parameter of the intent's
        // data.
        waitUntil(() -> (chat[0] = nextStarted(hall)) != null);
        assertEquals(String.valueOf(publisher), chat[0].getData().getQueryParameter("targetId"));
    }

    @Test
    public void dealsNeedTheBalanceThePayPasswordAndAnOpenListingOfSomeoneElse() throws IOException {
        Map<String, Object> seller = Wealth.signedIn();
        claimPackage();
        ExChangeOutActivity out = launch(ExChangeOutActivity.class);
        View root = out.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_money).endsWith("（枚）"));
        // The empty form is refused on screen before any request is sent.
        click(root, R.id.tv_commit);
        Wealth.waitToast("请输入黄金币数量");
        // The API refuses in order: a price of 0, then more MJL than the 2.0 held. A listing of 2
        // for 50 YJL is then accepted and takes the whole balance.
        assertEquals("请输入价格", publish(1, 0));
        assertEquals("黄金币余额不足", publish(2.5, 1));
        assertEquals("成功", publish(2, 50));
        assertEquals(0.0, (double) seller.get("balanceMJL"), 0);
        Object id = server.store.where("exchanges", "uid", seller.get("id")).get(0).get("id");
        // The seller cannot buy its own listing, even with the correct password.
        assertEquals("不能买入自己发布的兑换", buy(id, "123456"));

        // A fresh account with no YJL: the wrong password is refused first, then the missing YJL.
        // Neither attempt changes the listing, which stays in state 0.
        Map<String, Object> buyer = Wealth.signedIn();
        assertEquals("支付密码错误", buy(id, "654321"));
        assertEquals("紫金币余额不足", buy(id, "123456"));
        assertEquals(0, server.store.get("exchanges", id).get("state"));
        AjaxParams cancel = Wealth.params();
        cancel.put("id", String.valueOf(id));
        // A cancel from someone other than the publisher is answered as if the listing did not
        // exist. The failed buys leave the buyer's MJL at 0.0.
        assertEquals("数据不存在", RainTest.call(Wealth.api().cancelExchange(cancel.getUrlParams())).getErrorMsg());
        assertEquals(0.0, (double) buyer.get("balanceMJL"), 0);
    }
}
