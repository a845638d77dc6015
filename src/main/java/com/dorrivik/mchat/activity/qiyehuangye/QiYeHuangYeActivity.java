/*
 * Shows one enterprise's yellow page for the uid passed in the launching Intent. On every onStart
 * it sends two Retrofit requests through BaseCallback: getFormworkYellowCard fills dataBean and
 * the front and back card URLs and puts a YellowCardFragment into the mine_yellow container, and
 * getYellowPageInfo fills qiYeInfo, the text fields and the image grid. Most click handlers check
 * one of these fields for null, so their actions do nothing until the matching response has
 * arrived. Location starts in onStart when the permission check passes, stops in onStop and is
 * released in onDestroy, and the latest coordinates go to the detail screen.
 */
package com.dorrivik.mchat.activity.qiyehuangye;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.internetofthings.EyeDetailActivity;
import com.dorrivik.mchat.adapter.qiyeImage.QiYeImgRecyclerAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.QiYeInfoBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.fragment.YellowCardFragment;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.UploadPopupwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Screen built on BaseMVPActivity with no presenter; the base class calls the overridden hooks to
 * bind the layout and widgets.
 */
public class QiYeHuangYeActivity extends BaseMVPActivity implements View.OnClickListener {

    private RelativeLayout rvQiYeView;
    private FrameLayout mine_yellow;
    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText, tvCompanyName, tvType, tvLookNum, tvImgNum, tvNianBao, tvReport;
    private GridView gridView;

    private List<String> list;
    private QiYeImgRecyclerAdapter adapter;
    private UploadPopupwindow popupwindow;
    private WindowManager.LayoutParams params;

