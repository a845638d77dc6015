/*
 * Runs a wallet screen. initView styles the layout and hides two rows, initListener routes clicks
 * to onClick, and initData reads the name and icon from the launching extras and opens a loading
 * dialog. onStart then calls refresh, which passes userId, thirdToken, name and icon to b.a. When
 * the response reports success, the callback fills the balance and card-count views and marks the
 * data as loaded, so later onStart calls skip the request. onClick opens other screens, and
 * onDestroy blanks thirdToken and passes -1 under "isHasPwd".
 */
package com.dorrivik.mchat.activity.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.rylib.c.a;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.LogUtil;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.common.util.o;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.http.model.r;
import com.velnetor.rylib.wallet.ui.AccountInfoActivity;
import com.velnetor.rylib.wallet.ui.BaseActivity;
import com.velnetor.rylib.wallet.ui.MyRpActivity;
import com.velnetor.rylib.wallet.ui.BankSettingActivity;
import com.velnetor.rylib.wallet.ui.SecureSettingActivity;
import com.velnetor.rylib.wallet.ui.TradeHistoryActivity;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.PayAndWithdrawActivity;
import com.dorrivik.mchat.activity.UserBalanceActivity;

/**
 * 钱包页面
 */

public class WalletActivityActivity extends BaseActivity {
    private UserBalanceActivity thisRef;
    private TitleBar titleBar;
    private LinearLayout ll_recharge;
    private LinearLayout ll_getDeposit;
    private RelativeLayout rl_accountInfo, rl_mybank, rl_tradeDetail, rl_secureSetting, rl_my_rp;
    private TextView tv_cardNum, tv_change;
    private String userName = "";
    private String userIcon = "";
    //是否已经加载过数据
    private boolean hasLoadData = false;

