/*
 * Shows the county agent screen: a banner carousel at the top, a web page below, a back button and
 * a button to apply as an agent. initViews sets the context field first, then starts the banner
 * request and configures and loads the WebView. The banner request runs through BaseCallback, and
 * its success handler fills and starts the Banner. Clicking a slide opens WebViewActivity with
 * that banner's URL in the "webUrl" extra.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.WebViewActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 *区县代理
 */
public class AreaCountyAgentActivity extends EcBaseActivity {


    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String webViewUrl = "http://";
    /**
     * Holds this activity; it is assigned at the start of initViews, so initBanner, the slide
     * click handler and onViewClicked read a non-null value.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_county_agent;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run before initBanner, because AjaxParams, RetrofitFactory and the callback all
        // receive this context.
        context = this;
        tvTitle.setText("区县代理");
        //banner
        initBanner();
        //webView
        WebSettings webSettings = mWebView.getSettings();
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        //加载https和http混合的界面,在21以上的系统上，设置WebView可以加载混合内容:
        webSettings.setBlockNetworkImage(false);
        // Only API 21 and above get mixed content allowed; below API 21 the WebView keeps its
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // DOM storage lets the loaded page use localStorage and sessionStorage, which are off by
        // default in WebView.
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl(webViewUrl);
    }

    private void initBanner() {
        // Sends type 7 as a parameter of the banner request; the response arrives later through
        // the listener below, not as a return value.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("type", 7);
        Map<String, RequestBody> params = ajaxParams.getUrlParams();

        Call<HttpBaseBean<List<com.dorrivik.mchat.been_.Banner>>> call = RetrofitFactory.getInstance(context).getBanner(params);
        new BaseCallback<List<com.dorrivik.mchat.been_.Banner>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<com.dorrivik.mchat.been_.Banner>>() {
            @Override
            public void onSuccess(final List<com.dorrivik.mchat.been_.Banner> banners, String info) {
                // Image URLs are added in the same order as banners, so a slide's position also
                // indexes banners; for example, position 2 shows banners.get(2).getImg() and opens
                // banners.get(2).getUrl().
                final List<String> photos = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    photos.add(banners.get(i).getImg());
                }
                mbanner.setImageLoader(new MyBannerLoader());
                mbanner.setBannerStyle(6);
                mbanner.setDelayTime(3000);
                mbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String webUrl = banners.get(position).getUrl();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        startActivity(intent);
                    }
                });
                // Of the two style calls, this later value, 1, is the one set when start() runs.
                mbanner.setBannerStyle(1);
                mbanner.setIndicatorGravity(6);
                mbanner.setImages(photos);
                mbanner.start();
            }

            // On failure nothing is set on the Banner and start() is never called, so no slides
            // appear.
            @Override
            public void onFailure(String info) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.tv_be_agent})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                // Closing is handed to AppLifeManager rather than calling finish() directly.
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_be_agent:
                //申请立即成为代理
                intent = new Intent(context, BecomeAgentActivity.class);
                startActivity(intent);
                break;
        }
    }
}
