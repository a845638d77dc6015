package com.dorrivik.mchat.wwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.mchat.AppTest;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.ui_.login.LoginActivity;
import com.dorrivik.mchat.ui_.login.PhoneCodeLoginActivity;
import com.dorrivik.mchat.ui_.mine.mypay.AddBankCradFirstActivity;
import com.dorrivik.mchat.ui_.mine.mypay.MyCardBagActivity;
import com.dorrivik.mchat.ui_.mine.mypay.MyPayHomeActivity;
import com.dorrivik.mchat.ui_.mine.mypay.SetPayPwdFirstActivity;
import com.dorrivik.mchat.ui_.mine.mypay.SetPayPwdSecondActivity;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.ui_.wealth.TransferAccountsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.util.Map;

/** The pay home's pay password management (with the old password or an SMS code) and its card bag. */
public class PayPasswordAndCardsTest extends AppTest {

    /** The second step the first one hands over to: a new password typed, then 完成. */
    private static void newPassword(SetPayPwdFirstActivity first, String password) {
        SetPayPwdSecondActivity second = launch(SetPayPwdSecondActivity.class, Accounts.started(first, SetPayPwdSecondActivity.class));
        View root = second.getWindow().getDecorView();
        Accounts.keys(root, password);
        Accounts.key(root, "完成").performClick();
        waitUntil(second::isFinishing);
        assertEquals("设置成功", latestToast());
    }

    @Test
    public void payPasswordChangesWithTheOldOneOrAnSmsCode() {
        Map<String, Object> account = Accounts.signedIn();
        MyPayHomeActivity home = PayHomeTest.payHome(account);
        click(home.getWindow().getDecorView(), R.id.tv_pay_pwd_manager);
        Intent firstIntent = Accounts.started(home, SetPayPwdFirstActivity.class);
        SetPayPwdFirstActivity first = launch(SetPayPwdFirstActivity.class, firstIntent);
        Accounts.keys(first.getWindow().getDecorView(), "111111");
        Accounts.waitToast("支付密码错误");

        first = launch(SetPayPwdFirstActivity.class, firstIntent);
        Accounts.keys(first.getWindow().getDecorView(), Accounts.PAY_PASSWORD);
        newPassword(first, "654321");
        assertEquals(Accounts.md5("654321"), account.get("payPwd"));

        // Forgotten: a code sent to the account's phone instead of the old password.
        first = launch(SetPayPwdFirstActivity.class, firstIntent);
        Accounts.key(first.getWindow().getDecorView(), "忘记密码？").performClick();
        String phone = (String) account.get("phone");
        String code = Accounts.code(phone, 4);
        Accounts.enterCode(code.equals("0000") ? "1111" : "0000");
        Accounts.waitToast("验证码错误");
        Accounts.enterCode(code);
        Accounts.waitToast("校验成功，设置新密码");
        newPassword(first, "246810");
        assertEquals(Accounts.md5("246810"), account.get("payPwd"));
    }

    /** Signs in by SMS code on the wealth login screen (its code mode), as a user whose password is forgotten would. */
    private static void codeLogin(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        View v = login.getWindow().getDecorView();
        click(v, R.id.tv_login);
        type(v, R.id.et_phone, phone);
        click(v, R.id.tv_get_code);
        PhoneCodeLoginActivity codeLogin = launch(PhoneCodeLoginActivity.class, Accounts.started(login, PhoneCodeLoginActivity.class));
        View c = codeLogin.getWindow().getDecorView();
        Accounts.find(c.findViewById(R.id.verify_code_view), EditText.class).setText(Accounts.code(phone, 3));
        click(c, R.id.tv_login);
        waitUntil(codeLogin::isFinishing);
    }

    @Test
    public void forgottenPayPasswordSendsTheCodeToThePhoneSignedInJustNow() {
        String phone = Accounts.freshPhone();
        Map<String, Object> account = Accounts.open(phone);
        // The friend's account opened on this device after it; then the user signs in by code.
        String friendPhone = Accounts.freshPhone();
        Accounts.open(friendPhone);
        codeLogin(phone);
        // Right after the sign-in (the profile tab not opened yet): a transfer's pay password is forgotten.
        TransferAccountsActivity transfer = launch(TransferAccountsActivity.class,
                TransferTest.toFriend(TransferAccountsActivity.class, Accounts.card(friendPhone), 2, 1));
        type(transfer.getWindow().getDecorView(), R.id.et_monney, "1");
        click(transfer.getWindow().getDecorView(), R.id.tv_transfer);
        BuyInPayPassWordActivity password = launch(BuyInPayPassWordActivity.class, Accounts.started(transfer, BuyInPayPassWordActivity.class));
        Accounts.key(password.getWindow().getDecorView(), "忘记密码？").performClick();
        Accounts.enterCode(Accounts.code((String) account.get("phone"), 4));
        Accounts.waitToast("校验成功，设置新密码");
        Accounts.started(password, SetPayPwdSecondActivity.class);
    }

    @Test
    public void cardBagAddsACardCheckedByItsPhoneAndDeletesIt() {
        Map<String, Object> account = Accounts.signedIn();
        MyPayHomeActivity home = PayHomeTest.payHome(account);
        click(home.getWindow().getDecorView(), R.id.tv_my_bag);
        ActivityController<MyCardBagActivity> bag = Robolectric.buildActivity(MyCardBagActivity.class,
                Accounts.started(home, MyCardBagActivity.class)).setup();
        View root = bag.get().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        waitUntil(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());

        click(root, R.id.tv_add_card);
        AddBankCradFirstActivity add = launch(AddBankCradFirstActivity.class, Accounts.started(bag.get(), AddBankCradFirstActivity.class));
        View a = add.getWindow().getDecorView();
        assertEquals("添加银行卡", text(a, R.id.tv_title));
        type(a, R.id.et_code, "6222021234567890123");
        type(a, R.id.et_phone, "13000000001");
        click(a, R.id.tv_next);
        assertEquals("请输入持卡人姓名", latestToast());
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_code, "62220212");
        click(a, R.id.tv_next);
        // The bank's phone need not be an account's: the code goes to it all the same.
        Accounts.enterCode(Accounts.code("13000000001", 5));
        Accounts.waitToast("银行卡号格式错误");
        type(a, R.id.et_code, "6222021234567890123");
        click(a, R.id.tv_next);
        Accounts.enterCode(Accounts.code("13000000001", 5));
        Accounts.waitToast("添加成功");
        assertTrue(add.isFinishing());

        // Back on the bag, the card is listed; swiping it open and deleting it empties the bag.
        bag.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Coming back again before that load returns still lists the card once.
        bag.pause().resume();
        bag.pause().resume();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals("中国工商银行", text(row.itemView, R.id.tv_card_name));
        assertEquals("**** **** **** 0123", text(row.itemView, R.id.tv_card_num));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_sliding_delete).performClick();
        Accounts.waitToast("删除成功");
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.store.where("bankCards", "uid", account.get("id")).isEmpty());
    }
}
