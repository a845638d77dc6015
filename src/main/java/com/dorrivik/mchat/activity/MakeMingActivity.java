/*
 * Hosts a WebView that builds a card-making or yellow-page URL from the launching intent, loads
 * it, and lets the page call back into the app through JavaScript bridges. initWidgets binds the
 * views, then initView copies the intent extras into fields, and initSetting uses those fields to
 * pick loadUrl, so initView has to run first. The bridges drive navigation away from this screen:
 * a success message opens a result list, a pay request opens the order-payment screen, and a
 * create result closes the page. Links to hosts other than the loaded page's or the card site's
 * are handed to a plain web screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.payView.MPPayOrderActivity;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeMingActivity extends BaseMVPActivity implements View.OnClickListener {

    private ImageView icNextImage;
    private TextView icNextText;
    private WebView webView;
    private TextView icTitle;
    private ProgressBar progress;
    private int typeId;
    /**
     * orderNo, price and titleOrder are only written by getPay, just before they are forwarded to
     * the pay screen.
     */
    private String name, loadUrl, titleOrder, orderNo;
    private String infoUrl;
    /**
     * Last success flag from prompt(); it is boxed, so it stays null until the page calls prompt.
     */
    private Boolean isCreateFinish;
    private double price;
    /**
     * Packs the three values that initView reads back; infoUrl may be null, which initSetting
     * treats like an empty string.
     */
    public static void startActivity(Context mContext, int typeId, String name, String infoUrl) {
        Intent intent = new Intent(mContext, MakeMingActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        intent.putExtra("infoUrl",infoUrl);
        mContext.startActivity(intent);
    }
    private static final String TAG = "MakeMingActivity";
    //铭片
    private static final String HEARDURL = "https://www.cardsite.example/mingpian/model.html?modelId=";
    //黄页
    private static final String YELLOWDURL = "https://www.cardsite.example/mingpian/yellowPage.html?token=";
    /**
     * Appended after the model id so the token becomes a second query parameter, e.g. typeId 7 and
     * token abc give ...model.html?modelId=7&token=abc.
     */
    private static final String TOKEN = "&token=";
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        initView();
        initSetting();

    }

    /**
     * Picks the start page in priority order: a name equal to 黄页 wins over any infoUrl, then a
     * null or empty infoUrl falls back to the model page for typeId, and only a non-empty infoUrl
     * is loaded verbatim. name must be non-null here because equals is called on it.
     */
    private void initSetting() {
        loadUrl = "";
        webView.getSettings();
        if (name.equals("黄页")) {
            loadUrl = YELLOWDURL + UserUtils.getUserToken(this);
        } else if (infoUrl == null) {
            loadUrl = HEARDURL + typeId + TOKEN + UserUtils.getUserToken(this);
        } else {
            if (infoUrl.isEmpty()) {
                loadUrl = HEARDURL + typeId + TOKEN + UserUtils.getUserToken(this);
            } else {
                loadUrl = infoUrl;
            }
        }
        Log.d("dbg", "initSetting: typeId=" + typeId);
        Log.e(TAG, "initSetting: typeId=" + typeId);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; other values only update it, and no branch here makes
                // it visible again.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setProgress(newProgress);
                }
                Log.e(TAG, "onProgressChanged: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title becomes the toolbar title, so the heading follows whatever page
                // is currently loaded.
                icTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only exact host matches, compared case-insensitively, stay in this WebView,
                // which keeps the bridges reachable for the loaded page's host and the card site.
                // A URL with no host, such as a mailto link, gets a null host and goes to
                // WebViewActivity.
                String host = Uri.parse(url).getHost();
                if (host != null && (host.equalsIgnoreCase(Uri.parse(loadUrl).getHost())
                        || host.equalsIgnoreCase(Uri.parse(HEARDURL).getHost()))) {
                    view.loadUrl(url);
                } else {
                    // Other sites open on the plain web screen, without this page's bridges.
                    WebViewActivity.startActivity(MakeMingActivity.this, url, null);
                }
                // Returning true in both branches tells the WebView the app handled the
                // navigation, so it does not follow the link on its own.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.clearCache(true);
        //允许调试WebView内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images, instead of blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.getSettings().setBlockNetworkImage(false);
        }

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Bridges are registered before loadUrl because an injected object only becomes visible to
        // a page loaded after the call. JSHook() is called twice, so shangChengView and
        // mignPianView are two separate objects with the same methods.
        webView.addJavascriptInterface(new JsOperation(), "android_client_tablets");
        webView.addJavascriptInterface(JSHook(), "shangChengView");
        webView.addJavascriptInterface(JSHook(), "mignPianView");
        webView.loadUrl(loadUrl);
        webView.clearCache(true);
        //设置此属性，可任意比例缩放
        webView.getSettings().setUseWideViewPort(true);
        //设置此属性，可任意比例缩放。大视图模式
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置WebView是否支持缩放
        webView.getSettings().setSupportZoom(true);
        //启用内置缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放工具
        webView.getSettings().setDisplayZoomControls(false);
        // 设置是否使用自定义  宽 view portal
        webView.getSettings().setUseWideViewPort(true);
        //是否为体的js代码添加DOM存储api
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //设置WebView是否允许HTTPS和HTTP在同一个网页中不安全内容的混合内容。
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置WebView是否加载图片资源。
        webView.getSettings().setBlockNetworkImage(false);
    }


    private void initView() {
        Intent intent = getIntent();
        infoUrl = intent.getStringExtra("infoUrl");
        typeId = intent.getIntExtra("typeId", typeId);
        name = intent.getStringExtra("name");
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_make_ming;
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }
    }

    //js和android交互
    private class JsOperation {
        //制作成功回调
        @JavascriptInterface
        public void makeMingTablets(String msg) {
            // Branches on the same name check as initSetting. The yellow-page flow opens the
            // user's yellow card list by uid, and the other flow opens the tablet list with code
            // 1101. A message containing 成功 counts as success; finish() runs before the toast, and
            // the toast is shown either way.
            if (name.equals("黄页")) {
                if (msg.contains("成功")) {
                    MyYellowCardActivity.startActivity(MakeMingActivity.this,UserUtils.getUid(MakeMingActivity.this));
                    finish();
                    showToast(msg);
                } else {
                    showToast(msg);
                }
            } else {
                if (msg.contains("成功")) {
                    InscriptionTabletActivity.startActivity(MakeMingActivity.this, 1101);
                    finish();
                    showToast(msg);
                } else {
                    showToast(msg);
                }
            }
            Log.e(TAG, "makeMingTablets: " + msg);


        }

    }

    //跳往商城或黄页
    public Object JSHook() {
        // Anonymous object whose @JavascriptInterface methods are the ones the page can call; each
        // call to JSHook builds a fresh instance.
        Object insertObj = new Object() {
            @JavascriptInterface
            public void jumpLogin(String msg) {
            }

            @JavascriptInterface
            public void getPay(String msg) {
                JSONObject result = null;
                try {
                    // Expects an object with orderNo, price and title. JSONObject.get throws
                    // JSONException for a missing key, which is only logged, so the pay screen is
                    // not opened and this screen stays. price goes through toString, so both 12.5
                    // and "12.5" parse to 12.5.
                    result = new JSONObject(msg);
                    orderNo = (String) result.get("orderNo");
                    price = Double.valueOf(result.get("price").toString());
                    titleOrder = (String) result.get("title");
                    MPPayOrderActivity.startActivity(MakeMingActivity.this,orderNo,price,titleOrder,200);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void prompt(String msg) {
                JSONObject result = null;
                try {
                    result = new JSONObject(msg);
                    // success is read through toString and Boolean.valueOf, so true or "TRUE" both
                    // count. Any other value, e.g. 1 or "yes", is treated as failure, and the
                    // page's msg field is shown instead.
                    isCreateFinish = Boolean.valueOf(result.get("success").toString());
                    if (isCreateFinish) {
                        ToastUtils.show(MakeMingActivity.this,"制作成功");
                        finish();
                    } else {
                        ToastUtils.show(MakeMingActivity.this,result.get("msg").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void setJumpPay(String token){

            }

        };
        return insertObj;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the start page each time the activity becomes visible, e.g. after coming back
        // from the pay or result screen, so the page is fetched again.
        webView.loadUrl(loadUrl);
    }
}