    /**
     * Stays 0.0 until the listener gets a successful fix, so the detail screen may receive 0.0
     * coordinates.
     */
    private double latitude;
    private double longitude;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Front and back card image URLs, set only by getMineYellowSuccess and read when exporting to
     * the gallery.
     */
    private String flonturl;
    private String backurl;
    /**
     * Id of the page being viewed, read from the Intent in initView and used by both requests and
     * in the export file names.
     */
    private int uid;
    /**
     * Null until getQiYeInfo succeeds; the exchange-card click does nothing while it is null.
     */
    private MyYellowCardBean dataBean;
    /**
     * Null until initData succeeds; most detail, notice, reward, punishment, report and video
     * clicks check it before acting.
     */
    private QiYeInfoBean qiYeInfo;
    /**
     * Request code handed to PermissionsUtils when the location permission is checked.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Only a result with error code 0 updates the coordinates; a failed fix is logged and the
     * previous values are kept.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //解析定位结果
                if (location.getErrorCode() == 0) {
                    LogUtils.e("定位成功\n");
                    LogUtils.e("定位类型: " + location.getLocationType() + "\n");
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    LogUtils.e("经    度    : " + location.getLongitude() + "\n");
                    LogUtils.e("纬    度    : " + location.getLatitude() + "\n");
                    LogUtils.e("地    址    : " + location.getAddress() + "\n");
                    LogUtils.e("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    //定位失败
                    LogUtils.e("定位失败\n");
                    LogUtils.e("错误码:" + location.getErrorCode() + "\n");
                    LogUtils.e("错误信息:" + location.getErrorInfo() + "\n");
                    LogUtils.e("错误描述:" + location.getLocationDetail() + "\n");
                }
            }
        }
    };

    /**
     * The null check matters because onStop also runs when permission was refused and no client
     * was ever created.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Clearing both references means a later initLocation builds a fresh client instead of
        // reusing a destroyed one.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void initLocation() {
        LogUtils.e("initLocation");
        // The option comes from LocationUtils defaults and is bound, with the listener, to a
        // client on the application context.
        locationOption = LocationUtils.getDefaultOption();
        locationClient = LocationUtils.initLocation(getApplicationContext(), locationOption, locationListener);
    }

    private void startLocation() {
        // Expects locationClient to be non-null; onStart calls initLocation first whenever it is
        // null.
        locationClient.startLocation();
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Shows the content state at once, since nothing here waits on the status layout.
        statusLayoutManager.showContent();
        rvQiYeView = findViewById(R.id.rv_qiye);
        mine_yellow = findViewById(R.id.mine_yellow);
        icTitle = findViewById(R.id.ic_title);
        icNextImage = findViewById(R.id.ic_next_image);
        icNextText = findViewById(R.id.ic_next_text);
        gridView = findViewById(R.id.gridview_img);
        tvCompanyName = findViewById(R.id.tv_companyName);
        tvType = findViewById(R.id.tv_otherInfo);
        tvLookNum = findViewById(R.id.tv_look);
        tvImgNum = findViewById(R.id.tv_imageTitle);
        tvNianBao = findViewById(R.id.tv_nianbao);
        tvReport = findViewById(R.id.tv_report);

        // Every clickable view routes to this activity's onClick, which tells them apart by view
        // id.
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.yellow_export).setOnClickListener(this);
        findViewById(R.id.exchange_ming).setOnClickListener(this);
        findViewById(R.id.rl_companyClick).setOnClickListener(this);
        findViewById(R.id.tv_gonggao).setOnClickListener(this);
        findViewById(R.id.tv_reward).setOnClickListener(this);
        findViewById(R.id.tv_chengfa).setOnClickListener(this);
        findViewById(R.id.tv_nianbao).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
        // Runs after the views are bound because it hides the title bar's next image and text.
        initView();
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_qiyehuangye;
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is used; all network calls are made directly through RetrofitFactory.
        return null;
    }

    @Override
    protected void retryForData() {

    }

    private void initView() {
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        Intent intent = getIntent();
        String userid = intent.getStringExtra("userid");
        // The default is the current field value, which is 0 when the activity is first created
        // and the extra is absent.
        uid = intent.getIntExtra("uid", uid);
        icTitle.setText("企业黄页");

        list = new ArrayList<>();
    }

    public void initData() {
        // Loads the company info for uid; the callback updates the views only when a non-null bean
        // arrives, and failures show the message as a toast.
        BaseCallback<QiYeInfoBean> qiYeInfoBeanBaseCallback = new BaseCallback<>(RetrofitFactory.getInstance(this).getYellowPageInfo(uid));
        qiYeInfoBeanBaseCallback.handleResponse(new BaseCallback.ResponseListener<QiYeInfoBean>() {
            @Override
            public void onSuccess(QiYeInfoBean qiYeInfoBean) {
                if (qiYeInfoBean != null) {
                    qiYeInfo = qiYeInfoBean;
                    tvCompanyName.setText(qiYeInfo.getCompanyName());
                    tvType.setText(qiYeInfo.getRunStatus());
                    tvLookNum.setText("浏览：" + qiYeInfo.getVisitNum());
                    tvNianBao.setText(qiYeInfo.getAnnualReport());
                    // A page already reported gets the grey unclickable style with black text;
                    // onClick also refuses to open the report screen in that case.
                    if (qiYeInfo.getReport()) {
                        tvReport.setBackgroundResource(R.drawable.button_shape_unclickable);
                        tvReport.setTextColor(Color.BLACK);
                    } else {
                        tvReport.setBackgroundResource(R.drawable.button_shape);
                        tvReport.setTextColor(Color.WHITE);
                    }
                    // The title shows the image count, e.g. three images give "企业图片(3)".
                    tvImgNum.setText("企业图片(" + qiYeInfo.getImgs().size() + ")");

                    // The list from the response replaces the empty one from initView, and a new
                    // adapter is set on each successful load.
                    list = qiYeInfo.getImgs();
                    adapter = new QiYeImgRecyclerAdapter(QiYeHuangYeActivity.this, list);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both requests run on every onStart, so the page refreshes each time the user comes back
        // from a screen it opened.
        getQiYeInfo();
        initData();
        // Location starts only when checkPermissions reports the permission is granted; otherwise
        // coordinates stay as they were.
        if (PermissionsUtils.checkPermissions(QiYeHuangYeActivity.this, PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
            // The client is created once and reused across later start and stop cycles until
            // onDestroy.
            if (locationClient == null) {
                initLocation();
            }
            startLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates pause while the screen is hidden; onStart restarts them on the same client.
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the base class tears the activity down.
        destroyLocation();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back://返回
                finish();
                break;
            case R.id.yellow_export://导出至图库
                // Opens a one-item action sheet; choosing it saves the front and back card images.
                new ActionSheetDialog(QiYeHuangYeActivity.this).builder()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("导出至图库", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        saveRealBNickBitmap();
                                    }
                                }).show();
                break;
            case R.id.exchange_ming://交换名片
                // Needs the card data because the request sends the card owner's uid.
                if (dataBean != null) {
                    setDialog();
                }
                break;
            case R.id.rl_companyClick://进入详情
                if (qiYeInfo != null) {
                    Intent intent = new Intent(this, QiYeInfoActivity.class);
                    intent.putExtra("uid", qiYeInfo.getId());
                    // These are the values from the last successful fix, or 0.0 if none has
                    // arrived yet.
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startActivity(intent);
                }
                break;
            case R.id.tv_gonggao://显示公告
                if (qiYeInfo != null) {
                    showPopWindows();
                }
                break;
            case R.id.tv_reward://悬赏
                if (qiYeInfo != null) {
                    Intent intent = new Intent(this, QiYeRewardsActivity.class);
                    intent.putExtra("uid", qiYeInfo.getId());
                    // The same screen serves rewards and punishments; type 1 opens rewards, and
                    // type 0 below opens punishments.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_chengfa://处罚
                if (qiYeInfo != null) {
                    Intent intent = new Intent(this, QiYeRewardsActivity.class);
                    intent.putExtra("uid", qiYeInfo.getId());
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                break;
            case R.id.tv_report://举报
                // Only a page not yet reported can be reported, matching the button style set in
                // initData.
                if (qiYeInfo != null && !qiYeInfo.getReport()) {
                    Intent intent = new Intent(this, QiYeReportActivity.class);
                    intent.putExtra("uid", qiYeInfo.getId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_video:
                // A video id of 0 or less, or info not yet loaded, shows the no-camera toast
                // instead of opening the video screen.
                if (qiYeInfo != null && qiYeInfo.getVideoId() > 0) {
                    Intent intent = new Intent(this, EyeDetailActivity.class);
                    intent.putExtra("objId", qiYeInfo.getVideoId());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "该企业尚未安装视频监控", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void setDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("确认发送", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Sends a friendship request to the card owner's uid, given as a string,
                        // with the fixed code "1102" and an empty third parameter.
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(QiYeHuangYeActivity.this).dealFriendShip(RequestMapUtils.getDealFriendShipParams(dataBean.getUserUid()+"", "1102", ""));
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                Toast.makeText(QiYeHuangYeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(String msg) {
                                Toast.makeText(QiYeHuangYeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).show();
    }

    public void getQiYeInfo() {
        // Fetches the card for uid; a null bean and a failure each end in a toast, and only a
        // non-null bean reaches getMineYellowSuccess.
        Call<HttpBaseBean<MyYellowCardBean>> call = RetrofitFactory.getInstance(this).getFormworkYellowCard(uid);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<MyYellowCardBean>() {
            @Override
            public void onSuccess(MyYellowCardBean myYellowCardBean) {
                if (myYellowCardBean != null) {
                    getMineYellowSuccess(myYellowCardBean);
                } else {
                    Toast.makeText(QiYeHuangYeActivity.this, "获取黄页信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(QiYeHuangYeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getMineYellowSuccess(MyYellowCardBean myYellowCardBean) {
        dataBean = myYellowCardBean;
        flonturl = myYellowCardBean.getImageFront();
        backurl = myYellowCardBean.getImageBack();
        // Both sides must have URLs; if either is empty the container is hidden and no fragment is
        // added.
        if (TextUtils.isEmpty(flonturl) || TextUtils.isEmpty(backurl)) {
            mine_yellow.setVisibility(View.GONE);
        } else {
            mine_yellow.setVisibility(View.VISIBLE);
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // A new fragment replaces the previous one on each successful load.
            transaction.replace(R.id.mine_yellow, YellowCardFragment.newInstance(flonturl, backurl, myYellowCardBean.getUserUid() + "", uid));
            // The fragment gets both URLs, the owner's uid as a string and the viewed page's uid.
            transaction.commit();
        }
    }

    private void saveRealBNickBitmap() {
        // The names combine the logged-in user's uid and the viewed page's uid. For example, user
        // uid 42 and page uid 7 give "42_7flont_start.jpg" and "42_7back_start.jpg".
        String fileName1 = UserUtils.getUid(this) + "_" + uid + "flont_start.jpg";
        String fileName2 = UserUtils.getUid(this) + "_" + uid + "back_start.jpg";
        // A side whose file already exists in Tools.storePath is not downloaded again. Each side
        // is handled on its own, so one export can show the success toast twice.
        if (new File(Tools.storePath + "/" + fileName1).exists()) {
            showToast("导出成功", false);
            Log.e("TAG", "saveRealBNickBitmap正面: ");
        } else {
            // Glide loads the bitmap asynchronously; the file is saved and the toast shown only
            // when the resource is ready.
            Glide.with(this).asBitmap().load(flonturl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Tools.saveImageToGallery(QiYeHuangYeActivity.this, resource, fileName1);
                    showToast("导出成功", false);
                }
            });
        }
        if (new File(Tools.storePath + "/" + fileName2).exists()) {
            showToast("导出成功", false);
            Log.e("TAG", "saveRealBNickBitmap反面: ");
        } else {
            // Same as the front side, but with backurl and the back file name.
            Glide.with(this).asBitmap().load(backurl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Tools.saveImageToGallery(QiYeHuangYeActivity.this, resource, fileName2);
                    showToast("导出成功", false);
                }
            });
        }
    }

    private void showPopWindows() {
        // Builds the notice popup from its own layout and centres it over the root view.
        popupwindow = new UploadPopupwindow(this, R.layout.activity_qiye_notice, R.id.ll_notice, 1000);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.showAtLocation(rvQiYeView, Gravity.CENTER, 0, 10);
        // The window is dimmed to 0.7 alpha while the popup is open; the change takes effect when
        // the attributes are set below.
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        View view = popupwindow.getContentView();
        TextView tvContentt = view.findViewById(R.id.tv_content_notice);
        ImageView tvCancel = view.findViewById(R.id.iv_close);
        // Shows the bulletin from qiYeInfo, which onClick has already checked for null.
        tvContentt.setText(qiYeInfo.getBulletin());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupwindow.dismiss();
            }
        });
        getWindow().setAttributes(params);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {

                // Restores full opacity on any dismissal, whether from the close icon or
                // otherwise.
                params = getWindow().getAttributes();

                params.alpha = 1f;

                getWindow().setAttributes(params);

            }

        });
    }
}
