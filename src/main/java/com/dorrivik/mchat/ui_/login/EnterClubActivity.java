/*
 * Lists clubs from the server in a grid and lets the user join one, or, depending on the "type"
 * extra, log in or go on to create a club. At start it checks location permissions. Once they are
 * granted, the first location fix supplies a district name and a region code that filter the list.
 * If permissions are refused or that fix fails, the list loads unfiltered. A keyword from the
 * search box narrows the list further, and every reload clears the adapter before adding new
 * results. The user's club flag and the club price are fetched separately and decide where the
 * commit button leads in create mode.
 */
package com.dorrivik.mchat.ui_.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.ClubMList;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.main.MainActivity;
import com.dorrivik.mchat.ui_.mine.club.CreatClubActivity;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MD5;
import com.dorrivik.mchat.util_.SPUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/*
 * 加入/创建 俱乐部界面
 */
public class EnterClubActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private Context context;

    private Adapter<ClubMList> adapter;
    /**
     * Region code from the first successful location fix; it stays 0 until then, and loadClubData
     * sends it only when it is above 0.
     */
    private int regionId;
    /**
     * Mode read from the launching intent: 1101 (the same value as PERMISSION_STATE) keeps the
     * join layout and makes commit log in, 1102 switches to create mode, and any other value,
     * including the default 0, leaves the layout unchanged and makes commit do nothing.
     */
    private int type;
    private String phone;
    /**
     * Plain password passed in by the caller; it is hashed with MD5 only when it is put into the
     * login request.
     */
    private String pwd;
    /**
     * Filled from the wealth query and sent as "money" to the payment screen; it stays 0 if that
     * query fails, returns null or has not answered yet.
     */
    private double clubPrice;
    /**
     * Club flag from the user info query; only the value 1 opens the create screen, and anything
     * else, including 0 before the reply arrives, leads to payment instead.
     */
    private int club;
    /**
     * Set only by the IME search action; while it is null or empty, loadClubData sends no keyword
     * filter.
     */
    String keyword;

    /**
     * Request code for the location permission dialog; initViews and onViewClicked also compare
     * type against this same value.
     */
    private static final int PERMISSION_STATE = 1101;
    /**
     * Ensures only the first location callback reloads the list; every later fix, successful or
     * not, is ignored.
     */
    private boolean isFirst = true;
    private AMapLocationClient locationClient;
    /**
     * Reused list of permissions not yet granted, cleared and refilled on each check.
     */
    List<String> mPermissionList = new ArrayList<>();
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_club;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when location was never started, for example when permissions were refused,
        // so it is only stopped if it exists.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be set before showPermission below, because the permission check runs against this
        // context.
        context = this;
        //注册EventBus
        EventBus.getDefault().register(this);
        Drawable drawable = getResources().getDrawable(R.mipmap.nav_ic_sist);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvRight.setTextColor(getResources().getColor(R.color.gradient_end_color));
        // Only checks permissions and may start location; the club list itself is loaded later,
        // from the location callback or from the permission result.
        showPermission();

        type = getIntent().getIntExtra("type", 0);
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");

        // For example, type 1102 hides the intro text and the look-more link and shows the search
        // box at once, the same as tapping look-more does in join mode.
        if (type == PERMISSION_STATE) {
            tvTitle.setText("加入俱乐部");
        } else if (type == 1102) {
            tvTitle.setText("俱乐部");
            tvMsg.setVisibility(View.GONE);
            tvLookMore.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
            tvCommit.setText("我要创建俱乐部");
        }

        // Each grid cell shows a club's image and name; tapping it opens a confirmation dialog
        // and, on confirm, calls joinClub with that club's code.
        adapter = new Adapter<ClubMList>(context, R.layout.item_club_list) {
            @Override
            protected void convert(AdapterHelper helper, final ClubMList item) {
                CircleImageView ivIcon = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                helper.setText(R.id.tv_name, item.getName());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialogUtils dialogUtils = new AlertDialogUtils(context, "确定加入 " + item.getName() + "?") {
                            @Override
                            protected void onCommitClick() {
                                // Captured as final so the success callback can hand it back to
                                // the caller.
                                final String code = item.getCode();
                                AjaxParams ajaxParams = new AjaxParams(context);
                                ajaxParams.put("code", code);
                                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context)
                                        .joinClub(urlParams);
                                BaseCallback baseCallback = new BaseCallback<Object>(call);
                                baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                                    @Override
                                    public void onSuccess(Object data, String info) {
                                        showToast("加入成功");
                                        // Every String subscriber registered on EventBus receives
                                        // this post, including reFreshClubData here, which then
                                        // refetches the user's club flag.
                                        EventBus.getDefault().post("onSuccess");
                                        // The joined club's code is returned to the caller under
                                        // "code" together with RESULT_OK, just before this screen
                                        // finishes.
                                        Intent intent = new Intent();
                                        intent.putExtra("code", code);
                                        setResult(RESULT_OK, intent);
                                        AppLifeManager.getAppManager().finishActivity();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        showToast(msg);
                                    }
                                });

                            }
                        };
                        dialogUtils.showDialog();

                    }
                });
            }
        };
        mGridView.setAdapter(adapter);
        // Loads the club flag right away; reFreshClubData does not read its argument.
        reFreshClubData("onSuccess");
        loadClubPrice();
    }

    // 显示申请的权限集合
    public void showPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为0，表示都授予了
            initLocation();
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // The user's answer arrives in onRequestPermissionsResult under this same request
            // code.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_STATE);
        }
    }

    // 权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each requested permission is checked again with checkSelfPermission; grantResults is not
        // read.
        if (requestCode == PERMISSION_STATE) {
            mPermissionList.clear();//清空申请的没有通过的权限
            //逐个找出授权没有通过的权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(ECApp.getContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
            if (mPermissionList.isEmpty()) {
                initLocation();
            } else {
                // With permissions refused, regionId is still 0, so the list loads with no region
                // filter.
                adapter.clear();
                loadClubData();
            }
        }
    }

    private void initLocation() {
        //声明定位客户端
        AMapLocationClient mLocationClient = null;
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        if (isFirst) {
                            String province = amapLocation.getProvince();//获取省份
                            String city = amapLocation.getCity();//获取城市
                            String area = amapLocation.getDistrict();//获取区县
                            // The district name becomes the text of the right-hand title label.
                            tvRight.setText(area);
                            // The location's adcode string is parsed into the region id that
                            // loadClubData sends as "regionId".
                            regionId = Integer.valueOf(amapLocation.getAdCode());
                            adapter.clear();
                            loadClubData();
                        }
                        // isFirst is cleared in both branches, so a failed first fix also counts
                        // as the single reload.
                        isFirst = false;
                    } else {
                        // On a location error, only the error code is logged and the list loads
                        // without a region filter.
                        Log.i("error", amapLocation.getErrorCode() + "");
                        if (isFirst) {
                            adapter.clear();
                            loadClubData();
                        }
                        isFirst = false;
                    }
                }
            }
        };
        //初始化定位
        try {
            mLocationClient = new AMapLocationClient(ECApp.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        locationClient = mLocationClient;
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Requests the club list, adding regionId only when it is positive and keyword only when it is
     * non-empty, then appends the results to the adapter. Because results are appended, every
     * caller clears the adapter first so old entries do not remain beside the new ones.
     */
    private void loadClubData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        if (regionId > 0) {
            ajaxParams.put("regionId", regionId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            ajaxParams.put("keyword", keyword);
        }
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<ClubMList>>> call = RetrofitFactory.getInstance(context)
                .getClubList(urlParams);
        BaseCallback baseCallback = new BaseCallback<List<ClubMList>>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<List<ClubMList>>() {
            @Override
            public void onSuccess(List<ClubMList> data, String info) {
                adapter.addAll(data);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void initEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action reloads; searching with an empty box removes the
                // keyword filter, because loadClubData skips empty text.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString();
                    adapter.clear();
                    loadClubData();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_look_more, R.id.tv_commit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            // Reveals the search box in join mode, matching the layout that create mode shows from
            // the start.
            case R.id.tv_look_more:
                tvMsg.setVisibility(View.GONE);
                tvLookMore.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_commit:
                // In join mode, commit logs in with the phone number and password passed from the
                // previous screen.
                if (type == PERMISSION_STATE) {
                    AjaxParams ajaxParams = new AjaxParams(context);
                    ajaxParams.put("phone", phone);
                    ajaxParams.put("pwd", MD5.getMD5(pwd, true));
                    Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                    Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context)
                            .login(urlParams);
                    BaseCallback baseCallback = new BaseCallback<Login>(call);
                    baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Login>() {
                        @Override
                        public void onSuccess(Login data, String info) {
                            // Stores the login reply, the real name and the phone as username with
                            // an empty password, then opens the main screen and finishes this
                            // screen and the earlier login-flow screens.
                            SPUtils.putLogin(context, data);
                            SPUtils.putString(context, "real_name", data.getName());
                            SPUtils.putString(context, "username", phone);
                            SPUtils.putString(context, "password", "");
                            gotoActivity(MainActivity.class);
                            AppLifeManager.getAppManager().finishActivity();
                            AppLifeManager.getAppManager().finishActivity(PayPassWordActivity.class);
                            AppLifeManager.getAppManager().finishActivity(RegisterActivity.class);
                            AppLifeManager.getAppManager().finishActivity(LoginActivity.class);
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(msg);
                        }
                    });
                } else if (type == 1102) {
                    // A club value of 1 opens the create screen for a result, and a RESULT_OK
                    // reply from it reloads the list in onActivityResult.
                    if (club == 1) {
                        Intent intent = new Intent(context, CreatClubActivity.class);
                        startActivityForResult(intent, 1102);
                    } else {
                        // Any other club value opens the payment screen, with the fetched
                        // clubPrice as "money".
                        Intent intent = new Intent(this, ConfirmPayActivity.class);
                        intent.putExtra("payType", 1101);
                        intent.putExtra("title", "充值紫金币获取创建俱乐部资格");
                        intent.putExtra("money", clubPrice);
                        intent.putExtra("coin", 2);
                        intent.putExtra("source", 2);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Fetches the wealth record only to read its club price; a failure is ignored and leaves the
     * previous price in place.
     */
    private void loadClubPrice() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        BaseCallback baseCallback = new BaseCallback<Wealth>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth data, String info) {
                if (data != null) {
                    clubPrice = data.getClubPrice();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //EventBus接受消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshClubData(String s) {
        // Runs on the main thread for any String posted on EventBus while this screen is
        // registered, whatever its content, and also once from initViews; it refetches user info
        // and updates club from the reply.
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).getUserInfo(urlParams);
        BaseCallback baseCallback = new BaseCallback<Login>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login data, String info) {
                if (data != null) {
                    String clubcode = data.getClubCode();
                    club = data.getClub();
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply clears and reloads the club list, whatever the request code.
        if (resultCode == RESULT_OK) {
            adapter.clear();
            loadClubData();
        }
    }
}
