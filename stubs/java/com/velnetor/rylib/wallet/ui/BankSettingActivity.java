// Stand-in for the rylib wallet library (not served): bank card management screen: lists the cards bound with the
// wallet server's replacement (wallet.http.b) each time it is shown, and opens the add card screen.
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnetor.rylib.R;
import com.velnetor.rylib.wallet.http.b;

public class BankSettingActivity extends PlainActivity {

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, BankSettingActivity.class));
    }

    @Override
    protected int titleRes() {
        return R.string.w_bank_setting;
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_bank_setting;
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.btn_add_card).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.a(userId, thirdToken, new BaseHttpCallBack<RechargeInitRes>() {
            @Override
            public void onBZSuccess(RechargeInitRes entity) {
                StringBuilder cards = new StringBuilder();
                for (com.velnetor.rylib.wallet.http.model.b card : entity.accountList) {
                    if (cards.length() > 0) cards.append('\n');
                    cards.append(getString(R.string.cardname_card_des, card.bankName, card.bankCardNoDesc));
                }
                tvContent.setText(cards.length() > 0 ? cards.toString() : getString(R.string.no_card_bind));
            }

            @Override
            public void onBZError(HttpResponse response) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_add_card) {
            AddCardFirstActivity.intent(this);
        }
    }
}
