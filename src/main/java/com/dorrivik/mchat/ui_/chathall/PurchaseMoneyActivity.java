/*
 * Lets the user enter an amount to buy coins, shows a preview of the coins it yields, and passes a
 * positive amount on to ConfirmPayActivity. initViews fetches the user's info to show their option
 * amount. initData fetches the tiered recharge rates into rechargeRates, which the text watcher
 * reads on every edit to compute the preview. Until that request succeeds, rechargeRates is empty
 * and the preview does not update. Both requests read context, which is assigned only in
 * initViews, so initViews must run before initData.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.been_.RechargeRate;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.WebViewActivity;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

//我要买币
public class PurchaseMoneyActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save_money)
    TextView tvSaveMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    private Context context;
    /**
     * The watcher walks these tiers in list order and uses the first tier whose upNum is above the
     * amount. The result therefore follows the tier limits only if they arrive sorted by ascending
     * upNum.
     */
    private List<RechargeRate> rechargeRates = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_money;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("我要购币");
        context = this;
        final AjaxParams ajaxParams = new AjaxParams(context);
        final Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        final Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).getUserInfo(urlParams);
        new BaseCallback<Login>(call).handleResponse(context, new BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login login, String info) {
                // A null body leaves the view with its layout text.
                if (login != null) {
                    double optionNum = login.getOptionNum();
                    // Concatenation prints the double in Java's default form, e.g. 12.0 rather
                    // than 12.
                    tvSaveMoney.setText("" + optionNum);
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
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String amount = editable.toString().trim();
                // The amount is parsed as a whole number, with 0 passed as the fallback value.
                long countamount = ConvertUtil.convertToLong(amount, 0);
                // Worked example with tiers (upNum 100, rate 1.0), (500, 1.1) and (1000, 1.2). An
                // amount of 300 passes tier 0, is below 500, and shows 330.00. An amount of 2000
                // passes every tier and ends on the last rate, showing 2400.00. An amount of 50
                // stops at tier 0 and shows 50.00. With rechargeRates empty the body never runs
                // and tvMoney keeps its previous text.
                for (int i = 0; i < rechargeRates.size(); i++) {
                    int upNum = rechargeRates.get(i).getUpNum();
                    double rechargeRate = rechargeRates.get(i).getRechargeRate();
                    if (countamount >= upNum) {
                        // at or above this tier's limit the last tier's rate applies until a higher tier matches
                        double lastRate = rechargeRates.get(rechargeRates.size() - 1).getRechargeRate();
                        double money = (double) countamount * lastRate;
                        // "#.00" always prints two decimals but drops a zero integer part, so an
                        // amount of 0 shows ".00". The default rounding mode is half-even.
                        DecimalFormat df = new DecimalFormat("#.00");
                        String moneyStr = df.format(money);
                        tvMoney.setText(moneyStr + "（枚）");
                        // Keeps scanning. A later tier whose limit is above the amount overwrites
                        // this text with its own rate.
                        continue;
                    } else {
                        double money = (double) countamount * rechargeRate;
                        DecimalFormat df = new DecimalFormat("#.00");
                        String moneyStr = df.format(money);
                        tvMoney.setText( moneyStr+ "（枚）");
                        // The first tier above the amount decides the rate, so later tiers are not
                        // checked.
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        final AjaxParams ajaxParams = new AjaxParams(context);
        final Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        final Call<HttpBaseBean<List<RechargeRate>>> call = RetrofitFactory.getInstance(context).getRechargeRate(urlParams);
        new BaseCallback<List<RechargeRate>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<RechargeRate>>() {
            @Override
            public void onSuccess(List<RechargeRate> datas, String info) {
                // A null or empty response keeps the existing list, so the preview keeps its
                // earlier behaviour instead of being cleared.
                if (datas != null && datas.size() > 0) {
                    // Replaces the field's reference. The watcher reads the field on each edit, so
                    // the new tiers apply from the next keystroke.
                    rechargeRates = datas;
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_look_detail, R.id.tv_commit, R.id.tv_save_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_look_detail:
                gotoActivity(OptionNumListActivity.class);
                break;
            case R.id.tv_save_money://我要存钱
                // Opens WebViewActivity with a fixed page passed under the webUrl extra. The
                // option amount shown on this view is not sent.
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtra("webUrl", "https://www.baidu.com/");
                startActivity(intent1);
                break;
            case R.id.tv_commit:
                // The typed amount is read again here rather than taken from the preview, so the
                // computed coin figure is not what gets passed on.
                String trim = etMoney.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    showToast("请输入购买金额");return;
                }
                // Parsed as a double here, while the preview parses the same text as a long.
                double money = ConvertUtil.convertToDouble(trim, 0);
                if(money >0){
                    // The entered money travels as a double extra together with fixed payType,
                    // title, coin and source values.
                    Intent intent = new Intent(this, ConfirmPayActivity.class);
                    intent.putExtra("payType", 1101);
                    intent.putExtra("title", "购买黄金币");
                    intent.putExtra("money", money);
                    intent.putExtra("coin", 1);
                    intent.putExtra("source", 0);
                    startActivity(intent);
                }else {
                    // Covers a parsed amount of 0 or below.
                    showToast("充值金额需大于0");
                }
                break;
        }
    }
}
