/*
 * Edits a group's sign-in settings. The location button opens GroupSignMapActivity, and the range
 * button opens an action sheet whose every choice is sent to the presenter at once. initWidgets
 * reads the starting values from fragment arguments and registers the fragment on the default
 * EventBus, and onDestroy unregisters it. Incoming UpdateGroupInfoEvent messages refresh the
 * stored longitude, latitude and signSet. A successful update posts a new UpdateGroupInfoEvent
 * carrying the current values and the returned point-of-interest name. A range can only be sent
 * once both coordinates are non-empty.
 */
package com.dorrivik.mchat.fragment.grouppanel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupSignMapActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.UpdateGroupInfoEvent;
import com.dorrivik.mchat.bean.httpbean.GroupPanelInfo;
import com.dorrivik.mchat.presenter.UpdateGroupInfoPresenter;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.view.IUpdateGroupInfoView;
import com.dorrivik.mchat.widget.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡设置
 */
public class GroupSignSetFragment extends BaseMVPFragment<IUpdateGroupInfoView, UpdateGroupInfoPresenter> implements View.OnClickListener, IUpdateGroupInfoView {
    /**
     * Bundle keys shared by newInstance and initWidgets.
     */
    private static final String UID = "uid";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String SIGN_DISTANCE = "sign_distance";
    private static final String SIGNSET = "signSet";
    /**
     * uid is passed both to GroupSignMapActivity and to updateGroupInfo. The coordinates are kept
     * as strings, and an empty value makes updateInfo refuse to send.
     */
    private String uid, longitude, latitude;
    /**
     * signDistance holds the metres chosen on the sheet, or -1 for the unlimited item. signSet is
     * not sent to the presenter and is only carried into the posted event.
     */
    private int signDistance, signSet;

    /**
     * The starting settings travel as fragment arguments so initWidgets can read them back.
     */
    public static GroupSignSetFragment newInstance(String uid, String longitude, String latitude, int signDistance, int signSet) {
        GroupSignSetFragment fragment = new GroupSignSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UID, uid);
        bundle.putString(LONGITUDE, longitude);
        bundle.putString(LATITUDE, latitude);
        bundle.putInt(SIGN_DISTANCE, signDistance);
        bundle.putInt(SIGNSET, signSet);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UpdateGroupInfoPresenter createPresenter() {
        return new UpdateGroupInfoPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group_sign_set;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // The check avoids a second registration if initWidgets runs again; EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        uid = getArguments().getString(UID);
        longitude = getArguments().getString(LONGITUDE);
        latitude = getArguments().getString(LATITUDE);
        // Missing keys fall back to 0 for both integers.
        signDistance = getArguments().getInt(SIGN_DISTANCE, 0);
        signSet = getArguments().getInt(SIGNSET, 0);
        ((TextView) view.findViewById(R.id.tv_title)).setText("设置");
        initEvent(view);

    }

    private void initEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_location).setOnClickListener(this);
        view.findViewById(R.id.tv_range).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                removeFragment();
                break;
            case R.id.tv_location:
                // The map screen is given zero coordinates and an empty string. After initWidgets,
                // onUpdateInfoEvent is the only place in this class that changes longitude and
                // latitude.
                GroupSignMapActivity.startActivity(getHoldingActivity(), uid, 0d, 0d, "");
                break;
            case R.id.tv_range:
                // Each of the six items stores its distance and sends it immediately, while
                // cancelling the sheet leaves signDistance unchanged.
                new ActionSheetDialog(getHoldingActivity()).builder()
                        .setTitle("选择打卡范围").setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("50米",
                        ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                signDistance = 50;
                                updateInfo();
                            }
                        }).addSheetItem("100米", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                signDistance = 100;
                                updateInfo();
                            }
                        }).addSheetItem("150米", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                signDistance = 150;
                                updateInfo();
                            }
                        }).addSheetItem("200米", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                signDistance = 200;
                                updateInfo();
                            }
                        }).addSheetItem("300米", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                signDistance = 300;
                                updateInfo();
                            }
                        }).addSheetItem("不限距离", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // -1 is the value sent for the item without a distance limit.
                                signDistance = -1;
                                updateInfo();
                            }
                        }).show();
                break;
        }
    }


    /**
     * The sheet item has already stored signDistance, so it keeps the picked value even when this
     * check returns early.
     */
    private void updateInfo() {
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            showToast("请选择打卡定位地点", false);
            return;
        }
        // Only uid, the coordinates and signDistance carry values; the other text fields are sent
        // as empty strings.
        mPresenter.updateGroupInfo(getHoldingActivity(), uid, "", "", longitude, latitude, signDistance, "");
    }

    @Override
    public void onUpdateGroupInfoSuccess(GroupPanelInfo groupInfo) {
        showToast("修改成功", false);
        // This fragment is itself subscribed to UpdateGroupInfoEvent, so onUpdateInfoEvent also
        // receives this post and reassigns the same values.
        EventBus.getDefault().post(new UpdateGroupInfoEvent(signSet, signDistance, longitude, latitude, groupInfo.getPoiName()));
    }

    @Override
    public void onUpdateGroupInfoFailed(String msg) {
        // Shows the presenter's failure message; the locally stored signDistance is not rolled
        // back.
        showToast(msg, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWidgets so the bus no longer holds the destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Empty coordinates and a signSet of -1 mean "no change", so a
     * partial event updates only what it carries; for example, an event with an empty longitude
     * and signSet 2 changes only signSet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInfoEvent(UpdateGroupInfoEvent event) {
        LogUtils.d("onUpdateInfoEvent");
        if (!TextUtils.isEmpty(event.getLongitude())){
            longitude=event.getLongitude();
        }
        if (!TextUtils.isEmpty(event.getLatitude())){
            latitude=event.getLatitude();
        }
        if (event.getSignSet()!=-1){
            signSet=event.getSignSet();
        }
    }
}
