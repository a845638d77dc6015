package com.dorrivik.mchat.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.ChinaRecreationActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyFifthActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyFinishActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyFirstActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyFourActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyListActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplySecondActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyThirdActivity;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyWebDetailActivity;
import com.dorrivik.mchat.bean.SignUp;
import com.dorrivik.mchat.bean.httpbean.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPicker;

public class SignUpTest extends Areas {

    /** The sign-up event list as ApplyListActivity shows it (after its first delayed load). */
    static RecyclerView events(ApplyListActivity list) {
        RecyclerView rows = list.findViewById(R.id.define_sliding_recycler);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitUntil(() -> count(rows) == 2);
        return rows;
    }

    /** The event the list opens the detail with ("DataBean"). */
    static Intent detailOf(int position) {
        ApplyListActivity list = launch(ApplyListActivity.class);
        row(events(list), position).performClick();
        return nextStarted(list);
    }

    static Intent firstStep(int position) {
        ApplyWebDetailActivity detail = launch(ApplyWebDetailActivity.class, detailOf(position));
        click(detail.getWindow().getDecorView(), R.id.mCheckBox);
        click(detail.getWindow().getDecorView(), R.id.tv_apply);
        return nextStarted(detail);
    }

    static <T extends Activity> T screen(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Fills the first step (the name comes from the profile) and returns the intent of the second. */
    static Intent secondStep(Intent first) {
        ApplyFirstActivity step = screen(ApplyFirstActivity.class, first);
        View root = step.getWindow().getDecorView();
        waitUntil(() -> !text(root, R.id.et_name).isEmpty());
        click(root, R.id.tv_sex);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女").performClick();
        click(root, R.id.tv_next);
        assertEquals("请选择出生日期", latestToast());
        click(root, R.id.tv_brithday);
        pickDate(-30);
        for (int[] field : new int[][]{{R.id.et_id_num}, {R.id.et_country}, {R.id.et_nation}, {R.id.et_native}, {R.id.et_email}}) {
            type(root, field[0], "值" + field[0]);
        }
        click(root, R.id.tv_next);
        return nextStarted(step);
    }

    static Intent thirdStep(Intent second) {
        ApplySecondActivity step = screen(ApplySecondActivity.class, second);
        View root = step.getWindow().getDecorView();
        type(root, R.id.et_1, "群众");
        type(root, R.id.et_99, "12345");
        click(root, R.id.tv_next);
        return nextStarted(step);
    }

    static Intent fourthStep(Intent third) {
        ApplyThirdActivity step = screen(ApplyThirdActivity.class, third);
        View root = step.getWindow().getDecorView();
        type(root, R.id.et_school, "师范大学");
        click(root, R.id.tv_next);
        return nextStarted(step);
    }

    static Intent fifthStep(Intent fourth) {
        ApplyFourActivity step = screen(ApplyFourActivity.class, fourth);
        View root = step.getWindow().getDecorView();
        type(root, R.id.et_2, "一等奖");
        click(root, R.id.tv_next);
        assertEquals("请输入个人简历", latestToast());
        type(root, R.id.et_1, "十年教龄");
        click(root, R.id.tv_next);
        return nextStarted(step);
    }

    /** A user whose profile (name, work unit) the first step and the third fill in from. */
    static Login profiledUser() {
        Login me = signIn();
        assertEquals("成功", call(api().postbaseinfo(params("name", "王芳", "workUnit", "第一中学", "position", "教师"))));
        return me;
    }

    @Test
    public void eventListShowsEventsAndRefusesOnesAlreadyJoined() {
        profiledUser();
        ApplyListActivity list = launch(ApplyListActivity.class);
        RecyclerView rows = events(list);
        assertEquals("青年歌手大赛", text(row(rows, 0), R.id.tv_title));
        assertEquals("报名截止时间：2099-12-31 18:00", text(row(rows, 0), R.id.tv_end_time));
        row(rows, 1).performClick();
        Intent detail = nextStarted(list);
        assertEquals(ApplyWebDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("少儿书画展", ((SignUp.DataBean) detail.getSerializableExtra("DataBean")).getName());

        int event = ((SignUp.DataBean) detail.getSerializableExtra("DataBean")).getObjId();
        assertEquals("成功", call(api().submitSignUp(params("signUpId", event, "name", "王芳", "cardNumber", "1", "phone", "1",
                "eMail", "e", "imgs", Arrays.asList("p")))));
        rows = events(launch(ApplyListActivity.class));
        row(rows, 1).performClick();
        assertEquals("您已报名，请勿重复报名", latestToast());
        assertEquals("已报名" + rows("signUpApplies", "signUpId", event).size() + " 人", text(row(rows, 1), R.id.tv_content));
    }

    @Test
    public void eventPageNeedsTheNoticeAgreedBeforeApplying() {
        profiledUser();
        Intent intent = detailOf(0);
        SignUp.DataBean event = (SignUp.DataBean) intent.getSerializableExtra("DataBean");
        ApplyWebDetailActivity detail = launch(ApplyWebDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        click(root, R.id.tv_apply);
        assertEquals("请阅读并同意报名须知", latestToast());
        assertEquals(null, nextStarted(detail));

        click(root, R.id.tv_agreement);
        Intent notice = nextStarted(detail);
        assertEquals(WebViewMessageActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(event.getProtocolVisitUrl(), notice.getStringExtra("visitUrl"));
        click(root, R.id.mCheckBox);
        click(root, R.id.tv_apply);
        Intent first = nextStarted(detail);
        assertEquals(ApplyFirstActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(event.getObjId(), first.getIntExtra("signUpId", 0));
    }

    @Test
    public void firstStepTakesTheProfileAndChecksItsFields() {
        profiledUser();
        Intent second = secondStep(firstStep(0));
        assertEquals("王芳", second.getStringExtra("name"));
        assertFalse(second.getBooleanExtra("sex", true));
        assertTrue(second.getStringExtra("birthday").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(String.valueOf(rows("users", "phone", second.getStringExtra("phone")).get(0).get("phone")),
                second.getStringExtra("phone"));
    }

    @Test
    public void secondStepAddsItsFieldsOrSkipsThem() {
        profiledUser();
        Intent first = secondStep(firstStep(0));
        Intent third = thirdStep(first);
        assertEquals("群众", third.getStringExtra("politicalStatus"));
        assertEquals(12345, third.getIntExtra("sameCityUid", 0));
        assertEquals("王芳", third.getStringExtra("name"));

        ApplySecondActivity step = launch(ApplySecondActivity.class, first);
        click(step.getWindow().getDecorView(), R.id.ic_next_text);
        Intent skipped = nextStarted(step);
        assertEquals("", skipped.getStringExtra("politicalStatus"));
        assertEquals("王芳", skipped.getStringExtra("name"));
    }

    @Test
    public void thirdStepFillsTheWorkUnitFromTheProfile() {
        profiledUser();
        Intent third = thirdStep(secondStep(firstStep(0)));
        Intent fourth = fourthStep(third);
        assertEquals("师范大学", fourth.getStringExtra("school"));
        assertEquals("第一中学", fourth.getStringExtra("workUnit"));
        assertEquals("教师", fourth.getStringExtra("job"));
        assertEquals("群众", fourth.getStringExtra("politicalStatus"));

        ApplyThirdActivity step = launch(ApplyThirdActivity.class, third);
        click(step.getWindow().getDecorView(), R.id.ic_next_text);
        Intent skipped = nextStarted(step);
        assertEquals("群众", skipped.getStringExtra("politicalStatus"));
        assertEquals(12345, skipped.getIntExtra("sameCityUid", 0));
        assertEquals("", skipped.getStringExtra("school"));
    }

    @Test
    public void fourthStepNeedsTheResume() {
        profiledUser();
        Intent fifth = fifthStep(fourthStep(thirdStep(secondStep(firstStep(0)))));
        assertEquals("十年教龄", fifth.getStringExtra("introduce"));
        assertEquals("一等奖", fifth.getStringExtra("winPrize"));
        assertEquals("第一中学", fifth.getStringExtra("workUnit"));
    }

    @Test
    public void lastStepUploadsThePicturesAndSubmitsEveryField() {
        Login me = profiledUser();
        Intent fifth = fifthStep(fourthStep(thirdStep(secondStep(firstStep(1)))));
        ApplyFifthActivity step = launch(ApplyFifthActivity.class, fifth);
        View root = step.getWindow().getDecorView();
        click(root, R.id.tv_commit);
        assertEquals("请上传个人图片", latestToast());

        ((View) withText(root, "+").getParent()).performClick();
        answer(step, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo("me")))));
        settle();
        click(root, R.id.tv_commit);
        waitUntil(() -> "提交成功".equals(latestToast()));
        Intent finish = nextStarted(step);
        assertEquals(ApplyFinishActivity.class.getName(), finish.getComponent().getClassName());
        List<Map<String, Object>> applies = rows("signUpApplies", "uid", me.getUid());
        assertEquals(1, applies.size());
        Map<String, Object> apply = applies.get(0);
        assertEquals("王芳", apply.get("name"));
        assertEquals("false", apply.get("sex"));
        assertEquals("第一中学", apply.get("workUnit"));
        assertEquals("群众", apply.get("politicalStatus"));
        assertEquals("十年教龄", apply.get("introduce"));
        assertEquals(1, ((List<?>) apply.get("imgs")).size());
    }

    @Test
    public void finishLeadsBackToTheHub() {
        ApplyFinishActivity finish = launch(ApplyFinishActivity.class);
        assertEquals("提交成功", text(finish.getWindow().getDecorView(), R.id.tv_title));
        click(finish.getWindow().getDecorView(), R.id.tv_know);
        assertEquals(ChinaRecreationActivity.class.getName(), nextStarted(finish).getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }
}
