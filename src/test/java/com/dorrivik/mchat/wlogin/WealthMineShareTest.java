/*
 * Covers the profile tab and the share screen. The first test compares the tab's header with the
 * signed-in account row and checks the grid's first item. It then follows the settings icon to the
 * share screen, which receives the account's QR image URL. The second test leaves the main screen
 * right after opening the profile tab and passes if the late answer then throws nothing. The third
 * opens the share screen directly, checks the invite code shown and copied, and decodes the
 * server-made QR image with ZXing to check its link. It then tries a WeChat share.
 */
package com.dorrivik.mchat.wlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.main.ShareActivity;
import com.dorrivik.mchat.ui_.mine.recharge.RechargeActivity;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

/** The profile tab's header and grid, and the share screen it opens. */
public class WealthMineShareTest extends AppTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void profileTabShowsAccountAndOpensShare() {
        Map<String, Object> account = Wealth.signedIn();
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        ((RadioButton) root.findViewById(R.id.radio_mine)).setChecked(true);
        // The profile views exist only once the tab's fragment is attached, so first wait for the
        // view, then for its text.
        waitUntil(() -> root.findViewById(R.id.tv_phone) != null);
        waitUntil(() -> text(root, R.id.tv_phone).length() > 0);
        assertEquals(account.get("phone"), text(root, R.id.tv_phone));
        assertEquals(account.get("name"), text(root, R.id.tv_name));
        assertEquals("更新时间：" + account.get("faithUpdateTime"), text(root, R.id.tv_time));

        NetstedGridView grid = root.findViewById(R.id.mNetstedGridView);
        assertEquals(6, grid.getAdapter().getCount());
        View recharge = grid.getAdapter().getView(0, null, grid);
        assertEquals("我要充值", text(recharge, R.id.tv_name));

        click(root, R.id.iv_setting);
        Intent share = null;
        // Other screens may be started first; the loop takes the first started intent that targets
        // the share screen.
        for (Intent i = Wealth.nextScreen(main); share == null; i = Wealth.nextScreen(main)) {
            share = ShareActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        }
        // The share intent carries type 1101 and the account's QR image URL.
        assertEquals(1101, share.getIntExtra("type", 0));
        assertEquals(account.get("shareQrCode"), share.getStringExtra("shareQrCode"));

        // On a phone-sized screen the QR code leaves room for the share buttons.
        View page = launch(ShareActivity.class, share).getWindow().getDecorView();
        waitUntil(() -> ((ImageView) page.findViewById(R.id.iv_img)).getDrawable() != null);
        assertShown(page, R.id.iv_back, R.id.iv_close, R.id.ll_share_pyq, R.id.ll_share_wechat, R.id.ll_share_qq);
    }

    @Test
    public void leavingBeforeTheProfileArrivesLeavesItUnread() {
        Wealth.signedIn();
        // setup() runs the screen through create, start and resume without AppTest's launch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ((RadioButton) main.get().getWindow().getDecorView().findViewById(R.id.radio_mine)).setChecked(true);
        // The screen is torn down before settle, so the profile answer can only arrive after
        // destroy.
        main.pause().stop().destroy();
        settle();
    }

    @Test
    public void shareShowsInviteCodeAndItsQrCodeAndReportsWeChatMissing() throws Exception {
        Map<String, Object> account = Wealth.signedIn();
        String inviteCode = (String) account.get("inviteCode");
        // The share screen is opened with the same extras the settings icon passes.
        ShareActivity share = launch(ShareActivity.class, new Intent().putExtra("type", 1101)
                .putExtra("shareQrCode", (String) account.get("shareQrCode")));
        View root = share.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_name).contains("推荐码是 " + inviteCode + ","));
        // Opening the screen copies the invite code at once and reports it in a toast.
        assertEquals("推荐码已复制", latestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The QR image the server made for the account opens the share page with its invite code.
        BufferedImage qr = ImageIO.read(new URL((String) account.get("shareQrCode")));
        // ARGB pixels in row order, with a scan width equal to the image width.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(link.endsWith("?code=" + inviteCode));

        click(root, R.id.ll_share_wechat);
        // The test device has no WeChat, so the share fails with a toast.
        Wealth.waitToast("分享失败");
    }
}
