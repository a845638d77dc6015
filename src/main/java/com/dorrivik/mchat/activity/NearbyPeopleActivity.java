/*
 * Shows either a list of nearby people (type 1) or a radar scan (any other type), using location
 * strings passed in through the launch intent. Requests go out through NearByPeoplePresenter, and
 * results come back through the INearByPeopleView callbacks, which fill NewNearbyPeopleAdapter and
 * wire the select-all and send buttons. The user picks entries, or taps an item's own card button,
 * and then chooses a real-name (1102) or nickname (1101) card exchange. A successful exchange or a
 * pull-to-refresh reloads the current mode. EventBus radar messages replace the list directly, and
 * leaving radar mode sends a quit request with AdCode before finishing.
 */
package com.dorrivik.mchat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.NewNearbyPeopleAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.Radar;
import com.dorrivik.mchat.bean.event.MessageEvent;
import com.dorrivik.mchat.bean.httpbean.NearbyPeopleInfo;
import com.dorrivik.mchat.presenter.NearByPeoplePresenter;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.INearByPeopleView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.RadarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DESC: 附近人
 */
public class NearbyPeopleActivity extends BaseMVPActivity<INearByPeopleView, NearByPeoplePresenter> implements INearByPeopleView,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NewNearbyPeopleAdapter.OnNearbyPeopleItemClickListener, AMapLocationListener {

    /**
     * Request code handed to PermissionsUtils.checkPermissions for the location permission
     * request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private static final String TAG = "NearbyPeopleActivity";

    private RadarView radarview;
    private int type;
    private ListView lv_friend;
    private TextView iv_title;
    private RelativeLayout near_relat;
    private TextView tv_cancel;
    private TextView tv_send;
    private TextView tv_send_card;
    private TextView near_text;
    private SwipeRefreshLayout swipeLayout_nearbypeople;
    private ProgressDialog progressdialog;
    private NewNearbyPeopleAdapter adapter;
    /**
     * Reused buffer: each send tap clears it and copies the adapter's current selection into it.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Array snapshot of idList taken on each send tap; these are the checked uids sent with an
     * exchange.
     */
    private String[] postionuid;
    /**
     * Single uid set by an item's own card button; in radar mode it takes precedence over
     * postionuid when present.
     */
    private String[] uid;
    private String latitude;
    private String longitude;
    private String cityName;
    private String AdCode;
    private String cityCode;
    private String province;
    private String poiName;
    private String street;
    private String district;
    /**
     * True while select-all is on; flipped by the select-all button and recomputed in
     * onItemCheckChange so the label matches the checkboxes.
     */
    private boolean status;
    private boolean isNeedCheck = true;//是否需要检测权限
    // 定位相关
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The mode travels under the extra key "relnickname", and initEvent reads it back with the
     * same key; coordinates are passed as strings and forwarded unchanged to every request.
     */
    public static void startActivity(Context context, int type, String cityName, String AdCode, String cityCode, String province, String poiName, String street, String district, String latitude, String longitude) {
        Intent i = new Intent(context, NearbyPeopleActivity.class);
        i.putExtra("relnickname", type);
        i.putExtra("cityName", cityName);
        i.putExtra("AdCode", AdCode);
        i.putExtra("cityCode", cityCode);
        i.putExtra("province", province);
        i.putExtra("poiName", poiName);
        i.putExtra("street", street);
        i.putExtra("district", district);
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        context.startActivity(i);
    }

