/*
 * Checks the area-agent screens against the fake server's store. becomeAgent walks from the
 * profile tab's 区县代理 entry to the apply form, and the first and third tests drive that form on to
 * a payment screen. Accounts come from Wealth, and their maps are changed in place (role,
 * agentRegionId, regionId) to set up agencies and members before a screen loads them. Results are
 * read back from agentOrders and friendReqs once each flow ends.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.count;
import static com.dorrivik.mchat.wshopclub.Wealth.popup;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.row;
import static com.dorrivik.mchat.wshopclub.Wealth.tap;
import static com.dorrivik.mchat.wshopclub.Wealth.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.mine.areaagent.AgentDetailActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.AgentMemberActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.AgentMenberActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.AreaCountyAgentActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.BecomeAgentActivity;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.ui_.wealth.InComeDetailActivity;

import org.junit.Test;

import java.util.Map;

/** Area agents: applying for a district's agency (its order left unpaid), and an agent's district page and members. */
public class AgentTest extends AppTest {

    /** The profile tab's 区县代理 entry for someone not yet an agent, then the apply button. */
    static BecomeAgentActivity becomeAgent() {
        // Launched from the intent Wealth.mineEntry returns for the profile entry, not from a bare
        // launch, so the entry's target is part of the check.
        AreaCountyAgentActivity agency = launch(AreaCountyAgentActivity.class, Wealth.mineEntry(2, AreaCountyAgentActivity.class));
        assertEquals("区县代理", text(root(agency), R.id.tv_title));
        // The test waits for the pager's adapter before counting, so the count cannot run before
        // the banner is filled. One page is expected.
        waitUntil(() -> Wealth.find(agency.findViewById(R.id.mBanner), ViewPager.class).getAdapter() != null);
        assertEquals(1, Wealth.find(agency.findViewById(R.id.mBanner), ViewPager.class).getAdapter().getCount());
        tap(agency, R.id.tv_be_agent);
        return launch(BecomeAgentActivity.class, Wealth.nextScreen(agency));
    }

    @Test
    public void applyingForADistrictLeavesAnUnpaidOrder() {
        // The inviter exists only to supply a real invite code. It is opened first so that the
        // account signed in last is me.
        Map<String, Object> inviter = Wealth.open("");
        Map<String, Object> me = Wealth.signedIn();
        BecomeAgentActivity apply = becomeAgent();
        View v = root(apply);
        click(v, R.id.tv_commit);
        // The empty-district check toasts at once, so latestToast is read without waiting.
        assertEquals("请选择区县", latestToast());
        click(v, R.id.tv_area_choose);
        Wealth.pickPlace(popup(), "北京市", "北京市", "海淀区");
        assertEquals("海淀区", text(v, R.id.tv_area_choose));
        // The level, price and bonus fill in only after the district is picked. Level 1 costs
        // ￥50000.0 and pays back 2.0 times that, shown as M 100000.0.
        waitUntil(() -> "级别1".equals(text(v, R.id.tv_level)));
        assertEquals("￥50000.0", text(v, R.id.tv_money));
        assertEquals("你将获得2.0倍平台返赠黄金币", text(v, R.id.tv_back));
        assertEquals("M 100000.0", text(v, R.id.tv_back_money));
        type(v, R.id.et_inviteCode, (String) inviter.get("inviteCode"));
        click(v, R.id.tv_commit);
        // The payment intent carries payType 1102 and, as an int, the district id the picker
        // produced for 海淀区.
        Intent toPay = Wealth.nextScreen(apply);
        assertEquals(1102, toPay.getIntExtra("payType", 0));
        assertEquals(110108, toPay.getIntExtra("regionId", 0));

        ConfirmPayActivity pay = launch(ConfirmPayActivity.class, toPay);
        View p = root(pay);
        assertEquals("￥ 50000.0", text(p, R.id.tv_money));
        click(p, R.id.tv_alipay);
        click(p, R.id.tv_pay);
        // Payment ends in the failure toast, but an order is already stored with status 0, and the
        // account's role is still 1.
        waitToast("支付失败!");
        Map<String, Object> order = server.store.find("agentOrders", "uid", me.get("id"));
        // regionId is stored as the string "110108", while the intent carried the int.
        assertEquals("110108", order.get("regionId"));
        // assertEquals(Object, Object) boxes 50000.0 as a Double, so the stored money must be a
        // Double and not an Integer.
        assertEquals(50000.0, order.get("money"));
        assertEquals(2, order.get("payType"));
        assertEquals(inviter.get("inviteCode"), order.get("inviteCode"));
        assertEquals(0, order.get("status"));
        assertEquals(1, me.get("role"));
    }

