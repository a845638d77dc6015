/*
 * Drives a union shop's application from the not-entered page through both entry steps against the
 * test server, then checks the stored shop row and a resubmission. firstStep fills the first
 * screen, answering the logo, map and photo pickers with canned intents, and returns the intent
 * that opens the second screen. secondStep types the legal person's details and answers the three
 * picture pickers before submitting. Each picker answer must follow the click that starts that
 * picker, because answer takes the activity's next started-for-result request.
 */
package com.dorrivik.mchat.wshopclub;

import static com.dorrivik.mchat.wshopclub.Wealth.answer;
import static com.dorrivik.mchat.wshopclub.Wealth.nextScreen;
import static com.dorrivik.mchat.wshopclub.Wealth.photos;
import static com.dorrivik.mchat.wshopclub.Wealth.picture;
import static com.dorrivik.mchat.wshopclub.Wealth.popup;
import static com.dorrivik.mchat.wshopclub.Wealth.root;
import static com.dorrivik.mchat.wshopclub.Wealth.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.map.MapLocationActivity;
import com.dorrivik.mchat.ui_.shop.NotEnterActivity;
import com.dorrivik.mchat.ui_.shop.ShopEnterFirstActivity;
import com.dorrivik.mchat.ui_.shop.ShopEnterSecondActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A union shop's entry: the explanation page, the first step (shop details) and the second (legal person), to the server. */
public class ShopEntryTest extends AppTest {

    /** What the map picker hands back for a place in Hangzhou's Xihu district. */
    static Intent place(String title) {
        // The location text checked later is built from the province, city and district names, not
        // from the title.
        return new Intent().putExtra("title", title).putExtra("snippet", "").putExtra("ProvinceName", "浙江省")
                .putExtra("CityName", "杭州市").putExtra("AdName", "西湖区").putExtra("provinceId", "330000")
                .putExtra("cityId", "330100").putExtra("areaId", "330106").putExtra("latitude", 30.2592).putExtra("longitude", 120.1475);
    }

