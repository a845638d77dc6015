/*
 * Shows an invite screen, copies the stored invite code to the clipboard, and shares a link to
 * WeChat Moments or WeChat friends through JShare. initViews reads the intent extras and the
 * SPUtils value into fields. ShareWechat reads those fields later, when a share item is clicked.
 * The share result comes back through a listener whose callbacks post toasts to the UI thread. The
 * QR image comes from the shareQrCode extra when it is present, otherwise from a bundled mipmap.
 */
package com.dorrivik.mchat.ui_.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.SPUtils;
import com.dorrivik.mchat.utils.UserUtils;

import java.util.HashMap;

public class ShareActivity extends EcBaseActivity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    private final static String TAG = "ShareActivity";
    private String clubName;
    private String clubCode;
    private int shareType;

    private Context mContext;
    private String shareQrCode;
    private String inviteCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mContext = this;
        // The type defaults to 0 when the extra is absent, which takes the else branch below. Only
        // 1101 shows the personal referral text. Any other value shows clubName and clubCode,
        // which print as "null" if those extras are missing.
        shareType = getIntent().getIntExtra("type", 0);
        clubName = getIntent().getStringExtra("clubName");
        clubCode = getIntent().getStringExtra("clubCode");
        shareQrCode = getIntent().getStringExtra("shareQrCode");
        // This one value feeds the referral text, the clipboard copy and the code query of the
        // share link.
        inviteCode = SPUtils.getString(mContext, "inviteCode");

        String name = UserUtils.getrealName(ShareActivity.this);
        if (shareType == 1101) {
            tvName.setText("我是铭片—创富宝" + name + ",推荐码是 " + inviteCode + ",下载铭片加入创富宝填写推荐码，仅一步成为会员。消费即投资，诚信创造财富!");

        } else {
            tvName.setText(clubName + ",邀请码：" + clubCode);

        }

        // The copy runs on every initViews call, whatever shareType is. The toast right after
        // confirms it to the user.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符串型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", inviteCode);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        showToast("推荐码已复制");

        // A null extra falls back to the bundled ic_share_qrcode image instead of passing null to
        // Glide.
        if (shareQrCode != null) {
            Glide.with(mContext).load(shareQrCode).into(ivImg);
        } else {
            ivImg.setImageResource(R.mipmap.ic_share_qrcode);
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
    }


    /**
     * iv_back and iv_close both finish through AppLifeManager. The Moments item passes 1 to
     * ShareWechat, and the friends item passes 2.
     */
    @OnClick({R.id.iv_back, R.id.iv_close, R.id.ll_share_pyq, R.id.ll_share_wechat, R.id.ll_share_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_close:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.ll_share_pyq:
                ShareWechat(1);
                break;
            case R.id.ll_share_wechat:
                ShareWechat(2);
                break;
            case R.id.ll_share_qq:

                break;
        }
    }


    /**
     * 微信分享
     *
     * @param type 1 为朋友圈，其他为微信好友
     */
    private void ShareWechat(int type) {
        String platform;
        // The invite code is appended as the code query value. A null inviteCode would appear in
        // the link as the text "null".
        String url = "https://www.invite-share.example/cfbShare/cfb_share.html?code=" + inviteCode;

        ShareParams shareParams = new ShareParams();

        // Both branches build the same params and differ only in the platform name. Title and text
        // are set only for shareType 1101 or 1102, so any other type shares the link and image
        // without them.
        if (type == 1) {
            //朋友圈
            platform = WechatMoments.Name;
            if (shareType == 1101) {
                shareParams.setTitle("铭片·创富宝");
                String name = UserUtils.getrealName(ShareActivity.this);
                shareParams.setText("我是铭片—创富宝" + name + ",推荐码是 " + inviteCode + ",下载铭片加入创富宝填写推荐码，仅一步成为会员。消费即投资，诚信创造财富！");

            } else if (shareType == 1102) {
                shareParams.setTitle(clubName);
                shareParams.setText("邀请码 " + clubCode);
            }
            // 网页分享
            shareParams.setShareType(3);
            shareParams.setUrl(url);
            // The launcher icon is decoded into a new Bitmap on each share and attached as the
            // image data.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            shareParams.setImageData(bitmap);

        } else {
            //微信好友
            platform = Wechat.Name;
            if (shareType == 1101) {
                shareParams.setTitle("铭片·创富宝");
                String name = UserUtils.getrealName(ShareActivity.this);
                shareParams.setText("我是铭片—创富宝" + name + ",推荐码是 " + inviteCode + ",下载铭片加入创富宝填写推荐码，仅一步成为会员。消费即投资，诚信创造财富！");

            } else if (shareType == 1102) {
                shareParams.setTitle(clubName);
                shareParams.setText("邀请码 " + clubCode);
            }
            // 网页分享
            shareParams.setShareType(3);
            shareParams.setUrl(url);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            shareParams.setImageData(bitmap);
        }

        // Each callback logs and then shows its toast through runOnUiThread. This keeps the toast
        // on the UI thread whatever thread the callback arrives on.
        JShareInterface.share(platform, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Log.e(TAG, "onComplete: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });

            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                Log.e(TAG, "onError: " + platform.getName() + "\n" + action + "\n" + errorCode + "\n" + throwable.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.e(TAG, "onCancel: ");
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
