/*
 * Tests the pay home's receive code and paying by scanning one, with two signed-in accounts. One
 * account shows its code, sets an amount on it and has the picture decoded. The other scans that
 * text and pays it with the pay password. The helpers open the pay home from the profile tab and
 * feed a scan result back. The account maps are read after the flow to check that both balances
 * moved.
 */
package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.new_ui.PaySuccessActivity;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.mine.mypay.MyPayHomeActivity;
import com.dorrivik.mchat.ui_.mine.mypay.PaymentActivity;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** 铭支付: the receive code with or without an amount, and paying by scanning someone's code. */
public class PayHomeTest extends AppTest {

    /** The profile tab's 铭支付 entry opens the pay home with the account's phone. */
    static MyPayHomeActivity payHome(Map<String, Object> account) {
        // A new main screen each call, so the helper can open the pay home for the payee and later
        // for the payer.
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        ((RadioButton) root.findViewById(R.id.radio_mine)).setChecked(true);
        // Waits until the profile tab has filled in the phone, which shows its data has loaded
        // before the grid entry is pressed.
        waitUntil(() -> root.findViewById(R.id.tv_phone) != null && text(root, R.id.tv_phone).length() > 0);
        NetstedGridView grid = root.findViewById(R.id.mNetstedGridView);
        // Builds the entry at adapter position 5 through the adapter and clicks it directly, so no
        // laid-out grid child is needed.
        grid.getAdapter().getView(5, null, grid).performClick();
        Intent intent = Accounts.started(main, MyPayHomeActivity.class);
        // The pay home gets the phone through its intent, so it must match the account it was
        // opened for.
        assertEquals(account.get("phone"), intent.getStringExtra("phone"));
        return launch(MyPayHomeActivity.class, intent);
    }

    /** The text of the receive code's QR picture, as the scanner reads it. */
    private static String scan(Map<String, Object> code) throws Exception {
        BufferedImage qr = ImageIO.read(new URL((String) code.get("qrCode")));
        // Copies the whole image as ARGB ints, one row of width pixels after another, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // PURE_BARCODE tells ZXing the picture holds only the code, so it decodes without
        // searching for it in a larger scene.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The scanner the pay home opened (camera granted), answering with the text read. */
    private static void answerScan(Activity home, String text) {
        ShadowActivity shadow = Shadows.shadowOf(home);
        ShadowActivity.IntentForResult scanner = shadow.getNextStartedActivityForResult();
        // Skips any other screens the pay home started for a result until it reaches the scanner's
        // request.
        while (!scanner.intent.getComponent().getClassName().equals(CaptureActivity.class.getName())) {
            scanner = shadow.getNextStartedActivityForResult();
        }
        // Hands back the scanner's result under the extra key the pay home reads, as if the camera
        // had read that text.
        shadow.receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", text));
    }

    @Test
    public void receiveCodeWithAnAmountIsPaidByScanning() throws Exception {
        Map<String, Object> payee = Accounts.signedIn();
        MyPayHomeActivity home = payHome(payee);
        View root = home.getWindow().getDecorView();
        // Opening the pay home makes one receive code with no amount, so its money is 0.0 and the
        // amount label stays hidden.
        waitUntil(() -> server.store.where("payCodes", "uid", payee.get("id")).size() == 1);
        List<Map<String, Object>> codes = server.store.where("payCodes", "uid", payee.get("id"));
        assertEquals(0.0, codes.get(0).get("money"));
        assertEquals(View.GONE, root.findViewById(R.id.tv_money).getVisibility());
        // Without the camera the scanner stays closed, and the screen says why.
        click(root, R.id.tv_right);
        // Answers the camera request as denied through the permissions fragment the button added,
        // so the scanner stays closed and only the toast appears.
        home.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("存在未允许权限,无法打开相机", latestToast());

        click(root, R.id.yjlPay);
        Dialog amount = ShadowDialog.getLatestDialog();
        click(amount.getWindow().getDecorView(), R.id.tv_sure);
        // An empty amount is refused before any code is made.
        assertEquals("请输入金额", latestToast());
        type(amount.getWindow().getDecorView(), R.id.et_money, "8.8");
        click(amount.getWindow().getDecorView(), R.id.tv_sure);
        assertEquals("Y 8.8", text(root, R.id.tv_money));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_money).getVisibility());
        // Setting 8.8 makes a second code row, and index 1 is that row's picture.
        waitUntil(() -> server.store.where("payCodes", "uid", payee.get("id")).size() == 2);
        String code = scan(server.store.where("payCodes", "uid", payee.get("id")).get(1));

        Map<String, Object> payer = Accounts.signedIn();
        // Funds the payer directly in its stored row, and the later balance reads come from that
        // same map.
        payer.put("balanceYJL", 20.0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyPayHomeActivity mine = payHome(payer);
        click(mine.getWindow().getDecorView(), R.id.tv_right);
        // Text that isn't a receive code is rejected with a toast and opens no payment.
        answerScan(mine, "MPAY-not-a-code");
        Accounts.waitToast("无效的收款码");
        click(mine.getWindow().getDecorView(), R.id.tv_right);
        answerScan(mine, code);
        PaymentActivity pay = launch(PaymentActivity.class, Accounts.started(mine, PaymentActivity.class));
        View p = pay.getWindow().getDecorView();
        assertEquals(payee.get("name"), text(p, R.id.tv_name));
        assertEquals("8.8", text(p, R.id.et_money));
        // The amount comes from the code and can't be edited.
        assertFalse(p.findViewById(R.id.et_money).isEnabled());
        click(p, R.id.tv_pay);
        Accounts.payPassword(pay, Accounts.PAY_PASSWORD);
        Intent done = Accounts.started(pay, PaySuccessActivity.class);
        assertEquals("Y 8.8", done.getStringExtra("money"));
        // The payer starts at 20.0, so 20.0 − 8.8 leaves 11.2, and the payee gains the 8.8.
        assertEquals(11.2, Accounts.balance(payer, "balanceYJL"), 0);
        assertEquals(8.8, Accounts.balance(payee, "balanceYJL"), 0);
    }
}