    @Override
    public NearByPeoplePresenter createPresenter() {
        return new NearByPeoplePresenter(this);
    }


    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_nearby_people;
    }

    @Override
    protected void retryForData() {

    }

    /**
     * Views must be looked up before initEvent runs, because it sets text and layout on them. The
     * EventBus guard avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        statusLayoutManager.showContent();
        radarview = findViewById(R.id.radarview);
        lv_friend = findViewById(R.id.lv_friend);
        iv_title = findViewById(R.id.iv_title);
        near_relat = findViewById(R.id.near_relat);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_send = findViewById(R.id.tv_send);
        near_text = findViewById(R.id.near_text);
        swipeLayout_nearbypeople = findViewById(R.id.swipeLayout_nearbypeople);
        swipeLayout_nearbypeople.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // The spinner is shown at once and is turned off by whichever success or failure callback
        // answers the first request.
        swipeLayout_nearbypeople.setRefreshing(true);
        swipeLayout_nearbypeople.setOnRefreshListener(this);
        initEvent();
        // Location updates start only when the permission check passes; otherwise mLocationClient
        // stays null, which onDestroy allows for.
        if (isNeedCheck) {
            //检查是否有定位权限
            if (PermissionsUtils.checkPermissions(this, PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
                //有权限执行下一步操作
                initLoctaion();
            }
        } else {
            initLoctaion();
        }
    }

    /**
     * Builds the default option through LocationUtils, registers this activity as the location
     * listener, and starts updates.
     */
    private void initLoctaion() {
        mLocationOption = LocationUtils.getDefaultOption();
        mLocationClient = LocationUtils.initLocation(this, mLocationOption, this);
        mLocationClient.startLocation();
    }

    /**
     * A missing "relnickname" extra leaves type at 0, which selects the radar branch. The adapter
     * is created before the first request so the callbacks find it non-null.
     */
    private void initEvent() {
        Intent intent = getIntent();
        type = intent.getIntExtra("relnickname", type);
        cityName = intent.getStringExtra("cityName");
        AdCode = intent.getStringExtra("AdCode");
        cityCode = intent.getStringExtra("cityCode");
        province = intent.getStringExtra("province");
        poiName = intent.getStringExtra("poiName");
        street = intent.getStringExtra("street");
        district = intent.getStringExtra("district");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");

        adapter = new NewNearbyPeopleAdapter(this, type, Glide.with(this));
        adapter.setOnNearbyPeopleItemClickListener(this);
        lv_friend.setAdapter(adapter);

        // Nearby mode hides the radar container and shows the plain text header; radar mode keeps
        // the container, relabels tv_cancel as select-all and starts the scan animation.
        if (type == 1) {
            iv_title.setText(getString(R.string.near_people));
            near_relat.setVisibility(View.GONE);
            near_text.setVisibility(View.VISIBLE);
            // The literal "Android" is passed as the fifth argument in every request this class
            // makes.
            mPresenter.getNearByPeople(this, cityName, AdCode, cityCode, province, "Android", poiName, latitude, street, longitude, district);
        } else {
            iv_title.setText("雷达");
            tv_cancel.setText(getString(R.string.check_all));
            mPresenter.getRadar(this, cityName, AdCode, cityCode, province, "Android", poiName, latitude, street, longitude, district);
            radarview.start();
        }
        // 设置搜索方向
        radarview.setDirection(1);

        // 设置自定义View大小（即：雷达扫描控件大小）
        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        radarview.setViewSize(mScreenWidth);
        // The radar container's height is set to 77% of the screen width, truncated: for example,
        // 1080 px gives 831 px.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) near_relat.getLayoutParams();
        linearParams.height = (int) (mScreenWidth * 0.77);
        near_relat.setLayoutParams(linearParams);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        // The dialog is shown after the request has been issued; every success and failure
        // callback dismisses it.
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Loading...");
        progressdialog.show();
    }

    /**
     * Only the back arrow is handled here. tv_cancel and tv_send are also pointed at this listener
     * in initEvent, so until a success callback installs their real listeners, tapping them does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (type == 2) {
                    RadarQuit();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * In radar mode, back goes through RadarQuit so the server is told the user left; other modes
     * use the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (type == 2) {
            RadarQuit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 离开雷达
     */
    private void RadarQuit() {
        mPresenter.getRadarQuit(this, AdCode);
        finish();
    }

    /***
     * 交换名片
     */
    private void setDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(NearbyPeopleActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("交换实名名片",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                postGetRealNickMing(1102);
                            }
                        })
                .addSheetItem("交换昵称名片",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                postGetRealNickMing(1101);
                            }
                        });
        dialog.show();
    }

    /**
     * Stops the radar animation, drops any pending reload runnable, tears down the location client
     * if one was created, and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        radarview.stop();
        handler.removeCallbacks(runnable);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * In nearby mode the checked selection is always sent. Any finalType other than 1102 is sent
     * as 1101; for example, 1101 in type 1 sends postionuid with 1101.
     */
    public void postGetRealNickMing(int finalType) {
        if (type == 1) {
            if (finalType == 1102) {
                mPresenter.postGieRealNickMing(this, 1102, postionuid);
            } else {
                mPresenter.postGieRealNickMing(this, 1101, postionuid);
            }
        } else {
            if (finalType == 1102) {
                // In radar mode the uid from an item's own card button is sent unless
                // Tools.isEmpty judges its Arrays.toString text empty. Otherwise the checked
                // selection in postionuid is sent. The bottom bar's send clears uid so that it
                // uses the checked selection.
                if (Tools.isEmpty(Arrays.toString(uid))) {
                    mPresenter.postGieRealNickMing(this, 1102, postionuid);
                } else {
                    mPresenter.postGieRealNickMing(this, 1102, uid);
                }
            } else {
                if (Tools.isEmpty(Arrays.toString(uid))) {
                    mPresenter.postGieRealNickMing(this, 1101, postionuid);
                } else {
                    mPresenter.postGieRealNickMing(this, 1101, uid);
                }
            }
        }
    }

    /**
     * Accumulates radar results across callbacks; onRefresh and setContent clear it before each
     * reload so addAll does not duplicate entries.
     */
    private List<NearbyPeopleInfo> radarList = new ArrayList<>();

    /**
     * Results are appended to radarList, and the adapter is then given radarList rather than the
     * raw callback list. An empty result still hands the adapter radarList, so the displayed list
     * reflects whatever radarList holds.
     */
    @Override
    public void onGetRadarSuccess(final List<NearbyPeopleInfo> radar) {
        swipeLayout_nearbypeople.setRefreshing(false);
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        radarList.addAll(radar);
        if (radar.size() > 0) {
            if (adapter == null) {
                adapter = new NewNearbyPeopleAdapter(this, type, Glide.with(this));
                adapter.setOnNearbyPeopleItemClickListener(this);
                adapter.setList(radarList);
                lv_friend.setAdapter(adapter);
            }else {
                adapter.setList(radarList);
            }
            // Toggles selection of every entry and keeps the label and status in step ("取消全选"
            // means deselect all, "全选" means select all).
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!status) {
                        adapter.selectAll(true);
                        status = true;
                        tv_cancel.setText("取消全选");
                    } else {
                        adapter.selectAll(false);
                        status = false;
                        tv_cancel.setText("全选");
                    }
                }
            });

            // Snapshots the checked uids; with nothing checked, it shows a "please select an item"
            // toast instead of the exchange dialog.
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idList.clear();
                    idList.addAll(adapter.getSelectList());
                    postionuid = idList.toArray(new String[0]);
                    uid = null;
                    if (idList.size() > 0) {
                        setDialog();
                    } else {
                        showToast("请选择条目", false);
                    }
                }
            });
        } else if (adapter != null) {
            adapter.setList(radarList);
        }
    }

    /**
     * On failure the list is left as it was; only the spinners are stopped and the message is
     * shown.
     */
    @Override
    public void onGetRadarFailed(String msg) {
        swipeLayout_nearbypeople.setRefreshing(false);
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        showToast(msg);
    }

    /**
     * A successful exchange reloads the current mode's list via setContent.
     */
    @Override
    public void onPostRealNickMingSuccess(String msg) {
        showToast(msg);
        setContent();
    }

    @Override
    public void onPostRealNickMingFailed(String msg) {
        showToast(msg);
    }

    /**
     * Unlike radar mode, the delivered list is handed to the adapter directly and is not collected
     * into radarList.
     */
    @Override
    public void onGetNearByPeopleSuccess(final List<NearbyPeopleInfo> nearbyPeopleInfo) {
        swipeLayout_nearbypeople.setRefreshing(false);
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        if (nearbyPeopleInfo.size() > 0) {
            if (adapter == null) {
                adapter = new NewNearbyPeopleAdapter(this, type, Glide.with(this));
                adapter.setOnNearbyPeopleItemClickListener(this);
                lv_friend.setAdapter(adapter);
                adapter.setList(nearbyPeopleInfo);
            } else {
                adapter.setList(nearbyPeopleInfo);
            }
            // The clicked position indexes the list delivered to this callback and opens the
            // personal panel with type 291 for that uid.
            lv_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(NearbyPeopleActivity.this, PersonalPanelActivity.class);
                    intent.putExtra("type", 291);
                    intent.putExtra("uid", nearbyPeopleInfo.get(position).getUid());
                    startActivity(intent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!status) {
                        adapter.selectAll(true);
                        status = true;
                        tv_cancel.setText("取消全选");
                    } else {
                        adapter.selectAll(false);
                        status = false;
                        tv_cancel.setText("全选");
                    }
                }
            });

            // In nearby mode uid is never read, so this handler does not need to clear it.
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    idList.clear();
                    idList.addAll(adapter.getSelectList());
                    postionuid = idList.toArray(new String[0]);
                    if (idList.size() > 0) {
                        setDialog();
                    } else {
                        showToast("请选择条目", false);
                    }
                }
            });
        } else if (adapter != null) {
            adapter.setList(nearbyPeopleInfo);
        }
    }

    @Override
    public void onGetNearByPeopleFailed(String msg) {
        swipeLayout_nearbypeople.setRefreshing(false);
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        showToast(msg);
    }

    /**
     * Both quit results are only logged, because RadarQuit has already finished the activity.
     */
    @Override
    public void onRadarQuitSuccess(String msg) {
        Log.e(TAG, "onRadarQuitSuccess: " + msg + AdCode);
    }

    @Override
    public void onRadarQuitFailed(String msg) {
        Log.e(TAG, "onRadarQuitFailed: " + msg + AdCode);
    }

    /**
     * Pull-to-refresh: it drops the accumulated radar results, then re-requests the current mode.
     */
    @Override
    public void onRefresh() {
        radarList.clear();
        setContent();
    }

    /**
     * Reloads reuse the location strings from the launch intent. Radar mode clears radarList first
     * so onGetRadarSuccess starts from an empty list.
     */
    private void setContent() {
        if (type == 1) {
            mPresenter.getNearByPeople(this, cityName, AdCode, cityCode, province, "Android", poiName, latitude, street, longitude, district);
        } else {
            radarList.clear();
            mPresenter.getRadar(this, cityName, AdCode, cityCode, province, "Android", poiName, latitude, street, longitude, district);
        }
    }

    /**
     * The runnable triggers a reload; onDestroy removes it from the handler so it cannot run after
     * the activity is gone.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setContent();
        }
    };

    /**
     * Stores just this item's uid, which a radar-mode exchange prefers over the checked selection
     * until the next send tap sets it back to null.
     */
    @Override
    public void onItemGiveMingClick(NearbyPeopleInfo info) {
        uid = new String[]{info.getUid()};
        setDialog();
    }

    /**
     * Recomputes the select-all state. Only entries with isTransfer() true count, and all of them
     * must be selected. Example: three entries, two transferable and both checked, gives isAll
     * true and the label "取消全选". With no transferable entries, isAll stays true.
     */
    @Override
    public void onItemCheckChange(List<NearbyPeopleInfo> adapterData, List<String> mSelectList, NearbyPeopleInfo info, boolean checked) {
        boolean isAll = true;
        for (NearbyPeopleInfo nearbyPeopleInfo : adapterData) {
            if (nearbyPeopleInfo.isTransfer()) {
                if (!mSelectList.contains(nearbyPeopleInfo.getUid())) {
                    isAll = false;
                    break;
                }
            }
        }
        if (!isAll) {
            status = false;
            tv_cancel.setText("全选");
        } else {
            status = true;
            tv_cancel.setText("取消全选");
        }
    }

    /**
     * Opens the personal panel for the tapped entry's uid.
     */
    @Override
    public void onItemClick(NearbyPeopleInfo info) {
        PersonalPanelActivity.startActivity(this, info.getUid());
    }

    /**
     * Runs on the main thread. A pushed radar list replaces the adapter contents, and a null list
     * clears it; the message is ignored if no adapter exists. radarList is not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(MessageEvent<Radar> messageEvent) {
        Radar radar = messageEvent.getMessage();
        if (adapter != null) {
            if (radar.getRadar() == null) {
                adapter.clear();
            } else {
                adapter.setList(radar.getRadar());
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
}