    /**
     * Sets hour and minute on the popup's time_picker_start for either field, end time included;
     * tv_ok confirms, so 9 and 5 reach the intent as "09:05".
     */
    static void setTime(ShopEnterFirstActivity first, int view, int hour, int minute) {
        click(root(first), view);
        View picker = popup();
        ((TimePicker) picker.findViewById(R.id.time_picker_start)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.time_picker_start)).setMinute(minute);
        click(picker, R.id.tv_ok);
    }

    /** Fills the first step for a shop of that type and name and goes on to the second. */
    static Intent firstStep(ShopEnterFirstActivity first, String typeName, String name) {
        View v = root(first);
        click(v, R.id.ll_icon);
        answer(first, photos(picture("logo")));
        type(v, R.id.et_name, name);
        type(v, R.id.et_servie, "龙井茶与点心");
        type(v, R.id.et_phone, "057188886666");
        click(v, R.id.tv_location);
        // The map picker must be the screen that tv_location started; its answer fills the
        // location text.
        assertEquals(MapLocationActivity.class.getName(), answer(first, place("北山街84号")).getComponent().getClassName());
        // The types come from the server, so the field is tapped again on each poll until the
        // popup's list has rows.
        waitUntil(() -> {
            click(v, R.id.tv_business_type);
            return ((ListView) popup().findViewById(R.id.mListView)).getAdapter().getCount() > 0;
        });
        Wealth.pickRow(popup().findViewById(R.id.mListView), typeName);
        setTime(first, R.id.tv_start_time, 9, 5);
        setTime(first, R.id.tv_end_time, 21, 30);
        // The add cell is the grid's last cell; the two photos chosen here become the two entries
        // of the stored infoImage.
        Wealth.tapAddPhoto((AdapterView<?>) v.findViewById(R.id.mGridView));
        answer(first, photos(picture("hall"), picture("tea")));
        click(v, R.id.tv_right);
        return nextScreen(first);
    }

    /** The second step with its legal person's details and pictures, submitted. */
    static void secondStep(ShopEnterSecondActivity second, String cardNo) {
        View v = root(second);
        type(v, R.id.et_legalName, "王茶");
        type(v, R.id.et_legalCardNo, cardNo);
        type(v, R.id.et_legalPhone, "13800001111");
        // The licence and both card sides each open their own picker, and each is answered with
        // the same small picture.
        for (int picture : new int[]{R.id.iv_cert, R.id.iv_legalCardFront, R.id.iv_legalCardBack}) {
            click(v, picture);
            answer(second, photos(picture("card")));
        }
        click(v, R.id.tv_right);
    }

    @Test
    public void shopEntersThroughBothStepsWithUploadedPictures() {
        Map<String, Object> me = Wealth.signedIn();
        NotEnterActivity notEnter = launch(NotEnterActivity.class);
        click(root(notEnter), R.id.tv_enter);
        ShopEnterFirstActivity first = launch(ShopEnterFirstActivity.class, nextScreen(notEnter));
        View v = root(first);
        // Tapping next with nothing filled stops at the first check, the missing logo.
        click(v, R.id.tv_right);
        assertEquals("请上传商家LOGO", latestToast());

        Intent toSecond = firstStep(first, "休闲娱乐", "西湖茶馆");
        assertEquals("浙江省杭州市西湖区", text(v, R.id.tv_location));
        // The type row shows its commission rate beside the name, here 9.00% for 休闲娱乐.
        assertEquals("休闲娱乐（抽成比例9.00%)", text(v, R.id.tv_business_type));
        assertEquals("09:05", toSecond.getStringExtra("sTime"));
        assertEquals("21:30", toSecond.getStringExtra("eTime"));
        assertEquals(3, ((List<?>) toSecond.getSerializableExtra("data")).size());

        ShopEnterSecondActivity second = launch(ShopEnterSecondActivity.class, toSecond);
        // The 14-digit card number is refused on submit; the 18-character one ending in X passes.
        secondStep(second, "33010619900101");
        waitToast("身份证号格式错误");
        type(root(second), R.id.et_legalCardNo, "33010619900101123X");
        click(root(second), R.id.tv_right);
        waitToast("申请成功");

        // The row is found by the signed-in account's id, and a new application is stored with
        // state 0.
        Map<String, Object> shop = server.store.find("shops", "uid", me.get("id"));
        assertEquals("西湖茶馆", shop.get("name"));
        assertEquals(0, shop.get("state"));
        assertEquals("休闲娱乐", shop.get("industryName"));
        assertEquals("330106", shop.get("areaId"));
        assertEquals(30.2592, (double) shop.get("lat"), 0);
        assertEquals("21:30", shop.get("etime"));
        String[] photos = ((String) shop.get("infoImage")).split(",");
        assertEquals(2, photos.length);
        // Each listed picture must hold an uploaded server URL, not a path on the device.
        for (Object url : new Object[]{photos[0], photos[1], shop.get("image"), shop.get("cert"), shop.get("legalCardBack")}) {
            assertTrue(String.valueOf(url), String.valueOf(url).startsWith(server.base()));
        }
        assertTrue(String.valueOf(shop.get("qrCode")).startsWith(server.base()));

        // Sent again with its id: a new licence whose upload fails is not sent as the device's file path.
        Object cert = shop.get("cert");
        // The resubmission reuses the first step's intent and adds the stored id and legal fields,
        // so the second screen opens with its pictures already set.
        Intent again = new Intent(toSecond).putExtra("id", String.valueOf(shop.get("id"))).putExtra("cert", (String) cert)
                .putExtra("legalName", "王茶").putExtra("legalCardNo", "33010619900101123X").putExtra("legalPhone", "13800001111")
                .putExtra("legalCardFront", (String) shop.get("legalCardFront")).putExtra("legalCardBack", (String) shop.get("legalCardBack"));
        ShopEnterSecondActivity edit = launch(ShopEnterSecondActivity.class, again);
        whileWealthServerIsDown(() -> {
            click(root(edit), R.id.iv_cert);
            answer(edit, photos(picture("licence")));
        });
        waitToast("图片上传失败请重试");
        click(root(edit), R.id.tv_right);
        // After the failed upload the licence counts as missing, so the submit stops at this toast
        // and the stored cert stays as it was.
        waitToast("请上传营业执照");
        assertEquals(cert, shop.get("cert"));
    }
}
