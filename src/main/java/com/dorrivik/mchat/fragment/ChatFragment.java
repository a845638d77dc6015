/*
 * Runs the home chat screen: a banner carousel, a pull-to-refresh list of chats loaded over HTTP,
 * a role switch, and a radar button that finds the device's location and opens the nearby-people
 * screen. The static userType (1102 or 1101) is the shared state that picks the banner list, the
 * avatar, the chatType sent to the server and the role passed to other screens. Each list reload
 * follows the same order: set page to 1, clear chatList, then call getChatList, whose request
 * counter drops replies from older loads. EventBus events arrive on the main thread between
 * registration in initWidgets and unregistration in onDestroy. Presenter callbacks save user info
 * and push conversation names and images into the IM cache.
 */
package com.dorrivik.mchat.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.VideoPlayerActivity;
import com.dorrivik.mchat.activity.MyCodeActivity;
import com.dorrivik.mchat.activity.NearbyPeopleActivity;
import com.dorrivik.mchat.activity.PersonalHomePageActivity;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.event.ConnectEvent;
import com.dorrivik.mchat.bean.event.HomeCardEvent;
import com.dorrivik.mchat.bean.event.HomeChatEvent;
import com.dorrivik.mchat.bean.event.HomeChatSwitchEvent;
import com.dorrivik.mchat.bean.event.HomeMingGroupEvent;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.ChatInfo;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.VersionBean;
import com.dorrivik.mchat.constant.AppConstant;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.new_ui.NewGroupListActivity;
import com.dorrivik.mchat.new_ui.WsConversationActivity;
import com.dorrivik.mchat.new_ui.adapter.WsChatListFragmentAdapter;
import com.dorrivik.mchat.new_ui.been.ChatListBean;
import com.dorrivik.mchat.new_ui.been.ConversationBean;
import com.dorrivik.mchat.presenter.ChatListPresenter;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IChatListView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget.OnMultiClickListener;
import com.dorrivik.mchat.widget.dialog.VersionDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 会话列表
 */
