/*
 * Builds the signed-in user's "mine" screen: a two-sided card preview, an avatar and menu rows
 * that open other screens. The userType field selects real-name (1102) or nickname (any other
 * value) data. setCotnet reads that choice to fill flontUrl and backUrl, load the avatar and place
 * a VPCardFragment in mine_vp. The iv_switch button flips the type and calls setCotnet again, and
 * the QR code, personal page and export actions also read userType. Sharing runs through an action
 * sheet that sets typeCode before ShareQQWeiXinWeiBo reads it, while the yellow-card row waits for
 * the presenter to call back onGetMineYellowSuccess or onGetMineYellowFailed.
 */
package com.dorrivik.mchat.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnetor.rylib.c.a;
import com.velnetor.rylib.common.util.LogUtil;
import com.velnetor.rylib.common.util.q;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.ui.BaseActivity;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.CollectionActivity;
import com.dorrivik.mchat.activity.FriendCollectionActivity;
import com.dorrivik.mchat.activity.HomeYellowActivity;
import com.dorrivik.mchat.activity.InscriptionTabletActivity;
import com.dorrivik.mchat.activity.MakeMingActivity;
import com.dorrivik.mchat.activity.MingSliceTemplateActivity;
import com.dorrivik.mchat.activity.MyCodeActivity;
import com.dorrivik.mchat.activity.MyYellowCardActivity;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.PersonalInfoActivity;
import com.dorrivik.mchat.activity.SettingActivity;
import com.dorrivik.mchat.activity.cardbag.MyCardBagActivity;
import com.dorrivik.mchat.activity.web_app.WebAppDetailActivity;
import com.dorrivik.mchat.activity.withdrawals.WalletActivityActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.event.HomeMineSwitchEvent;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.presenter.MineYellowCardPresenter;
import com.dorrivik.mchat.utils.ImageTools;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IMineYellowView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 我的页面
 */
public class MineFragment extends BaseMVPFragment<IMineYellowView, MineYellowCardPresenter> implements IMineYellowView, View.OnClickListener {
    /**
     * Takes no arguments, so every field starts at its default and a new instance first shows the
     * real-name card, because userType starts at 1102.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * 名片类型
     */
    private int userType = 1102;
    private CircleImageView iv_user;
    /**
     * Front and back image URLs for the card type now selected; setCotnet overwrites both on each
     * call, and the export and share-image downloads read whatever they hold at that moment.
     */
    private String flontUrl;
    private String backUrl;
    private FrameLayout mine_vp;
    private static final String TAG = "MineFragment";
    private Bitmap bitmap1, bitmap2;
    /**
     * Set by the action sheet to 1 for QQ or 2 for WeChat just before ShareQQWeiXinWeiBo runs;
     * that method reads this field instead of taking a parameter, so the assignment must come
     * first.
     */
    private int typeCode;

    /**
     * mp_front and mp_back record that getMPpicture has saved the front or the back image;
     * whichever download finishes second finds the other flag set and builds the merged image. The
     * share error handler resets both to false.
     */
    private boolean mp_front = false, mp_back = false;

    /**
     * Badge icons whose visibility onStart sets from the "ruzhuAndBuy" preferences.
     */
    private ImageView ruzhuIcon;    //入驻
    private ImageView buyIcon;      //购买

