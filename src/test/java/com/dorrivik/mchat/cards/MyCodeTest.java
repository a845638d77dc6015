/*
 * Checks the screen that shows a card user's own QR code and binds a referrer by invite code. The
 * user is given a real name and a wealth account, which is stored in SPUtils before the screen
 * opens. The screen is then checked for its title and name, for a QR code whose decoded text is
 * the user's uid, and for the code image saved as a file. A referrer code is first rejected for an
 * unknown inviter and then accepted for a real one, and the link is confirmed in the server store.
 * `decode` reads the shown bitmap back through ZXing, and `bind` drives the invite dialog.
 */
package com.dorrivik.mchat.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MyCodeActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.bean.httpbean.Login;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class MyCodeTest extends CardsTestBase {

    /** Opens the card user's wealth account through the app's call (MCardToWealthLoginActivity) and returns it. */
    static com.dorrivik.mchat.been_.Login openWealth(Login card) {
        // The card login's uid and token identify whose wealth account is opened.
        AjaxParams params = new AjaxParams(app());
        params.put("uid", card.getUid());
        params.put("token", card.getToken());
        params.put("payPwd", "e10adc3949ba59abbe56e057f20f883e");
        try {
            // `execute()` runs the call on the test thread, so the account exists on the server
            // once this returns.
            HttpBaseBean<com.dorrivik.mchat.been_.Login> answer =
                    RetrofitFactory.getInstance(app()).registerFromCard(params.getUrlParams()).execute().body();
            return answer.getData();
        } catch (IOException e) {
            // Rethrown unchecked so callers need not declare IOException; a failed request fails
            // the calling test.
            throw new IllegalStateException(e);
        }
    }

    private static String decode(ImageView code) throws Exception {
        // Casts to BitmapDrawable, so it needs the view to show a plain bitmap.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel row by row, with the stride equal to the width, into one ARGB array.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image is only the code, so it does not search for it;
        // ZXing's decode errors propagate as exceptions.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Opens the bind dialog, enters the code and confirms; returns the dialog. */
    private static Dialog bind(MyCodeActivity code, String inviteCode) {
        click(code.getWindow().getDecorView(), R.id.tv_invite_msg);
        // The dialog opened by the click just before is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.et_invite, inviteCode);
        click(dialog.getWindow().getDecorView(), R.id.tv_sure);
        return dialog;
    }

    @Test
    public void showsMyQrCodeAndBindsAReferrer() throws Exception {
        Login me = signIn();
        update(me, "realName", "王五");
        refreshProfile();
        // Stored before launching, so the screen finds the wealth account when it starts.
        SPUtils.putLogin(app(), openWealth(me));
        Login inviter = register();
        update(inviter, "realName", "赵六");
        com.dorrivik.mchat.been_.Login inviterWealth = openWealth(inviter);

        // With user_type 1102 the name shown is the real name "王五"; the other test passes 1101 and
        // sees the nickname.
        MyCodeActivity code = launch(MyCodeActivity.class, new Intent(app(), MyCodeActivity.class).putExtra("user_type", 1102));
        View root = code.getWindow().getDecorView();
        assertEquals("我的二维码", text(root, R.id.tv_title));
        assertEquals("王五", text(root, R.id.tv_name));
        assertEquals(me.getUid(), decode(code.findViewById(R.id.iv_code)));
        assertTrue(new File(CaptureUtils.MY_CODE_IMG_PATH + me.getUid() + ".jpg").isFile());
        // The invite line is filled in after the screen loads, so the test polls for it.
        waitUntil(() -> "绑定上级推荐人".equals(text(root, R.id.tv_invite_msg)));

        // "MP0" belongs to no user, so the app answers with a toast and keeps the dialog open for
        // another try.
        Dialog dialog = bind(code, "MP0");
        waitUntil(() -> "推荐人不存在".equals(latestToast()));
        assertTrue(dialog.isShowing());
        type(dialog.getWindow().getDecorView(), R.id.et_invite, inviterWealth.getInviteCode());
        click(dialog.getWindow().getDecorView(), R.id.tv_sure);
        waitUntil(() -> "关联成功".equals(latestToast()));
        waitUntil(() -> text(root, R.id.tv_invite_msg).startsWith("已绑定"));
        // The bound line shows the inviter's real name and invite code, for example
        // "已绑定上级推荐人(赵六)，推荐码" followed by the code.
        assertEquals("已绑定上级推荐人(赵六)，推荐码" + inviterWealth.getInviteCode(), text(root, R.id.tv_invite_msg));
        // The store is read under its lock because the server writes to it from another thread.
        synchronized (server.store) {
            Map<String, Object> account = server.store.find("wealthUsers", "phone", me.getPhone());
            // The referrer saved on the user's wealth account is the inviter's wealth uid.
            assertEquals(String.valueOf(account.get("referrer")), inviterWealth.getUid());
        }
        assertFalse(dialog.isShowing());
        click(root, R.id.tv_invite_msg);
        assertFalse(dialog.isShowing()); // bound: no dialog any more
    }

    @Test
    public void emptyInviteCodeIsNotSent() {
        Login me = signIn();
        SPUtils.putLogin(app(), openWealth(me));
        // With 1101 the name line shows the nickname.
        MyCodeActivity code = launch(MyCodeActivity.class, new Intent(app(), MyCodeActivity.class).putExtra("user_type", 1101));
        assertEquals(me.getNickName(), text(code.getWindow().getDecorView(), R.id.tv_name));
        waitUntil(() -> "绑定上级推荐人".equals(text(code.getWindow().getDecorView(), R.id.tv_invite_msg)));
        Dialog dialog = bind(code, "   ");
        // Checked right after the click without waiting, so the whitespace-only code is turned
        // down on the click itself.
        assertEquals("请输入上级推荐码或手机号", latestToast());
        assertTrue(dialog.isShowing());
    }
}
