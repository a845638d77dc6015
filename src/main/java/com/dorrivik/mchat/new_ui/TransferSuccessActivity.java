/*
 * Screen showing one transfer's details, built only from the Intent extras read in initViews, with
 * no network call (initData is empty). The state line depends on both the transfer's state and who
 * sent it. The amount prefix and the coin label follow its coin value. Optional text lines are
 * hidden when empty, and both buttons close the screen.
 */
package com.dorrivik.mchat.new_ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.new_ui.been.TransferExtra;

/**
 * Details of a transfer message in a conversation: its state, the amount and coin (gold "M", purple "Y", as the
 * message row shows them), the remark and the times. The "transferExtra" extra is the message's transfer; "isSend"
 * tells whether the current user sent it.
 */
public class TransferSuccessActivity extends EcBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_success;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("转账详情");
        TransferExtra transfer = (TransferExtra) getIntent().getSerializableExtra("transferExtra");
        boolean isSend = getIntent().getBooleanExtra("isSend", false);
        // With no transfer extra, only the title is set; every other view keeps its layout
        // default.
        if (transfer == null) {
            return;
        }
        String state;
        // stateDesc is shown only for states 1 or 2 when it is non-empty. Otherwise the text
        // depends on direction: state 0 with isSend false shows "已收款".
        if ((transfer.getState() == 1 || transfer.getState() == 2) && !TextUtils.isEmpty(transfer.getStateDesc())) {
            state = transfer.getStateDesc();
        } else {
            state = isSend ? "转账成功" : "已收款";
        }
        ((TextView) findViewById(R.id.tv_state)).setText(state);
        // Coin 1 means gold ("M"); any other value, 0 included, falls to purple ("Y").
        boolean gold = transfer.getCoin() == 1;
        ((TextView) findViewById(R.id.tv_money)).setText((gold ? "M " : "Y ") + transfer.getMoney());
        ((TextView) findViewById(R.id.tv_coin)).setText(gold ? "黄金币转账" : "紫金币转账");
        // The remark is written with an empty label, so only its text appears.
        showLine(R.id.tv_remark, "", transfer.getRemark());
        showLine(R.id.tv_transfer_time, "转账时间：", transfer.getTransferTime());
        showLine(R.id.tv_update_time, "更新时间：", transfer.getUpdateTime());
    }

    /**
     * A null or empty value hides the view; otherwise label and value are joined, e.g. "转账时间："
     * followed by the time.
     */
    private void showLine(int id, String label, String value) {
        TextView textView = findViewById(id);
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(label + value);
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Reached from both the back arrow and the finish button, so no view id is checked.
        finish();
    }
}
