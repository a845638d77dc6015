package com.dorrivik.mchat.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrivik.mchat.bean.ActivityDetail;
import com.dorrivik.mchat.bean.ActivityList;
import com.dorrivik.mchat.bean.Item;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.utils.UserUtils;

import org.junit.Test;

import java.util.Arrays;

/** The server's rules the recreation screens rest on, through the app's own calls. */
public class RecreationRulesTest extends Areas {

    static String vote(int activityId, int itemId) {
        return call(api().doVotePraise(params("activityId", activityId, "itemId", itemId, "praise", false)));
    }

    @Test
    public void publishingRefusesIncompleteActivitiesAndOthersEdits() {
        Login owner = signIn();
        assertEquals("请输入活动主题", call(api().putAcitivity(params("content", "c"))));
        assertEquals("结束时间须晚于开始时间", call(api().putAcitivity(params("title", "t", "content", "c", "img", Arrays.asList("i"),
                "items", Arrays.asList(ActivitiesTest.player("甲")), "startTime", ActivitiesTest.at(5), "endTime", ActivitiesTest.at(1)))));
        int id = ActivitiesTest.publish("rules-edit", 1, true, -1, 5, "甲", "乙");
        ActivityDetail detail = data(api().getAcitivityDetail(id));
        ActivityDetail.ItemsBean kept = detail.getItems().get(0);
        assertEquals("成功", vote(id, kept.getObjId()));

        signIn();
        assertEquals("只能修改自己发布的活动", call(api().putAcitivity(params("objId", id, "title", "x", "content", "c",
                "img", Arrays.asList("i"), "items", Arrays.asList(ActivitiesTest.player("丙")),
                "startTime", ActivitiesTest.at(-1), "endTime", ActivitiesTest.at(5)))));

        // The owner sends back the first player (with its id) and a new one: the first keeps its vote, the second is dropped.
        UserUtils.saveUserInfo(app(), owner);
        Item first = new Item();
        first.setObjId(kept.getObjId());
        first.setTitle("甲改");
        assertEquals("成功", call(api().putAcitivity(params("objId", id, "title", "rules-edit", "content", "c",
                "img", Arrays.asList("i"), "items", Arrays.asList(first, ActivitiesTest.player("丁")),
                "startTime", ActivitiesTest.at(-1), "endTime", ActivitiesTest.at(5), "selectNum", 1, "isOpen", true))));
        detail = data(api().getAcitivityDetail(id));
        assertEquals(2, detail.getItems().size());
        assertEquals("甲改", detail.getItems().get(0).getTitle());
        assertEquals(1, detail.getItems().get(0).getVoteNum());
        assertEquals("丁", detail.getItems().get(1).getTitle());
    }

    @Test
    public void votingFollowsTheTimesAndTheAllowance() {
        signIn();
        int early = ActivitiesTest.publish("rules-early", 2, true, 2, 5, "甲");
        int over = ActivitiesTest.publish("rules-over", 2, true, -5, -1, "甲");
        int open = ActivitiesTest.publish("rules-open", 2, true, -1, 5, "甲", "乙", "丙");
        assertEquals("活动未开始", vote(early, data(api().getAcitivityDetail(early)).getItems().get(0).getObjId()));
        assertEquals("活动已结束", vote(over, data(api().getAcitivityDetail(over)).getItems().get(0).getObjId()));
        assertEquals(1103, data(api().getAcitivityDetail(over)).getStatus());

        ActivityDetail detail = data(api().getAcitivityDetail(open));
        assertEquals("成功", vote(open, detail.getItems().get(0).getObjId()));
        assertEquals("成功", vote(open, detail.getItems().get(1).getObjId()));
        assertEquals("超过允许投票数", vote(open, detail.getItems().get(2).getObjId()));
        detail = data(api().getAcitivityDetail(open));
        assertEquals(2, detail.getSelectedNum());
        assertEquals(0.5, detail.getVoteItems().get(0).getRate(), 0.001);
        assertEquals(0.0, detail.getVoteItems().get(2).getRate(), 0.001);

        // A praise is a toggle, per player and per activity.
        int player = detail.getItems().get(2).getObjId();
        call(api().doVotePraise(params("activityId", open, "itemId", player, "praise", true)));
        assertTrue(data(api().getAcitivityDetail(open)).getItems().get(2).isIsPraise());
        call(api().doVotePraise(params("activityId", open, "itemId", player, "praise", true)));
        assertFalse(data(api().getAcitivityDetail(open)).getItems().get(2).isIsPraise());
        assertEquals(3, data(api().getAcitivityDetail(open)).getPraiseItems().size());
    }

    @Test
    public void myActivitiesArePagedNewestFirst() {
        signIn();
        ActivitiesTest.publish("page-1", 1, true, -1, 5, "甲");
        ActivitiesTest.publish("page-2", 1, true, -1, 5, "甲");
        ActivitiesTest.publish("page-3", 1, true, -1, 5, "甲");
        ActivityList second = data(api().getAcitivityList(params("pageNo", 2, "pageSize", 2, "isMind", true, "isNew", true)));
        assertEquals(1, second.getData().size());
        assertEquals("page-1", second.getData().get(0).getTitle());
        ActivityList first = data(api().getAcitivityList(params("pageNo", 1, "pageSize", 2, "isMind", true)));
        assertEquals("page-3", first.getData().get(0).getTitle());
        assertEquals(1, first.getData().get(0).getItemNum());
    }

    @Test
    public void aSignUpIsTakenOncePerUserWithPictures() {
        signIn();
        int event = (Integer) rows("signUps", "name", "青年歌手大赛").get(0).get("id");
        assertEquals("请上传个人图片", call(api().submitSignUp(params("signUpId", event, "name", "n", "cardNumber", "1",
                "phone", "1", "eMail", "e"))));
        assertEquals("缺少参数 cardNumber", call(api().submitSignUp(params("signUpId", event, "name", "n", "phone", "1",
                "eMail", "e", "imgs", Arrays.asList("p")))));
        assertEquals("成功", call(api().submitSignUp(params("signUpId", event, "name", "n", "cardNumber", "1", "phone", "1",
                "eMail", "e", "imgs", Arrays.asList("p")))));
        assertEquals("您已报名，请勿重复报名", call(api().submitSignUp(params("signUpId", event, "name", "n", "cardNumber", "1",
                "phone", "1", "eMail", "e", "imgs", Arrays.asList("p")))));
    }
}
