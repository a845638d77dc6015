/*
 * Runs one chat screen built on the RongIM kit, with the target id, title and conversation type
 * all read from the launching Intent's data URI. On start it loads the peer's profile or the
 * group's member list through the presenter. Member ids then go to a chat-list request whose
 * result fills RongIM's user and group caches and installs a user info provider. Message clicks
 * open red-packet, rich-content or video screens, and long presses offer collect, copy, recall and
 * delete actions. A recorded video is uploaded through OSSUtils, then sent as a thumbnail image
 * message whose extra holds the uploaded URL. The RongIM click and send listeners are set in
 * onResume and cleared in onPause.
 */
package com.dorrivik.mchat.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.VideoPlayerActivity;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.UploadPhoto;
import com.dorrivik.mchat.bean.event.HomeChatEvent;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;
import com.dorrivik.mchat.bean.httpbean.GroupMember;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.been_.GetPackage;
import com.dorrivik.mchat.been_.RichContent;
import com.dorrivik.mchat.fragment.ChatFragment;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.http.interceptor.CookiesAddInterceptor;
import com.dorrivik.mchat.http.interceptor.CookiesSaveInterceptor;
import com.dorrivik.mchat.http.interceptor.HeaderInterceptor;
import com.dorrivik.mchat.http.interceptor.LoggingInterceptor;
import com.dorrivik.mchat.http.interceptor.TokenInterceptor;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.presenter.ConversationPresenter;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.util_.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IConversationView;
import com.dorrivik.mchat.widget.ActionSheetDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 会话
 */

public class ConversationActivity extends BaseMVPActivity<IConversationView, ConversationPresenter> implements View.OnClickListener, IConversationView, OnOSSUploadListener {
    private static final String TAG = "ConversationActivity";

    private TextView tv_title;
    private ImageView iv_info, iv_phone;

    private Conversation.ConversationType mConversationType;
    private String mTargetId, mTitle;

    /**
     * Filled from the getMyFragment response only when the body is non-null, so it stays null
     * until that request succeeds.
     */
    private UploadPhoto uploadPhoto;

    /**
     * Head image string copied from the personal info response in onGetPersonalInfoSuccess; it is
     * set only for private conversations.
     */
    private String heamImg;

    /**
     * Creates the presenter that serves the getPersonalInfo, groupMembers, getChatList and
     * postCollection calls, whose results come back through the IConversationView callbacks below.
     */
    @Override
    public ConversationPresenter createPresenter() {
        return new ConversationPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void retryForData() {

    }

    /**
     * Sets up the screen in a fixed order: request the user's data, bind views, parse the Intent
     * URI, then start the load that fits the conversation type. The parse has to come before the
     * switch, because the switch reads mConversationType and mTargetId.
     */
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();

        // Goes through this class's own getInstance, so the call uses a Retrofit service whose
        // OkHttp client carries the header, token and cookie interceptors.
        Call<HttpBaseBean<UploadPhoto>> call = getInstance(ConversationActivity.this)
                .getMyFragment();
        new BaseCallback<>(call)
                .handleResponse(new BaseCallback.ResponseListener<UploadPhoto>() {
                    @Override
                    public void onSuccess(UploadPhoto uploadPhoto) {
                        if (uploadPhoto != null) {
                            ConversationActivity.this.uploadPhoto = uploadPhoto;
                        }
                    }

                    @Override
                    public void onFailure(String info) {

                    }
                });
        tv_title =findViewById(R.id.tv_title);
        iv_info =findViewById(R.id.iv_info);
        iv_phone =findViewById(R.id.iv_phone);

        // Requires an Intent with a data URI carrying targetId and title query parameters; a
        // missing title leaves mTitle null, and the equals check below would throw.
        mTargetId = getIntent().getData().getQueryParameter("targetId");
        mTitle = getIntent().getData().getQueryParameter("title");

        // The last path segment is upper-cased to match the enum name, so a segment "group"
        // becomes GROUP. A segment that names no constant makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(getIntent()
                .getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        tv_title.setText(mTitle);
        // When the title equals this fixed literal, the info button is hidden, so no personal or
        // group panel can be opened from this screen.
        if (mTitle.equals("铭片秘书")){
            iv_info.setVisibility(View.GONE);
        }
        Log.e("TAG", "initWidgets: "+mTitle );

        initEvent();

        // Picks the info icon for each type, and starts a network load only for PRIVATE (peer
        // profile) and GROUP (member list). DISCUSSION and CHATROOM only set the icon.
        switch (mConversationType) {
            case PRIVATE:
                iv_info.setImageResource(R.drawable.icon_conversation_user);
                RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                mPresenter.getPersonalInfo(this, mTargetId);
                break;
            case DISCUSSION:
                iv_info.setImageResource(R.drawable.icon_conversation_group);
                break;
            case GROUP:
                iv_info.setImageResource(R.drawable.icon_conversation_group);
                // Group target ids carry a "g" prefix that is stripped before parsing: "g12"
                // becomes 12. An id that still holds other non-digits after the removal makes
                // parseInt throw NumberFormatException.
                mPresenter.groupMembers(this, Integer.parseInt(mTargetId.replace("g", "")));
                break;
            case CHATROOM:
                iv_info.setImageResource(R.drawable.icon_conversation_group);
                break;
        }
        initEvent();

        // RongIM.setConversationBehaviorListener is static, so it routes clicks from every
        // conversation screen to whichever activity registered last.
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers both listeners again on every resume, because onPause clears them. A screen
        // returning to the foreground takes the click and send callbacks back.
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
    }

