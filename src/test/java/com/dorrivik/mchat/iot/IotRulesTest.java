/*
 * Checks the server rules behind the internet-of-things and card-bag screens by calling the API
 * directly and comparing the returned message text. Each signIn makes the new user the app's
 * session, and UserUtils.saveUserInfo switches between users mid-test, so every call runs as
 * whoever was saved last. ThingsTest and CardBagTest helpers create the eyes, ears and cards, and
 * rows reads the stored result back.
 */
package com.dorrivik.mchat.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrivik.mchat.bean.InternetEar;
import com.dorrivik.mchat.bean.InternetEye;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.recreation.Areas;
import com.dorrivik.mchat.utils.UserUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The server's rules the internet-of-things and card bag screens rest on, through the app's own calls. */
public class IotRulesTest extends Areas {

    /**
     * Linear scan by objId; an empty list yields false.
     */
    static boolean listed(List<InternetEye> eyes, int id) {
        for (InternetEye eye : eyes) {
            if (eye.getObjId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anEyeSharedWithFriendsIsHiddenFromOthers() {
        Login friend = signIn();
        Login stranger = signIn();
        // The third user signs in last and so owns the eye created below, while friend and
        // stranger are only viewers.
        signIn();
        assertEquals("请选择可以查看的好友", call(api().addEye(params("title", "t", "img", "i", "typeId", 1, "areaId", ThingsTest.CHAOYANG,
                "open", false, "devices", Arrays.asList(ThingsTest.device("a"))))));
        // The same request with area 110100 is rejected for its area, so that value is not
        // accepted as a place.
        assertEquals("请选择地区", call(api().addEye(params("title", "t", "img", "i", "typeId", 1, "areaId", 110100,
                "devices", Arrays.asList(ThingsTest.device("a"))))));
        assertEquals("成功", call(api().addEye(params("title", "私家园区", "content", "c", "img", "i", "typeId", 1,
                "areaId", ThingsTest.CHAOYANG, "open", false, "friendUid", new String[]{friend.getUid()},
                "devices", Arrays.asList(ThingsTest.device("a"))))));
        int id = ThingsTest.last("eyes", "私家园区");
        assertTrue(listed(data(api().getInterNetEye(ThingsTest.CHAOYANG)), id));

        // The friend named in friendUid sees the eye both in the list and in its detail.
        UserUtils.saveUserInfo(app(), friend);
        assertTrue(listed(data(api().getInterNetEye()), id));
        assertEquals("成功", call(api().getEyeDetail(id)));
        UserUtils.saveUserInfo(app(), stranger);
        assertFalse(listed(data(api().getInterNetEye()), id));
        assertEquals("无权查看", call(api().getEyeDetail(id)));
        assertEquals("无权操作", call(api().shelfOfObtainedEye(id, false)));
    }

    @Test
    public void anEarOffTheShelfIsListedOnlyToItsOwner() {
        Login owner = signIn();
        int id = ThingsTest.ear("下架测试", ThingsTest.YUELU);
        assertEquals("请上传封面图", call(api().addEar(params("title", "t", "content", "c", "type", 1, "areaId", ThingsTest.YUELU))));
        // The owner calls the shelf operation with true, after which another user gets the
        // off-shelf message and the owner's own list reports isShelf as false.
        call(api().shelfOfObtainedEar(id, true));
        signIn();
        assertEquals("该信息已下架", call(api().getEarDetail(id)));
        // Page size 100 makes the whole city list fit in one page, so the absence of the id is
        // checked across every item the server returns.
        InternetEar city = data(api().getInternetEar(params("pageNo", 1, "pageSize", 100, "cityId", 430100)));
        for (InternetEar.DataBean ear : city.getData()) {
            assertFalse(ear.getObjId() == id);
        }
        UserUtils.saveUserInfo(app(), owner);
        InternetEar mine = data(api().getMyInternetEar(params("pageNo", 1, "pageSize", 10)));
        assertEquals(1, mine.getData().size());
        assertFalse(mine.getData().get(0).isShelf());
    }

    @Test
    public void earListsArePagedAndLikesToggle() {
        signIn();
        for (int i = 1; i <= 3; i++) {
            ThingsTest.ear("分页" + i, ThingsTest.CHAOYANG);
        }
        // With three ears and pages of two, page 2 holds one item, and it is the first one
        // created, so the list runs newest first.
        InternetEar mine = data(api().getMyInternetEar(params("pageNo", 2, "pageSize", 2)));
        assertEquals(1, mine.getData().size());
        assertEquals("分页1", mine.getData().get(0).getTitle());
        int id = ThingsTest.last("ears", "分页1");
        call(api().operationLike(id, 1101));
        assertEquals(1, rows("thingLikes", "typeId", id).size());
        // The second like call on the same item removes the row the first call added.
        call(api().operationLike(id, 1101));
        assertEquals(0, rows("thingLikes", "typeId", id).size());
        assertEquals("不支持的操作", call(api().operationLike(id, 1)));
    }

    @Test
    public void cardsBelongToTheirOwnerAndKeepTheirType() {
        signIn();
        assertEquals("请选择卡片类型", call(api().addCaBag(params("cardType", 9999, "cardNumber", "1"))));
        int card = CardBagTest.addCard(1104, "6222", "工资卡");
        // Changing the type of an existing card is refused even when the number stays the same.
        assertEquals("卡片类型不可修改", call(api().addCaBag(params("objId", card, "cardType", 1101, "cardNumber", "6222"))));
        signIn();
        // A different user is refused both the detail and the delete, and the final check shows
        // the card row still exists.
        assertEquals("无权操作", call(api().getCaBagDetail(card)));
        assertEquals("无权操作", call(api().dellCardBag(params("objId", Arrays.asList(card)))));
        assertEquals(1, rows("cards", "id", card).size());
    }
}
