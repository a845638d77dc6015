/*
 * Lets the user send money to another user in one of two currencies. initViews reads the
 * recipient, currency and optional chat id from the launching Intent, shows the avatar and name,
 * and fetches the recipient's names and the balance from the server. Pressing transfer checks the
 * amount, may demand a real-name check for large sums, then opens the pay-password screen. The
 * password comes back through onActivityResult, which submits the transfer using the money and msg
 * fields that the click handler stored, so the click must come first.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.ScanPay;
import com.dorrivik.mchat.been_.TransferUserinfo;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.PaySuccessActivity;
import com.dorrivik.mchat.new_ui.been.VerifyRealName;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.util_.MD5;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TransferAccountsActivity extends EcBaseActivity {
    @BindView(R.id.et_monney)
    EditText etMonney;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_msg_lenght)
    TextView tv_msg_lenght;

    /**
     * Currency selector: 1 picks the gold button style, the M balance and the M prefix, and any
     * other value picks the plain balance and the Y prefix; it is also sent as "coin".
     */
    private int coin;
    /**
     * Read from the Intent and sent unchanged with the transfer request.
     */
    private int sendType;
    private String recUid;
    private String img;
    private String name;
    private Context mContext;
    private String msg;
    /**
     * Parsed in onViewClicked and reused later by requestTransfer and the success screen.
     */
    private double money;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Non-null means the screen was opened from a group chat: the request then gets sourceFrom=1
     * and chatId, and a success screen is shown afterwards.
     */
    private String chatId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_accounts;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mContext = this;
        Intent intent = getIntent();
        // Missing int extras default to 0, so coin 0 takes the Y branch; missing string extras are
        // null.
        coin = intent.getIntExtra("coin", 0);
        sendType = intent.getIntExtra("sendType", 0);
        recUid = intent.getStringExtra("recUid");
        name = intent.getStringExtra("name");
        img = intent.getStringExtra("img");
        chatId = intent.getStringExtra("chatId");
        tv_msg_lenght.setVisibility(View.GONE);
        tvTitle.setText("转账");
        tvName.setText(name);
        Glide.with(mContext).load(img).into(ivIcon);

        // Asynchronous: tvName first shows the Intent's name, then the server's nickname and real
        // name replace it when the response arrives.
        getPersonalInfo();

        if (coin == 1) {
            tvTransfer.setBackgroundResource(R.drawable.shape_main_glod_radius25);
        }
    }

    public void getPersonalInfo() {
        AjaxParams ajaxParams = new AjaxParams(mContext);
        ajaxParams.put("toUid", recUid);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<TransferUserinfo>> call = RetrofitFactory.getInstance(mContext)
                .getTransferUserinfo(urlParams);
        new BaseCallback<TransferUserinfo>(call).handleResponse(mContext, new BaseCallback.ResponseListener<TransferUserinfo>() {
            @Override
            public void onSuccess(TransferUserinfo transferUserinfo, String info) {
                // A null body leaves the Intent's name in place and the balance text unset; the
                // stored names stay null.
                if (null != transferUserinfo) {
                    //获取用户信息
                    toUserNickName = transferUserinfo.getToUserNickName();
                    toUserrRealName = transferUserinfo.getToUserrRealName();
                    tvName.setText(toUserNickName + "（" + toUserrRealName + "）");
                    if (coin == 1) {
                        tvBalance.setText("余额 M " + transferUserinfo.getYellowBalance());
                    } else {
                        tvBalance.setText("余额 Y " + transferUserinfo.getBalance());
                    }
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    @Override
    protected void initEvent() {
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 60 shows the hint; any other length, such as 59 or 61,
                // hides it.
                if (s.toString().length() == 60) {
                    tv_msg_lenght.setVisibility(View.VISIBLE);
                } else {
                    tv_msg_lenght.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_transfer:
                String trim = etMonney.getText().toString().trim();
                msg = etMsg.getText().toString().trim();
                // An empty remark falls back to the default transfer text, so requestTransfer
                // always sends a non-empty remark.
                if (TextUtils.isEmpty(msg)) {
                    msg = "转账";
                }
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入金额");
                    return;
                }
                // Unparsable text falls back to 0.00, so input like "abc" becomes 0 and is
                // rejected by the next check.
                money = ConvertUtil.convertToDouble(trim, 0.00);
                // Rejects zero and negative amounts, e.g. "-5" or "0.00".
                if (money == 0 || money < 0) {
                    showToast("金额应大于0");
                    return;
                }

                // Until a verification response sets verifyResult to true, any amount of 20000 or
                // more, such as 20000.00, opens the check dialog instead of continuing; 19999.99
                // passes straight on.
                if (verifyResult == false) {
                    if(money==20000||money>20000){
                        showDialog();
                        return;
                    }
                }

                // onActivityResult checks only resultCode, not this request code 1101, so any
                // RESULT_OK result with data triggers a transfer.
                Intent intent = new Intent(mContext, BuyInPayPassWordActivity.class);
                intent.putExtra("type", 1103);
                startActivityForResult(intent, 1101);
                break;
        }
    }

    private String toUserNickName;
    private String toUserrRealName;

    AlertDialog alertDialog;
    /**
     * Once a verification response sets this to true, it stays true for the rest of this
     * activity's life.
     */
    private boolean verifyResult = false;//实名认证结果

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_auth, new LinearLayout(mContext), false);
        builder.setView(view);
        // The dialog is built only on the first call and reused on later calls.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }

        EditText etFirstWord = (EditText) view.findViewById(R.id.et_firstWord);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstWord = etFirstWord.getText().toString();
                // An empty first character shows a prompt and sends no request.
                if (firstWord.isEmpty()) {
                    showToast("请补全验证对方实名铭片真实姓名首字");
                } else {
                    AjaxParams ajaxParams = new AjaxParams(mContext);
                    ajaxParams.put("toUid", recUid);
                    ajaxParams.put("firstWord", firstWord);
                    Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                    Call<HttpBaseBean<VerifyRealName>> call = RetrofitFactory.getInstance(mContext)
                            .verifyRelaname(urlParams);
                    new BaseCallback<VerifyRealName>(call).handleResponse(mContext, new BaseCallback.ResponseListener<VerifyRealName>() {
                        @Override
                        public void onSuccess(VerifyRealName bean, String info) {
                            if (bean != null) {
                                String toUserRealName = bean.getToUserRealName();
                                // Taken from the response even when the returned real name is
                                // null.
                                verifyResult = bean.isVerifyResult();
                                // The dialog closes only when the server returns a real name; the
                                // header then shows the nickname followed by that name.
                                if (null != toUserRealName) {
                                    tvName.setText(toUserNickName + "（" + toUserRealName + "）");
                                    alertDialog.dismiss();
                                } else {
                                    showToast("验证失败");
                                }
                            } else {
                                showToast("验证失败");
                            }
                        }

                        @Override
                        public void onFailure(String info) {
                            showToast(info);
                        }
                    });
                }
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled password screen, or one that returns no data, submits nothing.
        if (resultCode == RESULT_OK) {
            if (null != data) {
                String payPwd = data.getStringExtra("payPwd");
                requestTransfer(payPwd);
            }
        }
    }

    private void requestTransfer(String payPwd) {
        AjaxParams ajaxParams = new AjaxParams(mContext);
        ajaxParams.put("recUid", recUid);
        // The amount is sent as the parsed double, e.g. input "12.5" is sent as 12.5.
        ajaxParams.put("money", money);
        ajaxParams.put("coin", coin);//金额币种
        ajaxParams.put("type", 1);//付款类型 1 转账
        ajaxParams.put("sendType", sendType);
        ajaxParams.put("remark", msg);
        if (null != chatId) {
            ajaxParams.put("sourceFrom", 1);//来源 1 群聊
            ajaxParams.put("chatId", chatId);
        }
        // The password is sent hashed through MD5.getMD5, never in the form typed.
        ajaxParams.put("payPwd", MD5.getMD5(payPwd, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ScanPay>> call = RetrofitFactory.getInstance(mContext).scanPay(urlParams);
        new BaseCallback<ScanPay>(call).handleResponse(mContext, new BaseCallback.ResponseListener<ScanPay>() {
            @Override
            public void onSuccess(ScanPay scanPay, String info) {
                if (scanPay != null) {
                    scanPay.getId();
                }
                // Subscribers receive the plain string "onSuccess" as the event.
                EventBus.getDefault().post("onSuccess");
                // Closes the current activity and also any open CardFolderActivity.
                AppLifeManager.getAppManager().finishActivity();
                AppLifeManager.getAppManager().finishActivity(CardFolderActivity.class);
                if (null != chatId) {
                    Intent intent = new Intent(mContext, PaySuccessActivity.class);
                    // The prefix follows coin, e.g. coin 1 with money 50.0 gives "M 50.0".
                    intent.putExtra("money", coin == 1 ? "M " + money : "Y " + money);
                    intent.putExtra("name", "等待 " + toUserNickName + "（" + toUserrRealName + "）确认收款");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }
}
