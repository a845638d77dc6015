/*
 * Walks the three-step company entry (name and type, legal person with both ID card photos, then
 * the business licence) and checks what the server stores. It also checks that a second submission
 * while the entry is under review is refused. A second test seeds a rejected entry and checks that
 * it is resubmitted from the saved details. next turns each recorded start into an explicit intent
 * for the following step, first fills step one and checks its empty-field toasts, and photograph
 * supplies a camera photo for one side of the ID card.
 */
package com.dorrivik.mchat.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.maker.MakerActivity;
import com.dorrivik.mchat.activity.supplydemand.CompanyEnterFirstActivity;
import com.dorrivik.mchat.activity.supplydemand.CompanyEnterSecondActivity;
import com.dorrivik.mchat.activity.supplydemand.CompanyEnterThirdActivity;
import com.dorrivik.mchat.bean.SettledDetail;
import com.dorrivik.mchat.wwallet.WalletsTest;
import com.dorrivik.mchat.yellow.Session;
import com.dorrivik.mchat.yellow.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CompanyEntryTest extends AppTest {

    /**
     * The recorded intent is copied with its extras and retargeted with setClass: to the second
     * step when the recorded component names it, otherwise to the third. From step one this gives
     * the second step; from step two it gives the third.
     */
    private static Intent next(Activity from) {
        Intent next = nextStarted(from);
        return new Intent(next).setClass(RuntimeEnvironment.getApplication(), next.getComponent().getClassName().equals(
                CompanyEnterSecondActivity.class.getName()) ? CompanyEnterSecondActivity.class : CompanyEnterThirdActivity.class);
    }

    /** Step one: the company name and its type from the server's list. */
    private static CompanyEnterFirstActivity first(int settledType) {
        CompanyEnterFirstActivity first = launch(CompanyEnterFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyEnterFirstActivity.class).putExtra("settledType", settledType));
        View root = first.getWindow().getDecorView();
        // Next is pressed while everything is empty, to check the required-field toasts in order:
        // the name first, then the type.
        click(root, R.id.tv_next);
        assertEquals("请输入企业名称", latestToast());
        type(root, R.id.et_shop_name, "星火贸易有限公司");
        click(root, R.id.tv_next);
        assertEquals("请选择企业类型", latestToast());
        click(root, R.id.ll_type);
        ListView types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
        // The type list fills in from the server, so the test waits until its adapter holds three
        // entries.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // The second row (index 1) is chosen; it reaches step two as businessType 2.
        types.getAdapter().getView(1, null, types).performClick();
        assertEquals("股份有限公司", text(root, R.id.tv_type));
        click(root, R.id.tv_next);
        return first;
    }

    /** The camera writes its photo where the screen asked; the screen then uploads it. */
    private static void photograph(CompanyEnterSecondActivity second, int side) throws IOException {
        // side is the view id of the card side's frame; clicking it opens the photo popup.
        click(second.getWindow().getDecorView(), side);
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop, R.id.photo_pop_take);
        // The photo file must exist before the result is answered, so the screen has something to
        // upload; three bytes are enough.
        File photo = new File(Environment.getExternalStorageDirectory(), "image/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // An empty result intent is passed: the screen takes the photo from the file, not from the
        // result.
        Ui.answer(second, new Intent());
        // Lets the upload finish before the caller waits for the side's placeholder to hide.
        settle();
    }

    @Test
    public void companyEntryTakesThreeStepsAndWaitsForReview() throws IOException {
        Map<String, Object> user = Session.signIn(server);
        // Storage and camera permissions are granted up front, so no screen stops to ask for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CompanyEnterFirstActivity first = first(1101);
        Intent toSecond = next(first);
        assertEquals("星火贸易有限公司", toSecond.getStringExtra("businessName"));
        // Type row 1, chosen in first, arrives here as 2.
        assertEquals(2, toSecond.getIntExtra("businessType", -1));

        CompanyEnterSecondActivity second = launch(CompanyEnterSecondActivity.class, toSecond);
        View root = second.getWindow().getDecorView();
        click(root, R.id.tv_next);
        assertEquals("请上传身份证正面照", latestToast());
        photograph(second, R.id.rl_legalCardFrontImg);
        // tv_add1 hides once the front photo has been uploaded; the back photo's tv_add2 works the
        // same way.
        waitUntil(() -> second.findViewById(R.id.tv_add1).getVisibility() == View.GONE);
        photograph(second, R.id.rl_legalCardBackImg);
        waitUntil(() -> second.findViewById(R.id.tv_add2).getVisibility() == View.GONE);
        type(root, R.id.et_name, "李四");
        // A five-digit phone, so that with the photos and name accepted, the phone-format check is
        // the one that fails.
        type(root, R.id.et_phone, "12345");
        type(root, R.id.et_id_num, "430104199001011234");
        click(root, R.id.tv_next);
        assertEquals("手机号格式不正确", latestToast());
        type(root, R.id.et_phone, "13912345678");
        // A card that runs past 2030 still takes its real expiry date.
        click(root, R.id.radio_set);
        // WalletsTest.pick chooses the date in the open picker; the shown text must then begin
        // with 2040-.
        click(root, R.id.tv_time);
        WalletsTest.pick(LocalDate.of(2040, 6, 30));
        assertTrue(text(root, R.id.tv_time).startsWith("2040-"));
        click(root, R.id.tv_next);
        Intent toThird = next(second);
        assertEquals(CompanyEnterThirdActivity.class.getName(), toThird.getComponent().getClassName());
        // The photo is passed on as a URL under the server's files/ path, not as the local file.
        assertTrue(toThird.getStringExtra("legalCardFrontImg").startsWith(server.base() + "files/"));

        CompanyEnterThirdActivity third = launch(CompanyEnterThirdActivity.class, toThird);
        View page = third.getWindow().getDecorView();
        // Save is pressed without a licence, first to check its toast.
        click(page, R.id.tv_save);
        assertEquals("请上传营业执照", latestToast());
        click(page, R.id.rl_normal_lince);
        Ui.tapSheet("从手机相册选择");
        // The gallery result carries one picture in pic_list.
        Ui.answer(third, new Intent().putExtra("pic_list", new ArrayList<>(Arrays.asList(Ui.picture("licence")))));
        waitUntil(() -> third.findViewById(R.id.tv_add).getVisibility() == View.GONE);
        type(page, R.id.et_card_name, "星火贸易有限公司");
        type(page, R.id.et_card_no, "91430100MA4L000000");
        type(page, R.id.et_location, "长沙市岳麓区麓谷大道1号");
        click(page, R.id.tv_save);
        // The third step finishes itself after submitting, so the test waits for that before
        // reading the toast and the next activity.
        waitUntil(third::isFinishing);
        assertEquals("提交审核成功", latestToast());
        assertEquals(MakerActivity.class.getName(), nextStarted(third).getComponent().getClassName());

        Map<String, Object> entry = server.store.find("settled", "uid", user.get("uid"));
        // The stored entry has status 1201 and the type's name, not its index.
        assertEquals(1201, entry.get("status"));
        assertEquals("股份有限公司", entry.get("businessTypeName"));
        assertEquals("李四", entry.get("legalPersonName"));
        assertEquals("91430100MA4L000000", entry.get("businessLicenseNumber"));

        // While it is under review the same entry is not taken again.
        CompanyEnterThirdActivity again = launch(CompanyEnterThirdActivity.class, toThird);
        // The same toThird intent is reused and new fields are typed, yet the save must be refused
        // with the under-review toast and the screen must stay open.
        click(again.getWindow().getDecorView(), R.id.rl_normal_lince);
        Ui.tapSheet("从手机相册选择");
        Ui.answer(again, new Intent().putExtra("pic_list", new ArrayList<>(Arrays.asList(Ui.picture("licence2")))));
        waitUntil(() -> again.findViewById(R.id.tv_add).getVisibility() == View.GONE);
        type(again.getWindow().getDecorView(), R.id.et_card_name, "x");
        type(again.getWindow().getDecorView(), R.id.et_card_no, "y");
        type(again.getWindow().getDecorView(), R.id.et_location, "z");
        click(again.getWindow().getDecorView(), R.id.tv_save);
        waitUntil(() -> "入驻申请审核中".equals(latestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void rejectedMakerEntryIsSentAgainFromTheSavedDetails() {
        Map<String, Object> user = Session.signIn(server);
        // The seeded entry has status 1301 and every legal-person field, including both card
        // images, so step two has nothing left to fill.
        server.store.insert("settled", "uid", user.get("uid"), "settledType", 1103, "status", 1301, "businessName", "旧工作室",
                "businessType", 3, "businessTypeName", "个体工商户", "legalPersonName", "王五", "legalPersonPhone", "13800000000",
                "legalPersonCardNumber", "110101199001011234", "legalCardFrontImg", "f.jpg", "legalCardBackImg", "b.jpg",
                "legalCardLong", true);
        // Status 1301 in the extras makes step one load the saved details, so the test waits until
        // the saved name appears.
        CompanyEnterFirstActivity first = launch(CompanyEnterFirstActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompanyEnterFirstActivity.class).putExtra("settledType", 1103).putExtra("status", 1301));
        View root = first.getWindow().getDecorView();
        waitUntil(() -> "旧工作室".equals(text(root, R.id.et_shop_name)));
        assertEquals("个体工商户", text(root, R.id.tv_type));
        type(root, R.id.et_shop_name, "新工作室");
        click(root, R.id.tv_next);
        Intent toSecond = next(first);
        // The saved details travel on to step two as a SettledDetail under the key "been".
        assertTrue(toSecond.getSerializableExtra("been") instanceof SettledDetail);

        CompanyEnterSecondActivity second = launch(CompanyEnterSecondActivity.class, toSecond);
        assertEquals("王五", text(second.getWindow().getDecorView(), R.id.et_name));
        // With everything prefilled, next on step two submits directly, finishes the screen and
        // opens MakerActivity instead of a third step.
        click(second.getWindow().getDecorView(), R.id.tv_next);
        waitUntil(second::isFinishing);
        assertEquals(MakerActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        Map<String, Object> entry = server.store.find("settled", "uid", user.get("uid"));
        assertEquals("新工作室", entry.get("businessName"));
        // The row found for this uid carries the new name and status 1201.
        assertEquals(1201, entry.get("status"));
    }
}
