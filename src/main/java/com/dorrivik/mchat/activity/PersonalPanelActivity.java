/*
 * Shows another user's profile panel and the friend, chat and share actions that go with it.
 * initWidgets reads the uid extra and asks the presenter for a PersonalPanelInfo. The result comes
 * back through onGetPersonalInfoSuccess, which stores it in panelInfo and renders it through
 * showView, setSettingChat and initVP. Click handlers then send friend requests (showMessageDialog
 * to dealFriendShip), delete or blacklist (deleteFriend to delFriend), open a chat
 * (startConversation, then WsConversationActivity) or share (JShare, or a system chooser). Shared
 * state is set before it is read: panelInfo, name, motto and image come from the profile,
 * blacklist is set just before deleteFriend, typeCode just before ShareQQWeiXinWeiBo, and
 * loadingDialog is shown before presenter calls and dismissed in their callbacks.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.fragment.VPCardFragment;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.WsConversationActivity;
import com.dorrivik.mchat.new_ui.been.CreateIm;
import com.dorrivik.mchat.presenter.PersonalPanelPresenter;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IPersonalPanelView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.RoundImageView;
import com.dorrivik.mchat.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class PersonalPanelActivity extends BaseMVPActivity<IPersonalPanelView, PersonalPanelPresenter> implements View.OnClickListener, IPersonalPanelView {

    /**
     * 分享到QQ：1
     * 分享到微信：2
     * 分享到微博：3
     */
    private int      typeCode;
    /**
     * Head image URL, assigned at the end of showView; used by the head-image zoom and as the QQ
     * share image.
     */
    private String   image;
    /**
     * Set only for friend types other than 3201: the nick signature for 1101, the real motto
     * otherwise. Read as the share text.
     */
    private String   motto;
    /**
     * Display name copied from panelInfo in showView, used as the chat title source and the share
     * title.
     */
    private String   name;
    private TextView btn_real;
    private TextView btn_nick;
    private TextView tv_del_chat;
    private RelativeLayout tv_chat_switchbtn;
    private TextView   bt_share;
    private TextView   bt_send_msg;
    private LinearLayout linear_allInfo;
    private TextView  tv_motto;
    private SwitchButton switch_chat_totop;
    private TextView bt_del;
    private TextView     tv_blacklist;
    /**
     * Passed to delFriend. tv_blacklist sets it to true and bt_del sets it to false, each just
     * before showing its confirmation sheet, so the value matches the button last tapped.
     */
    private boolean      blacklist;
    /**
     * Null until onGetPersonalInfoSuccess; onDelFriendSuccess later overwrites its friend type
     * locally.
     */
    private PersonalPanelInfo panelInfo;

    /**
     * 用户uid
     */
    private String       uid;
    private RoundImageView iv_head;
    private TextView       tv_name;
    private TextView       tv_uid_code;
    private TextView              tv_motto_title;
    private TextView              bt_send_real_card;
    private TextView              tv_set_group;
    private FrameLayout           fl_vp;
    private FragmentManager       mFragmentManager;
    /**
     * Reused for the zoom viewer; cleared on each head tap so it always holds exactly one URL.
     */
    private ArrayList<String>     listPic         = new ArrayList<>();
    /**
     * Created lazily by the first confirmed message dialog or deleteFriend call. It is shown
     * before a presenter request and dismissed in the matching success or failure callback.
     */
    private LoadingDialog         loadingDialog;
    /**
     * Intent extra keys shared by the two startActivity helpers and initWidgets.
     */
    private static final String SHOWCHAT = "showChat";
    private static final String UID = "uid";
    private static final String TAG = "PersonalPanelActivity";


    /**
     * Omits the showChat extra, so initWidgets falls back to true and the send-message button
     * stays visible.
     */
    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, PersonalPanelActivity.class);
        intent.putExtra(UID, uid);
        context.startActivity(intent);
    }

    /**
     * Passing showChat as false hides bt_send_msg once the screen is built.
     */
    public static void startActivity(Context context, String uid, boolean showChat) {
        Intent intent = new Intent(context, PersonalPanelActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(SHOWCHAT, showChat);
        context.startActivity(intent);
    }

    @Override
    public PersonalPanelPresenter createPresenter() {
        return new PersonalPanelPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_personal_panel;
    }

    @Override
    protected void retryForData() {
    }

    /**
     * Binds views and registers listeners before the profile request, so buttons are live while
     * panelInfo is still null. The uid label is filled straight from the intent without waiting
     * for the server.
     */
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Shows the content state right away; showView later makes linear_allInfo visible once
        // data arrives.
        statusLayoutManager.showContent();
        uid = getIntent().getStringExtra(UID);
        ((TextView) findViewById(R.id.tv_title)).setText("个人主页");
        tv_blacklist = findViewById(R.id.tv_blacklist);

        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_uid_code = findViewById(R.id.tv_uid_code);
        tv_motto_title = findViewById(R.id.tv_motto_title);
        tv_motto = findViewById(R.id.tv_motto);
        tv_set_group = findViewById(R.id.tv_set_group);

        bt_send_real_card = findViewById(R.id.bt_send_real_card);
        fl_vp = findViewById(R.id.fl_vp);
        btn_real = findViewById(R.id.btn_real);
        btn_nick = findViewById(R.id.btn_nick);
        tv_del_chat = findViewById(R.id.tv_del_chat);
        tv_chat_switchbtn = findViewById(R.id.tv_chat_switchbtn);
        bt_share = findViewById(R.id.bt_share);
        bt_send_msg = findViewById(R.id.bt_send_msg);
        linear_allInfo = findViewById(R.id.linear_allInfo);
        tv_uid_code.setText("铭片号：" + uid);
        switch_chat_totop = findViewById(R.id.switch_chat_totop);
        bt_del = findViewById(R.id.bt_del);
        initEvent();
        // The outcome comes back through onGetPersonalInfoSuccess or onGetPersonalInfoFailed.
        mPresenter.getPersonalInfo(PersonalPanelActivity.this, uid);

        // Defaults to true when the extra is absent.
        boolean showChat = getIntent().getBooleanExtra(SHOWCHAT, true);
        if(!showChat){
            bt_send_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the controls in two. Friend type 3201 hides the label, chat, share, real-card, send
     * and delete controls, leaving btn_nick and btn_real. Every other type hides those two
     * buttons. showView calls this first, so its own per-type branch can still override visibility
     * afterwards.
     */
    private void setSettingChat() {

        if(panelInfo.getFriendType()==3201){
            tv_set_group.setVisibility(View.GONE);
            tv_del_chat.setVisibility(View.GONE);
            tv_chat_switchbtn.setVisibility(View.GONE);
            bt_share.setVisibility(View.GONE);
            bt_send_real_card.setVisibility(View.GONE);
            bt_send_msg.setVisibility(View.GONE);
            bt_del.setVisibility(View.GONE);
        }else {
            btn_nick.setVisibility(View.GONE);
            btn_real.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every button to onClick. The switch pins or unpins the RongIM private conversation
     * with this uid.
     */
    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_del_chat.setOnClickListener(this);
        bt_share.setOnClickListener(this);
        bt_send_msg.setOnClickListener(this);
        tv_set_group.setOnClickListener(this);
        bt_del.setOnClickListener(this);
        bt_send_real_card.setOnClickListener(this);
        tv_blacklist.setOnClickListener(this);
        btn_real.setOnClickListener(this);
        btn_nick.setOnClickListener(this);
        iv_head.setOnClickListener(this);

        switch_chat_totop.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only a failure is reported. Success is silent, and the switch is not moved back
                // on error.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, uid, isChecked, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("设置失败", false);
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // btn_real passes 2, which sends request code "1102"; btn_nick passes 1, which sends
            // "1101".
            case R.id.btn_real:
                showMessageDialog(2);
                break;
            case R.id.btn_nick:
                showMessageDialog(1);
                break;
            // Opens the zoom viewer on a one-element list holding the current head image URL,
            // starting at index 0.
            case R.id.iv_head:
                listPic.clear();
                listPic.add(image);
                ZoomImageActivity.startAct(this, listPic, 0, 0);
                break;
            // Marks this as a blacklist deletion. Confirming calls deleteFriend, which still
            // branches on friend type before anything is sent.
            case R.id.tv_blacklist:
                blacklist = true;
                new ActionSheetDialog(PersonalPanelActivity.this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true).addSheetItem("确定", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteFriend();
                            }
                        })
                        .show();
                break;
            case R.id.tv_del_chat:
                new ActionSheetDialog(PersonalPanelActivity.this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true).addSheetItem("删除聊天记录", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        })
                        .show();
                break;
            case R.id.bt_share:
                setShareDialog();
                break;
            case R.id.bt_send_msg:
                startConversation(this,uid);
                break;
            // Type 3201 never opens label settings; other types pass their current friend type to
            // LabelSetActivity.
            case R.id.tv_set_group:
                if (panelInfo.getFriendType() != 3201) {
                    LabelSetActivity.startActivity(PersonalPanelActivity.this, uid, panelInfo.getFriendType());
                }
                break;
            case R.id.bt_del:
                blacklist = false;
                new ActionSheetDialog(PersonalPanelActivity.this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true).addSheetItem("确定", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteFriend();
                            }
                        })
                        .show();
                break;
            // Friend type 1102 maps to dialog type 1 (request "1101"); any other type maps to 2
            // (request "1102"). For example, type 1101 gives type 2 and sends "1102". showView
            // only makes this button visible for type 1101.
            case R.id.bt_send_real_card:
                int type = 1;
                if (panelInfo.getFriendType() != 1102) {
                    type = 2;
                }
                showMessageDialog(type);
                break;
            default:
                break;
        }
    }

    /*聊天会话界面*/
    public void startConversation(Context context, String targetId){
        // Asks the server to create or fetch a chat with targetId through
        // RetrofitFactory.createChat, then opens WsConversationActivity with the returned chatId
        // and the profile name as title. Failures are ignored silently.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("toUid",targetId);
        ajaxParams.put("conversationType",1);
        // Sends the opposite code to the friend type: 1102 gives 1101, while 1101 or 3201 give
        // 1102.
        ajaxParams.put("chatType",panelInfo.getFriendType() == 1102?1101:1102);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<CreateIm>> call = RetrofitFactory.getInstance(context).createChat(urlParams);
        BaseCallback<CreateIm> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<CreateIm>() {

            @Override
            public void onSuccess(CreateIm data, String info) {
                // A success with no CreateIm body does not navigate.
                if(data != null){
                    Intent intent = new Intent(PersonalPanelActivity.this, WsConversationActivity.class);
                    intent.putExtra("chatId",data.getChatId());
                    intent.putExtra("title",panelInfo.getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // For type 3201 nothing is deleted. Instead, a sheet offers a nick request (dialog type 1)
        // or a real-name request (dialog type 2). Other types show the loading dialog and call
        // delFriend with the current blacklist flag.
        if (panelInfo.getFriendType() == 3201) {
            new ActionSheetDialog(PersonalPanelActivity.this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true).addSheetItem("昵称好友", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showMessageDialog(1);
                        }

                    })
                    .addSheetItem("实名好友", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    showMessageDialog(2);
                                }
                            })
                    .show();
        } else {
            // Same lazy creation as in showMessageDialog, so one dialog instance serves both
            // flows.
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
            mPresenter.delFriend(PersonalPanelActivity.this, uid, blacklist);
        }
    }

    /**
     * Prompts for a message and, on confirm, sends it with request code "1101" for type 1 or
     * "1102" for type 2. Every caller in this class passes 1 or 2.
     */
    private void showMessageDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalPanelActivity.this);
        builder.setTitle("请输入留言");
        final EditText editText = new EditText(this);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed text is sent as is, so an empty message is allowed.
                String message = editText.getText().toString().trim();
                if(loadingDialog == null){
                    loadingDialog = new LoadingDialog(PersonalPanelActivity.this);
                }
                loadingDialog.show();
                if(type == 1) {
                    mPresenter.dealFriendShip(PersonalPanelActivity.this, uid, "1101",message);
                }else if(type == 2){
                    mPresenter.dealFriendShip(PersonalPanelActivity.this, uid, "1102",message);
                }
            }
        });
        // Cancel only closes the dialog; no request is made and the loading dialog is not shown.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The info must be stored before showView, because showView and its helpers read the field
     * instead of the parameter.
     */
    @Override
    public void onGetPersonalInfoSuccess(PersonalPanelInfo panelInfo) {
        this.panelInfo = panelInfo;
        statusLayoutManager.showContent();
        showView();
    }

    /**
     * Runs setSettingChat first, then the per-type branch, then the card pager, then stores the
     * head image. Type 3201 displays the real motto but leaves the motto field unset. Type 1101
     * shows the nick signature, and other types show the real motto.
     */
    private void showView() {
        setSettingChat();
        linear_allInfo.setVisibility(View.VISIBLE);
        Glide.with(this).load(panelInfo.getHeamImg()).into(iv_head);
        name = panelInfo.getName();
        tv_name.setText(name);
        if (panelInfo.getFriendType() == 3201) {
            bt_send_real_card.setVisibility(View.GONE);
            tv_set_group.setVisibility(View.GONE);
            tv_motto.setText(panelInfo.getRealMotto());
        } else if (panelInfo.getFriendType() == 1101) {
            bt_send_real_card.setVisibility(View.VISIBLE);
            bt_send_real_card.setText("发送实名铭片");
            bt_send_real_card.setOnClickListener(this);
            tv_motto_title.setText("座右铭：");
            tv_motto.setText(panelInfo.getNickSignature());
            motto = panelInfo.getNickSignature();
            bt_del.setText("删除好友");
            tv_set_group.setVisibility(View.VISIBLE);
        } else {
            bt_send_real_card.setVisibility(View.GONE);
            tv_motto_title.setText("座右铭：");
            tv_motto.setText(panelInfo.getRealMotto());
            motto = panelInfo.getRealMotto();
            bt_del.setText("删除好友");
            tv_set_group.setVisibility(View.VISIBLE);
        }
        // The pager appears only when both card images are present.
        initVP(panelInfo.getImageFront(), panelInfo.getImageBack());
        image = panelInfo.getHeamImg();
    }

    /**
     * When both URLs are non-empty, replaces whatever fragment is in fl_vp, so a repeat call swaps
     * the card instead of stacking another. It passes 1102 for friend type 1102 and 1101 for
     * anything else, including 3201. Otherwise the frame turns INVISIBLE and keeps its layout
     * space.
     */
    private void initVP(String imgFront, String imgBack) {
        if (!TextUtils.isEmpty(imgFront) && !TextUtils.isEmpty(imgBack)) {
            fl_vp.setVisibility(View.VISIBLE);
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_vp, VPCardFragment.newInstance(imgFront, imgBack, "", "",
                    panelInfo.getFriendType() == 1102 ? 1102 : 1101, uid));
            fragmentTransaction.commit();
        } else {
            fl_vp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * panelInfo stays null here and only the empty-data state is shown.
     */
    @Override
    public void onGetPersonalInfoFailed(String msg) {
        statusLayoutManager.showEmptyData();
    }

    /**
     * Success and failure are handled the same way; only the presenter's message text tells them
     * apart.
     */
    @Override
    public void onDealFriendShipSuccess(String msg) {
        showToast(msg, false);
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onDealFriendShipFailed(String msg) {
        showToast(msg, false);
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * After deletion, the friend type is set to 1101 locally and the RongIM private conversation
     * is removed, with its result ignored. The screen then finishes and opens MainActivity without
     * waiting for the removal callback.
     */
    @Override
    public void onDelFriendSuccess(String msg) {
        showToast(msg, false);
        bt_del.setText("添加好友");
        panelInfo.setFriendType(1101);
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, uid,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

        finish();
        MainActivity.startActivity(this);
    }

    @Override
    public void onDelFriendFailed(String msg) {
        showToast(msg, false);
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 分享
     */
    private void setShareDialog() {
        // Each platform item first checks with Tools.hasApp that the app's package is installed.
        // It then sets typeCode before calling ShareQQWeiXinWeiBo, which branches on that field.
        // "其他方式" goes through saveRealBNickBitmap and the system share chooser.
        new ActionSheetDialog(PersonalPanelActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(PersonalPanelActivity.this, "com.tencent.mobileqq")) {
                            typeCode = 1;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装QQ");
                        }
                    }
                }).
                addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(PersonalPanelActivity.this, "com.tencent.mm")) {
                            typeCode = 2;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微信");
                        }
                    }
                }).
                addSheetItem("分享到微博", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(PersonalPanelActivity.this, "com.sina.weibo")) {
                            typeCode = 3;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微博");
                        }
                    }
                })
                .addSheetItem("其他方式", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                saveRealBNickBitmap();
                                Log.e("shape", "saveRealBNickBitmap走了11111111: ");
                            }
                        }).show();
    }

    /**
     * Caches the front card image under Tools.storePath. Glide downloads it only when the file is
     * missing; otherwise the saved file is reused as is.
     */
    private void saveRealBNickBitmap() {
        // The file name comes from the viewed uid. For example, uid "42" with friend type 1102
        // gives "42REAL_start.jpg", and any other type gives "42NICK_start.jpg".
        String url = uid + (panelInfo.getFriendType() == 1102 ? "REAL" : "NICK") + "_start.jpg";
        if (!new File(Tools.storePath + "/" + url).exists()) {
            Glide.with(this).asBitmap().load(panelInfo.getImageFront()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Saving must finish before showPic, because showPic builds its Uri from the
                    // same path and name.
                    Tools.saveImageToGallery(PersonalPanelActivity.this, resource, url);
                    showPic(url);
                }
            });
        } else {
            showPic(url);
        }
    }

    private void showPic(String url) {
        Uri imageUri = Uri.fromFile(new File(Tools.storePath + "/" + url));
        Log.e("share", "uri:" + Tools.storePath + "/" + url);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    private void ShareQQWeiXinWeiBo() {
        // The share link carries the uid from UserUtils.getUid, which is separate from the uid
        // field of the viewed profile.
        String url = "https://www.share-site.example/app_html/share.html?uid=" + UserUtils.getUid(this);
        ShareParams shareParams = new ShareParams();
        // Stays null unless typeCode is 1 to 3; only the sheet items in setShareDialog assign it,
        // always one of those values.
        String platformName = null;

        // Every platform uses share type 3 with the same link. QQ uses the remote head image URL,
        // while WeChat and Weibo attach the decoded launcher icon bitmap. Weibo sets no title.
        if (typeCode == 1) {
            platformName = QQ.Name;
            shareParams.setShareType(3);
            shareParams.setTitle(name);
            shareParams.setText(motto);
            shareParams.setUrl(url);
            shareParams.setImageUrl(image);
            Log.e(TAG, "ShareQQWeiXinWeiBo: "+name +"\n"+motto+"\n"+image );
        } else if (typeCode == 2) {
            platformName = Wechat.Name;
            shareParams.setTitle(name);
            shareParams.setText(motto);
            shareParams.setShareType(3);
            shareParams.setUrl(url);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            shareParams.setImageData(bitmap);
        } else if (typeCode == 3) {
            platformName = SinaWeibo.Name;
            shareParams.setShareType(3);
            shareParams.setText(motto);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            shareParams.setImageData(bitmap);
            shareParams.setUrl(url);
        }
        Log.e(TAG, "Share: " + typeCode);
        Log.e(TAG, "Share: " + name);
        // Each callback posts its toast through runOnUiThread, so the toast is shown on the UI
        // thread whatever thread JShare calls back on.
        JShareInterface.share(platformName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "onComplete: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, int i1, final Throwable throwable) {
                Log.e(TAG, "onError: " + platform + "\n" + i + "\n" + i1 + "\n" + throwable.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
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