    @Override
    protected void onPause() {
        // Clears the static listeners while this screen is not in front, so a paused activity gets
        // no message clicks or send callbacks.
        RongIM.setConversationBehaviorListener(null);
        RongIM.getInstance().setSendMessageListener(null);
        super.onPause();
    }

    /**
     * Binds the back and info buttons to onClick; the phone button gets its own listener once
     * personal info arrives.
     */
    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard through the decor view's window token before finishing;
                // a null service is skipped.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.iv_info:
                // Only PRIVATE opens the personal panel. GROUP, DISCUSSION and CHATROOM all open
                // the group panel with the raw target id, which keeps any "g" prefix.
                if (mConversationType == Conversation.ConversationType.PRIVATE) {
                    PersonalPanelActivity.startActivity(this, mTargetId);
                } else {
                    GroupPanelActivity.startActivity(this, mTargetId);
                }
        }
    }

    @Override
    public void onGetPersonalInfoSuccess(final PersonalPanelInfo panelInfo) {
        // Called for private chats after getPersonalInfo. The phone button stays hidden unless the
        // friend type equals 1102.
        heamImg = panelInfo.getHeamImg();
        if (panelInfo.getFriendType() == 1102) {
            iv_phone.setVisibility(View.VISIBLE);
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(panelInfo.getPhone())) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; an empty or null phone makes the tap do nothing.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + panelInfo.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onGetPersonalInfoFailed(String msg) {
        LogUtils.e(msg);
    }

    @Override
    public void onPostCollectionSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void onPostCollectionFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetGroupMembersSuccess(List<GroupMember> groupMemberList) {
        // Collects each member's uid in list order; duplicate uids are kept as they come.
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < groupMemberList.size(); i++) {
            ids.add(groupMemberList.get(i).getUid());
        }
        // Skips the request for an empty member list, so onChatListSuccess runs only when there is
        // at least one id to look up.
        if (ids.size() > 0) {
            mPresenter.getChatList(ConversationActivity.this, ids);
        }
    }

    @Override
    public void onGetGroupMembersFailed(String msg) {

    }


    @Override
    public void onChatListSuccess(final HashMap<String, ChatInfo> chatMap) {

        // The map is keyed by id. Entries with an empty gid are users, and entries with a gid are
        // groups.
        LogUtils.e("size  " + chatMap.size() + "");
        if (chatMap.size() > 0) {
            try {
                for (Map.Entry<String, ChatInfo> entry : chatMap.entrySet()) {
                    Log.e("TAG", "会话窗口ChatInfo请求到的用户名" + entry.getValue().getName());
                    // User entries refresh the cache only when the entry is the signed-in user.
                    // Peers are not cached here and are served later by the provider installed
                    // below.
                    if (Tools.isEmpty(entry.getValue().getGid())) {
                        // The static ChatFragment.userType picks the identity: 1102 uses the real
                        // name and its head image, any other value uses the nickname and its head
                        // image.
                        if (ChatFragment.userType == 1102) {
                            //1102  个人 职业
                            if (entry.getValue().getId().equals(UserUtils.getUid(this))) {
                                //这里是当前用户的信息
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(entry.getValue().getId(), UserUtils.getrealName(this), Uri.parse(UserUtils.getrealNameHeadImg(this))));
                            }
                        } else {
                            if (entry.getValue().getId().equals(UserUtils.getUid(this))) {
                                // This branch builds the UserInfo with the map key as the user id,
                                // while the 1102 branch uses the entry's getId value.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(entry.getKey(), UserUtils.getnickName(this), Uri.parse(UserUtils.getnickNameHeadImg(this))));

                            }
                        }
                    } else {

                        // Group entries go into RongIM's group cache with their id, name and image
                        // URI, so group titles and avatars in the list can be shown.
                        RongIM.getInstance().refreshGroupInfoCache(new Group(entry.getValue().getId(), entry.getValue().getName(), Uri.parse(entry.getValue().getImg())));

                    }
                }
            } catch (Exception e) {
                // Any exception while walking the map stops the loop, and the entries left are not
                // cached. The provider below is still installed.
                e.printStackTrace();
            }
            // Installed only when the map is non-empty. It answers lookups from this chatMap
            // instance, so the member data it serves is fixed at the time of this response.
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String userId) {
                    UserInfo userInfo = null;
                    try {
                        // The signed-in user's info is built from stored profile fields, chosen by
                        // userType the same way as above, not from chatMap.
                        if (userId.equals(UserUtils.getUid(ConversationActivity.this))) {
                            if (ChatFragment.userType == 1102) {
                                //1102  个人 职业
                                userInfo = new UserInfo(userId, UserUtils.getrealName(ConversationActivity.this), Uri.parse(UserUtils.getrealNameHeadImg(ConversationActivity.this)));

                            } else {
                                userInfo = new UserInfo(userId, UserUtils.getnickName(ConversationActivity.this), Uri.parse(UserUtils.getnickNameHeadImg(ConversationActivity.this)));

                            }
                        } else {
                            // A user id missing from chatMap throws inside this try, which is
                            // caught and leaves the method returning null for that id.
                            userInfo = new UserInfo(userId, chatMap.get(userId).getName(), Uri.parse(chatMap.get(userId).getImg()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return userInfo;
                }
            }, true);
        }
    }

    @Override
    public void onChatListFailed(String msg) {

    }

    /**
     * Sends conversation taps to this screen's own pages. Each boolean result reports to RongIM
     * whether the event was handled here.
     */
    private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
        //会话界面中点击用户头像的响应
        //UserInfo 对应的是点击用户的头像信息
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            //判断 会话界面中点击用户头像的用户是不是自己
            if (UserUtils.getUid(ConversationActivity.this).equals(userInfo.getUserId())) {
                // A tap on one's own avatar opens the home page, with the static userType passed
                // along.
                PersonalHomePageActivity.startActivity(ConversationActivity.this, ChatFragment.userType);
            } else {
                //不是自己
                PersonalPanelActivity.startActivity(ConversationActivity.this, userInfo.getUserId());
            }

            // Returns false even after opening a screen, so the event is reported as not handled
            // here.
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        //信息内容点击响应
        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            // Stays false unless one of the branches below opens a screen, so other taps are
            // reported as not handled.
            boolean flag=false;
            //判断是否为图片消息
            if (message.getContent() instanceof ImageMessage) {
                //拿到图片消息的消息发送者的ID
                String targetId = message.getSenderUserId();
                //getExtra()是发送者自己加的属性字段，如果是视频就在里面放一个
                final String localUri = ((ImageMessage) message.getContent()).getExtra();
                // An image message's extra works in two ways: a JSON string is a red packet, while
                // any other string is treated as a URL whose extension is checked for video.
                if (localUri != null) {
                    if (AppUtils.isJson(localUri)) {
                        Gson gson = new Gson();
                        // The JSON is parsed into RichContent, and its id, coin and msg feed the
                        // red-packet screen. getSendType is called, but its value is not used.
                        RichContent richContent = gson.fromJson(localUri, RichContent.class);
                        final String id=richContent.getId();
                        final int coin = richContent.getCoin();
                        richContent.getSendType();
                        final String msg = richContent.getMsg();
                        // A tap on one's own packet opens the detail screen at once with isMine
                        // true, without contacting the server.
                        if (UserUtils.getUid(ConversationActivity.this).equals(targetId)) {
                            //点击自己的红包
                            flag = true;
                            Intent intent = new Intent(context, GetRedPacketActivity.class);
                            intent.putExtra("msg", msg);
                            intent.putExtra("coin", coin);
                            intent.putExtra("isMine", true);
                            intent.putExtra("isRedPacket", true);

                            startActivity(intent);
                        } else {
                            //点击的是别人的红包
                            //根据ID领取红包
                            final Intent[] intent = new Intent[1];
                            // Another user's packet is claimed first by posting its id to
                            // getPackage. The detail screen opens only when the response body is
                            // non-null; otherwise the server's info text is shown as a toast.
                            AjaxParams ajaxParams=new AjaxParams(context);
                            ajaxParams.put("id",id);
                            Map<String, RequestBody> map = ajaxParams.getUrlParams();
                            // The one-element array lets the anonymous callback assign the Intent,
                            // since Java lambdas and inner classes can only capture effectively
                            // final locals.
                            Call<com.dorrivik.mchat.been_.HttpBaseBean<GetPackage>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context)
                                    .getPackage(map);
                            new com.dorrivik.mchat.http_.BaseCallback<>(call)
                                    .handleResponse(context, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<GetPackage>() {

                                        @Override
                                        public void onSuccess(com.dorrivik.mchat.been_.GetPackage response, String info) {
                                            if (null!=response){
                                                intent[0] =new Intent(context, GetRedPacketActivity.class);
                                                intent[0].putExtra("msg", msg);
                                                intent[0].putExtra("coin", coin);
                                                intent[0].putExtra("isRedPacket", true);
                                                intent[0].putExtra("isMine", false);
                                                startActivity(intent[0]);
                                            }else {
                                                showToast(info);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String info) {
                                            showToast(info);
                                        }
                                    });

                        }
                        // Set right after the request is queued, so the click counts as handled
                        // before the claim result arrives.
                        flag = true;
                    } else {
                        // The suffix runs from the last dot to the end, so ".../abc.mp4" yields
                        // ".mp4". Only that exact lowercase suffix opens the video player with the
                        // full extra as its "uri".
                        String pos = localUri.substring(localUri.lastIndexOf("."), localUri.length());
                        if (pos.equals(".mp4")) {
                            Intent intent = new Intent(ConversationActivity.this, VideoPlayerActivity.class);
                            intent.putExtra("uri", localUri);
                            startActivity(intent);
                            flag = true;
                        }
                    }
                }
            } else if (message.getContent() instanceof RichContentMessage) {
                //拿到消息发送者的ID
                String targetId = message.getSenderUserId();
                // A rich-content message always opens GetRedPacketActivity with isRedPacket false.
                // Extras that Gson parses to null, such as an empty string, return false without
                // opening anything.
                String localUri = ((RichContentMessage) message.getContent()).getExtra();
                Gson gson = new Gson();
                RichContent richContent = gson.fromJson(localUri, RichContent.class);
                if (richContent == null) {
                    return flag;
                }
                final int coin = richContent.getCoin();
                richContent.getSendType();
                richContent.getId();
                final String msg = richContent.getMsg();
                Intent intent = new Intent(context, GetRedPacketActivity.class);
                intent.putExtra("msg", msg);
                intent.putExtra("coin", coin);
                intent.putExtra("isRedPacket", false);
                // isMine is true only when the sender id equals the signed-in uid.
                if (UserUtils.getUid(ConversationActivity.this).equals(targetId)) {
                    intent.putExtra("isMine", true);
                } else {
                    intent.putExtra("isMine", false);
                }
                startActivity(intent);
                flag = true;
            }
            return flag;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            // Every long press shows the action sheet and returns true, so it is always reported
            // as handled here.
            setDialog(message);
            return true;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }
    }

    /**
     * Holds the content of the last long-pressed text message. The collect and copy actions read
     * it when tapped, not when the sheet is built.
     */
    private String text;

    /**
     * Builds the action sheet item by item. Text messages get collect and copy first, recall
     * follows only for recent messages, and delete always comes last.
     */
    private void setDialog(final Message message) {

        MessageContent messageContent = message.getContent();
        boolean textflag = false;
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            text = textMessage.getContent();
            textflag = true;
        }

        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        if (textflag) {
            dialog.addSheetItem("确认收藏", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mPresenter.postCollection(ConversationActivity.this, text, UserUtils.getUid(ConversationActivity.this));
                        }
                    });

            dialog.addSheetItem("复制消息", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            //得到剪贴板管理器
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, text));
                        }
                    });

        }

        // The recall window is 2 * 60 * 1000 = 120000 ms. A message sent 90 seconds ago gets the
        // recall item, but one sent 3 minutes ago does not.
        long time = System.currentTimeMillis();
        if (time - message.getSentTime() < 2 * 60 * 1000) {
            dialog.addSheetItem("撤回消息", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Recalls through RongIM with an empty push content string.
                            RongIM.getInstance().recallMessage(message, "");
                        }
                    });
        }

        dialog.addSheetItem("删除消息", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Deletes only this message by its local id. Both outcomes of the callback
                        // are ignored, so no result is shown to the user.
                        int[] integers = {message.getMessageId()};
                        RongIM.getInstance().deleteMessages(integers, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                })
                .show();
    }

    /**
     * onSend passes each outgoing message through unchanged. onSent posts a HomeChatEvent with the
     * sender id once a send finishes, whatever the error code, and returns true.
     */
    private class MySendMessageListener implements RongIM.OnSendMessageListener {
        @Override
        public Message onSend(Message message) {

            return message;
        }

        @Override
        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
            EventBus.getDefault().post(new HomeChatEvent(message.getSenderUserId()));
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with null data are ignored for every request code, including 200.
        if (data != null) {
            switch (requestCode) {
                // Sends the chosen URI as both the local and thumbnail URI, with the third
                // argument set to true. The callbacks only log each stage.
                case 291:
                    //图片消息选择界面用户选中原图后，返回的消息
                    final Uri uri = data.getData();
                    Log.e("TAG", " aaaaaaaaa " + uri.toString());
                    Log.e("TAG", " aaaaaaaaa " + mTargetId);
                    Log.e("TAG", "aaaaaaaaa" + mConversationType);

                    //根据会话类型发送消息
                    Message message = Message.obtain(mTargetId, mConversationType,
                            ImageMessage.obtain(uri, uri, true));

                    RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Log.e("TAG", "onAttached 保存数据库成功: " + message.getContent());
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode e) {
                            Log.e("TAG", "onAttached//发送失败: " + message.getContent());
                        }

                        @Override
                        public void onSuccess(Message message) {
                            Log.e("TAG", "onAttached  //发送成功: " + message.getContent());
                        }

                        @Override
                        public void onProgress(Message message, int i) {
                            Log.e("TAG", "onAttached //发送进度: " + i);
                        }
                    });

                    break;
                // Passes RESULT_OK back to this screen's caller and closes the conversation.
                case 200:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 273:
                    // Always uses one fixed file path under external storage. The same path is
                    // read again in onOSSUploadSuccess to take the thumbnail frame.
                    String picPath = Environment.getExternalStorageDirectory() + "/sdcard/" + "video" + ".mp4";
                    Log.e("TAG", "onAttached/进入回调: " + picPath + "   ");

                    // Each result with this code appends the same path, and the whole list built
                    // up so far is handed to the upload. This activity receives the progress,
                    // success and failure callbacks.
                    arraylist.add(picPath);
                    if (picPath != null) {
                        OSSUtils.ossUploadLocalFile(this, arraylist, new ArrayList<String>(), this);
                    }
                    break;

            }
        }
    }

    /**
     * Shared by all instances: created once under the lock, then given a fresh client on every
     * getInstance call.
     */
    private static Retrofit.Builder builder;

    private static IRetrofitServer retrofitServer;

    /**
     * The builder is created once through double-checked locking on the RetrofitFactory class.
     * After that, every call sets a new OkHttp client and builds a new service, which replaces the
     * cached one.
     */
    public static IRetrofitServer getInstance(Context context) {
        if (retrofitServer == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitServer == null) {
                    builder = new Retrofit.Builder();
                    // The base URL can be overridden with the mchat.card.url system property; when
                    // it is unset, the built-in default is used.
                    builder.baseUrl(System.getProperty("mchat.card.url", "https://dev.api.example/urban_life/api/"));
                    builder.addConverterFactory(GsonConverterFactory.create());
                }
            }
        }

        builder.client(getClientInstance(context));
        retrofitServer = builder.build().create(IRetrofitServer.class);
        return retrofitServer;
    }

    /**
     * 带Token
     */
    public static OkHttpClient getClientInstance(Context context) {
        // Each call builds a new client with 10-second connect, read and write timeouts. OkHttp
        // runs the application interceptors in the order they were added: headers, token, logging,
        // cookie add, then cookie save.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(context))
                .addInterceptor(new TokenInterceptor(context))
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new CookiesAddInterceptor(context))
                .addInterceptor(new CookiesSaveInterceptor(context))
                .build();

        return okHttpClient;
    }

    /**
     * Returns a new bitmap the size of the first, with the second centred on it. With a 640x480
     * frame and a 96x96 icon, the icon is drawn at (272, 192).
     */
    private Bitmap mergeThumbnailBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap mergeBitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(mergeBitmap);
        float xA = firstBitmap.getWidth();
        float yA = firstBitmap.getHeight();
        Paint paint = new Paint();
        paint.setAlpha(150);//透明度
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        // The icon's half size uses integer division, so an odd width of 97 gives an offset of 48.
        canvas.drawBitmap(secondBitmap, (xA / 2) - (secondBitmap.getWidth() / 2), yA / 2 - secondBitmap.getHeight() / 2, null);
        return mergeBitmap;
    }

    @Override
    public void onOSSUploadSuccess(final List<String> ossUrls) {

        // Upload callbacks may arrive off the main thread, so dismissing the dialog and sending
        // the message run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialogUpdate.dismiss();

                // Only the first uploaded URL is used; it is kept in the url field.
                url = ossUrls.get(0);
                LogUtils.e(url);
                //设置第一帧图片
                String path = Environment.getExternalStorageDirectory() + "/sdcard/" + "video" + ".mp4";

                // The thumbnail comes from the file at the same fixed path that was uploaded, not
                // from the remote URL.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();   //根据文件地址获取第一帧
                mmr.setDataSource(path);
                Bitmap firstBitmap = mmr.getFrameAtTime();
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap secondBitmap = BitmapFactory.decodeResource(ConversationActivity.this.getResources(),
                        R.mipmap.ic_play);

                Bitmap mergeBitmap = mergeThumbnailBitmap(firstBitmap, secondBitmap);

                // The merged thumbnail is written as a PNG named firstImagePath, so each video
                // send writes over the last one. A null path means the file could not be opened,
                // and nothing is sent.
                String firstImagePath = saveMyBitmap("firstImagePath", mergeBitmap);
                if (firstImagePath == null) {
                    return;
                }
                Uri uri = Uri.parse("file://" + firstImagePath);
                Uri uri1 = Uri.parse(url);
                // Sent as an image message: the local PNG is the visible image, and the extra
                // holds the uploaded URL. Because of this, onMessageClick opens the video player
                // for it when the URL ends in ".mp4".
                Message message = Message.obtain(mTargetId, mConversationType, ImageMessage.obtain(uri, uri));
                ((ImageMessage) message.getContent()).setExtra(uri1.toString());
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        Log.e("TAG", "onAttached 保存数据库成功: " + message.getContent());
                    }

                    @Override
                    public void onSuccess(Message message) {
                        Log.e("TAG", "onAttached  //发送成功: " + message.getContent());
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {
                        Log.e("TAG", "onAttached//发送失败: " + message.getContent());
                    }
                });
            }
        });
    }

    /**
     * Writes the bitmap as PNG to external storage under "/sdcard/" plus the name and ".png". A
     * failed createNewFile is ignored, because FileOutputStream creates or truncates the file
     * anyway.
     */
    public String saveMyBitmap(String bitName, Bitmap mBitmap) {
        File bitmapFile = new File(Environment.getExternalStorageDirectory() + "/sdcard/" + bitName + ".png");
        try {
            bitmapFile.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(bitmapFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Unless the file could not be opened, the path is returned even if writing it failed above.
        return Environment.getExternalStorageDirectory() + "/sdcard/" + bitName + ".png";
    }

    /**
     * Set to the first uploaded URL in onOSSUploadSuccess, and then used as the message extra.
     */
    String url;

    /**
     * The null check covers a failure that comes before any progress callback has created the
     * dialog.
     */
    @Override
    public void onOSSUploadFailed(String info) {
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(info);
    }

    /**
     * Created lazily by the first progress callback and reused for later uploads; it is dismissed
     * on upload success or failure.
     */
    private ProgressDialog progressDialogUpdate;

    @Override
    public void onOssUpdateProgree(final long currSize, final long totalSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first progress update builds the spinner dialog, and later updates only set
                // its progress and show it again.
                if (progressDialogUpdate == null) {
                    progressDialogUpdate = new ProgressDialog(ConversationActivity.this);
                    progressDialogUpdate.setMessage("发送中...");
                    progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialogUpdate.setMax(100);
                }
                // Converts the bytes done into a percentage: 512 of 2048 gives 512 * 100 / 2048 =
                // 25. Multiplying before dividing keeps long precision until the cast.
                progressDialogUpdate.setProgress((int) (currSize * 100 / totalSize));
                progressDialogUpdate.setIndeterminate(false);
                progressDialogUpdate.show();

            }
        });
    }

    /**
     * Paths queued for OSS upload. The shown code only ever adds to this list, so it grows with
     * each video result.
     */
    private ArrayList<String> arraylist = new ArrayList<String>();
}
