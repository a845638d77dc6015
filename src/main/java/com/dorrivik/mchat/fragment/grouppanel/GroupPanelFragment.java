/*
 * Shows the profile of one group chat and lets the user change it, mute or pin it, sign in by
 * location, clear its history, or leave it. `initWidgets` reads the chat id, asks the presenter
 * for the group info and starts an AMap location client. The server's answer arrives in
 * `onGetGroupInfoSuccess`, which fills the views and attaches the click listeners that depend on
 * it. Later actions share `groupInfoBean`, the last location fix, the lazily created
 * `loadingDialog` and the photo file names. Actions that change the group end by calling
 * `getGroupInfo` again, and so does an `UpdateGroupInfoEvent` on the EventBus.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MainActivity;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.base.BaseActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.UpdateGroupInfoEvent;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.new_ui.been.GroupInfoBean;
import com.dorrivik.mchat.presenter.GroupPanelPresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.view.IGroupPanelView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.RoundImageView;
import com.dorrivik.mchat.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 群资料Fragment
 */

public class GroupPanelFragment extends BaseMVPFragment<IGroupPanelView, GroupPanelPresenter> implements View.OnClickListener, IGroupPanelView, OnOSSUploadListener {

    /**
     * Bundle key under which `newInstance` stores the chat id and `initWidgets` reads it back.
     */
    private static final String CHATID = "chatId";
    private RelativeLayout rl_head;
    private RoundImageView iv_head;
    private RelativeLayout rl_name;
    private TextView tv_name;
    private TextView tv_members;

    private RelativeLayout rl_attendance_set;//设置考勤信息RelativeLayout
    private TextView tv_address;//签到地址
    private TextView tv_attendance_record;//考勤数据查询
    private SwitchButton switch_disturb;
    private SwitchButton switch_chat_totop;
    private Button bt_attendance;
    private Button bt_del;

    private String chatId;
    /**
     * Holding activity, captured in `initWidgets`; the direct HTTP calls use it for `AjaxParams`,
     * `RetrofitFactory` and `BaseCallback`, so those calls must not run before `initWidgets`.
     */
    private BaseActivity context;
    /**
     * Null until the first `onGetGroupInfoSuccess`; replaced on each reload. Its manager flag (1
     * means manager) gates the head, name and sign-in settings actions.
     */
    private GroupInfoBean groupInfoBean;
    /**
     * Created on first use and then reused by every action that shows it. Each matching success or
     * failure callback dismisses it, after a null check.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by `initLocation` and released and nulled by `destroyLocation`; `startLocation` and
     * `stopLocation` do nothing while it is null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Holds the POI name of the last successful fix. It is sent as the place name when the user
     * signs in.
     */
    private String locationCity;
    /**
     * Together with `latitude`, this stays 0 until the first successful fix, and a failed fix does
     * not reset it. The pair (0, 0) is treated everywhere as "no fix yet".
     */
    private double longitude;
    private double latitude;

