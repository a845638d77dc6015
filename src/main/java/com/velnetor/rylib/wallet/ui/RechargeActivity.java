/*
 * Runs the top-up flow: it loads the user's recharge limit and bound cards, shows the first card,
 * lets the user pick another card from a bottom sheet, and submits the amount. reqVerifyCode
 * checks the amount against the limit and needs at least one card; its success opens a password
 * fragment through showDialog. The entered password and the returned transSerialNumber confirm the
 * payment, after which the data reloads, RechargeDetailActivity opens and this screen closes.
 * lastIndex is the shared selection: converseModel marks it, selectPayType changes it and
 * reqVerifyCode charges that card.
 */
package com.velnetor.rylib.wallet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.c.a;
import com.velnetor.rylib.c.e;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.common.util.h;
import com.velnetor.rylib.common.util.j;
import com.velnetor.rylib.common.util.m;
import com.velnetor.rylib.common.util.p;
import com.velnetor.rylib.common.util.q;
import com.velnetor.rylib.wallet.http.model.b;
import com.velnetor.rylib.wallet.widget.ClearEditText;
import com.velnetor.rylib.wallet.widget.TitleBar;

import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

    private Button btn_next;//下一步
    LinearLayout ll_bankCard;//银行卡
    LinearLayout ll_add_card;//添加银行卡
    ImageView iv_bankCardIcon;//卡图标
    TextView tv_cardName;//卡名字
    TextView tv_cardType;//卡类型
    TextView tv_mount_tip;//卡限额类型
    ClearEditText cet_money;//充值金额

    private Dialog dialog;// 选择支付方式对话框（银行卡网银）
    private View buttomLayout;//选择支付方式弹出底图
    private LinearLayout ll_paytype_container;//选择支付方式容器

    /**
     * Upper bound taken from the init response. An amount equal to it is accepted; only a larger
     * one is refused.
     */
    double rechageLimit;//用户充值总限额
    /**
     * Last type passed to selectPayType; per the code's own comment, 4 is the add-new-card row.
     */
    private int PAY_TYPE = -1;
    e dialogFragment;
    List<b> accountList;
    /**
     * Index into accountList of the card to charge. It starts at 0, which matches the first card
     * that loadHttpData displays.
     */
    private int lastIndex = 0;


    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, RechargeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w_activity_recharge;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        ll_bankCard = (LinearLayout) findViewById(R.id.ll_bankCard);
        ll_add_card = (LinearLayout) findViewById(R.id.ll_add_card);
        iv_bankCardIcon = (ImageView) findViewById(R.id.iv_bankCardIcon);
        tv_cardName = (TextView) findViewById(R.id.tv_cardName);
        tv_cardType = (TextView) findViewById(R.id.tv_cardType);
        tv_mount_tip = (TextView) findViewById(R.id.tv_mount_tip);
        cet_money = (ClearEditText) findViewById(R.id.cet_money);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_bankCard.setOnClickListener(this);
        ll_add_card.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        titleBar.setTitle(getString(R.string.jrmf_recharge));

        // Shown once here and closed by onFinish of the request started in loadHttpData.
        a.getInstance().dialogLoading(this, getString(R.string.loading));

        loadHttpData();
    }

    public void refresh() {
        loadHttpData();//请求网络
    }

    private void loadHttpData() {
        com.velnetor.rylib.wallet.http.b.a(userId, thirdToken, new BaseHttpCallBack<RechargeInitRes>() {
            @Override
            public void onBZSuccess(RechargeInitRes entity) {
                rechageLimit = entity.rechargeLimit;
                accountList = entity.accountList;
                // With no cards, the card views keep their layout defaults, and reqVerifyCode
                // later refuses with no_card_bind.
                if(accountList!=null&&accountList.size()>0){
                    // j.b() decides between enName and bankName; selectPayType and converseModel
                    // make the same choice.
                    tv_cardName.setText(j.b()?accountList.get(0).enName:accountList.get(0).bankName);
                    tv_cardType.setText(String.format(getString(R.string.card_des), accountList.get(0).bankCardNoDesc));
                    tv_mount_tip.setText(String.format(getString(R.string.card_recharge_limit), accountList.get(0).payOrderlimit));

                    if(q.b(accountList.get(0).logo_url)){
                        h.a().a(iv_bankCardIcon,accountList.get(0).logo_url);
                    }
                }

            }

            @Override
            public void onFinish() {
                a.getInstance().dialogDissmiss();
            }

            @Override
            public void onBZError(HttpResponse response) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == com.velnetor.rylib.R.id.iv_back) {
            finish();

        } else if (i == com.velnetor.rylib.R.id.ll_bankCard) {//选择银行卡
            showButtomDialog();

        } else if (i == com.velnetor.rylib.R.id.btn_next) {
            if (!m.a()) {
                reqVerifyCode();
            }

        } else if (i == com.velnetor.rylib.R.id.iv_quit) {
            // iv_quit lives in the bottom-sheet layout, whose click listener is this activity, so
            // the dialog already exists whenever this branch runs.
            dialog.dismiss();

        }else if (i == R.id.ll_add_card) {//添加银行卡
            AddCardFirstActivity.intent(this);

        }
    }

    /**
     * 充值
     */
    final void reqVerifyCode() {
        if (accountList == null || accountList.size() <= 0) {
            ToastUtil.showToast(context, getString(R.string.no_card_bind));
            return;
        }
        String recharge = cet_money.getText().toString().trim();
        if (q.a(recharge)) {
            ToastUtil.showToast(context, getString(R.string.input_recharge_amount_toast));
            return;
        }

        // 以防金额后面多一个点
        if (recharge.endsWith(".")) {
            recharge = q.h(recharge);
        }

        // The amount is converted only after the empty check and the trailing-dot step above have
        // run.
        double dRecharge = q.i(recharge);

        // Example: with a limit of 500, entering 500 passes, while 500.01 is refused with the
        // over-limit toast and no request is sent.
        if (dRecharge > rechageLimit) {
            ToastUtil.showToast(this, getString(R.string.jrmf_recharge_amount_over));
            return;
        }

        // The card charged is the one at lastIndex, which selectPayType updates when a card row is
        // tapped.
        b bindCardModel = accountList.get(lastIndex);
        a.getInstance().dialogLoading(context, getString(R.string.loading));
        // The amount sent is recharge after the trailing-dot step, not the raw field text.
        com.velnetor.rylib.wallet.http.b.b(userId, thirdToken, bindCardModel.bankCardNo, recharge, new BaseHttpCallBack<RechargeRes>() {
            @Override
            public void onBZSuccess(RechargeRes entity) {
                // The transSerialNumber from this response is the one the password step later
                // confirms.
                showDialog(entity.transSerialNumber);
            }

            @Override
            public void onFinish() {
                a.getInstance().dialogDissmiss();
            }

            @Override
            public void onBZError(HttpResponse response) {
            }
        });
    }

    private void showDialog(String transSerialNumber) {

        // A fresh fragment is built for every payment, so no listener or arguments carry over from
        // an earlier attempt.
        if (dialogFragment != null) {
            dialogFragment = null;
        }

        dialogFragment = new e();
        Bundle arguments = new Bundle();
        arguments.putInt("fromKey", 0);
        // The amount is read again from the input field here, rather than taken from the value
        // checked in reqVerifyCode.
        arguments.putString("recharge", cet_money.getText().toString().trim());
        dialogFragment.setArguments(arguments);
        dialogFragment.setListener(new e.InputPwdDialogListener() {
            @Override
            public void onFinish(String pwd) {
                // This overload of b.a takes the password and transSerialNumber, while the one in
                // loadHttpData takes only the user credentials.
                com.velnetor.rylib.wallet.http.b.a(userId, thirdToken, pwd, transSerialNumber, new BaseHttpCallBack<BaseResponse>() {

                    @Override
                    public void onBZSuccess(BaseResponse entity) {
                        //刷新余额
                        loadHttpData();

                        // The detail screen receives the field's amount text, the orderDate from
                        // the response and the same serial number; this screen then finishes.
                        RechargeDetailActivity.intent(RechargeActivity.this, true, cet_money.getText().toString().trim(), entity.orderDate, transSerialNumber);
                        finish();
                    }

                    @Override
                    public void onBZError(HttpResponse response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "input_pwd");
    }

    /**
     * 显示选择支付类型
     */
    public void showButtomDialog() {
        // The sheet is built once and reused. Its rows are rebuilt by converseModel on every
        // opening, so the selection mark follows the current lastIndex.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Jrmf_ActionSheetDialogStyle);

            buttomLayout = LayoutInflater.from(this).inflate(R.layout._dialog_select_pay_type, null);
            ll_paytype_container = (LinearLayout) buttomLayout.findViewById(R.id.ll_paytype_container);
            buttomLayout.findViewById(R.id.iv_quit).setOnClickListener(this);

            converseModel();

            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            dialog.setContentView(buttomLayout);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The height of 300 and the full width are written into wl, the attributes object
            // fetched before setContentView.
            wl.height = p.a(this, 300);
            wl.width = p.b(this);
            window.setAttributes(window.getAttributes());
        } else {
            converseModel();
        }
        dialog.show();
    }


    /**
     * 类型选择回调
     *
     * @param type
     */
    final void selectPayType(int type, int index) {
        // The new-card row passes -1, which leaves lastIndex unchanged, so the previously chosen
        // card stays selected for charging.
        if (index >= 0) {
            lastIndex = index;
        }
        dialog.dismiss();
        PAY_TYPE = type;
        // Type 4 only opens the add-card screen. Every other type shows the card from accountList
        // at that index.
        if (PAY_TYPE == 4) {//新银行卡
            AddCardFirstActivity.intent(this);
        } else {
            b accountModel = accountList.get(index);
            tv_cardName.setText(j.b()?accountModel.enName:accountModel.bankName);
            tv_cardType.setText(String.format(getString(R.string.card_des), accountModel.bankCardNoDesc));
            tv_mount_tip.setText(String.format(getString(R.string.card_recharge_limit), accountModel.payOrderlimit));

            if(q.b(accountModel.logo_url)){
                h.a().a(iv_bankCardIcon,accountModel.logo_url);
            }
        }
    }

    /**
     * 转换模型
     */
    private void converseModel() {
        // Clearing first keeps rows from an earlier opening from piling up in the container.
        ll_paytype_container.removeAllViews();

        // With no bound cards nothing is added, not even the new-card row.
        if (accountList != null && accountList.size() > 0) {
            for (int i = 0; i < accountList.size(); i++) {
                b accountModel = accountList.get(i);
                RelativeLayout inflate = (RelativeLayout) View.inflate(context, R.layout._item_select_pay_type, null);
                RelativeLayout rl_pay_type = (RelativeLayout) inflate.findViewById(R.id.rl_pay_type);//支付类型布局
                ImageView iv_selected = (ImageView) inflate.findViewById(R.id.iv_selected);//选中图标
                ImageView iv_bankCardLogo = (ImageView) inflate.findViewById(R.id.iv_bankCardLogo);//银行卡图标
                TextView tv_cardName = (TextView) inflate.findViewById(R.id.tv_cardName);//卡类型名字
                tv_cardName.setText(String.format(getString(R.string.cardname_card_des),
                        j.b()?accountModel.enName:accountModel.bankName,
                        accountModel.bankCardNoDesc));

                if(q.b(accountModel.logo_url)){
                    h.a().a(iv_bankCardLogo,accountModel.logo_url);
                }
                // Only the row at lastIndex shows the selected mark; for example, after choosing
                // the second card, index 1 is marked on the next opening.
                if (lastIndex == i) {
                    iv_selected.setVisibility(View.VISIBLE);
                }
                // Each row gets its own listener holding i, so a tap reports that card's position.
                rl_pay_type.setOnClickListener(new onSelectCardlistener(i));
                ll_paytype_container.addView(inflate, LinearLayout.LayoutParams.MATCH_PARENT, p.a(context, 48));
            }

            RelativeLayout inflate = (RelativeLayout) View.inflate(context, R.layout._item_new_card, null);
            RelativeLayout rl_new_card = (RelativeLayout) inflate.findViewById(R.id.rl_new_card);
            rl_new_card.setOnClickListener(new View.OnClickListener() {//新添加银行卡
                @Override
                public void onClick(View v) {
                    selectPayType(4, -1);//新银行卡
                }
            });
            ll_paytype_container.addView(inflate, LinearLayout.LayoutParams.MATCH_PARENT, p.a(context, 48));

            RelativeLayout changeLy = (RelativeLayout) View.inflate(context, R.layout._item_select_change, null);
            ImageView ivChangeLogo = (ImageView) changeLy.findViewById(R.id.iv_changeLogo);
            // mutate() gives this view its own drawable state, so the alpha of 100 out of 255 does
            // not spread to other users of the same drawable.
            Drawable background = ivChangeLogo.getBackground().mutate();
            background.setAlpha(100);

            ll_paytype_container.addView(changeLy, LinearLayout.LayoutParams.MATCH_PARENT, p.a(context, 48));
        }
    }

    /**
     * Row click listener that fixes the card position when it is created; a click reports
     * PayActivity.PAY_TYPE_QUICK together with that position.
     */
    private class onSelectCardlistener implements View.OnClickListener {
        private int index;

        onSelectCardlistener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            selectPayType(PayActivity.PAY_TYPE_QUICK, index);//快捷支付
        }
    }
}