    /**
     * Packs the four strings into one Bundle; the icon URL is stored under "userIcon", the key
     * initData reads back, so the two keys must stay in step.
     */
    public static void intent(Activity activity, String userId, String thirdToken, String userName, String iconUrl) {
        Intent intent = new Intent(activity, WalletActivityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("thirdToken", thirdToken);
        bundle.putString("userName", userName);
        bundle.putString("userIcon", iconUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_my_wallet;
    }

    @Override
    public void initView() {
        LinearLayout ll_linear = (LinearLayout) findViewById(R.id.ll_linear);
        View view = findViewById(R.id.view);
        LinearLayout sll_my_change = (LinearLayout) findViewById(R.id.ll_my_change);
        TextView tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        TextView tv_getDeposit = (TextView) findViewById(R.id.tv_getDeposit);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_wallet_recharge);
        ll_getDeposit = (LinearLayout) findViewById(R.id.ll_getDeposit);
        rl_accountInfo = (RelativeLayout) findViewById(R.id.rl_accountInfo);
        rl_mybank = (RelativeLayout) findViewById(R.id.rl_mybank);
        rl_tradeDetail = (RelativeLayout) findViewById(R.id.rl_tradeDetail);
        rl_secureSetting = (RelativeLayout) findViewById(R.id.rl_secureSetting);

        rl_my_rp = (RelativeLayout) findViewById(R.id.rl_my_rp);

        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        tv_change = (TextView) findViewById(R.id.tv_change);
        // Both rows are hidden here, yet initListener still registers them, so their onClick cases
        // stay in place but the user cannot reach them while they are gone.
        rl_accountInfo.setVisibility(View.GONE);
        rl_secureSetting.setVisibility(View.GONE);
        sll_my_change.setBackgroundResource(R.color.colorAccent);
        ll_linear.setBackgroundResource(R.color.white);
        ll_recharge.setBackgroundResource(R.color.white);
        ll_getDeposit.setBackgroundResource(R.color.white);
        view.setBackgroundResource(R.color.colorAccent);
        tv_recharge.setTextColor(getResources().getColor(R.color.colorAccent));
        tv_getDeposit.setTextColor(getResources().getColor(R.color.colorAccent));
        Drawable chongzhi = getResources().getDrawable(R.drawable.chongzhi);
        // setCompoundDrawables draws with the drawable's current bounds, unlike the
        // WithIntrinsicBounds variant, so without this setBounds call the icon would have empty
        // bounds and not appear.
        chongzhi.setBounds(0, 0, chongzhi.getMinimumWidth(), chongzhi.getMinimumHeight());
        tv_recharge.setCompoundDrawables(chongzhi, null, null, null);
        Drawable tixian = getResources().getDrawable(R.drawable.tixian);
        tixian.setBounds(0, 0, tixian.getMinimumWidth(), tixian.getMinimumHeight());
        tv_getDeposit.setCompoundDrawables(tixian, null, null, null);
    }

    @Override
    public void initListener() {
        // Every view registered here must have been assigned in initView first, or these calls
        // throw a NullPointerException.
        titleBar.getIvBack().setOnClickListener(this);
        ll_recharge.setOnClickListener(this);
        ll_getDeposit.setOnClickListener(this);
        rl_accountInfo.setOnClickListener(this);
        rl_mybank.setOnClickListener(this);
        rl_tradeDetail.setOnClickListener(this);
        rl_secureSetting.setOnClickListener(this);
        rl_my_rp.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.my_wallet_title));
        // Name and icon come from the extras the opener put; they are what refresh sends.
        Bundle extras = getIntent().getExtras();
        // Bundle.getString returns null for a missing key, so an intent without these extras
        // replaces the "" defaults with null, and null is then what refresh sends.
        if (extras != null) {
            userName = extras.getString("userName");
            userIcon = extras.getString("userIcon");
        }
        // The dialog opens only once, here, while each callback closes it. A retry from a later
        // onStart therefore runs with no loading dialog.
        a.getInstance().dialogLoading(context, getString(R.string.loading));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hasLoadData becomes true only in the success branch. A null entity, a failure response
        // or onFail leaves it false, so each return to onStart sends the request again until one
        // succeeds.
        if (!hasLoadData) {
            refresh();
        }
    }

    public void refresh() {
        loadHttpData(userName, userIcon);
    }

    /**
     * @param name 用户名
     */
    private void loadHttpData(String name, String iconUrl) {
        b.a(userId, thirdToken, name, iconUrl, new ModelHttpCallBack<r>() {
            @Override
            public void onSuccess(r entity) {
                a.getInstance().dialogCloseLoading(context);
                if (entity == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                } else if (entity.isSuccess()) {
                    o.a().a(context, "isHasPwd", entity.isHasPwd);
                    // The balance is shown raw after a "¥ " prefix, with no number formatting; for
                    // example, a balance of 12.5 appears as "¥ 12.5".
                    tv_change.setText("¥ "+entity.balance);
                    // The card count fills the jrmf_some_zhang format string, so that resource
                    // must contain a placeholder that accepts the type of userCardCount.
                    tv_cardNum.setText(String.format(getString(R.string.jrmf_some_zhang), entity.userCardCount));
                    //这两个值保存在本地
                    o.a().a(context, "balance", entity.balance);
                    o.a().a(context, "userCardCount", entity.userCardCount);

                    // Only the value 1 shows the row; any other value leaves it as the layout set
                    // it, and nothing here hides it again.
                    if (1 == entity.isSupportRedEnvelope) {
                        rl_my_rp.setVisibility(View.VISIBLE);
                    }
                    hasLoadData = true;
                } else {
                    // Failure text comes from the server's respmsg rather than a local string,
                    // unlike the null and onFail cases.
                    ToastUtil.showToast(context, entity.respmsg);
                }
            }

            @Override
            public void onFail(String error) {
                a.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view id registered in initListener; an id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_wallet_recharge://充值
                PayAndWithdrawActivity.intentActivity(this,0,"");
                break;
            case R.id.ll_getDeposit://提现
                BalanceActivity.intent(this);
                break;
            case R.id.rl_accountInfo://账户信息
                AccountInfoActivity.intent(this);
                break;
            case R.id.rl_mybank://银行卡管理
                BankSettingActivity.intent(this);
                break;
            case R.id.rl_tradeDetail://交易明细
                TradeHistoryActivity.intent(this);
                break;
            case R.id.rl_secureSetting://安全设置
                SecureSettingActivity.intent(this);
                break;
            case R.id.rl_my_rp://我的红包
                MyRpActivity.intent(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // thirdToken is blanked and "isHasPwd" is set to -1 when the screen is destroyed, which
        // replaces the value stored from the last successful response.
        thirdToken = "";
        o.a().a(context, "isHasPwd", -1);
    }
}
