/*
 * Lets the user choose a district and an agent level, then opens a payment screen with them. Once
 * location permission is granted, a map location client reports the device's district, which fills
 * regionId and requests that district's agent level. A popup with three lists offers a manual path
 * instead: province, then city, then district, where each step fetches the children of the clicked
 * item's id. requestAgentData and the level popup both write agentLevId and money, and the commit
 * click checks these and passes them to ConfirmPayActivity along with regionId and an optional
 * invite code. Opening the district popup dims the window to alpha 0.7, and every dismiss listener
 * sets it back to 1.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.AgentLev;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.LocationAddress;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class BecomeAgentActivity extends EcBaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    @BindView(R.id.et_inviteCode)
    EditText etInviteCode;
    @BindView(R.id.tv_area_choose)
    TextView tvAreaChoose;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set to this activity in initViews and used by every request and adapter, so it must be set
     * before any of them run.
     */
    private Context context;
    private static final int PERMISSION_STATE = 1101;
    /**
     * Price of the chosen level. requestAgentData or a level-popup row click writes it, and the
     * commit click sends it as the "money" extra.
     */
    private double money;
    /**
     * District id from the location fix's ad code or from a picked district. It stays 0 until one
     * of them arrives, and the commit click rejects any value below 1.
     */
    private int regionId;
    /**
     * Level id for the current district. A district pick resets it to 0, and requestAgentData or a
     * level row click sets it again, so commit refuses to continue until a level exists for the
     * chosen district.
     */
    private int agentLevId;
    private AMapLocationClient mLocationClient;
    private UploadPopupwindow locationPopupwindow;
    private UploadPopupwindow popupwindow;
    private WindowManager.LayoutParams params;
    /**
     * Sent with the first address request to fill lvProvince. Deeper requests send the clicked
     * item's id as pid, but type always stays at this value.
     */
    private int pid = 0;
    private int type = 0;
    /**
     * Tab labels inside the district popup. showLoacationPopWindow looks them up, and the success
     * handlers rename and reveal them as each level loads.
     */
    private TextView tvCity;
    private TextView tvProvince, tvArea;

    /**
     * Each adapter is rebuilt every time its level's list arrives. The click listeners read the
     * current instance, not one captured earlier.
     */
    private Adapter<LocationAddress> adapterProvince;
    private Adapter<LocationAddress> adapterCity;
    private Adapter<LocationAddress> adapterArea;
    /**
     * Lists inside the district popup, found by showLoacationPopWindow. loadAreaData's success
     * handler sets adapters on them, so the popup must be built before that response comes back.
     */
    ListView lvProvince, lvCity, lvArea;
    /**
     * Stays true until the first successful location fix or a manual district pick. While it is
     * false, the location listener drops later fixes, so a late fix never replaces the user's
     * choice.
     */
    boolean isFirst = true;
    /**
     * Scratch list of the permissions that are still denied. Both permission checks clear it and
     * refill it before deciding anything.
     */
    List<String> mPermissionList = new ArrayList<>();
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    String province = "";
    String city = "";
    String area = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_become_agent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Builds the popup before asking for permission, so the list views and tab labels exist
        // before any location or address callback touches them.
        context = this;
        tvTitle.setText("成为代理");
        tvRight.setVisibility(View.GONE);
        showLoacationPopWindow();
        showPermission();
    }

    /**
     * Starts location at once if both location permissions are already granted. Otherwise it asks
     * only for the missing ones, and the answer comes back in onRequestPermissionsResult under
     * PERMISSION_STATE.
     */
    public void showPermission() {
        mPermissionList.clear();

        //判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否为空
         */
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            initLocation();
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_STATE);
        }
    }

    /**
     * Ignores grantResults and checks each requested permission again through checkSelfPermission.
     * The loop walks the parameter array, which is the subset actually requested, not the field.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_STATE) {
            mPermissionList.clear();
            //判断哪些权限未授予
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(ECApp.getContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // Location starts only if every requested permission is now granted. If any one is
            // still denied, the user sees a toast and no location client is created.
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initLocation();

            } else {
                ToastUtils.show(ECApp.getContext(), "请开启权限，拒绝将无法定位");
            }
        } else {
            ToastUtils.show(ECApp.getContext(), "请开启权限");
        }
    }
    /**
     * Creates the location client and attaches a listener that fills the district from the first
     * successful fix. The client keeps running until onDestroy stops it.
     */
    private void initLocation() {
        mLocationClient = null;
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means the fix succeeded. Any other code is only logged, and the
                    // labels and regionId stay unchanged.
                    if (aMapLocation.getErrorCode() == 0) {
                        if (!isFirst) {
                            return;
                        }
                        String province = aMapLocation.getProvince();//省信息
                        String city = aMapLocation.getCity();//城市信息
                        String area = aMapLocation.getDistrict();//城区信息
                        tvRight.setText(area);
                        // Both codes arrive as strings and are parsed with Integer.valueOf, so
                        // "123456" becomes 123456. A string that is not numeric throws
                        // NumberFormatException inside the callback.
                        int cityCode = Integer.valueOf(aMapLocation.getCityCode());
                        regionId = Integer.valueOf(aMapLocation.getAdCode());
                        Log.i("pro", province);
                        Log.i("city", city);
                        Log.i("area", area);
                        Log.i("address", aMapLocation.getAddress());
                        Log.i("aMapLocation", aMapLocation.toString());
                        tvAreaChoose.setText(area);
                        // Only the first successful fix, before any district is picked, sets
                        // regionId and the labels and requests the agent level. Later fixes are
                        // ignored.
                        if (isFirst) {
                            requestAgentData(regionId);
                        }

                        isFirst = false;
                    } else {

                        Log.i("error", aMapLocation.getErrorCode() + "");
                    }
                }

            }
        };


        try {
            mLocationClient = new AMapLocationClient(ECApp.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //启动定位
        mLocationClient.startLocation();
    }
    @Override
    protected void onDestroy() {
        // mLocationClient is null when permission was never granted, so there is nothing to stop.
        // Otherwise the client is stopped first and then released.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Fetches the province list at once, so lvProvince already has data by the time the user opens
     * the popup.
     */
    @Override
    protected void initData() {
        loadAreaData();
    }

    /**
     * Requests the top-level address list using the pid and type fields. On success it builds the
     * province adapter and installs the click listeners for all three lists, so no selection works
     * until this request succeeds. A failure only shows the server's message.
     */
    private void loadAreaData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("pid", pid);
        ajaxParams.put("type", type);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
            @Override
            public void onSuccess(final List<LocationAddress> list, String info) {
                adapterProvince = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                    @Override
                    protected void convert(AdapterHelper helper, LocationAddress item) {
                        String name = item.getName();
                        TextView tvName = (TextView) helper.getItemView().findViewById(R.id.tv_name);
                        tvName.setText(name);
                        if (item.isChecked()) {
                            tvName.setTextColor(getResources().getColor(R.color.gradient_start_color));
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.base_title));
                        }
                    }
                };
                lvProvince.setAdapter(adapterProvince);
                // Picking a province marks it checked, saves its name in province and fetches its
                // cities using its id as pid. When they arrive, the view switches to the city
                // list.
                lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Clears the district list from an earlier city, so a new province never
                        // shows another city's districts.
                        if (null != adapterArea) {
                            adapterArea.clear();
                        }
                        // Unchecks every province before checking the clicked one, keeping exactly
                        // one marked.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        adapterProvince.notifyDataSetChanged();


                        int objId = ConvertUtil.convertToInt(adapterProvince.get(position).getId(), 0);
                        String name = adapterProvince.get(position).getName();
                        province = name;
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("pid", objId);
                        ajaxParams.put("type", type);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(List<LocationAddress> list, String info) {
                                adapterCity = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                                    @Override
                                    protected void convert(AdapterHelper helper, LocationAddress item) {
                                        String name = item.getName();
                                        TextView tvName = (TextView) helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(name);
                                        ImageView ivCheck = (ImageView) helper.getItemView().findViewById(R.id.iv_check);
                                        if (item.isChecked()) {
                                            tvName.setTextColor(getResources().getColor(R.color.gradient_start_color));
                                            ivCheck.setVisibility(View.VISIBLE);
                                        } else {
                                            tvName.setTextColor(getResources().getColor(R.color.base_title));
                                            ivCheck.setVisibility(View.GONE);
                                        }
                                    }
                                };
                                lvCity.setAdapter(adapterCity);
                                // Hides the province list and shows the cities. The province tab
                                // now carries the chosen name, and the city tab appears so the
                                // user can jump back.
                                lvProvince.setVisibility(View.GONE);
                                lvCity.setVisibility(View.VISIBLE);
                                tvProvince.setText(province);
                                tvCity.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(String info) {
                                ToastUtils.show(context, info);
                            }
                        });
                    }
                });
                // Same flow one level down. It reads the live list from adapterCity, saves the
                // city name, fetches districts with the city's id as pid and switches to the
                // district list when they arrive.
                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        // This listener fires only on rows of lvCity, which gets an adapter solely
                        // in the province callback, so adapterCity is set by the time a row can be
                        // clicked.
                        List<LocationAddress> cityList = adapterCity.getAll();
                        for (int i = 0; i < cityList.size(); i++) {
                            cityList.get(i).setChecked(false);
                        }
                        cityList.get(position).setChecked(true);
                        adapterCity.notifyDataSetChanged();

                        int objId = ConvertUtil.convertToInt(adapterCity.get(position).getId(), 0);
                        String name = adapterCity.get(position).getName();
                        city = name;
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("pid", objId);
                        ajaxParams.put("type", type);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(List<LocationAddress> list, String info) {
                                adapterArea = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                                    @Override
                                    protected void convert(AdapterHelper helper, LocationAddress item) {
                                        String name = item.getName();
                                        TextView tvName = (TextView) helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(name);
                                        ImageView ivCheck = (ImageView) helper.getItemView().findViewById(R.id.iv_check);
                                        if (item.isChecked()) {
                                            tvName.setTextColor(getResources().getColor(R.color.gradient_start_color));
                                            ivCheck.setVisibility(View.VISIBLE);
                                        } else {
                                            tvName.setTextColor(getResources().getColor(R.color.base_title));
                                            ivCheck.setVisibility(View.GONE);
                                        }
                                    }
                                };
                                lvArea.setAdapter(adapterArea);
                                lvCity.setVisibility(View.GONE);
                                lvArea.setVisibility(View.VISIBLE);
                                tvCity.setText(city);
                                tvArea.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(String info) {
                                ToastUtils.show(context, info);
                            }
                        });

                    }
                });
                // Picking a district completes the manual choice. It becomes regionId, its level
                // is requested and the popup closes.
                lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        List<LocationAddress> areaList = adapterArea.getAll();
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).setChecked(false);
                        }
                        areaList.get(position).setChecked(true);
                        adapterArea.notifyDataSetChanged();

                        String name = adapterArea.get(position).getName();
                        int objId = ConvertUtil.convertToInt(adapterArea.get(position).getId(), 0);
                        regionId = objId;
                        // Setting isFirst to false makes the location listener drop any later fix,
                        // so the picked district is kept.
                        isFirst = false;
                        // Cleared before the request, so if the level lookup fails, commit asks
                        // for a level instead of sending the previous district's one.
                        agentLevId = 0;
                        requestAgentData(regionId);
                        area = name;
                        tvArea.setText(area);
                        tvRight.setText(area);
                        // The district name appears in the popup tab, the hidden title-bar view
                        // and the choose field.
                        tvAreaChoose.setText(area);
                        // Dismissing fires the popup's dismiss listener, which restores full
                        // window brightness.
                        locationPopupwindow.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String info) {
                ToastUtils.show(context, info);
            }
        });
    }

    /**
     * Loads the agent level for a district. On success, agentLevId and money take the values that
     * the commit step sends. A failure only shows a toast; a picked district has already cleared
     * agentLevId, so the commit step asks for a level rather than send the previous one.
     */
    private void requestAgentData(int regionId) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("areaId", regionId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<AgentLev>> call = RetrofitFactory.getInstance(context).getAgentLev(urlParams);
        new BaseCallback<AgentLev>(call).handleResponse(context, new BaseCallback.ResponseListener<AgentLev>() {
            @Override
            public void onSuccess(AgentLev agentLev, String info) {
                agentLevId = agentLev.getId();
                money = agentLev.getMoney();
                // The labels are built by string concatenation. For example, level 2 with money
                // 99.0 shows "级别2" and "￥99.0", because the double prints with its decimal part.
                tvLevel.setText("级别" + agentLev.getLev());
                tvMoney.setText("￥" + money);
                tvBack.setText("你将获得" + agentLev.getRate() + "倍平台返赠黄金币");
                tvBackMoney.setText("M " + agentLev.getMjl());
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    /**
     * Builds the district popup once from initViews and wires the close icon and the three tabs.
     * Each tab shows its own list and hides the other two, so the user can step back without
     * reloading.
     */
    private void showLoacationPopWindow() {
        locationPopupwindow = new UploadPopupwindow(context, R.layout.popupwindow_choose_place_, R.id.ll_place, -2);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup is as tall as the space it is
        // shown in.
        locationPopupwindow.setHeight(-1);
        locationPopupwindow.setAnimationStyle(R.style.style_pop_animation);
        // Undoes the 0.7 dimming that the tv_area_choose click applies before showing this popup,
        // whether it closes through the close icon, a district pick or the system.
        locationPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        lvProvince = (ListView) locationPopupwindow.getContentView().findViewById(R.id.lv_province);
        lvCity = (ListView) locationPopupwindow.getContentView().findViewById(R.id.lv_city);
        lvArea = (ListView) locationPopupwindow.getContentView().findViewById(R.id.lv_area);
        ImageView ivClose = (ImageView) locationPopupwindow.getContentView().findViewById(R.id.iv_close);
        tvProvince = (TextView) locationPopupwindow.getContentView().findViewById(R.id.tv_province);
        tvCity = (TextView) locationPopupwindow.getContentView().findViewById(R.id.tv_city);
        tvArea = (TextView) locationPopupwindow.getContentView().findViewById(R.id.tv_area);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPopupwindow.dismiss();
            }
        });
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvProvince.setVisibility(View.VISIBLE);
                lvCity.setVisibility(View.GONE);
                lvArea.setVisibility(View.GONE);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvProvince.setVisibility(View.GONE);
                lvCity.setVisibility(View.VISIBLE);
                lvArea.setVisibility(View.GONE);
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvProvince.setVisibility(View.GONE);
                lvCity.setVisibility(View.GONE);
                lvArea.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the given levels in a popup list. Tapping a row copies that level's id, price, rate
     * and value into the fields and labels, the same way requestAgentData's success does, and then
     * closes the popup.
     */
    private void showAgentLevPopWindow(final List<AgentLev> agentLevs) {
        popupwindow = new UploadPopupwindow(this, R.layout.agent_lev_layout, R.id.ll_agent_lev, 1000);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup is only as tall as its list.
        popupwindow.setHeight(-2);
        //添加pop窗口关闭事件
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ListView mListView = (ListView) popupwindow.getContentView().findViewById(R.id.mListView);
        ImageView iv_close = (ImageView) popupwindow.getContentView().findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        // The click listener is bound to each row inside convert, so every recycled row view gets
        // a listener for the item it currently shows.
        Adapter<AgentLev> adapter = new Adapter<AgentLev>(context, R.layout.item_agent_lev, agentLevs) {
            @Override
            protected void convert(AdapterHelper helper, final AgentLev item) {
                helper.setText(R.id.tv_name, "级别" + item.getLev());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agentLevId = item.getId();
                        money = item.getMoney();
                        tvLevel.setText("级别" + item.getLev());
                        tvMoney.setText("￥" + money);
                        tvBack.setText("你将获得" + item.getRate() + "倍平台返赠黄金币");
                        tvBackMoney.setText("M " + item.getMjl());
                        popupwindow.dismiss();
                    }
                });

            }
        };
        mListView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_area_choose, R.id.tv_commit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_area_choose:
                // Dims the activity window to alpha 0.7 while the district popup is open. The
                // popup's dismiss listener sets it back to 1.
                params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                locationPopupwindow.showAsDropDown(tvAreaChoose);
                break;
            case R.id.tv_commit:
                String inviteCode = etInviteCode.getText().toString().trim();
                // Checks the district first and the level second, and stops at the first one
                // missing. A fresh screen with no location fix and no pick fails on the district
                // check.
                if (regionId < 1) {
                    showToast("请选择区县");
                    break;
                }
                if (agentLevId < 1) {
                    showToast("请选择代理别");
                    break;
                }
                // Hands the chosen region, level and price to the payment screen. This activity
                // stays open underneath.
                Intent intent = new Intent(context, ConfirmPayActivity.class);
                intent.putExtra("title", "充值成为代理");
                intent.putExtra("payType", 1102);
                intent.putExtra("regionId", regionId);
                intent.putExtra("money", money);
                intent.putExtra("agentLevId", agentLevId);
                // The invite code is trimmed, and the extra is added only when something is left,
                // so an empty field sends no "inviteCode" extra rather than an empty string.
                if (inviteCode != null && !TextUtils.isEmpty(inviteCode))
                    intent.putExtra("inviteCode", inviteCode);
                startActivity(intent);
                break;
        }
    }
}
