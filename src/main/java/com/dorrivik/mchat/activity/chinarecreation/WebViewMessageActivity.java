/*
 * Shows a web page whose address arrives in the Intent extra "visitUrl", with a header title from
 * "title" and, for most titles, a share button. The share button opens an action sheet offering QQ
 * or WeChat. The chosen entry sets typeCode and then calls ShareQQWeiXinWeiBo, which builds share
 * parameters from the ShareBean in the "share" extra and sends them through JShare. typeCode must
 * be set before that call, because the method reads it to pick the platform. Share results come
 * back through a listener and are shown as toasts on the UI thread.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;

import java.util.HashMap;

//WebView资讯详情Activity界面
public class WebViewMessageActivity extends MPBaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;

    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    /**
     * Holds this activity as the Context for the dialog, the installed-app checks and the uid
     * lookup; set at the start of initViews.
     */
    private Context context;
    /**
     * Platform selector read by ShareQQWeiXinWeiBo: 1 for QQ, 2 for WeChat, and that method also
     * handles 3 for Sina Weibo.
     */
    int typeCode;

    private boolean mp_front = false;
    private boolean mp_back = false;

    /**
     * Supplies the title, text, link and image for each share; taken from the Intent's "share"
     * extra.
     */
    private InformationList.DataBean.ShareBean share;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            icTitle.setText(title);
            // These four titles mark notice or brand pages, so both right-side header controls are
            // hidden; any other title shows the share icon instead.
            if (title.equals("发布须知") || title.equals("品牌详情") || title.equals("品牌入驻") || title.equals("报名须知")) {
                icNextText.setVisibility(View.GONE);
                icNextImage.setVisibility(View.GONE);
            } else {
                icNextText.setVisibility(View.GONE);
                icNextImage.setImageResource(R.mipmap.nav_ic_share);
            }
        } else {
            // With no title, the news-detail heading is used and sharing is still offered.
            icTitle.setText("资讯详情");
            icNextText.setVisibility(View.GONE);
            icNextImage.setImageResource(R.mipmap.nav_ic_share);
        }

        String visitUrl = getIntent().getStringExtra("visitUrl");
        share = (InformationList.DataBean.ShareBean) getIntent().getSerializableExtra("share");
        // An empty or missing URL leaves the WebView untouched, so no settings are applied and no
        // page is loaded.
        if (!TextUtils.isEmpty(visitUrl)) {
            // 设置WebView可以使用JS脚本
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setBlockNetworkImage(false);
            // 有sdk版本限制的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allows http resources inside an https page; the setting exists only from
                // Lollipop (API 21), hence the version check.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            // Loading the URL here and returning true keeps link taps inside this WebView instead
            // of handing them to an external browser.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }
            });
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl(visitUrl);
        }


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ic_back, R.id.ic_next_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_image:
                showShareDialog();
                break;
        }
    }


    private void showShareDialog() {
        new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("分享到QQ",
                ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Checks the app's package is installed first, so the user gets a toast
                        // instead of a share attempt that cannot open.
                        if (Tools.hasApp(context, "com.tencent.mobileqq")) {
                            typeCode = 1;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装QQ");
                        }
                    }
                }).addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(context, "com.tencent.mm")) {
                            typeCode = 2;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微信");
                        }

                    }
                }).show();
    }


    private void ShareQQWeiXinWeiBo() {
        String shareUrl = "https://www.share-site.example/app_html/share.html?uid=" + UserUtils.getUid(context);

        ShareParams shareParams = new ShareParams();
        String otherName = null;
        // 3: web page share type
        if (typeCode == 1) {
            otherName = QQ.Name;
            shareParams.setShareType(3);
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 2) {
            otherName = Wechat.Name;
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setShareType(3);
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 3) {
            otherName = SinaWeibo.Name;
            shareParams.setShareType(3);
            shareParams.setText(share.getShareContent());
            shareParams.setImageUrl(share.getShareImg());
            shareParams.setUrl(share.getShareUrl());
        }

        // JShare sends the parameters to the named platform and reports success, failure or
        // cancellation through the listener below.
        JShareInterface.share(otherName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The callbacks post their toasts with runOnUiThread, so they are shown on the
                // main thread whichever thread JShare calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                //分享失败回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败");
                        mp_back = false;
                        mp_front = false;
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {
                //分享取消回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享取消");
                    }
                });

            }
        });

    }


}
