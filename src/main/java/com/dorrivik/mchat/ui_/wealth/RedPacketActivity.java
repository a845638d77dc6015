/*
 * Lets the user send a red packet to a recipient named in the launching intent, paid in one of two
 * coin kinds. The coin kind arrives in the intent or is picked from a dialog, and it sets the
 * labels, colors and button background; the typed amount is copied into a bottom summary as it
 * changes. Pressing transfer checks the amount and opens the pay-password screen, whose result
 * triggers requestTranfer. That method posts the payment and, on success, hands a serialized
 * message back to the caller and closes this screen. The fields coin, trim and money carry state
 * between these steps.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.ScanPay;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.been.CustomMessage;
import com.dorrivik.mchat.ui_.mine.recharge.BuyInPayPassWordActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.util_.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class RedPacketActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_money_bottom)
    TextView tvMoneyBottom;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;

    //0为未选择类型 1为黄金币 2为紫金币
    private int coin = 0;
    /**
     * Holds this activity, used for dialogs, resources, intents and the network call.
     */
    private Context context;
    private String recUid;
    private String name;
    /**
     * Parsed when transfer is pressed and read again by requestTranfer and onSuccess, so it must
     * be set before the password screen returns.
     */
    private double money;
    /**
     * Last trimmed text of the amount field, starting at "0"; the type dialog redraws the summary
     * from it without re-reading the field.
     */
    private String trim = "0";
    /**
     * Set by requestTranfer to where the red packet image was written.
     */
    private String path;
    /**
     * Read from the intent (0 when absent) and passed to the request unchanged.
     */
    private int sendType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // Missing extras leave sendType and coin at 0 and recUid and name null; with coin 0 the
        // user must choose a type before transfer.
        sendType = intent.getIntExtra("sendType", 0);
        recUid = intent.getStringExtra("recUid");
        name = intent.getStringExtra("name");
        coin = intent.getIntExtra("coin", 0);

        tvTitle.setText("发红包");
        // Only coin 1 or 2 restyles the screen; any other value keeps the layout defaults until
        // the type dialog sets one.
        if (coin == 1) {
            tvType.setText("黄金币红包");
            tvCoin.setText("M");
            tvMoneyBottom.setText("M " + 0);
            tvMoneyBottom.setTextColor(getResources().getColor(R.color.gradient_end_color));
            tvTransfer.setBackgroundResource(R.drawable.shape_main_glod_radius25);
        } else if (coin == 2) {
            tvType.setText("紫金币红包");
            tvCoin.setText("Y");
            tvMoneyBottom.setText("Y " + 0);
            tvMoneyBottom.setTextColor(getResources().getColor(R.color.base_pur));
            tvTransfer.setBackgroundResource(R.drawable.shape_main_pur_radius25);
        }
    }

    @Override
    protected void initEvent() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The summary prefix follows the current coin, so typing "12.5" under coin 2 shows
                // "Y 12.5"; with coin 0 only trim changes and the view is left alone.
                trim = s.toString().trim();
                if (coin == 1) {
                    tvMoneyBottom.setText("M "+trim);
                } else if (coin == 2) {
                    tvMoneyBottom.setText("Y "+trim);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * Shows a two-choice dialog; each choice sets coin, restyles the labels using the amount held
     * in trim, and dismisses the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The throwaway LinearLayout is passed as parent only so the root's layout params are
        // applied; attachToRoot is false so the view can go into the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_redpacket_type_layout, new LinearLayout(context), false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        TextView tvMjl = view.findViewById(R.id.tv_mjl);
        TextView tvYjl = view.findViewById(R.id.tv_yjl);
        tvMjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing this option sets coin 1, so the first branch below runs.
                coin = 1;
                if (coin == 1) {
                    tvType.setText("黄金币红包");
                    tvCoin.setText("M");
                    tvMoneyBottom.setText("M " + trim);
                    tvMoneyBottom.setTextColor(getResources().getColor(R.color.gradient_end_color));
                    tvTransfer.setBackgroundResource(R.drawable.shape_main_glod_radius25);
                } else {
                    tvType.setText("紫金币红包");
                    tvCoin.setText("Y");
                    tvMoneyBottom.setText("Y " + trim);
                    tvMoneyBottom.setTextColor(getResources().getColor(R.color.base_pur));
                    tvTransfer.setBackgroundResource(R.drawable.shape_main_pur_radius25);
                }
                alertDialog.dismiss();
            }
        });
        tvYjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing this option sets coin 2, so the else branch below runs.
                coin = 2;
                if (coin == 1) {
                    tvType.setText("黄金币红包");
                    tvCoin.setText("M");
                    tvMoneyBottom.setText("M " + trim);
                    tvMoneyBottom.setTextColor(getResources().getColor(R.color.gradient_end_color));
                    tvTransfer.setBackgroundResource(R.drawable.shape_main_glod_radius25);
                } else {
                    tvType.setText("紫金币红包");
                    tvCoin.setText("Y");
                    tvMoneyBottom.setText("Y " + trim);
                    tvMoneyBottom.setTextColor(getResources().getColor(R.color.base_pur));
                    tvTransfer.setBackgroundResource(R.drawable.shape_main_pur_radius25);
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    @OnClick({R.id.tv_cancel, R.id.tv_transfer, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_transfer:
                // Reads the field itself rather than trim, so the check uses the text present at
                // click time.
                String trim1 = etMoney.getText().toString().trim();
                // Checks run in order: empty text, then no coin kind, then range. For example "0"
                // gives the above-0 toast, "200" passes and "200.5" is rejected, so only amounts
                // in (0, 200] open the password screen.
                if (TextUtils.isEmpty(trim1)) {
                    showToast("请输入红包金额");
                } else if (coin == 0) {
                    showToast("请选择红包类型");
                } else {
                    money = ConvertUtil.convertToDouble(trim1, 0);
                    if (money < 0) {
                        showToast("红包金额应大于0");
                    } else if (money == 0) {
                        showToast("红包金额应大于0");
                    } else if (money > 200) {
                        showToast("红包发送不超过200");
                    } else {
                        Intent intent = new Intent(context, BuyInPayPassWordActivity.class);
                        intent.putExtra("type", 1103);
                        // The password comes back through onActivityResult; money and coin keep
                        // the values set here.
                        startActivityForResult(intent, 1101);
                    }
                }
                break;
            case R.id.tv_type:
                showDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK with data sends the request, whatever the requestCode; a cancelled
        // password screen or null data sends nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String payPwd = data.getStringExtra("payPwd");
                requestTranfer(payPwd);
            }
        }
    }

    /**
     * Writes the red packet image for the chosen coin, then posts the transfer with the hashed
     * password and handles the reply.
     */
    private void requestTranfer(String payPwd) {
        if (coin == 1) {
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_mjl_redpacket);
            Bitmap bitmap = drawable.getBitmap();
            String fn = "ic_mjl_redpacket.png";
            // The file name is fixed per coin, so each send overwrites the same PNG in the app's
            // private files directory.
            path = context.getFilesDir() + File.separator + fn;
            try {
                OutputStream os = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();
            } catch (Exception e) {
                // A failed write is only logged, and the request below is still sent.
                Log.e("TAG", "", e);
            }
        } else if (coin == 2) {
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_yjl_redpacket);
            Bitmap bitmap = drawable.getBitmap();
            String fn = "ic_yjl_redpacket.png";
            path = context.getFilesDir() + File.separator + fn;
            try {
                OutputStream os = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();
            } catch (Exception e) {
                Log.e("TAG", "", e);
            }
        }
        // The request carries the recipient, amount, coin kind, a fixed type 1, sendType, and the
        // password MD5-hashed rather than as typed.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("recUid", recUid);
        ajaxParams.put("money", money);
        ajaxParams.put("coin", coin);
        ajaxParams.put("type", 1);
        ajaxParams.put("sendType", sendType);
        ajaxParams.put("payPwd", MD5.getMD5(payPwd, true));
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<ScanPay>> call = RetrofitFactory.getInstance(context).scanPay(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<ScanPay>() {
            @Override
            public void onSuccess(ScanPay scanPay, String info) {
                // A null payload leaves the packet id as "0" in the message.
                String id = "0";
                if (scanPay != null) {
                    id = scanPay.getId();
                }
                // Builds the chat payload from strings; coin 2 and money 12.5 become "2" and
                // "12.5", and the object is then serialized to JSON for the caller.
                CustomMessage customMessage = new CustomMessage("", coin + "", id, money + "");
                Gson gson = new Gson();
                String msgContentExtra = gson.toJson(customMessage);
                Intent intent = new Intent();
                intent.putExtra("msgContentExtra", msgContentExtra);
                // The caller receives result code 1103 with the JSON extra; the result must be set
                // before this activity finishes.
                setResult(1103, intent);
                // Posts a plain String event, so only subscribers that take a String receive it.
                EventBus.getDefault().post("onSuccess");
                AppLifeManager.getAppManager().finishActivity();
                // Also asks AppLifeManager to finish CardFolderActivity.
                AppLifeManager.getAppManager().finishActivity(CardFolderActivity.class);
            }

            @Override
            public void onFailure(String info) {
                // Shows the server's info text; the screen stays open so the user can try again.
                showToast(info);
            }
        });
    }

}