    @Override
    public MineYellowCardPresenter createPresenter() {
        // The presenter gets this fragment as its IMineYellowView, so its results come back
        // through onGetMineYellowSuccess and onGetMineYellowFailed.
        return new MineYellowCardPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initWidgets(View retView, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check lets initWidgets
        // run again for this instance without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        retView.findViewById(R.id.user_inscription_tablet).setOnClickListener(this);
        retView.findViewById(R.id.tv_card).setOnClickListener(this);
        retView.findViewById(R.id.tv_specail_card).setOnClickListener(this);

        retView.findViewById(R.id.user_info).setOnClickListener(this);
        retView.findViewById(R.id.user_ming_slice_template).setOnClickListener(this);
        retView.findViewById(R.id.user_photo).setOnClickListener(this);
        retView.findViewById(R.id.user_collection).setOnClickListener(this);
        retView.findViewById(R.id.user_setting).setOnClickListener(this);
        retView.findViewById(R.id.user_yellowcard).setOnClickListener(this);
        retView.findViewById(R.id.user_balance).setOnClickListener(this);

        retView.findViewById(R.id.user_ruzhu).setOnClickListener(this);
        iv_user = retView.findViewById(R.id.iv_user);
        retView.findViewById(R.id.iv_switch).setOnClickListener(this);
        retView.findViewById(R.id.iv_change).setOnClickListener(this);
        retView.findViewById(R.id.iv_code).setOnClickListener(this);
        mine_vp = (FrameLayout) retView.findViewById(R.id.mine_vp);
        // setCotnet uses iv_user and mine_vp, so this call must stay after both lookups above.
        setCotnet();
        iv_user.setOnClickListener(this);

        // onStart dereferences ruzhuIcon and buyIcon, so it depends on initWidgets having already
        // assigned them.
        ruzhuIcon = retView.findViewById(R.id.ruzhuIcon);
        buyIcon = retView.findViewById(R.id.bugIcon);
    }

    //设置购买和入驻是否显示，点击完再不显示
    @Override
    public void onStart() {
        super.onStart();
        // A missing key reads as "false", which shows the badge. Only the exact string "true"
        // hides it, and an empty or any other value shows it. This class writes only ruzhu_key,
        // after a successful settings fetch, so that badge disappears the next time onStart runs,
        // for example when the user returns from the web page.
        SharedPreferences sp = getActivity().getSharedPreferences("ruzhuAndBuy", Context.MODE_PRIVATE);
        String data = sp.getString("ruzhu_key", "false");
        String data2 = sp.getString("buy_key", "false");
        if (data.isEmpty()) {
            ruzhuIcon.setVisibility(View.VISIBLE);
        } else {
            if (data.equals("true")) {
                ruzhuIcon.setVisibility(View.GONE);
            } else {
                ruzhuIcon.setVisibility(View.VISIBLE);
            }
        }
        if (data2.isEmpty()) {
            buyIcon.setVisibility(View.VISIBLE);
        } else {
            if (data2.equals("true")) {
                buyIcon.setVisibility(View.GONE);
            } else {
                buyIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Reads userType to choose the real-name or nickname getters, then shows the avatar and either
     * rebuilds or hides the card preview.
     */
    private void setCotnet() {
        if (userType == 1102) {
            flontUrl = UserUtils.getrealCardFrontImg(getHoldingActivity());
            backUrl = UserUtils.getrealCardBackImg(getHoldingActivity());
            // Glide shows icon_head until the avatar loads, so an empty URL still leaves an avatar
            // on screen.
            Glide.with(this).load(UserUtils.getrealNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_user);
        } else {
            flontUrl = UserUtils.getnickCardFrontImg(getHoldingActivity());
            backUrl = UserUtils.getnickCardBackImg(getHoldingActivity());
            Glide.with(this).load(UserUtils.getnickNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_user);
        }
        // If either side of the card has no URL, the method hides mine_vp and returns, so the
        // previous type's card is not left on screen.
        if (TextUtils.isEmpty(flontUrl) || TextUtils.isEmpty(backUrl)) {
            mine_vp.setVisibility(View.GONE);
            return;
        }
        mine_vp.setVisibility(View.VISIBLE);
        FragmentManager mFragmentManager = getHoldingActivity().getSupportFragmentManager();
        // Each call that passes the URL check replaces the content of mine_vp with a new
        // VPCardFragment. This includes every press of iv_switch.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The type argument is always exactly 1102 or 1101: 1102 stays 1102 and any other userType
        // becomes 1101. The two empty strings fill VPCardFragment's third and fourth parameters.
        transaction.replace(R.id.mine_vp, VPCardFragment.newInstance(flontUrl, backUrl, "", "", userType == 1102 ? 1102 : 1101, UserUtils.getUid(getActivity())));
        // commit() schedules the replacement rather than running it at once, so mine_vp holds the
        // old fragment until the transaction runs.
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initWidgets, so the fragment stays subscribed for its
        // whole lifetime rather than only while its view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(HomeMineSwitchEvent event) {

    }

    @Override
    public void onClick(View v) {
        // Views registered in initWidgets whose id has no case below do nothing when clicked.
        switch (v.getId()) {
            case R.id.tv_card:
                startActivity(new Intent(getHoldingActivity(), MyCardBagActivity.class));
                break;
            case R.id.user_info:
                //个人信息
                startActivity(new Intent(getHoldingActivity(), PersonalInfoActivity.class));
                break;
            case R.id.user_yellowcard:
                // 我的黄卡
                mPresenter.getHomeYellowCard(getHoldingActivity());
                break;
            case R.id.user_ming_slice_template:
                // 名片模板
                startActivity(new Intent(getHoldingActivity(), MingSliceTemplateActivity.class));
                break;
            case R.id.user_photo:
                // 照片列表
                CollectionActivity.startActivity(getHoldingActivity(), 2);
                break;
            case R.id.user_inscription_tablet:
                // 刻印
                startActivity(new Intent(getHoldingActivity(), InscriptionTabletActivity.class));
                break;
            case R.id.user_collection:
                // 我的收藏
                FriendCollectionActivity.startActivity(getHoldingActivity());
                break;
            case R.id.user_setting:
                // 设置
                startActivity(new Intent(getHoldingActivity(), SettingActivity.class));
                break;
            case R.id.user_balance:
                //钱包
                intentWallet(getActivity());
                break;
            case R.id.iv_change:
                //分享名片
                showShareDialog();
                break;
            case R.id.iv_code:
                // 二维码
                MyCodeActivity.startActivity(getHoldingActivity(), userType);
                break;
            case R.id.iv_switch:
                //切换实名与昵名名片
                if (userType == 1102) {
                    userType = 1101;
                } else {
                    userType = 1102;
                }
                setCotnet();
                break;
            case R.id.iv_user:
                //个人主页
                PersonalHomePageActivity.startActivity(getHoldingActivity(), userType);
                break;
            case R.id.user_ruzhu:
                // The destination URL comes from the server, so nothing opens until the
                // base-settings call returns.
                Call<HttpBaseBean<BaseSet>> info = RetrofitFactory.getInstance(getHoldingActivity()).getBaseSetInfo();
                new BaseCallback<>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
                    @Override
                    public void onSuccess(BaseSet data) {

                        // Written only on success, so a failed request keeps the badge.
                        // Editor.commit() writes synchronously, so the value is stored before the
                        // web page opens.
                        SharedPreferences sp = getActivity().getSharedPreferences("ruzhuAndBuy", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("ruzhu_key", "true");
                        editor.commit();

                        Intent intent = new Intent(getHoldingActivity(), WebAppDetailActivity.class);
                        intent.putExtra("url", data.getSettledDesignerUrl());
                        intent.putExtra("title", "设计师入驻");
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the server message is shown; the preference and the
                        // badge stay unchanged.
                        showToast(msg, false);
                    }
                });
                break;
        }
    }


    private void showShareDialog() {
        // Both share items first check that the target app is installed and show a toast if it is
        // not. The export item goes through the storage permission request before anything is
        // saved.
        new ActionSheetDialog(getHoldingActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Tools.hasApp(getActivity(), "com.tencent.mobileqq")) {
                                    typeCode = 1;
                                    ShareQQWeiXinWeiBo();
                                } else {
                                    showToast("未安装QQ", false);
                                }

                            }
                        })
                .addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Tools.hasApp(getActivity(), "com.tencent.mm")) {
                                    typeCode = 2;
                                    ShareQQWeiXinWeiBo();
                                } else {
                                    showToast("未安装微信", false);
                                }
                            }
                        })
                .addSheetItem("导出至图库", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getPermission();
                            }
                        }).show();
    }


    /**
     * 开始分享
     */
    private void ShareQQWeiXinWeiBo() {
        // The link carries only the uid, so it is the same whether the real-name or the nickname
        // card is on screen.
        String url = "https://share.example/app_html/share.html?uid=" + UserUtils.getUid(getHoldingActivity());
        /**
         * Wechat、Wechat.Name：微信好友
         * QQ、QQ.Name：QQ好友
         * Wechat_Moments、Wechat_Moments.Name：微信朋友圈
         * SinaWeibo、SinaWeibo.Name：新浪微博
         */
        String name = null;
        ShareParams shareParams = new ShareParams();
        // The QQ and WeChat branches differ only in platform name and text length; each uses share
        // type 3, the same link and the launcher icon, decoded again on every call, as the image.
        if (typeCode == 1) {
            // 分享QQ
            name = QQ.Name;
            shareParams.setShareType(3);
            shareParams.setTitle("铭片");
            shareParams.setText("本产品是移动互联网移动端（手机、PAD等）应用程序，用于社交商务场景中");
            shareParams.setUrl(url);
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);//首先需要先一个图片资源转换成bitmap对象
            shareParams.setImageData(b);
        } else if (typeCode == 2) {
            name = Wechat.Name;
            shareParams.setTitle("铭片");
            shareParams.setText("本产品是移动互联网移动端（手机、PAD等）应用程序，用于社交商务场景中电子名片的交换、管理、存储、下载制作纸质名片、即时通讯和与此相关的商业开发的一系列操作。");
            shareParams.setShareType(3);
            shareParams.setUrl(url);
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);//首先需要先一个图片资源转换成bitmap对象
            shareParams.setImageData(b);
        } else if (typeCode == 3) {
            name = SinaWeibo.Name;
            shareParams.setShareType(3);
            shareParams.setText("铭片");
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);//首先需要先一个图片资源转换成bitmap对象
            shareParams.setImageData(b);
            shareParams.setUrl(url);
        }


        // Each callback posts its toast with runOnUiThread, so the UI work runs on the main thread
        // whichever thread the share library calls back on.
        JShareInterface.share(name, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                Log.e(TAG, "onComplete: ");
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功", false);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                Log.e(TAG, "onError: " + platform + "\n" + action + "\n" + errorCode + "\n" + error.getMessage());
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败", false);
                        // Clearing both flags makes a later getMPpicture run wait for both
                        // downloads again before merging.
                        mp_back = false;
                        mp_front = false;
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.e(TAG, "onCancel: ");
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享取消", false);
                    }
                });
            }
        });

    }


    /**
     * 获取名片
     */
    private ShareParams getMPpicture(ShareParams shareParams) {
        // The three file names are the uid plus a fixed REAL tag, so these names do not change
        // with userType.
        final String mp_start = UserUtils.getUid(getHoldingActivity()) + "REAL_start.jpg";
        final String mp_end = UserUtils.getUid(getHoldingActivity()) + "REAL_end.jpg";
        final String mp_hecheng = UserUtils.getUid(getHoldingActivity()) + "REAL_hecheng.jpg";

        // Sets share type 2 here, so a caller's earlier type on the same ShareParams is
        // overwritten.
        shareParams.setShareType(2);
        //分享名片
        File file1 = new File(Tools.storePath + "/" + mp_start);
        File file2 = new File(Tools.storePath + "/" + mp_end);
        // When both side files already exist, they are merged only if the merged file is missing,
        // and the image path is set at once without any download.
        if (file1.exists() && file2.exists()) {
            try {
                File file3 = new File(Tools.storePath + "/" + mp_hecheng);
                if (!file3.exists()) {
                    Tools.saveImageToGallery(getHoldingActivity(), ImageTools.addBitmap(file1.getPath(), file2.getPath()), mp_hecheng);
                }
                shareParams.setImagePath(Tools.storePath + "/" + mp_hecheng);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            // Both downloads are asynchronous, so the method returns before either finishes. The
            // image path is set on the same shareParams object later, only after the second
            // download completes.
            Glide.with(getHoldingActivity()).asBitmap().load(flontUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Tools.saveImageToGallery(getHoldingActivity(), resource, mp_start);
                    mp_front = true;
                    if (mp_back) {
                        try {
                            Tools.saveImageToGallery(getHoldingActivity(), ImageTools.addBitmap(Tools.storePath + "/" + mp_start, Tools.storePath + "/" + mp_end), mp_hecheng);
                            shareParams.setImagePath(Tools.storePath + "/" + mp_hecheng);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Glide.with(getHoldingActivity()).asBitmap().load(backUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Tools.saveImageToGallery(getHoldingActivity(), resource, mp_end);
                    mp_back = true;
                    if (mp_front) {
                        try {
                            Tools.saveImageToGallery(getHoldingActivity(), ImageTools.addBitmap(Tools.storePath + "/" + mp_start, Tools.storePath + "/" + mp_end), mp_hecheng);
                            shareParams.setImagePath(Tools.storePath + "/" + mp_hecheng);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        return shareParams;
    }

    private void getPermission() {
        // The request is tied to the host activity; the single Boolean it emits is true only when
        // both storage permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // request emits once, true only if every requested permission is granted. That single
        // result starts saveRealBNickBitmap. A denial is ignored without a message.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    //用户已经同意该权限
                    saveRealBNickBitmap();
                }
            }
        });
    }

    /**
     * 保存实名或昵名的照片
     */
    private void saveRealBNickBitmap() {
        // File names join the uid, REAL or NICK, and a side suffix. For example, uid 42 with
        // userType 1101 gives "42NICK_start.jpg" and "42NICK_end.jpg".
        final String mp_start = UserUtils.getUid(getHoldingActivity()) + (userType == 1102 ? "REAL" : "NICK") + "_start.jpg";
        final String mp_end = UserUtils.getUid(getHoldingActivity()) + (userType == 1102 ? "REAL" : "NICK") + "_end.jpg";
        // The front and back load separately and each shows its own toast, so a full export shows
        // "导出成功" twice. If a load fails, nothing is saved for that side and no message appears.
        Glide.with(getHoldingActivity()).asBitmap().load(flontUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Tools.saveImageToGallery(getHoldingActivity(), resource, mp_start);
                showToast("导出成功", false);
            }
        });

        Glide.with(getHoldingActivity()).asBitmap().load(backUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Tools.saveImageToGallery(getHoldingActivity(), resource, mp_end);
                showToast("导出成功", false);

            }
        });

    }

    @Override
    public void onGetMineYellowSuccess(MyYellowCardBean data) {
        // Status 2 opens either the card-making screen, passing the record id, when either image
        // is empty, or the card view, passing userUid as a string, when both are present. Any
        // other status opens the yellow-pages home screen.
        if (data.getApplyStatus() == 2) {
            //已经申请且通过
            if (Tools.isEmpty(data.getImageFront()) || Tools.isEmpty(data.getImageBack())) {
                //未上传黄页名片
                MakeMingActivity.startActivity(getHoldingActivity(), data.getId(), "黄页", "");
            } else {
                //已上传黄卡 查看我的黄卡
                MyYellowCardActivity.startActivity(getHoldingActivity(), data.getUserUid() + "");
            }
        } else {
            //其他则都进入黄页名片主页面
            HomeYellowActivity.startActivity(getHoldingActivity());
        }
    }

    @Override
    public void onGetMineYellowFailed(String msg) {
        // Shows the presenter's failure message as a short toast; no navigation happens.
        showToast(msg, false);
    }

    /**
     * 跳转钱包之前的判断
     */
    public void intentWallet(Activity activity) {
        // Every path ends in WalletActivityActivity.intent with the same current-user id, name and
        // icon. The branches differ only in whether BaseActivity.rongCloudToken is refreshed
        // first, which needs this check to pass and the client to be connected.
        if (q.a(BaseActivity.rongCloudToken)) {
            // Compares the current connection status with CONNECTED; any other status skips the
            // token fetch and opens the wallet straight away.
            boolean isConnected = RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            //判断是否连接融云
            if (isConnected) {
                // Both callbacks close this loading dialog before navigating, so it never stays
                // open after the request ends.
                a.getInstance()
                        .dialogLoading(activity, activity.getString(R.string.loading));
                //获取融云token
                RongIMClient.getInstance().getVendorToken(new RongIMClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        a.getInstance().dialogCloseLoading(activity);
                        LogUtil.e("getVendorToken", Thread.currentThread().getName());
                        Log.e("", "onSuccess: " + Thread.currentThread().getName());
                        try {
                            // The new token is stored URL-encoded as UTF-8 in the static
                            // BaseActivity.rongCloudToken, which other screens share. If encoding
                            // throws, the previous value stays.
                            if (q.c(s)) {
                                BaseActivity.rongCloudToken = URLEncoder.encode(s, "UTF-8");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //跳转页面
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread so the wallet screen starts on the main
                                // thread whichever thread the callback runs on.
                                WalletActivityActivity.intent(activity, CurrentUser.getUserId(), BaseActivity.rongCloudToken, CurrentUser.getName(), CurrentUser.getUserIcon());
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed fetch still opens the wallet, passing whatever token was stored
                        // before.
                        a.getInstance().dialogCloseLoading(activity);
                        LogUtil.i("获得token失败" + errorCode);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WalletActivityActivity.intent(activity, CurrentUser.getUserId(), BaseActivity.rongCloudToken, CurrentUser.getName(), CurrentUser.getUserIcon());
                            }
                        });
                    }
                });
            } else {
                //跳转页面
                WalletActivityActivity.intent(activity, CurrentUser.getUserId(), BaseActivity.rongCloudToken, CurrentUser.getName(), CurrentUser.getUserIcon());
            }
        } else {
            Log.e("", "intentWallet: +000000000000000000 ");
            Log.e("", "onClick:getUserId " + CurrentUser.getUserId());
            Log.e("", "onClick:getName " + CurrentUser.getName());
            Log.e("", "onClick:getUserIcon " + CurrentUser.getUserIcon());
            // This branch skips the token fetch and opens the wallet with the stored token, after
            // logging the user fields.
            WalletActivityActivity.intent(activity, CurrentUser.getUserId(), BaseActivity.rongCloudToken, CurrentUser.getName(), CurrentUser.getUserIcon());

        }
    }
}
