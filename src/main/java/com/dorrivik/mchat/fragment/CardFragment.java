/*
 * Shows the signed-in user's card and lets them switch it between a real-name profile and a
 * nickname profile, both read from UserUtils. Tapping the background starts an image flow: either
 * a camera shot followed by a crop, or one album pick. The image is uploaded through OSSUtils, and
 * the URL it returns is posted to the presenter. The share sheet records the chosen target in a
 * field, then builds a web-page share through JShare. EventBus subscriptions are registered in
 * initWidgets and removed in onDestroy, and a single ProgressDialog field covers both uploads and
 * contact import.
 */
package com.dorrivik.mchat.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.AddFriendActivity;
import com.dorrivik.mchat.activity.CardCloudActivity;
import com.dorrivik.mchat.activity.CardFolderActivity;
import com.dorrivik.mchat.activity.GroupActivity;
import com.dorrivik.mchat.activity.ImportContactsActivity;
import com.dorrivik.mchat.activity.LabelActivity;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.activity.MyCodeActivity;
import com.dorrivik.mchat.activity.NewFriendActivity;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.SelContactsActivity;
import com.dorrivik.mchat.activity.information.MpInformationActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.HomeCancleEvent;
import com.dorrivik.mchat.bean.event.HomeCardShareEvent;
import com.dorrivik.mchat.bean.event.HomeCardSwitchEvent;
import com.dorrivik.mchat.bean.event.HomeMingGroupEvent;
import com.dorrivik.mchat.bean.event.HomeRecviverEvent;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.presenter.CardBackagePresenter;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.ICardBackageView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance acts as the presenter's view, the click listener for every tappable widget, the
 * upload listener passed to OSSUtils, and the pull-to-refresh listener.
 */
