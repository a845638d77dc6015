/*
 * Tests the yellow-page application flow against the stub server. HomeYellowActivity checks the
 * company name and licence photo and then hands over to YellowCodeActivity, which submits the
 * application. The home screen then changes with the applyStatus stored on the user's yellowPages
 * row. Each test first signs in a fresh user through Session, so the server rows it reads belong
 * to that user. A submitted application is checked at applyStatus 1. Rejection is set up by
 * editing the stored row to 3 before the screen is reopened.
 */
package com.dorrivik.mchat.yellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.HomeYellowActivity;
import com.dorrivik.mchat.activity.YellowCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class YellowApplyTest extends AppTest {

    /**
     * Opens the apply screen and waits until linear_allyellow is visible; every test inspects the
     * screen only after that point.
     */
    private static HomeYellowActivity openApply() {
        HomeYellowActivity home = launch(HomeYellowActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeYellowActivity.class));
        waitUntil(() -> home.findViewById(R.id.linear_allyellow).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void newApplicationTakesNameAndLicenceToThePayCode() {
        Session.signIn(server);
        HomeYellowActivity home = openApply();
        assertEquals("黄页认购", text(home.getWindow().getDecorView(), R.id.ic_title));

        // Validation runs in order: an empty name is reported first, so the licence error only
        // shows once a name is typed.
        click(home.getWindow().getDecorView(), R.id.yellow_nextbtn);
        assertEquals("公司名字不能为空", latestToast());
        type(home.getWindow().getDecorView(), R.id.yellow_companyname, "星河科技有限公司");
        click(home.getWindow().getDecorView(), R.id.yellow_nextbtn);
        assertEquals("营业执照不能为空", latestToast());

        // The licence photo comes through an action-sheet row, then a result whose pic_list extra
        // holds one temp JPEG path.
        click(home.getWindow().getDecorView(), R.id.yellow_companypic);
        Ui.tapSheet("从手机相册选择");
        Intent picked = new Intent();
        picked.putExtra("pic_list", new ArrayList<>(Arrays.asList(Ui.picture("licence"))));
        Ui.answer(home, picked);
        // Next is clicked again on every poll and the loop stops once the home screen finishes, so
        // the test passes as soon as the screen accepts the form.
        waitUntil(() -> {
            click(home.getWindow().getDecorView(), R.id.yellow_nextbtn);
            return home.isFinishing();
        });
        // The pay-code screen receives the company name as title and a licence URL under the
        // server's files/ path.
        Intent next = nextStarted(home);
        assertEquals(YellowCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星河科技有限公司", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").startsWith(server.base() + "files/"));
    }

    @Test
    public void payCodeSubmitsTheApplicationForReview() {
        Map<String, Object> user = Session.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowCodeActivity.class)
                .putExtra("title", "蓝湾餐饮").putExtra("url", server.base() + "files/licence.jpg");
        YellowCodeActivity code = launch(YellowCodeActivity.class, intent);
        click(code.getWindow().getDecorView(), R.id.text_zhifubao);
        assertEquals(View.VISIBLE, code.findViewById(R.id.image_zhifubao).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.image_weixin).getVisibility());

        // Submitting writes companyName from the title extra and applyStatus 1 to the user's row,
        // shows a toast, finishes, and starts HomeYellowActivity.
        click(code.getWindow().getDecorView(), R.id.yellow_audit);
        waitUntil(code::isFinishing);
        assertEquals("提交审核成功", latestToast());
        Map<String, Object> page = server.store.find("yellowPages", "userUid", user.get("uid"));
        assertEquals("蓝湾餐饮", page.get("companyName"));
        assertEquals(1, page.get("applyStatus"));
        assertEquals(HomeYellowActivity.class.getName(), nextStarted(code).getComponent().getClassName());

        // A second application while the first is under review is refused.
        YellowCodeActivity again = launch(YellowCodeActivity.class, intent);
        // With the row already at status 1, the same submit only toasts the refusal and leaves the
        // screen open; the test waits on the toast because a finish check alone could pass too
        // early.
        click(again.getWindow().getDecorView(), R.id.yellow_audit);
        waitUntil(() -> "您已提交过黄页申请".equals(latestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void applyScreenFollowsTheReviewStatus() {
        Map<String, Object> user = Session.signIn(server);
        // Inserting the row directly at applyStatus 1 puts the user in the pending state without
        // going through the form.
        server.store.insert("yellowPages", "userUid", user.get("uid"), "companyName", "甲", "applyStatus", 1, "visitNum", 0);
        HomeYellowActivity pending = openApply();
        View root = pending.getWindow().getDecorView();
        // While pending, the form (linear_yellow) is hidden, the hint is shown and the button
        // reads 确定; its click just closes the screen.
        assertEquals(View.GONE, pending.findViewById(R.id.linear_yellow).getVisibility());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.yellow_hintone).getVisibility());
        assertEquals("确定", text(root, R.id.yellow_nextbtn));
        click(root, R.id.yellow_nextbtn);
        assertTrue(pending.isFinishing());

        // Rejected: the reason shows, and the button reopens the form for a new application.
        Map<String, Object> page = server.store.find("yellowPages", "userUid", user.get("uid"));
        // The map returned by find is edited directly, and the test relies on the next screen's
        // request reading status 3 and this remark.
        page.put("applyStatus", 3);
        page.put("remark", "营业执照不清晰");
        HomeYellowActivity rejected = openApply();
        root = rejected.getWindow().getDecorView();
        assertEquals("原因：营业执照不清晰", text(root, R.id.text_why));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.linear_yellowtwo).getVisibility());
        // On a rejected screen the first click swaps in the form instead of validating; only the
        // second click validates and reports the empty name.
        click(root, R.id.yellow_nextbtn);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.linear_yellow).getVisibility());
        assertEquals(View.GONE, rejected.findViewById(R.id.linear_yellowtwo).getVisibility());
        click(root, R.id.yellow_nextbtn);
        assertEquals("公司名字不能为空", latestToast());
    }
}