    @Test
    public void agentSeesDistrictMembersAndIncomesAndBefriendsAMember() {
        Map<String, Object> neighbour = Wealth.open("");
        Map<String, Object> agent = Wealth.signedIn();
        // Both tests in this package that send a friend request also sign the card account in.
        Wealth.cardSignIn(agent);
        // The agency of 东城区, paid for; a member living there; the platform's rewards to the agent.
        agent.put("role", 3);
        agent.put("agentRegionId", 110101);
        neighbour.put("regionId", 110101);
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // One row dated now and one dated long ago make today's figure 120.5 and the running total
        // 120.5 + 30.0 = 150.5.
        server.store.insert("wealthDetails", "uid", agent.get("id"), "type", 3, "coin", 1, "inout", 1, "subType", 13, "title", "代理",
                "icon", "", "money", 120.5, "updateTime", now);
        server.store.insert("wealthDetails", "uid", agent.get("id"), "type", 3, "coin", 1, "inout", 1, "subType", 13, "title", "代理",
                "icon", "", "money", 30.0, "updateTime", "2020-01-01 08:00:00");

        AgentDetailActivity detail = launch(AgentDetailActivity.class, Wealth.mineEntry(2, AgentDetailActivity.class));
        View v = root(detail);
        // 1人 counts the neighbour, whose regionId was set to the agent's district. Waiting on it
        // also waits for the district text.
        waitUntil(() -> "区县会员（1人）".equals(text(v, R.id.tv_num)));
        assertEquals("北京市-北京市-东城区", text(v, R.id.tv_area));
        RecyclerView incomes = detail.findViewById(R.id.mRecyclerView);
        // Two income rows come back: the MJL row with both seeded entries, and a second type with
        // no income, which shows +0.0.
        assertEquals(2, count(incomes));
        View mjl = row(incomes, 0);
        assertEquals("黄金币/MJL", text(mjl, R.id.tv_type));
        assertEquals("+120.5", text(mjl, R.id.tv_day_money));
        assertEquals("+150.5", text(mjl, R.id.tv_all_money));
        assertEquals("+0.0", text(row(incomes, 1), R.id.tv_all_money));
        mjl.performClick();
        Intent toLedger = Wealth.started(detail, InComeDetailActivity.class);
        // The ledger opens filtered by subType 13, the value both seeded rows carry.
        assertEquals(13, toLedger.getIntExtra("subType", 0));

        tap(detail, R.id.ll_num);
        AgentMemberActivity members = launch(AgentMemberActivity.class, Wealth.started(detail, AgentMemberActivity.class));
        RecyclerView list = members.findViewById(R.id.mRecyclerView);
        assertEquals(1, count(list));
        assertEquals(neighbour.get("name"), text(row(list, 0), R.id.tv_name));
        row(list, 0).findViewById(R.id.tv_exhange).performClick();
        Wealth.befriend("我是本区代理");
        // The request is addressed by the card account's uid, found in users by the neighbour's
        // phone, not by the wealth id.
        Map<String, Object> request = server.store.find("friendReqs", "toUid", server.store.find("users", "phone", neighbour.get("phone")).get("uid"));
        assertEquals("我是本区代理", request.get("msg"));

        // The older member list screen (nothing opens it) shows its title and no rows.
        AgentMenberActivity older = launch(AgentMenberActivity.class);
        assertEquals("区县成员", text(root(older), R.id.tv_title));
        assertEquals(0, count(older.findViewById(R.id.mRecyclerView)));
        assertFalse(older.isFinishing());
    }

    @Test
    public void agencyRefusals() {
        Map<String, Object> holder = Wealth.open("");
        // holder is made the agent of the district picked below, so that district is taken.
        holder.put("role", 3);
        holder.put("agentRegionId", 110102);
        Map<String, Object> me = Wealth.signedIn();
        BecomeAgentActivity apply = becomeAgent();
        View v = root(apply);

        // A district with its agent has no agency to offer, so no level is chosen.
        click(v, R.id.tv_area_choose);
        Wealth.pickPlace(popup(), "北京市", "北京市", "西城区");
        waitToast("该区县已有代理");
        // The taken district leaves the level blank, so commit stops at the level check before any
        // invite code is looked at.
        assertEquals("", text(v, R.id.tv_level));
        click(v, R.id.tv_commit);
        assertEquals("请选择代理别", latestToast());

        // An invite code that is no one's.
        click(v, R.id.tv_area_choose);
        Wealth.pickPlace(popup(), "湖南省", "长沙市", "芙蓉区");
        // This free district loads level 3. The unknown code gets past the form and is refused
        // only at payment, so no order row is written.
        waitUntil(() -> "级别3".equals(text(v, R.id.tv_level)));
        type(v, R.id.et_inviteCode, "NOSUCH");
        click(v, R.id.tv_commit);
        ConfirmPayActivity pay = launch(ConfirmPayActivity.class, Wealth.started(apply, ConfirmPayActivity.class));
        tap(pay, R.id.tv_pay);
        waitToast("推荐码不存在");
        assertNull(server.store.find("agentOrders", "uid", me.get("id")));

        // A district picked next whose agency is taken: the level of the one before is not sent with it.
        click(v, R.id.tv_area_choose);
        Wealth.pickPlace(popup(), "北京市", "北京市", "西城区");
        // settle drains pending work, so the toast read next comes from the commit and not from a
        // late district load.
        settle();
        click(v, R.id.tv_commit);
        assertEquals("请选择代理别", latestToast());
    }
}