    /**
     * Puts the chat id in the arguments bundle rather than in a field, so it is still there when
     * the system recreates the fragment.
     */
    public static GroupPanelFragment newInstance(String chatId) {
        
        Bundle args = new Bundle();
        args.putString(CHATID, chatId);
        GroupPanelFragment fragment = new GroupPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public GroupPanelPresenter createPresenter() {
        return new GroupPanelPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_panel;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // The check stops a second registration if `initWidgets` runs again on the same instance;
        // greenrobot EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getHoldingActivity();
        // `getArguments()` is only non-null when the fragment was built through `newInstance`.
        chatId = getArguments().getString(CHATID);
        // Loads asynchronously; the result reaches `onGetGroupInfoSuccess` or
        // `onGetGroupInfoFailed`.
        mPresenter.getGroupInfo(getHoldingActivity(), chatId);
        // On the first pass, location starts here only when `checkPermissions` returns true.
        // Otherwise it can start later from `onRequestPermissionsResult`. Once a denial has set
        // `isNeedCheck` to false, a later `initWidgets` starts location without checking.
        if (isNeedCheck) {
            if (PermissionsUtils.checkPermissions(getHoldingActivity(), PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
                initLocation();
                startLocation();
            }
        } else {
            initLocation();
            startLocation();
        }

        ((TextView) view.findViewById(R.id.tv_title)).setText("群资料");
        rl_head = (RelativeLayout) view.findViewById(R.id.rl_head);
        iv_head = (RoundImageView) view.findViewById(R.id.iv_head);
        rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_members = (TextView) view.findViewById(R.id.tv_members);

        rl_attendance_set = (RelativeLayout) view.findViewById(R.id.rl_attendance_set);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_attendance_record = (TextView) view.findViewById(R.id.tv_attendance_record);
        switch_disturb = (SwitchButton) view.findViewById(R.id.switch_disturb);
        switch_chat_totop = (SwitchButton) view.findViewById(R.id.switch_chat_totop);

        bt_attendance = (Button) view.findViewById(R.id.bt_attendance);
        bt_del = (Button) view.findViewById(R.id.bt_del);
        // The generic, head and name listeners are attached before any group info exists, so their
        // click handlers must cope with a null `groupInfoBean`.
        initEvent(view);
        initMasterEvent();
    }
    /**
     * Starts true for each new instance. It is cleared only when the permission result is a
     * denial.
     */
    private boolean isNeedCheck = true;
    /**
     * Counts every location callback, whether it succeeded, failed or was null, and is reset
     * whenever a new client is created. A failed or null callback stops locating when it is the
     * third one; the first success stops it at once.
     */
    private int count;

    /**
     * A denial sends the user to the app's system settings and turns off further checks. A grant
     * creates and starts the location client.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!PermissionsUtils.verifyPermissions(grantResults)) {
                AppUtils.startAppSettings(getHoldingActivity());
                isNeedCheck = false;
            } else {
                initLocation();
                startLocation();
            }
        }
    }

    /**
     * Builds a fresh client each time: the old one is destroyed first, so calling this again, as
     * `onStart` may, does not leave a second client running. It also resets the callback counter.
     */
    private void initLocation() {
        LogUtils.e("initLocation");
        destroyLocation();
        count = 0;
        //初始化定位参数
        locationOption = LocationUtils.getDefaultOption();
        //初始化定位
        locationClient = LocationUtils.initLocation(getHoldingActivity().getApplicationContext(), locationOption, locationListener);
    }

    private void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Runs once per callback from the client. A success stops locating immediately and keeps the
     * new coordinates. Failures and null results keep whatever coordinates were stored before.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            count++;
            // 定位成功回调信息，设置相关消息
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    LogUtils.e("定位成功\n");
                    LogUtils.e("定位类型: " + location.getLocationType()  + "\n");
                    // These three fields are written together, so a non-zero coordinate pair
                    // always comes with the POI name from the same fix.
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    locationCity = location.getPoiName();
                    LogUtils.e("经    度    : " + location.getLongitude() + "\n");
                    LogUtils.e("纬    度    : " + location.getLatitude() + "\n");
                    LogUtils.e("地    址    : " + location.getAddress() + "\n");
                    LogUtils.e("兴趣点    : " + location.getPoiName() + "\n");
                    stopLocation();
                } else {
                    //定位失败
                    LogUtils.e("定位失败\n");
                    LogUtils.e("错误码:" + location.getErrorCode() + "\n");
                    LogUtils.e("错误信息:" + location.getErrorInfo() + "\n");
                    LogUtils.e("错误描述:" + location.getLocationDetail() + "\n");
                    // The test is for exactly 3, so a failure on the third callback stops the
                    // client. Example: fail, fail, fail means stop at count 3. Fail, success means
                    // stop at count 2 through the success branch.
                    if(count ==3){
                        stopLocation();
                    }
                }
            }else{
                if(count ==3){
                    stopLocation();
                }
            }
        }
    };

    /**
     * Sets the back and delete-history listeners plus both switch listeners. Each switch turns its
     * checked state into 1 or 0 and sends it to the server at once.
     */
    private void initEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_del_chat_record).setOnClickListener(this);
        // Checked sends noAlert=1 and unchecked sends noAlert=0. On failure only a toast is shown;
        // the switch keeps its new position.
        switch_disturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    alertChat(1);
                } else {
                    alertChat(0);
                }
            }
        });

        // Checked sends topping=1 and unchecked sends topping=0, with the same failure handling as
        // the mute switch.
        switch_chat_totop.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    toppingChat(1);
                } else {
                    toppingChat(0);
                }
            }
        });
    }

    /**
     * Called only from `onGetGroupInfoSuccess`, so the members list and the quit button do nothing
     * until group info has loaded.
     */
    private void initInfoEvent() {
        tv_members.setOnClickListener(this);
        bt_del.setOnClickListener(this);
    }

    /**
     * Called both from `initWidgets` and on each manager reload. Setting the same listener again
     * is harmless.
     */
    private void initMasterEvent() {
        rl_name.setOnClickListener(this);
        rl_head.setOnClickListener(this);
    }

    /**
     * Also attached only after info loads. This is why the sign-in settings and sign-in record
     * cases can read `groupInfoBean` without a null check.
     */
    private void initRealEvent() {
        rl_attendance_set.setOnClickListener(this);
        tv_attendance_record.setOnClickListener(this);
        bt_attendance.setOnClickListener(this);
    }

    /**
     * Handles every clickable view. The cases that depend on the group read `groupInfoBean`, which
     * is null until the first successful load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                // A group that has not loaded yet fails this test as well, so the user sees the
                // not-manager toast.
                if (groupInfoBean != null && groupInfoBean.getManager() == 1) {
                    new ActionSheetDialog(getHoldingActivity())
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("拍照",
                                    ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {

                                            // Timestamped name such as `1500000000000.jpg`. It is
                                            // kept in a field because `onActivityResult` rebuilds
                                            // the same Uri from it to find the photo.
                                            filePath = System.currentTimeMillis() + ".jpg";
                                            CaptureUtils.takePictureFragment(GroupPanelFragment.this, getHoldingActivity(), filePath, TAKE_PICTURE_REQUEST_CODE);
                                        }
                                    })
                            .addSheetItem("从手机相册选择",
                                    ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Intent intent = new Intent(getHoldingActivity(), MultiSelPicActivity.class);
                                            // Limits the picker to one image; only the first entry
                                            // of the returned list is used in the end.
                                            intent.putExtra("selpic_max", 1);
                                            startActivityForResult(intent, SELPIC_REQUEST_CODE);

                                        }
                                    })
                            .show();
                } else {
                    showToast("对不起，您不是群主，无法操作", false);
                }
                break;
            case R.id.iv_back:
                removeFragment();
                break;

            case R.id.tv_del_chat_record:
                new ActionSheetDialog(getHoldingActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("删除聊天记录",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteMsgHistory();
                                    }
                                })
                        .show();
                break;
            case R.id.rl_name:

                if (groupInfoBean != null && groupInfoBean.getManager() == 1) {
                    showEditDialog();
                } else {
                    showToast("对不起，您不是群主，无法操作", false);
                }
                break;
            // Passes the manager flag on to the member list. The tap is ignored while no group
            // info is loaded.
            case R.id.tv_members://成员列表
                if (groupInfoBean != null) {
                    addFragment(GroupMembersFragment.newInstance(chatId, groupInfoBean.getManager()));
                }
                break;
            // Hands the server's stored sign-in point, distance and setting to the settings
            // screen. The screen opens for managers only.
            case R.id.rl_attendance_set://打卡设置
                if (groupInfoBean.getManager() == 1) {
                    addFragment(GroupSignSetFragment.newInstance(chatId, groupInfoBean.getLongitude(), groupInfoBean.getLatitude(),
                            groupInfoBean.getSignDistance(), groupInfoBean.getSignSet()));
                } else {
                    showToast("对不起，您不是群主，无法操作", false);
                }
                break;
            // Open to every member, with no manager check.
            case R.id.tv_attendance_record://打卡记录
                addFragment(GroupSignAllRecordFragment.newInstance(chatId, groupInfoBean.getManager()));
                break;
            // Refuses to sign in while no fix exists. Otherwise the coordinates go out as strings
            // by concatenation: 116.397 becomes "116.397". The dialog is dismissed by
            // `onGroupSignSuccess` or `onGroupSignFailed`.
            case R.id.bt_attendance://打卡
                if (longitude == 0 && latitude == 0) {
                    showToast("定位失败", false);
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    }
                    loadingDialog.show();
                    mPresenter.groupSign(getHoldingActivity(), locationCity, chatId, longitude + "", latitude + "");
                }
                break;
            // Calls the same presenter method whether the user is a manager or a member; the
            // button text alone differs. The result arrives through the quit or the dismiss
            // callbacks, and both sets close the dialog.
            case R.id.bt_del:
                new ActionSheetDialog(getHoldingActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("确定",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mPresenter.quitGroup(getHoldingActivity(), chatId);
                                        if (loadingDialog == null) {
                                            loadingDialog = new LoadingDialog(getHoldingActivity());
                                        }
                                        loadingDialog.show();
                                    }
                                })
                        .show();
                break;
        }
    }

    /**
     * Asks for a new group name. Input that is empty after trimming is ignored, with no request
     * and no message.
     */
    private void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHoldingActivity());
        builder.setTitle("请输入群名称");
        final EditText editText = new EditText(getHoldingActivity());
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimming means that input made only of spaces counts as empty.
                String name = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getHoldingActivity());
                    }
                    loadingDialog.show();
                    setGroupName(name);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Sends the new title directly through Retrofit rather than the presenter. On success it
     * reloads the group info, so the name shown comes from the server rather than from the typed
     * text.
     */
    private void setGroupName(String title) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("title", title);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).groupTitleSet(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, false, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mPresenter.getGroupInfo(context, chatId);
            }

            @Override
            public void onFailure(String info) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showToast(info, false);
            }
        });
    }

    /**
     * Sends only the chat id and the 0/1 flag. A success changes nothing locally because the
     * switch already shows the new state.
     */
    private void toppingChat(int topping) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("topping", topping);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).toppingChat(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }

    /**
     * Same request shape as `toppingChat`, sending the mute flag under `noAlert`.
     */
    private void alertChat(int noAlert) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("noAlert", noAlert);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).alertChat(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }

    /**
     * Shows no loading dialog and gives no feedback on success; only a failure produces a toast.
     */
    private void deleteMsgHistory() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deleteMsgHistory(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }

    /**
     * Runs after every load or reload. It stores the bean, refreshes the views from it, and sets
     * the listeners that need loaded data, which are idempotent because they all set `this`.
     */
    @Override
    public void onGetGroupInfoSuccess(GroupInfoBean groupInfoBean) {
        this.groupInfoBean = groupInfoBean;
        // The `icon_head` placeholder is shown while the image loads.
        Glide.with(this).load(groupInfoBean.getImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_head)).into(iv_head);
        tv_name.setText(groupInfoBean.getTitle());
        // Server values of 1 mean on; any other value shows the switch off.
        switch_chat_totop.setChecked(groupInfoBean.getTopping() == 1 ? true : false);
        switch_disturb.setChecked(groupInfoBean.getNoAlert() == 1 ? true : false);

        // Only the button label changes here. Both labels lead to the same `quitGroup` call in
        // `onClick`.
        if (groupInfoBean.getManager() == 1) {
            initMasterEvent();
            bt_del.setText("解散该群");
        } else {
            bt_del.setText("退出该群");
        }

        // `tv_address` shows the group's configured sign-in place from the server, not the
        // device's current fix.
        initInfoEvent();
        tv_address.setText(groupInfoBean.getPoiName());
        initRealEvent();
    }

    @Override
    public void onGetGroupInfoFailed(String msg) {
        showToast(msg, false);
    }

    /**
     * Closes the shared dialog if one was ever created and confirms with a toast.
     */
    @Override
    public void onUpdateGroupInfoSuccess(GroupPanelInfo groupInfo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast("修改成功", false);
    }

    @Override
    public void onUpdateGroupInfoFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);

    }

    /**
     * Request codes 1, 2 and 3 are distinct so that `onActivityResult` can tell the picker, the
     * camera and the crop results apart. Code 0 is used only for the permission request.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private String filePath;

    private static final int TAKE_PICTURE_REQUEST_CODE = 2;
    private static final int CUT_REQUEST_CODE = 3;
    private String cutfilepath;
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Album images are uploaded as picked. Camera shots first go to a square crop, and the cropped
     * file is what gets uploaded. Both paths end in `onOSSUploadSuccess` or `onOSSUploadFailed`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELPIC_REQUEST_CODE) {//相册
            if (data != null && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker returns its selection as a serializable string list under
                    // `pic_list`. An empty or missing list uploads nothing.
                    List<String> list = (List<String>) bundle.getSerializable("pic_list");
                    if (list != null && list.size() > 0) {
                        LogUtils.e(list.get(0));
                        showToast("请稍等", false);
                        OSSUtils.ossUploadLocalFile(getHoldingActivity(), list, new ArrayList<String>(), this);
                    }
                }
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {//拍照

            // `resultCode` is not checked on this branch. A cancelled capture is skipped only
            // because no file exists at the expected path.
            Uri mImageCaptureUri = CaptureUtils.buildUri(getHoldingActivity(), filePath);
            File file = new File(mImageCaptureUri.getPath());
            if (file.exists()) {
                // Width and height are both the screen width, giving a square crop: on a
                // 1080-pixel-wide screen it is 1080 by 1080. The crop is written to a new
                // timestamped name.
                cutfilepath = System.currentTimeMillis() + ".jpg";
                CaptureUtils.startPhotoZoomFragment(getHoldingActivity(), this, mImageCaptureUri, CUT_REQUEST_CODE, ScreenUtils.getScreenWidth(getHoldingActivity()),
                        ScreenUtils.getScreenWidth(getHoldingActivity()), cutfilepath);
            }
        } else if (requestCode == CUT_REQUEST_CODE) {
            // Rebuilds the crop Uri from `cutfilepath` and uploads that single file.
            Uri mImageCaptureUri = CaptureUtils.buildUri(getHoldingActivity(), cutfilepath);
            File file = new File(mImageCaptureUri.getPath());
            if (file.exists()) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mImageCaptureUri.getPath());
                showToast("请稍等", false);
                OSSUtils.ossUploadLocalFile(getHoldingActivity(), list, new ArrayList<>(), this);
            }
        }
    }

    /**
     * Only the first URL is used. Each upload path here sends exactly one file, so the list has
     * one entry.
     */
    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        LogUtils.e("onOSSUploadSuccess" + "   " + ossUrls.toString());
        setGroupImage(ossUrls.get(0));
    }

    /**
     * Stores the uploaded URL as the group image. On success it reloads the info, and
     * `onGetGroupInfoSuccess` then shows the new image through Glide.
     */
    private void setGroupImage(String image) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("image", image);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).groupImageSet(urlParams);
        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                mPresenter.getGroupInfo(context, chatId);
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        showToast(msg, false);
    }

    /**
     * Progress is ignored; the only feedback is the wait toast shown before the upload starts.
     */
    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {
    }

    /**
     * Leaving the group goes back to `MainActivity` after the dialog closes and the server message
     * is shown.
     */
    @Override
    public void onQuitGroupSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        removeAndFinish();

    }

    @Override
    public void onQuitGroupFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    /**
     * Dismissing the group ends the same way as leaving it.
     */
    @Override
    public void onDismissGroupSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        removeAndFinish();
    }

    @Override
    public void onDismissGroupFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    @Override
    public void onGroupSignSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    @Override
    public void onGroupSignFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    /**
     * Only starts `MainActivity` through its static helper; this method does not remove or finish
     * anything itself.
     */
    private void removeAndFinish() {
        MainActivity.startActivity(getHoldingActivity());
    }

    /**
     * Pauses updates but keeps the client, so `startLocation` can resume it without
     * `initLocation`.
     */
    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Releases the SDK client. Nulling both references turns later `startLocation` and
     * `stopLocation` calls into no-ops until `initLocation` runs again.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in `initWidgets`; the guard makes this safe to call even when
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        destroyLocation();
    }

    /**
     * Any posted `UpdateGroupInfoEvent` triggers a reload on the main thread, which rebinds the
     * views through `onGetGroupInfoSuccess`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInfoEvent(UpdateGroupInfoEvent event) {
        LogUtils.e("onUpdateInfoEvent");
        mPresenter.getGroupInfo(getHoldingActivity(), chatId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps retrying each time the fragment starts until a fix has been stored. `initLocation`
        // destroys any earlier client and resets the counter, so overlapping with the start in
        // `initWidgets` leaves just one client.
        if (longitude == 0 && latitude == 0) {
            initLocation();
            startLocation();
        }
    }
}