public class CardFragment extends BaseMVPFragment<ICardBackageView, CardBackagePresenter> implements ICardBackageView, View.OnClickListener, OnOSSUploadListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "CardFragment";
    /**
     * 1102 makes showInfo use the real-name fields, and 1101 uses the nickname fields. The current
     * value is also passed to MyCodeActivity and PersonalHomePageActivity so they open the same
     * identity.
     */
    private int userType = 1102;//记录用户切换类型，默认实名
    private SwipeRefreshLayout swipeLayout_card;
    private CircleImageView iv_user;
    private ImageView iv_switch;
    private ImageView iv_change;
    private ImageView iv_code;//二维码
    private RoundImageView iv_head;
    /**
     * Shared by the upload flow and the contact-import entry. onResume dismisses whichever dialog
     * this field holds and puts the upload message back.
     */
    private ProgressDialog progressDialog;//等待窗口
    private ImageView card_backage; //名片背景
    /**
     * Only its visibility is changed here: onRecvivierEvent shows it, and tapping the new-friend
     * entry hides it.
     */
    private TextView newfriend_cardcount; //未读名片数量

    private TextView tv_name;
    private TextView tv_infomation;
    private TextView tv_uid_code;
    private TextView tv_title;
    private TextView tv_motto;
    /**
     * A file name only, kept in a field because onActivityResult needs it after the camera
     * returns. CaptureUtils.buildUri turns it into a Uri.
     */
    private String filePath;//照相的图片路径
    /**
     * Name of the crop output, kept for the same reason as filePath and read back in the
     * CUT_REQUEST_CODE branch.
     */
    private String cutfilepath;
    /**
     * These codes let onActivityResult tell its three results apart. A camera result starts a crop
     * request, so one photo passes through two of them.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final int TAKE_PICTURE_REQUEST_CODE = 2;
    private static final int CUT_REQUEST_CODE = 3;
    /**
     * Reused for each crop result: it is cleared and refilled with exactly one path before the
     * upload.
     */
    private List<String> arraylist = new ArrayList<>();

    public static CardFragment newInstance() {
        return new CardFragment();
    }

    @Override
    public CardBackagePresenter createPresenter() {
        return new CardBackagePresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_card;
    }

    /**
     * Registering here pairs with the unregister in onDestroy, so the subscriber methods receive
     * events for as long as the fragment lives.
     */
    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        iv_head = (RoundImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_infomation = view.findViewById(R.id.tv_infomation);
        tv_uid_code = view.findViewById(R.id.tv_uid_code);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_motto = (TextView) view.findViewById(R.id.tv_motto);
        card_backage = (ImageView) view.findViewById(R.id.card_backage);
        newfriend_cardcount = (TextView) view.findViewById(R.id.newfriend_cardcount);

        iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
        iv_switch = (ImageView) view.findViewById(R.id.iv_switch);
        iv_change = (ImageView) view.findViewById(R.id.iv_change);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        swipeLayout_card = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_card);
        swipeLayout_card.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        swipeLayout_card.setOnRefreshListener(this);
        // The uid is read once when the view is built and is not refreshed afterwards.
        tv_uid_code.setText("铭片号：" + UserUtils.getUid(getHoldingActivity()));

        // This must run after every view field above is assigned, because showInfo writes to
        // swipeLayout_card and to all the card views.
        showInfo();
        initEvent(view);
        initView();
        // Created after showInfo with the upload message; onResume restores this same message.
        progressDialog = new ProgressDialog(getHoldingActivity());
        progressDialog.setMessage("正在上传，请稍后...");
    }

    private void initView() {
        iv_user.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_code.setOnClickListener(this);
    }

    /**
     * Redraws the card from values stored in UserUtils and stops the refresh spinner. The
     * background image is the same in both modes, and the head image is loaded into both iv_head
     * and iv_user.
     */
    private void showInfo() {
        swipeLayout_card.setRefreshing(false);
        String bgimg = UserUtils.getbgImg(getHoldingActivity());
        Log.e(TAG, "showInfo: " + bgimg);
        Glide.with(this).load(bgimg).apply(RequestOptions.placeholderOf(R.mipmap.app_ic_add)).into(card_backage);
        // For example, userType 1102 shows the real name with the "座右铭：" label and the real motto.
        // Any other value shows the nickname with "个性签名：" and the signature.
        if (userType == 1102) {
            Glide.with(this).load(UserUtils.getrealNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_head);
            Glide.with(this).load(UserUtils.getrealNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_user);
            tv_name.setText(UserUtils.getrealName(getHoldingActivity()));
            tv_title.setText("座右铭：");
            tv_motto.setText(UserUtils.getrealMotto(getHoldingActivity()));
        } else {
            Glide.with(this).load(UserUtils.getnickNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_head);
            Glide.with(this).load(UserUtils.getnickNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_user);
            tv_name.setText(UserUtils.getnickName(getHoldingActivity()));
            tv_title.setText("个性签名：");
            tv_motto.setText(UserUtils.getnickSignature(getHoldingActivity()));
        }
    }

    /**
     * Routes taps on the menu entries and on the card background into onClick, along with the four
     * icons wired in initView.
     */
    private void initEvent(View view) {
        tv_infomation.setOnClickListener(this);
        view.findViewById(R.id.tv_cloud).setOnClickListener(this);
        view.findViewById(R.id.tv_import_contacts).setOnClickListener(this);
        view.findViewById(R.id.tv_new_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_label).setOnClickListener(this);
        view.findViewById(R.id.tv_folder).setOnClickListener(this);
        view.findViewById(R.id.tv_add_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_group).setOnClickListener(this);
        view.findViewById(R.id.tv_sel_contacts).setOnClickListener(this);
        card_backage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any type other than 1102 becomes 1101. For example, an event of type 1101, or of any other
     * number, leaves userType at 1101, and then the card is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(HomeCardSwitchEvent event) {

        if (event.getType() == 1102) {
            userType = 1102;
        } else {
            userType = 1101;
        }
        showInfo();

        Log.e(TAG, "onSwitchEvent拿到了啊: " + event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(HomeCardShareEvent event) {
        LogUtils.d("HomeCardShareEvent");

    }

    /**
     * The event carries nothing that is read here; it only makes the badge visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvivierEvent(HomeRecviverEvent event) {
        newfriend_cardcount.setVisibility(View.VISIBLE);
        Log.e("onRecvivierEvent", "CardFragment收到了通知: ");
    }

    /**
     * Dispatches by view id. Ids that are not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_backage:
                setCardBackage();
                break;

            case R.id.iv_change:
                setShareDialog();
                break;

            case R.id.iv_code:
                MyCodeActivity.startActivity(getHoldingActivity(), userType);
                break;

            // Flips 1102 to 1101 and back, then redraws. Nothing is posted on EventBus, so other
            // subscribers are not told about the switch.
            case R.id.iv_switch:
                if (userType == 1102) {
                    userType = 1101;
                } else {
                    userType = 1102;
                }
                showInfo();
                break;

            case R.id.iv_user:
                PersonalHomePageActivity.startActivity(getHoldingActivity(), userType);
                break;

            case R.id.tv_cloud:
                CardCloudActivity.startActivity(getHoldingActivity());
                break;

            case R.id.tv_folder:
                CardFolderActivity.startActivity(getHoldingActivity());
                break;

            // The field now refers to a new dialog carrying the import message. When the user
            // comes back, onResume dismisses it and resets the message, so later uploads reuse it
            // with the upload text.
            case R.id.tv_import_contacts:                              //导入通讯录
                progressDialog = new ProgressDialog(getHoldingActivity());
                progressDialog.setMessage("联系人较多，请稍后...");
                progressDialog.show();
                ImportContactsActivity.startActivity(getHoldingActivity());
                break;

            case R.id.tv_infomation:
                startActivity(new Intent(getHoldingActivity(), MpInformationActivity.class));
                break;

            case R.id.tv_label:
                LabelActivity.startActivity(getHoldingActivity());
                break;

            case R.id.tv_add_friend:                        //添加好友
                AddFriendActivity.startActivity(getHoldingActivity());
                break;

            case R.id.tv_group:                             //群聊
                GroupActivity.startActivity(getHoldingActivity());
                break;

            case R.id.tv_sel_contacts:                      //发起群聊
                SelContactsActivity.startActivity(getHoldingActivity());
                break;

            // Besides opening the list, this posts HomeCancleEvent so other subscribers can clear
            // their own unread markers, and it hides the local badge.
            case R.id.tv_new_friend:                        //新的未读名片
                NewFriendActivity.startActivity(getHoldingActivity());
                EventBus.getDefault().post(new HomeCancleEvent());
                newfriend_cardcount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on return from any started screen, including the picker, camera, crop and import. The
     * message is reset because the import entry replaced it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (progressDialog != null) {
            progressDialog.dismiss();   //返回本页时关闭等待窗口
            progressDialog.setMessage("正在上传，请稍后...");
        }
    }


    /**
     * The camera path hands this fragment to CaptureUtils, so the result comes back to this
     * onActivityResult with TAKE_PICTURE_REQUEST_CODE. The album path opens MultiSelPicActivity
     * with "selpic_max" set to 1.
     */
    private void setCardBackage() {
        new ActionSheetDialog(getHoldingActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The current millisecond time gives each shot a new name, which
                                // onActivityResult later reads from this field.
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePictureFragment(CardFragment.this, getHoldingActivity(), filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(getHoldingActivity(), MultiSelPicActivity.class);
                        intent.putExtra("selpic_max", 1); //最大图片张数
                        startActivityForResult(intent, SELPIC_REQUEST_CODE);
                    }
                }).show();
    }

    /**
     * Three flows end here. An album result is previewed and uploaded straight away. A camera
     * result starts a crop. A crop result is previewed and uploaded. Upload results arrive later
     * in onOSSUploadSuccess or onOSSUploadFailed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An album result is used only if data is non-null, resultCode is RESULT_OK, and the
        // extras bundle exists. The picked paths are read from "pic_list".
        if (requestCode == SELPIC_REQUEST_CODE) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<String> list = (List<String>) bundle.getSerializable("pic_list");
                        if (list.size() > 0) {
                            // The dialog stays up until onOSSUploadFailed or one of the presenter
                            // callbacks dismisses it.
                            progressDialog.show();
                            // The local file is previewed at once, before the upload finishes.
                            Glide.with(getHoldingActivity()).load(list.get(0)).into(card_backage);
                            OSSUtils.ossUploadLocalFile(getHoldingActivity(), list, new ArrayList<>(), CardFragment.this);
                            Log.e("TAG", "onActivityResult1: " + list.size());
                            Log.e("TAG", "onActivityResult2: " + list);
                        }
                    }
                }
            }

        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
            // This branch checks only whether the photo file exists, not resultCode. If no file
            // was written, nothing follows.
            Uri buildUri = CaptureUtils.buildUri(getHoldingActivity(), filePath);
            if (new File(buildUri.getPath()).exists()) {
                cutfilepath = System.currentTimeMillis() + ".jpg";
                // The crop is requested with the screen height and then the width, and it writes
                // to a freshly named file.
                CaptureUtils.startPhotoZoomFragment(getHoldingActivity(), this, buildUri, CUT_REQUEST_CODE, ScreenUtils.getScreenHeight(getHoldingActivity()),
                        ScreenUtils.getScreenWidth(getHoldingActivity()), cutfilepath);
            }

        } else if (requestCode == CUT_REQUEST_CODE) {
            Uri buildUri = CaptureUtils.buildUri(getHoldingActivity(), cutfilepath);
            if (new File(buildUri.getPath()).exists()) {
                progressDialog.show();
                // Clearing first keeps exactly one path in the shared list, so the upload gets
                // only this crop.
                arraylist.clear();
                arraylist.add(buildUri.getPath());
                if (arraylist.size() > 0) {
                    Glide.with(this).load(arraylist.get(0)).into(card_backage);
                    OSSUtils.ossUploadLocalFile(getHoldingActivity(), arraylist, new ArrayList<>(), CardFragment.this);
                }
            }
        }

    }

    /**
     * The message shown comes from the presenter. Success and failure both dismiss the dialog
     * opened before the upload.
     */
    @Override
    public void onPostCardBackageSuccess(String msg) {
        progressDialog.dismiss();
        showToast(msg, false);
    }

    @Override
    public void onPostCardBackageFailed(String msg) {
        progressDialog.dismiss();
        showToast(msg, false);
    }

    /**
     * Only the first URL is used, since each flow uploads one image. The presenter's result then
     * arrives in onPostCardBackageSuccess or onPostCardBackageFailed, and the dialog stays open
     * until then.
     */
    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        String url = ossUrls.get(0);
        Log.e("TAG", "onOSSUploadSuccess: " + url);
        mPresenter.postCardBackage(getHoldingActivity(), url);
    }

    /**
     * Ends the flow here, before any presenter call, and dismisses the dialog.
     */
    @Override
    public void onOSSUploadFailed(String msg) {
        progressDialog.dismiss();
        showToast(msg, false);
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }


    /**
     * Each item checks with Tools.hasApp that the target app is installed. It then sets typeCode
     * to 1 for QQ, 2 for WeChat or 3 for Weibo and calls ShareQQWeiXinWeiBo; otherwise it shows a
     * "not installed" toast.
     */
    private void setShareDialog() {
        new ActionSheetDialog(getHoldingActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (Tools.hasApp(getHoldingActivity(), "com.tencent.mobileqq")) {
                                    typeCode = 1;
                                    ShareQQWeiXinWeiBo();
                                } else {
                                    showToast("未安装QQ", false);
                                }

                            }
                        }).addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(getHoldingActivity(), "com.tencent.mm")) {
                            typeCode = 2;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微信", false);
                        }
                    }
                }).addSheetItem("分享到微博", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(getHoldingActivity(), "com.sina.weibo")) {
                            typeCode = 3;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微博", false);
                        }
                    }
                }).show();

    }

    /**
     * Written by the share sheet just before ShareQQWeiXinWeiBo reads it, so the two must stay in
     * that order.
     */
    private int typeCode;

    /**
     * Builds a web-page share that links to the user's share page, with the launcher icon decoded
     * as the image. The QQ and WeChat branches set a title and a descriptive text, with a longer
     * text for WeChat. The Weibo branch sets only a short text.
     */
    private void ShareQQWeiXinWeiBo() {
        String type = null;
        ShareParams shareParams = new ShareParams();
        // The link carries the user's uid as a query parameter, so it points to this user's card.
        String url = "https://www.cardshare.example/app_html/share.html?uid=" + UserUtils.getUid(getHoldingActivity());
        if (typeCode == 1) {
            type = QQ.Name;
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle("铭片");
            shareParams.setText("本产品是移动互联网移动端（手机、PAD等）应用程序，用于社交商务场景中");
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            shareParams.setImageData(logo);
            shareParams.setUrl(url);
        } else if (typeCode == 2) {
            type = Wechat.Name;
            shareParams.setTitle("铭片");
            shareParams.setText("本产品是移动互联网移动端（手机、PAD等）应用程序，用于社交商务场景中电子名片的交换、管理、存储、下载制作纸质名片、即时通讯和与此相关的商业开发的一系列操作。");
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(url);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            shareParams.setImageData(logo);
        } else if (typeCode == 3) {
            type = SinaWeibo.Name;
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setText("铭片");
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            shareParams.setImageData(logo);
            shareParams.setUrl(url);
        }
        // Each callback posts its toast through runOnUiThread, so the toast runs on the main
        // thread whichever thread JShare calls back on.
        JShareInterface.share(type, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "onComplete: ");
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功", false);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                // Logs the platform, both integer codes and the throwable's message before the
                // failure toast is shown.
                Log.e(TAG, "onError: " + platform + "\n" + i + "\n" + i1 + "\n" + throwable.getMessage());
                getHoldingActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败", false);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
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
     * Posts HomeMingGroupEvent for other subscribers and stops the spinner at once. The card
     * fields themselves are not reloaded here.
     */
    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new HomeMingGroupEvent());
        swipeLayout_card.setRefreshing(false);
    }
}
