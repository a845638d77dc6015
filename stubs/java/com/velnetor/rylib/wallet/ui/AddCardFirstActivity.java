// Stand-in for the rylib wallet library (not served): add bank card screen. The holder's name and ID number, the
// bank and the card number entered are bound with the wallet server's replacement (wallet.http.b), where the
// recharge screen and the account state then find the card; the screen shows the server's answer and closes once
// the card is bound.
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velnetor.rylib.R;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.widget.TitleBar;

public class AddCardFirstActivity extends BaseActivity {
    private EditText etHolderName;
    private EditText etIdCardNo;
    private EditText etBankName;
    private EditText etBankCardNo;

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AddCardFirstActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_add_card;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        etHolderName = (EditText) findViewById(R.id.et_holder_name);
        etIdCardNo = (EditText) findViewById(R.id.et_id_card_no);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        etBankCardNo = (EditText) findViewById(R.id.et_bank_card_no);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.w_add_card));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            b.f(userId, thirdToken, etHolderName.getText().toString(), etIdCardNo.getText().toString(),
                    etBankName.getText().toString(), etBankCardNo.getText().toString().trim(), storeThenClose());
        }
    }
}