public class ChatFragment extends BaseMVPFragment<IChatListView, ChatListPresenter> implements IChatListView, AMapLocationListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "ChatFragment";
    // 权限申请
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Static, so the chosen role is shared by every instance of this class and outlives a
     * recreated fragment. 1102 selects bannerList, the real-name avatar and chatType 1101 in
     * requests; any other value selects the alternatives.
     */
    public static int userType = 1102;
    private boolean isNeedCheck = true;
    private int type = 1;
    Banner mBanner;
    RecyclerView mRecyclerView;
    Context context;

    private SwipeRefreshLayout swipeLayout_chat;
    private CircleImageView iv_user;
    private ImageView iv_switch, image_radar, iv_change, iv_code;
    private FragmentManager mFragmentManager;
    private Uri uri;
    private ProgressDialog progressDialogUpdate;
    private double longitude;
    private double latitude;
    private String street;
    private String province;
    private String cityName;
    private String cityCode;
    private String AdCode;
    private String poiName;
    private String district;
    /**
     * Running count of matching conversation ids, added to by onChatListSuccess and turned into a
     * pixel height by set2kTextSize. Only HomeChatEvent and the role switch reset it, so repeated
     * successes keep adding to it.
     */
    private int num;
    private int timeNum;
    private List<String> ids;
    /**
     * Last conversation map delivered by the presenter, keyed by conversation target id.
     */
    private HashMap<String, ChatInfo> chatMap;
    private RelativeLayout chat_view;
    private LinearLayout.LayoutParams relativeParams;
    private int typeCode;

    /**
     * Filled by the getBanner(1107) request and shown for role 1102; bannerList2 below is filled
     * by getBanner(1106) and shown for the other role.
     */
    public List<BannerInfo> bannerList;
    public List<BannerInfo> bannerList2;
    private String cardFrontImg;
    private String cardBackImg;
    private String cardThreeImg;
    private String videoUrl;
    private boolean status;

    /**
     * 定位服务
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 定位服务配置类
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Rebinds the carousel to one banner list. Image URLs are copied in list order, so carousel
     * position i is bannerList entry i, which the click handler relies on. Does nothing while the
     * list is still null, that is, before its request has returned.
     */
    private void initVP(final List<BannerInfo> bannerList) {
        // 横幅数据尚未加载
        if (bannerList == null) {
            return;
        }
        List<String> img = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            img.add(bannerList.get(i).getImgUrl());
        }
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(img);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        // Auto-play and the click listener are set only when there is at least one image; an empty
        // list still replaces the images but starts nothing.
        if (img.size() >= 1) {
            mBanner.start();
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only jump types 1101 (web page, sent as visitUrl) and 1107 (video, sent as
                    // uri) open a screen; any other type ignores the click.
                    int jumpType = bannerList.get(position).getJumpType();
                    if (jumpType == 1101) {
                        String webViewUrl = bannerList.get(position).getWebViewUrl();
                        Intent intent = new Intent(getHoldingActivity(), WebViewMessageActivity.class);
                        intent.putExtra("visitUrl", webViewUrl);
                        startActivity(intent);
                    } else if (jumpType == 1107) {//视频
                        String video = bannerList.get(position).getVideo();
                        Intent intent = new Intent(getHoldingActivity(), VideoPlayerActivity.class);
                        intent.putExtra("uri", video);
                        startActivity(intent);
                    }
                }
            });
        }
    }
    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        return fragment;
    }

    @Override
    public ChatListPresenter createPresenter() {
        return new ChatListPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_chat;
    }
    @Override
    protected void initWidgets(View rootView, Bundle savedInstanceState) {
        // The context is stored first because initChatRecycerView and every chat request below use
        // it.
        context = getHoldingActivity();
        // Registered here and unregistered in onDestroy; events posted before this point are not
        // received.
        EventBus.getDefault().register(this);
        swipeLayout_chat = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout_chat);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        mBanner = rootView.findViewById(R.id.mbanner);
        image_radar = rootView.findViewById(R.id.image_radar);
        iv_user = (CircleImageView) rootView.findViewById(R.id.iv_user);
        iv_switch = (ImageView) rootView.findViewById(R.id.iv_switch);
        iv_change = (ImageView) rootView.findViewById(R.id.iv_change);
        iv_code = (ImageView) rootView.findViewById(R.id.iv_code);
        chat_scrollView = (NestedScrollView) rootView.findViewById(R.id.chat_scrollView);
        swipeLayout_chat.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);
        swipeLayout_chat.setOnRefreshListener(this);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Builds the adapter around chatList before any load can fill it.
        initChatRecycerView();
        setContent();
        // Two banner sets are fetched in parallel. The 1107 set becomes bannerList and is shown as
        // soon as it arrives. The 1106 set is only stored in bannerList2 until a role switch or
        // HomeCardEvent selects it.
        Call<HttpBaseBean<List<BannerInfo>>> call = RetrofitFactory.getInstance(getHoldingActivity()).getBanner(1107);
        new BaseCallback<List<BannerInfo>>(call).handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
            @Override
            public void onSuccess(List<BannerInfo> bannerInfos) {
                bannerList = bannerInfos;
                initVP(bannerList);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getHoldingActivity(), msg);
            }
        });
        Call<HttpBaseBean<List<BannerInfo>>> call2 = RetrofitFactory.getInstance(getHoldingActivity()).getBanner(1106);
        new BaseCallback<List<BannerInfo>>(call2).handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
            @Override
            public void onSuccess(List<BannerInfo> bannerInfos) {
                bannerList2 = bannerInfos;
            }
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getHoldingActivity(), msg);
            }
        });
        initView();
        showHead();
        image_radar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //雷达
                checkLocation();
            }
        });
        // Starts the screen at the top once the views are set up.
        chat_scrollView.scrollTo(0, 0);
    }

    private void initView() {
        iv_user.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_code.setOnClickListener(this);
    }

    private NestedScrollView chat_scrollView;

    /**
     * Asks the presenter for the user's base info; the reply arrives in onGetBaseInfoListSuccess,
     * which saves it through UserUtils. It is also rerun on each HomeMingGroupEvent.
     */
    public void setContent() {
        mPresenter.getBaseinfo(getHoldingActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isConnectEvent(ConnectEvent event) {
        // Only a connected state builds the conversation-list URI; a disconnect event is ignored.
        if (event.isConnect()) {
            enterFragment();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(HomeCardEvent event) {
        // Shows the banner list for the current role again without changing the role.
        if (userType == 1102) {
            initVP(bannerList);
        } else {
            initVP(bannerList2);
        }
    }

    private void enterFragment() {
        uri = Uri.parse("rong://" + getHoldingActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话 非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话 非聚合显示
                .build();
        Log.e(TAG, "enterFragment: " + uri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(HomeChatSwitchEvent event) {
        // Any event type other than 1102 selects 1101, so after this handler the role is one of
        // the two known codes.
        if (event.getType() == 1102) {
            userType = 1102;
        } else {
            userType = 1101;
        }
        if (userType == 1102) {
            initVP(bannerList);
        } else {
            initVP(bannerList2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(HomeChatEvent event) {
        // Only the counters are reset; the list height is not recomputed until the next
        // onChatListSuccess.
        num = 0;
        timeNum = 0;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(HomeMingGroupEvent event) {
        setContent();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops and destroys the location client if it still exists. When onDestroyView has
        // already run destroyLocation, the field is null and this is skipped.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onChatListSuccess(HashMap<String, ChatInfo> chatMap) {
        this.chatMap = chatMap;
        swipeLayout_chat.setRefreshing(false);
        Log.e(TAG, "chatMap.size  " + chatMap.size());
        setProvider(chatMap);
        for (int i = 0; ids != null && i < ids.size(); i++) {
            ChatInfo chatInfo = chatMap.get(ids.get(i));
            if (chatInfo == null) {
                num++;
            } else {
                if (chatInfo.getType() == userType || chatInfo.getType() == 1301)
                    num++;
            }
        }
        set2kTextSize();
    }

    /**
     * Sizes the list container to num rows. The height is 222 px per row when the real display is
     * wider than 1400 and taller than 2500, and 192 px otherwise; num 3 on a 1440 by 2560 screen
     * gives 666. Returns early while relativeParams is null.
     */
    private void set2kTextSize() {
        if (relativeParams == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole display, including system bars, so the size test uses
        // the physical resolution.
        getHoldingActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (width > 1400 && height > 2500) {//2k的长宽
            relativeParams.height = (num) * 222;
        } else {
            relativeParams.height = (num) * 192;
        }
    }

    @Override
    public void onChatListFailed(String msg) {
        swipeLayout_chat.setRefreshing(false);
        LogUtils.e(msg);
    }

    @Override
    public void onGetBaseInfoListSuccess(BaseInfoBean bean) {
        swipeLayout_chat.setRefreshing(false);
        UserUtils.saveUserNormalInfo(getHoldingActivity(), bean);
    }

    @Override
    public void onGetBaseInfoListFailed(String msg) {
        swipeLayout_chat.setRefreshing(false);
        showToast(msg, false);
        LogUtils.e(msg);
    }

    @Override
    public void onGetVersionCodeSuccess(VersionBean versionBean) {
        if (swipeLayout_chat != null)
            swipeLayout_chat.setRefreshing(false);
        String versionCode = versionBean.getVersion();
        String buildCode = AppUtils.getAppVersionName(getHoldingActivity());
        double d1 = Double.parseDouble(versionCode.substring(0, 2));
        double d2 = Double.parseDouble(buildCode.substring(0, 2));
        if (d1 > d2) {
            VersionDialog dialog = new VersionDialog(getHoldingActivity(), 3, 0, 1);
            dialog.show();
        }
    }

    @Override
    public void onGetVersionCodeFailed(String msg) {
        if (swipeLayout_chat != null)
            swipeLayout_chat.setRefreshing(false);
    }

    private void setProvider(HashMap<String, ChatInfo> chatMap) {
        // A single exception skips only the entry that threw; the other entries are still
        // removed or cached.
        // Type 0 entries are removed from the local private conversation list. All other
        // entries refresh the IM cache: as a group when gid is set, and as a user otherwise.
        for (Map.Entry<String, ChatInfo> entry : chatMap.entrySet()) {
            try {
                Log.e("TAG", "会话列表ChatInfo请求到的用户名" + entry.getValue().getName());
                if (entry.getValue().getType() == 0) {
                    // The removal result is ignored in both callbacks.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, entry.getKey(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                } else {
                    if (Tools.isEmpty(entry.getValue().getGid())) {
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(entry.getKey(), entry.getValue().getName(), Uri.parse(entry.getValue().getImg())));
                    } else {
                        RongIM.getInstance().refreshGroupInfoCache(new Group(entry.getKey(), entry.getValue().getName(), Uri.parse(entry.getValue().getImg())));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查定位权限
     */
    private void checkLocation() {
        // Needs coarse location, fine location and phone state all granted. If any is missing it
        // shows a toast and requests all three, and the answer comes back in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // The progress dialog is built once and reused on later taps; both branches of
            // onLocationChanged dismiss it.
            if (progressDialogUpdate == null) {
                progressDialogUpdate = new ProgressDialog(getHoldingActivity());
                progressDialogUpdate.setMessage("初始化中...");
                progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialogUpdate.setMax(100);
            }
            progressDialogUpdate.setIndeterminate(false);
            progressDialogUpdate.show();
            //有权限
            initLocation();
        } else {
            //没有权限
            ToastUtils.show(getActivity(), "没有权限,请手动开启定位权限");
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, AppConstant.BAIDU_READ_PHONE_STATE);
        }


    }

    /**
     * 开始定位
     */
    private void initLocation() {
        // Destroys any earlier client first, so repeated radar taps leave only one client
        // reporting to this listener.
        destroyLocation();
        //初始化定位参数
        mLocationOption = LocationUtils.getDefaultOption();
        //设置locationClient的定位参数
        mLocationClient = LocationUtils.initLocation(getHoldingActivity(), mLocationOption, this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 is the AMap success code; any other code takes the failure branch.
        if (amapLocation.getErrorCode() == 0) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            province = amapLocation.getProvince();
            cityName = amapLocation.getCity();
            district = amapLocation.getDistrict();
            street = amapLocation.getStreet();
            cityCode = amapLocation.getCityCode();//城市代码
            AdCode = amapLocation.getAdCode();
            poiName = amapLocation.getPoiName();
            LogUtils.e("onLocationChanged: " + cityName);
            LogUtils.e("onLocationChanged: " + AdCode);
            LogUtils.e("onLocationChanged: " + cityCode);
            LogUtils.e("onLocationChanged: " + province);
            LogUtils.e("onLocationChanged: " + poiName);
            LogUtils.e("onLocationChanged: " + latitude);
            LogUtils.e("onLocationChanged: " + street);
            LogUtils.e("onLocationChanged: " + longitude);
            LogUtils.e("onLocationChanged: " + district);
            // The coordinates are passed on as strings.
            String lat = String.valueOf(latitude);
            String lon = String.valueOf(longitude);
            if (progressDialogUpdate != null) {
                progressDialogUpdate.dismiss();
            }
            // Each successful fix opens NearbyPeopleActivity with the place names, codes and
            // coordinates from this result.
            NearbyPeopleActivity.startActivity(getHoldingActivity(), 2, this.cityName, this.AdCode, this.cityCode, this.province, this.poiName, this.street, this.district, lat, lon);

        } else {
            //定位失败
            LogUtils.e("定位失败, " + "错误码:" + amapLocation.getErrorCode() + "\n" + " 错误信息:" + amapLocation.getErrorInfo() +
                    "\nAPK SHA1值为：" + Tools.getSHA1(getHoldingActivity()));
            if (progressDialogUpdate != null) {
                progressDialogUpdate.dismiss();
            }
            // The toast shows only the text before the first space of the error info.
            showToast(amapLocation.getErrorInfo().split(" ")[0], true);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the location client together with the view. Because destroyLocation nulls the
        // field, onDetach and onDestroy then find nothing to stop.
        destroyLocation();
    }

    /**
     * Destroys the client and clears both it and its options; does nothing when no client exists.
     */
    private void destroyLocation() {
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, coarse location, decides, and requestCode is not checked. A
        // denial runs checkLocation again, which tests all three permissions and asks for them
        // again if any is still missing.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            checkLocation();
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getVersionCode(getHoldingActivity());
        page = 1;
        chatList.clear();
        getChatList();
    }

    private void showHead() {
        if (userType == 1102) {
            // Role 1102 loads the real-name avatar and any other role loads the nickname avatar,
            // with icon_head shown while loading.
            Glide.with(this).load(UserUtils.getrealNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_user);
        } else {
            Glide.with(this).load(UserUtils.getnickNameHeadImg(getHoldingActivity())).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_user);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change:
                NewGroupListActivity.startActivity(context);
                break;
            case R.id.iv_code:
                // The other screens opened here receive the current role as an argument.
                MyCodeActivity.startActivity(getHoldingActivity(), userType);
                break;
            case R.id.iv_switch:
                // Switching role resets the counters and flips userType. It then reloads the
                // avatar, the chat list for the new chatType and the matching banner set.
                timeNum = 0;
                num = 0;
                if (userType == 1102) {//角色（1101起名 1102真名）
                    userType = 1101;
                } else {
                    userType = 1102;
                }
                showHead();
                page = 1;
                chatList.clear();
                getChatList();
                if (userType == 1102) {
                    initVP(bannerList);
                } else {
                    initVP(bannerList2);
                }
                break;
            case R.id.iv_user:
                PersonalHomePageActivity.startActivity(getHoldingActivity(),userType);
                break;
        }
    }
    private void initChatRecycerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cast works because RecyclerView's default animator is a DefaultItemAnimator. Turning
        // off change animations stops changed rows from cross-fading.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The adapter shares the chatList instance, so each add, remove or clear of chatList,
        // followed by notifyDataSetChanged, is what the user sees.
        adapter = new WsChatListFragmentAdapter(context, chatList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(new WsChatListFragmentAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // The id is taken at swipe time; the confirm handler below turns it into a fresh
                // index.
                String chatId = chatList.get(pos).getChatId();
                AlertDialogUtils dialogUtils = new AlertDialogUtils(context, "确定删除吗？") {
                    @Override
                    protected void onCommitClick() {
                        // The swiped chat is looked up again by id after the user confirms,
                        // since the list may have been reloaded meanwhile.
                        int index = indexOfChat(chatId);
                        if (index >= 0) {
                            deleteChat(index);
                        }
                    }
                };
                dialogUtils.showDialog();
            }

            @Override
            public void onTopping(int pos) {
                // Uses the swiped position directly, without a lookup by id.
                toppingChat(pos);
            }

            @Override
            public void onItemclick(int pos) {
                // Row fields are read from chatList at click time, and the chat id, title, target
                // uid, chat type and image are passed to the conversation screen as extras.
                adapter.setBage(pos);
                Intent intent = new Intent(context, WsConversationActivity.class);
                intent.putExtra("chatId", chatList.get(pos).getChatId());
                intent.putExtra("title", chatList.get(pos).getTitle());
                intent.putExtra("targetUid", chatList.get(pos).getToUid());
                intent.putExtra("chatType", chatList.get(pos).getChatType());
                intent.putExtra("img", chatList.get(pos).getImage());
                startActivity(intent);
            }
        });
    }

    private WsChatListFragmentAdapter adapter;
    /**
     * Reset to 1 before every load in this class; each request asks for up to 500 chats on that
     * page.
     */
    int page = 1;
    List<ChatListBean.ListEntity> chatList = new ArrayList<>();
    /**
     * Sequence number of the latest chat-list request; replies that carry an older number are
     * dropped.
     */
    private int chatListRequest;

    @Override
    public void onResume() {
        // Every return to the screen reloads the whole list from the first page.
        super.onResume();
        page = 1;
        chatList.clear();
        getChatList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(ConversationBean.ListEntity wsMessageBean) {
        Log.e(TAG, "onReceiveMsg: " + wsMessageBean.getChatId());
        page = 1;
        chatList.clear();
        getChatList();
    }

    private void getChatList() {
        // chatList is cleared before every call, so a late reply from an earlier request would
        // append duplicate rows, and numbering the requests prevents this. For example, onResume
        // sends request 1, then a message event clears the list and sends request 2; when 1
        // replies afterwards, 1 is not 2 and it is dropped.
        final int request = ++chatListRequest;
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", 500);
        // The chatType sent is the other code: role 1102 asks for 1101 chats, and any other role
        // asks for 1102.
        ajaxParams.put("chatType", userType == 1102 ? 1101 : 1102);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<com.dorrivik.mchat.been_.HttpBaseBean<ChatListBean>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).getChatList(urlParams);
        new com.dorrivik.mchat.http_.BaseCallback<ChatListBean>(call).handleResponse(context, false, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<ChatListBean>() {
            @Override
            public void onSuccess(ChatListBean chatListBean, String info) {
                if (chatListBean != null && request == chatListRequest) {
                    List<ChatListBean.ListEntity> list = chatListBean.getList();
                    chatList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }

    /**
     * Deletes on the server by chat id. On success it finds the row again by id, because the list
     * may have been reloaded while the request was running; if the row is gone, only the adapter
     * is refreshed.
     */
    private void deleteChat(int pos) {
        String chatId = chatList.get(pos).getChatId();
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<com.dorrivik.mchat.been_.HttpBaseBean<Object>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).deleteChat(urlParams);
        new com.dorrivik.mchat.http_.BaseCallback<Object>(call).handleResponse(context, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                int index = indexOfChat(chatId);
                if (index >= 0) {
                    chatList.remove(index);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }

    /**
     * Searches the list in order by chat id; TextUtils.equals treats two nulls as equal. Returns
     * -1 when no row matches.
     */
    private int indexOfChat(String chatId) {
        for (int i = 0; i < chatList.size(); i++) {
            if (TextUtils.equals(chatList.get(i).getChatId(), chatId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Flips the pinned flag on the server: 0 becomes 1, and any other value becomes 0.
     */
    private void toppingChat(int pos) {
        ChatListBean.ListEntity listEntity = chatList.get(pos);
        String chatId = listEntity.getChatId();
        int topping = listEntity.getTopping();
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("topping", topping == 0 ? 1 : 0);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<com.dorrivik.mchat.been_.HttpBaseBean<Object>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).toppingChat(urlParams);
        new com.dorrivik.mchat.http_.BaseCallback<Object>(call).handleResponse(context, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                // Pinning is applied locally by moving the row to the front with topping set to 1.
                // Unpinning reloads the whole list, so the row returns to the place the server
                // gives it.
                if (topping == 0) {
                    chatList.remove(listEntity);
                    listEntity.setTopping(topping == 0 ? 1 : 0);
                    chatList.add(0, listEntity);
                    adapter.notifyDataSetChanged();
                } else {
                    page = 1;
                    chatList.clear();
                    getChatList();
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }
}
