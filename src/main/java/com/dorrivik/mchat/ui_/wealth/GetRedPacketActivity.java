/*
 * Shows the screen for a received coin reward, set up from the launching intent's message, coin
 * kind and the isMine, isRedPacket and isSign flags. The coin value picks the background image
 * and, on the look button, which wallet screen opens. A wealth request fills the shared balance
 * field, which the sign-in branch of the click handler passes on. The balance stays 0.0 until that
 * request succeeds, so a click before the reply sends 0.0. Both buttons finish the screen through
 * AppLifeManager.
 */
package com.dorrivik.mchat.ui_.wealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class GetRedPacketActivity extends EcBaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_submsg)
    TextView tvSubmsg;
    @BindView(R.id.iv_look)
    ImageView ivLook;
    /**
     * Holds this activity so the anonymous callback and the click handler can build intents and
     * requests from it.
     */
    private Context context;
    private String msg;
    /**
     * Only 1 and 2 have meaning here; any other value, including the default 0, keeps the layout's
     * background and makes a non-sign look click open nothing.
     */
    private int coin;
    private boolean isMine;
    private boolean isRedPacket;
    private boolean isSign;
    /**
     * Written only by a successful wealth fetch and read only when the look button is clicked in
     * the sign-in case.
     */
    private double balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_red_packet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context=this;
        Intent intent = getIntent();
        msg = intent.getStringExtra("msg");
        coin = intent.getIntExtra("coin", 0);
        isMine= intent.getBooleanExtra("isMine",false);
        isRedPacket= intent.getBooleanExtra("isRedPacket",false);
        isSign= intent.getBooleanExtra("isSign",false);
        tvMsg.setText(msg);
        // For example, coin 2 loads the YJL image; coin 0 matches neither branch and leaves the
        // image the layout gives.
        if(coin==1){
            ivBg.setImageResource(R.mipmap.ic_mjl_get_red_packet);
        }else if(coin==2){
            ivBg.setImageResource(R.mipmap.ic_yjl_get_red_packet);
        }
        // Shows the sub-message with the text the layout gives it; when neither this nor the next
        // check applies, its visibility stays as the layout sets it.
        if(isMine&&isRedPacket){
            tvSubmsg.setVisibility(View.VISIBLE);
        }
        // Runs after the check above, so for any non-red-packet reward the fixed text replaces the
        // layout text, whatever isMine is.
        if(!isRedPacket){
            tvSubmsg.setVisibility(View.VISIBLE);
            tvSubmsg.setText("-金币已打入您的账户，快去看看-");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        // The request carries only the default parameters from AjaxParams, with no filter added.
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        new BaseCallback<>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
                    @Override
                    public void onSuccess(Wealth wealth, String info) {
                        // A null body leaves balance at its previous value, 0.0 if no earlier
                        // fetch succeeded.
                        if (wealth != null) {
                             balance = wealth.getBoxMJL();
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
    }

    @OnClick({R.id.iv_close, R.id.iv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_look:
                // Sign-in rewards open the piggy bank detail, otherwise the wallet of the received coin
                if(isSign){
                    Intent intent = new Intent(context, WealthDetailActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("coin",1);
                    intent.putExtra("title","储钱罐");
                    intent.putExtra("balance",balance);
                    startActivity(intent);
                }else {
                    if (coin == 1) {
                        Intent intent = new Intent(context, MJLWalletActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("coin", 1);
                        intent.putExtra("isGetRP", true);
                        startActivity(intent);
                    } else if (coin == 2) {
                        Intent intent = new Intent(context, YJLWalletActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("coin", 2);
                        intent.putExtra("isGetRP", true);
                        startActivity(intent);
                    }
                }
                // Runs on every look click, so with coin 0 and isSign false the screen closes
                // without opening anything.
                AppLifeManager.getAppManager().finishActivity();
                break;
        }
    }
}
