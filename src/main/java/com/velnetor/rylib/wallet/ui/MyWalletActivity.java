/*
 * Shows the wallet home screen: it loads wallet and user data over the network, fills in the bank
 * card count and balance, and sends taps on each row to the matching wallet screen. intent() packs
 * userId, thirdToken, userName and userIcon into the extras. initData shows a loading dialog and
 * takes the name and icon from its bundle, and onStart calls refresh on every start until one
 * successful load sets hasLoadData. A frozen-wallet response leaves the screen instead of filling
 * it. onDestroy clears thirdToken and resets the stored isHasPwd value to -1.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.c.a;
import com.velnetor.rylib.common.util.LogUtil;
import com.velnetor.rylib.common.util.o;
import com.velnetor.rylib.common.util.q;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.widget.TitleBar;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout ll_recharge;
    private LinearLayout ll_getDeposit;
    private RelativeLayout rl_accountInfo;
    private RelativeLayout rl_mybank;
    private RelativeLayout rl_tradeDetail;
    private RelativeLayout rl_secureSetting;

    RelativeLayout rl_my_rp;//我的红包
    TextView tv_cardNum;//持卡张数
    TextView tv_change;//零钱余额

    /**
     * 用户名称
     */
    private String userName = "";
    /**
     * 用户头像
     */
    private String userIcon = "";

    /**
     * 入口
     *
     * @param activity
     * @param userId      用户id
     * @param thirdToken 用户token
     * @param userName    用户名称
     * @param userIcon    用户头像
     */
    public static void intent(Activity activity, String userId, String thirdToken, String userName, String userIcon) {
        // The keys written here, userName and userIcon, are the same keys that initData reads back
        // from its bundle.
        Intent intent = new Intent(activity, MyWalletActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);//用户id
        bundle.putString("thirdToken", thirdToken);//用户token
        bundle.putString("userName", userName);//用户名称
        bundle.putString("userIcon", userIcon);//用户头像
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_my_wallet;
    }

    @Override
    public void initView() {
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
    }

    @Override
    public void initListener() {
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
    protected void initData(Bundle saveInstanceState) {
        titleBar.setTitle(getString(R.string.my_wallet_title));
        // userName and userIcon come from the extras the opener put, before the first load.
        if (saveInstanceState != null) {
            // Only a non-null bundle replaces the empty-string defaults. A bundle that lacks a key
            // makes getString return null, so refresh would then send null rather than "".
            userName = saveInstanceState.getString("userName");
            userIcon = saveInstanceState.getString("userIcon");
        }
        // The loading dialog is shown only here and is closed in the onFinish of the request that
        // onStart starts. Later refreshes from onStart run without showing it again.
        a.getInstance().dialogLoading(context, getString(R.string.loading));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onNewIntent");
    }

    /**
     * Becomes true only after a successful load of a wallet that is not frozen. A business error
     * sets it back to false, so each later onStart repeats the request until one succeeds.
     */
    boolean hasLoadData = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (!hasLoadData) {
            refresh();
        }
    }

    public void refresh() {
        loadHttpData(userName, userIcon);//请求网络
    }

    /**
     * 拉取钱包及个人信息
     *
     * @param userName
     * @param userIcon
     */
    private void loadHttpData(String userName, String userIcon) {
        // The result arrives in the callback: onBZSuccess handles the wallet data, onBZError only
        // clears hasLoadData, and onFinish closes the loading dialog opened in initData.
        b.a(userId, thirdToken, userName, userIcon, new BaseHttpCallBack<WalletHttpRes>() {
            @Override
            public void onBZSuccess(WalletHttpRes entity) {

                // A frozen wallet returns before any state is stored or views are filled.
                if (entity.freezeFlag == 0) {//钱包不可用
                    // A non-empty gotoUrl takes priority over the freeze page; a null or "" value
                    // falls through to FreezeTipActivity.
                    if(entity.gotoUrl!=null&&entity.gotoUrl.length()>0){
                        ActionUtil.toJumpActivity(context,entity.gotoUrl);
                        // The URL jump closes this screen, as does opening the freeze page.
                        finish();
                    }else{//跳至冻结页面
                        FreezeTipActivity.intent(context);
                        finish();
                    }
                    return ;
                }
                // The wallet state is handed to DataUtil before any view changes. The isHasPwd
                // value stored next under that key is the one onDestroy later overwrites with -1.
                DataUtil.handleWalletData(context, entity);//状态改变
                o.a().a(getApplicationContext(), "isHasPwd", entity.isHasPwd);

                // The card count is the size of accountList; for example, three bound cards put
                // "3" into the card_num_des text.
                tv_cardNum.setText(String.format(getString(R.string.card_num_des), entity.accountList.size() + ""));
                tv_change.setText(q.formatTosepara(entity.banlance) + "");

                // Set only at the end of a successful path, so a frozen wallet, which returns
                // above, never marks the data as loaded.
                hasLoadData = true;

            }

            @Override
            public void onFinish() {
                a.getInstance().dialogDissmiss();
            }

            @Override
            public void onBZError(HttpResponse response) {
                hasLoadData = false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id. Back finishes this screen; each other id opens one
        // wallet screen and leaves this activity open beneath it.
        int i = v.getId();
        if (i == com.velnetor.rylib.R.id.iv_back) {
            finish();

        } else if (i == com.velnetor.rylib.R.id.ll_wallet_recharge) {//充值
            RechargeActivity.intent(this);

        } else if (i == com.velnetor.rylib.R.id.ll_getDeposit) {//提现
            GetDepositActivity.intent(this);

        } else if (i == com.velnetor.rylib.R.id.rl_accountInfo) {//财务信息
            AccountInfoActivity.intent(this);

        } else if (i == com.velnetor.rylib.R.id.rl_mybank) {//我的银行卡列表
            BankSettingActivity.intent(this);

        } else if (i == com.velnetor.rylib.R.id.rl_tradeDetail) {//交易记录
            TradeHistoryActivity.intent(this);

        } else if (i == com.velnetor.rylib.R.id.rl_secureSetting) {//安全设置
            SecureSettingActivity.intent(this);

        } else if (i == com.velnetor.rylib.R.id.rl_my_rp) {//我的红包
            MyRpActivity.intent(this);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears thirdToken and writes -1 under the same isHasPwd key that onBZSuccess filled, so
        // the values set up while this screen was open are reset when it is destroyed.
        thirdToken = "";
        o.a().a(context, "isHasPwd", -1);
    }
}
