/*
 * Shows a personal home page in one of two modes, chosen by the launching intent's "type" extra:
 * 1102 shows the real-name profile, and any other value shows the nickname profile. After the
 * views are bound, the presenter fetches a BaseInfoBean, and the success callback fills in the
 * uid, name, motto and avatar, and embeds a VPCardFragment when both card image URLs are present.
 * The share button downloads one card side, picked by the static VPCardFragment.SHARE_CODE, saves
 * it, and opens the system chooser. A sheet dialog shares an app link to QQ, WeChat or Weibo
 * through JShare, passing the chosen platform in the typeCode field.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.fragment.VPCardFragment;
import com.dorrivik.mchat.presenter.HomePagePresenter;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IHomePageView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PersonalHomePageActivity extends BaseMVPActivity<IHomePageView, HomePagePresenter> implements IHomePageView, View.OnClickListener {

    private TextView homepage_uid;
    private RoundImageView homepage_icon;
    private TextView homepage_name;
    private ImageView homepage_image1;
    private ImageView homepage_image2;
    private ImageView homepage_image3;
    private TextView homepage_motto;
    private TextView text_motto;
    private FrameLayout mine_vp;
    /**
     * fileUrl and fileName1 are set by saveRealBNickBitmap from the card URLs, and flontUrl and
     * backUrl are filled only by onGetHomePageSuccess, so they stay null until the profile has
     * loaded.
     */
    private String fileUrl,flontUrl,backUrl;
    /**
     * Platform picked in the share sheet: 1 is QQ, 2 is WeChat, 3 is Weibo; ShareQQWeiXinWeiBo
     * reads it, so it must be set before that call.
     */
    private int typeCode;
    private String fileName1;
    /**
     * Display mode read from the intent; 1102 selects the real-name fields and anything else the
     * nickname fields.
     */
    private int type;
    private String motto;
    private String name;
    private String image;
    private TextView icTitle;
    private TextView icNextText;
    private ImageView icNextImage;
    private Button setting_share;
    /**
     * Reused list passed to ZoomImageActivity; it is cleared before each use so it only ever holds
     * the current avatar.
     */
    private ArrayList<String> listPic=new ArrayList<>();
    private LinearLayout linear_homepage;
    private static final String TAG = "PersonalHomePageActivit";
    /**
     * The caller passes the mode as the "type" extra, which initView reads back; for example, 1102
     * opens the real-name page.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = findViewById(R.id.ic_title);
        icNextImage = findViewById(R.id.ic_next_image);
        icNextText = findViewById(R.id.ic_next_text);
        setting_share = findViewById(R.id.setting_share);
        homepage_image1 = findViewById(R.id.homepage_image1);
        homepage_image2 = findViewById(R.id.homepage_image2);
        homepage_image3 = findViewById(R.id.homepage_image3);
        homepage_icon = findViewById(R.id.homepage_icon);
        homepage_name  = findViewById(R.id.homepage_name);
        homepage_uid = findViewById(R.id.homepage_uid);
        homepage_motto = findViewById(R.id.homepage_motto);
        linear_homepage  =findViewById(R.id.linear_homepage);
        text_motto =findViewById(R.id.text_motto);
        mine_vp  =findViewById(R.id.mine_vp);
        // initView must run before setContent, because it sets the type field that
        // onGetHomePageSuccess branches on when the presenter answers.
        initView();
        setContent();
    }

    private void setContent() {
        mPresenter.getHomePager(this);
    }

    private void initView() {
        Intent intent = getIntent();
        // The fallback is the field's own value, which is 0 on a fresh instance, so a missing
        // extra selects the nickname mode.
        type  = intent.getIntExtra("type", type);
        if (type==1102){
            linear_homepage.setVisibility(View.VISIBLE);
        }else {
            linear_homepage.setVisibility(View.GONE);
            // In nickname mode the section in linear_homepage is hidden, and the motto label uses
            // the card wording instead.
            text_motto.setText(getString(R.string.card_motto));
        }
        icTitle.setText(getString(R.string.personal_homepager));
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        setting_share.setOnClickListener(this);
        homepage_icon.setOnClickListener(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_personal_home_page;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_back:
                finish();
                break;
            case R.id.setting_share:
                // Sharing from the top button skips the sheet dialog and goes straight to saving
                // the current card side and opening the system chooser.
                saveRealBNickBitmap();
                break;
            case R.id.homepage_icon:
                listPic.clear();
                // image is assigned only in onGetHomePageSuccess, so the zoom screen receives
                // whatever avatar URL the last successful load stored.
                listPic.add(image);
                ZoomImageActivity.startAct(this,listPic,0,0);
                break;
        }
    }

    @Override
    public void onGetHomePageSuccess(BaseInfoBean bean) {
        // The uid falls back to "-" when its string form is empty; name and motto below use the
        // same "-" placeholder.
        homepage_uid.setText(Tools.isEmpty(String.valueOf(bean.getUid()))?"-":String.valueOf(bean.getUid()));
        if (type==1102){
            image= bean.getRealNameHeadImg();
            Glide.with(this).load(image).into(homepage_icon);
            name  = bean.getRealName();
            homepage_name .setText(Tools.isEmpty(name)?"-":name);
            // The level images are set only in real-name mode; in nickname mode they keep their
            // layout defaults.
            Tools.setHomePageImage(bean.getLev(),homepage_image1,homepage_image2,homepage_image3);
            motto  = bean.getRealMotto();
            homepage_motto .setText(Tools.isEmpty(motto)?"-":motto);
            flontUrl  = bean.getRealCardFrontImg();
            backUrl  = bean.getRealCardBackImg();

        }else {
            image  = bean.getNickNameHeadImg();
            Glide.with(this).load(image).into(homepage_icon);
            name  = bean.getNickName();
            homepage_name .setText(Tools.isEmpty(name)?"-":name);
            motto  = bean.getNickSignature();
            homepage_motto .setText(Tools.isEmpty(motto)?"-":motto);
            flontUrl  = bean.getNickCardFrontImg();
            backUrl  = bean.getNickCardBackImg();

        }
        // The card viewer needs both sides. If either URL is null or empty the container is hidden
        // and no fragment is added, which also leaves saveRealBNickBitmap with an empty URL for
        // that side.
        if (TextUtils.isEmpty(flontUrl)||TextUtils.isEmpty(backUrl)){
            mine_vp.setVisibility(View.GONE);
        }else {
            FragmentManager mFragmentManager =  getSupportFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // replace rather than add, so a repeated success callback swaps the fragment instead
            // of stacking a second one. The two empty strings and the current user's uid are
            // passed through to the fragment unchanged.
            transaction.replace(R.id.mine_vp, VPCardFragment.newInstance(flontUrl,backUrl,"","",type,UserUtils.getUid(this)));
            transaction.commit();
        }

    }

    @Override
    public void onGetHomePageFailed(String msg) {
        showToast(msg);
    }

    private void setShareDialog(){
        new ActionSheetDialog(PersonalHomePageActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each item first checks that the target app's package is
                                // installed. Only then does it record the platform in typeCode and
                                // start the share; otherwise it shows a not-installed toast.
                                if (Tools.hasApp(PersonalHomePageActivity.this,  "com.tencent.mobileqq")){
                                    typeCode=1;
                                    ShareQQWeiXinWeiBo();

                                }else {
                                    showToast("未安装QQ");
                                }

                            }
                        })
                .addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Tools.hasApp(PersonalHomePageActivity.this, "com.tencent.mm")){
                                    typeCode=2;
                                    ShareQQWeiXinWeiBo();

                                }else {
                                    showToast("未安装微信");
                                }

                            }
                        })
                .addSheetItem("分享到微博", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Tools.hasApp(PersonalHomePageActivity.this, "com.sina.weibo")){
                                    typeCode=3;
                                    ShareQQWeiXinWeiBo();

                                }else {
                                    showToast("未安装微博");
                                }

                            }
                        })
                .addSheetItem("其他方式", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The "other" item uses the same save-then-chooser path as the
                                // share button.
                                saveRealBNickBitmap();

                            }
                        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SHARE_CODE is static, so it outlives this screen. Resetting it to 1101 makes the next
        // visit start on the front side, whichever side was showing when this one closed.
        VPCardFragment.SHARE_CODE = 1101;
    }

    private void saveRealBNickBitmap() {
        // 1101 means the front side. For example, with uid 42 in real-name mode this saves
        // flontUrl as "42REAL_start.jpg"; any other code saves backUrl as "42NICK_end.jpg" in
        // nickname mode, or "42REAL_end.jpg" in real-name mode.
        if (VPCardFragment.SHARE_CODE==1101){
            fileUrl  = flontUrl;
            fileName1  = UserUtils.getUid(this)+(type==1102?"REAL":"NICK")+"_start.jpg";
        }else {
            fileUrl  = backUrl;
            fileName1  =  UserUtils.getUid(this)+(type==1102?"REAL":"NICK")+"_end.jpg";
        }
        Log.e(TAG, "saveRealBNickBitmap: "+VPCardFragment.SHARE_CODE);
        Log.e(TAG, "saveRealBNickBitmap: " +flontUrl+"\n"+backUrl);
        // The load is asynchronous. The chooser opens only after the bitmap has been saved,
        // because the file must exist first. The file name is captured before the load starts.
        final String fileName = fileName1;
        Glide.with(this)
                .asBitmap()
                .load(fileUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Tools.saveImageToGallery(PersonalHomePageActivity.this,
                                resource,fileName );
                        showPic(fileName);
                    }
                });
    }
    private void showPic( String imagePath) {
        // The path must match where Tools.saveImageToGallery wrote the file, because the chooser
        // is opened right after the save using only the file name.
        File file  = new File(Tools.storePath+"/"+imagePath);
        Intent shareIntent = new Intent();
        Uri imageUri ;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, "com.dorrivik.mchat.android7.fileprovider", file);//这里进行替换uri的获得方式
        }else {
            imageUri = Uri.fromFile(file);
        }
        shareIntent.setDataAndType(imageUri,"application/vnd.android.package-archive");
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("image/*");
        // Wrapping the intent in a chooser makes the system list every app that accepts an image
        // share.
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
        private void ShareQQWeiXinWeiBo() {
            // Every platform shares the same web page, keyed by the current user's uid. Only the
            // title, text and image differ by branch: Weibo gets no title and the short name as
            // its text, and all three use the launcher icon as the thumbnail.
            String url  ="https://share.example/app_html/share.html?uid="+UserUtils.getUid(this);
            ShareParams shareParams = new ShareParams();
            String otherName =null;
            // typeCode was set by the sheet item just before this call; a value outside 1 to 3
            // leaves otherName null.
            if (typeCode==1){
                otherName = QQ.Name;
                shareParams.setShareType(3); //分享链接类型
                shareParams.setTitle("铭片");
                shareParams.setText("本产品是移动互联网移动端（手机、PAD等）应用程序，用于社交商务场景中");
                shareParams.setUrl(url);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                shareParams.setImageData(bitmap);
                Log.e(TAG, "ShareQQWeiXinWeiBo: "+name+"\n"+motto+"\n"+image);

            }else if (typeCode==2){
                otherName = Wechat.Name;
                shareParams.setTitle("铭片");
                shareParams.setText("本产品是移动互联网移动端（手机、PAD等）应用程序，用于社交商务场景中电子名片的交换、管理、存储、下载制作纸质名片、即时通讯和与此相关的商业开发的一系列操作。");
                shareParams.setShareType(3); //分享链接类型
                shareParams.setUrl(url);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                shareParams.setImageData(bitmap);
            } else if (typeCode==3){
                otherName = SinaWeibo.Name;
                shareParams.setShareType(3); //分享链接类型
                shareParams.setText("铭片");
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                shareParams.setImageData(bitmap);
                shareParams.setUrl(url);
            }
            Log.e(TAG, "Share: "+typeCode);
            Log.e(TAG, "Share: "+name);

            // Each callback switches to the UI thread before showing its toast, so the toast
            // appears on the main thread whichever thread the SDK reports from.
            JShareInterface.share(otherName, shareParams, new PlatActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e(TAG, "onComplete: ");
                    PersonalHomePageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           showToast("分享成功");
                        }
                    });


                }

                @Override
                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                    // The two ints and the throwable message are logged together with the platform
                    // name, so the cause of a failure can be read from the log.
                    Log.e(TAG, "onError: "+platform.getName()+"\n"+i+"\n"+i1+"\n"+throwable.getMessage());

                    PersonalHomePageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("分享失败");
                        }
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e(TAG, "onCancel: ");
                    PersonalHomePageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("分享取消");
                        }
                    });
                }
            });
    }
}
