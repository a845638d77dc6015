/*
 * Shows an event's introduction page in a WebView and lets the user share it or go on to sign up.
 * initViews reads a SignUp.DataBean from the "DataBean" intent extra. From it comes the
 * introduction URL loaded into the WebView, the agreement URL opened from the underlined notice
 * link, and the share data used by the share sheet. The apply button opens ApplyFirstActivity with
 * the bean's id only while the agreement box is ticked, and initEvent recolours that button as the
 * box changes. Picking QQ or WeChat in the share sheet stores a platform code in typeCode, which
 * ShareQQWeiXinWeiBo then reads to fill the share parameters.
 */
package com.dorrivik.mchat.activity.chinarecreation.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SignUp;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;

import java.util.HashMap;

/**
 * 活动详情
 */
public class ApplyWebDetailActivity extends MPBaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView ic_next_image;
    /**
     * Kept so the anonymous listeners in the share dialog can pass the activity to
     * ActionSheetDialog and Tools.hasApp.
     */
    private Context context;
    /**
     * Null when the intent has no "DataBean" extra, and then url, protocolVisitUrl and share also
     * stay null.
     */
    private SignUp.DataBean dataBean;
    /**
     * url is the page loaded into the WebView, and protocolVisitUrl is passed on as "visitUrl"
     * when the agreement link is tapped.
     */
    private String url, protocolVisitUrl;
    /**
     * Gives the title, text, link and image that each platform branch in ShareQQWeiXinWeiBo copies
     * into the share parameters.
     */
    private SignUp.DataBean.ShareBean share;
    /**
     * Both flags are set back to false when a share reports an error.
     */
    private boolean mp_front = false;
    private boolean mp_back = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and sends taps on the four listed ids to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_web_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        icTitle.setText("活动详情");
        context = this;
        // A missing extra gives null here, and the guard below then skips reading the URLs and
        // share data.
        dataBean = (SignUp.DataBean) getIntent().getSerializableExtra("DataBean");
        if (dataBean != null) {
            url = dataBean.getIntroductionVisitUrl();
            protocolVisitUrl = dataBean.getProtocolVisitUrl();
            share = dataBean.getShare();
        }
        // The title bar's text action is hidden and its image slot shows the share icon, which
        // onViewClicked maps to showShareDialog.
        icNextText.setVisibility(View.GONE);
        ic_next_image.setVisibility(View.VISIBLE);
        ic_next_image.setImageResource(R.mipmap.nav_ic_share);

        // setFlags replaces the paint's existing flags with the underline flag alone, rather than
        // adding it to them.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Loading each tapped link in this same WebView and returning true keeps navigation inside
        // the page, and every such load adds to the history that onKeyDown steps back through.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    // 网页有历史时返回上一页，否则关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is no history, back both finishes the activity and still passes the key to
        // super, and super's result is what gets returned; any other key goes straight to super.
        boolean defaultBackAction = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            defaultBackAction = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            defaultBackAction = super.onKeyDown(keyCode, event);

        }

        return defaultBackAction;
    }


    @Override
    protected void initEvent() {
        // This listener only changes the apply button's colour, while onViewClicked reads
        // isChecked again to decide whether applying may go ahead.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvApply.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tvApply.setBackgroundColor(getResources().getColor(R.color.gray9));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ic_back, R.id.ic_next_image, R.id.tv_agreement, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_image:
                showShareDialog();
                break;
            case R.id.tv_agreement:
                // Opens the shared web page screen with the agreement URL and a fixed title for
                // the notice.
                Intent intent = new Intent(this, WebViewMessageActivity.class);
                intent.putExtra("visitUrl", protocolVisitUrl);
                intent.putExtra("title", "报名须知");
                startActivity(intent);
                break;
            case R.id.tv_apply:
                // Applying needs the box ticked; otherwise a toast asks the user to read and
                // accept the notice first.
                if (mCheckBox.isChecked()) {
                    Intent intent1 = new Intent(this, ApplyFirstActivity.class);
                    intent1.putExtra("signUpId", dataBean.getObjId());
                    startActivity(intent1);
                } else {
                    showToast("请阅读并同意报名须知");
                }
                break;
        }
    }

    /**
     * Platform code set by the share sheet just before ShareQQWeiXinWeiBo runs: 1 for QQ and 2 for
     * WeChat, while 3 selects Weibo inside that method.
     */
    int typeCode;

    private void showShareDialog() {
        new ActionSheetDialog(context).builder()
                .setCancelable(true)//设置是否可以按返回键取消
                .setCanceledOnTouchOutside(true)//设置点击屏幕，弹出层是否消失
                .addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black
                        , new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The share call starts only after the QQ package is found on the device,
                        // and the WeChat item below checks its own package the same way.
                        if (Tools.hasApp(context, "com.tencent.mobileqq")) {
                            typeCode = 1;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装QQ");
                        }
                    }
                }).addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black
                        , new ActionSheetDialog.OnSheetItemClickListener() {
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
        String url = "https://www.share-host.example/app_html/share.html?uid=" + UserUtils.getUid(context);
        String platform = null;
        ShareParams shareParams = new ShareParams();
        // Each branch sets the platform name and copies fields from share; QQ and WeChat get
        // title, text, link and image with share type 3, and the Weibo branch sets no title.
        if (typeCode == 1) {
            platform = QQ.Name;
            shareParams.setShareType(3);
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 2) {
            platform = Wechat.Name;
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setShareType(3);
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 3) {
            platform = SinaWeibo.Name;
            shareParams.setShareType(3);
            shareParams.setText(share.getShareContent());
            shareParams.setImageUrl(share.getShareImg());
            shareParams.setUrl(share.getShareUrl());
        }
        // Each callback posts its toast through runOnUiThread, so the toast is shown on the main
        // thread.
        JShareInterface.share(platform, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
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
