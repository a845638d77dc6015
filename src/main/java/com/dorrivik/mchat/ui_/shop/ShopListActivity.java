/*
 * Shows a list of shops for the type named in the launching intent and lets the user re-sort it,
 * filter it by area, call a shop or open its details. loadMainShopListData sends the current
 * filter fields (typeId, areaId, cityId, sort type and the coordinates) to the server and appends
 * the answer to one shared RecyclerAdapter, so every caller clears the adapter first. The sort
 * tabs in onViewClicked and pull-to-refresh reload with changed or unchanged filters. A popup
 * walks province, city and area through three calls to the same address endpoint, each using the
 * clicked item's id as the parent id. Picking an area sets areaId and reloads. Phone taps go
 * through a confirmation dialog and, on API 23 and up, a CALL_PHONE permission check whose result
 * callback retries the call.
 */
package com.dorrivik.mchat.ui_.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.LocationAddress;
import com.dorrivik.mchat.been_.ShopList;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.util_.MobileUtil;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ShopListActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_near)
    TextView tvNear;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Stays -1 until an area is picked in the popup's third list. From then on it is sent as
     * "areaId" on every reload, including pull-to-refresh.
     */
    private int areaId = -1;
    /**
     * Set by the sort tabs in onViewClicked: -1 for the "all" tab, 3 for the hot tab, 1 for the
     * near tab. Sent as "type".
     */
    private int type = -1;//默认所有排序方式
    /**
     * Shared by the first load, pull-to-refresh, the sort tabs and the area pick. Its success path
     * appends with addAll, so each of these starts from an empty adapter.
     */
    private RecyclerAdapter<ShopList> adapter;
    private String typeId;
    private String typeName;
    private double latitude;
    private double longitude;
    /**
     * Holds the window attributes. The area tab sets alpha to 0.7 to dim the screen behind the
     * popup, and the popup's dismiss listener sets it back to 1.0.
     */
    private WindowManager.LayoutParams params;
    private UploadPopupwindow locationPopupwindow;
    /**
     * The popup's three level lists. They stay null until showLoacationPopWindow looks them up in
     * its content view.
     */
    ListView lvProvince;
    ListView lvCity;
    ListView lvArea;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvAreaItem;
    private Context context;
    /**
     * Comes from the intent, or -1 if absent. It is reset to -1 once an area is picked, so later
     * loads send the chosen areaId with cityId -1.
     */
    private int cityId = -1;
    /**
     * Parent id for the top-level address request in loadAreaData. Nothing in this class reassigns
     * it.
     */
    private int pid = 0;
    private Adapter<LocationAddress> adapterProvince;
    private Adapter<LocationAddress> adapterCity;
    private Adapter<LocationAddress> adapterArea;
    /**
     * Names of the current popup picks. province and city label the popup's header tabs, and area
     * becomes the text of the area tab.
     */
    String province = "";
    String city = "";
    String area = "";
    /**
     * Request code that onRequestPermissionsResult matches before handling a grant result.
     */
    private static final int REQUEST_PERMISSION = 1101;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * The number from the last tapped phone row. It is kept in a field so the permission callback
     * can place the call after the user grants access.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Stored once here and used by every adapter, request and dialog in the class.
        context = this;
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        // Missing numeric extras fall back to -1 for the city and 0 for both coordinates. These
        // values are still sent unchanged as "cityId", "lng" and "lat".
        cityId = getIntent().getIntExtra("cityId", -1);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);

        tvTitle.setText(typeName);
        // The shop adapter has to exist before the first load, because that request's onSuccess
        // calls adapter.addAll.
        initShopListRecyClerView();
        loadMainShopListData();
        // The popup is built before loadAreaData so its list fields are set by the time the
        // address response arrives and gets wired to them.
        showLoacationPopWindow();
        loadAreaData();

    }

    private void loadMainShopListData() {
        // Each call builds a fresh parameter set from the current fields, so the request reflects
        // whatever sort, area and city are selected right then.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("typeId", typeId);
        ajaxParams.put("areaId", areaId);
        ajaxParams.put("cityId", cityId);
        ajaxParams.put("type", type);
        ajaxParams.put("lng", longitude);
        ajaxParams.put("lat", latitude);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<ShopList>>> call = RetrofitFactory.getInstance(context).getShopListData(urlParams);
        new BaseCallback<List<ShopList>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ShopList>>() {
            @Override
            public void onSuccess(List<ShopList> list, String info) {
                // Appends rather than replaces. The adapter is freshly created in initViews, and
                // it is cleared before every later load.
                adapter.addAll(list);
                // Called on both success and failure so the pull-to-refresh indicator stops either
                // way.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    private void initShopListRecyClerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turns off nested scrolling for the list, so it does not pass scroll events up to a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerAdapter<ShopList>(context, R.layout.item_shop_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ShopList item) {
                ImageView imageView = helper.getItemView().findViewById(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).apply(ECApp.getGlideOptions()).into(imageView);
                helper.setText(R.id.tv_name, item.getName());
                // The distance is divided by 1000 and labelled km. For example, 2345 becomes 2.345
                // and is shown as "2.3km" after one-decimal formatting in the default locale.
                double v = item.getDistance() / 1000.0;
                String distance = String.format("%.1f", v);
                helper.setText(R.id.tv_distance, item.getAreaName() + " | " + distance + "km");
                helper.setText(R.id.tv_content, item.getBriefIntro());
                // Concatenating with "" turns the numeric like count into text before it is set.
                helper.setText(R.id.tv_like_num, item.getLikeNum() + "");

                helper.setText(R.id.tv_person_num, "浏览" + item.getViewNum() + "人次");
                helper.setText(R.id.tv_phone, item.getPhone());
                helper.setText(R.id.tv_address, item.getAddress());
                helper.setOnClickListener(R.id.tv_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copied to the field before the dialog opens. The copy is what
                        // getPermission and the permission callback later use.
                        phone = item.getPhone();
                        AlertDialogUtils dialogUtils = new AlertDialogUtils(context, getResources().getString(R.string.are_you_sure_call) + phone + "?") {
                            @Override
                            protected void onCommitClick() {
                                // getPermission requires API 23. Below that, the permission is
                                // granted at install and the call is placed directly.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    getPermission(phone);
                                } else {
                                    MobileUtil.callPhone(context, phone);
                                }
                            }
                        };
                        dialogUtils.showDialog();
                    }
                });
                // Tapping anywhere else on the row opens the shop's detail screen.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = item.getId();
                        Intent intent = new Intent(context, ShopDetailActivity.class);
                        // Passes the shop id and name, plus the same coordinates this screen
                        // received.
                        intent.putExtra("shopId", id);
                        intent.putExtra("shopName", item.getName());
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        startActivity(intent);
                    }
                });
            }
        };

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 打电话
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPermission(String staffMobile) {
        // PERMISSIONS holds one entry, CALL_PHONE. The first permission not yet granted is
        // requested and the method returns without calling. The answer arrives in
        // onRequestPermissionsResult. When everything is already granted, the call is placed at
        // once.
        for (String p : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{p}, REQUEST_PERMISSION);
                return;
            }
        }
        MobileUtil.callPhone(context, staffMobile);

    }

    /**
     * On a grant, getPermission runs again with the stored phone. This time it finds the
     * permission granted and places the call. Only grantResults[0] is checked because each request
     * asks for a single permission. An empty or denied result shows a short toast instead.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPermission(phone);
            } else {
                Toast.makeText(context, "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh clears the list and reloads it with the current filters, keeping any
        // chosen sort and area.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                adapter.clear();
                loadMainShopListData();

            }
        });
        // The request carries no page parameter and the whole list arrives in one response, so
        // load-more is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }


    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_hot, R.id.tv_area, R.id.tv_near})
    public void onViewClicked(View view) {
        // Each sort tab clears the list and highlights itself at 18 with bold text, resetting the
        // other two to 15 with the default typeface. It then sets type and reloads, while areaId
        // and cityId are kept.
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_all:
                adapter.clear();
                tvAll.setTextSize(18);
                tvHot.setTextSize(15);
                tvNear.setTextSize(15);
                tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvHot.setTypeface(Typeface.DEFAULT);
                tvNear.setTypeface(Typeface.DEFAULT);
                // -1 is the default value that the field also starts with.
                type=-1;
                loadMainShopListData();
                break;
                //按地址查询
            case R.id.tv_area:
                // The screen is dimmed before the popup opens. The popup's dismiss listener undoes
                // it, whether the popup closes through the close icon or an area pick.
                params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                locationPopupwindow.showAsDropDown(tvArea);
                break;
                //按热度查询
            case R.id.tv_hot:
                adapter.clear();
                tvHot.setTextSize(18);
                tvAll.setTextSize(15);
                tvNear.setTextSize(15);
                tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAll.setTypeface(Typeface.DEFAULT);
                tvNear.setTypeface(Typeface.DEFAULT);
                // The hot tab sends type 3.
                type=3;
                loadMainShopListData();
                break;
                //按距离查询
            case R.id.tv_near:
                adapter.clear();
                tvNear.setTextSize(18);
                tvHot.setTextSize(15);
                tvAll.setTextSize(15);
                tvNear.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvHot.setTypeface(Typeface.DEFAULT);
                tvAll.setTypeface(Typeface.DEFAULT);
                // The near tab sends type 1.
                type=1;

                loadMainShopListData();
                break;
        }
    }
    //加载地址数据
    private void loadAreaData() {
        // Asks for the top level (pid 0, type 1). Only after it succeeds are the province adapter
        // built and all three list click listeners attached. Until then, the popup's lists stay
        // empty. Each deeper level sends the clicked item's id, converted with ConvertUtil, as the
        // next pid to the same endpoint.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("pid", pid);
        ajaxParams.put("type", 1);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
            @Override
            public void onSuccess(List<LocationAddress> list, String info) {
                adapterProvince = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                    @Override
                    protected void convert(AdapterHelper helper, LocationAddress item) {
                        String name = item.getName();
                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                        tvName.setText(name);
                        // Highlights the checked row by colour. Unlike the city and area rows,
                        // province rows never touch a check icon.
                        if (item.isChecked()) {
                            tvName.setTextColor(getResources().getColor(R.color.gradient_start_color));
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.base_title));
                        }
                    }
                };
                lvProvince.setAdapter(adapterProvince);
                lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Empties any area list left over from an earlier province. Otherwise that
                        // stale list would stay under the area tab after the province changes.
                        if (adapterArea != null) {
                            adapterArea.clear();
                        }
                        // Unchecks every province and checks only the clicked one.
                        // notifyDataSetChanged then recolours the rows, so exactly one province is
                        // highlighted.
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
                        ajaxParams.put("type", 1);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(List<LocationAddress> list, String info) {
                                // Each city response gets a new adapter, which replaces the
                                // previous province's cities in lvCity.
                                adapterCity = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                                    @Override
                                    protected void convert(AdapterHelper helper, LocationAddress item) {
                                        String name = item.getName();
                                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(name);
                                        ImageView ivCheck = helper.getItemView().findViewById(R.id.iv_check);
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
                                // Switches the popup to the city list, puts the chosen province
                                // name on the first header tab and reveals the city tab.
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
                // Attached once but reads adapterCity at click time, so it always acts on the
                // latest city list. lvCity only gets rows after adapterCity has been assigned.
                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<LocationAddress> cityList = adapterCity.getAll();
                        for (int i = 0; i < cityList.size(); i++) {
                            cityList.get(i).setChecked(false);
                        }
                        cityList.get(position).setChecked(true);
                        adapterCity.notifyDataSetChanged();
                        // For example, a city whose id converts to 12 leads to a request with pid
                        // 12 for its areas.
                        int objId = ConvertUtil.convertToInt(adapterCity.get(position).getId(), 0);
                        String name = adapterCity.get(position).getName();
                        city = name;
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("pid", objId);
                        ajaxParams.put("type", 1);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(List<LocationAddress> list, String info) {
                                // A new adapter per response replaces any earlier city's areas in
                                // lvArea.
                                adapterArea = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                                    @Override
                                    protected void convert(AdapterHelper helper, LocationAddress item) {
                                        String name = item.getName();
                                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(name);
                                        ImageView ivCheck = helper.getItemView().findViewById(R.id.iv_check);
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
                                // Switches the popup to the area list, puts the city name on the
                                // second header tab and reveals the area tab.
                                lvCity.setVisibility(View.GONE);
                                lvArea.setVisibility(View.VISIBLE);
                                tvCity.setText(city);
                                tvAreaItem.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(String info) {
                                ToastUtils.show(context, info);
                            }
                        });
                    }
                });
                // Picking an area ends the drill-down. It checks the row, sets areaId and the tab
                // label, and closes the popup, which restores the window alpha. It then clears
                // cityId and reloads the shops with the current sort.
                lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<LocationAddress> areaList = adapterArea.getAll();
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).setChecked(false);
                        }
                        areaList.get(position).setChecked(true);
                        adapterArea.notifyDataSetChanged();
                        String name = adapterArea.get(position).getName();
                        int objId = ConvertUtil.convertToInt(adapterArea.get(position).getId(), 0);
                        areaId = objId;
                        area = name;
                        tvArea.setText(area);
                        locationPopupwindow.dismiss();
                        // Resetting to -1 means this reload, and any later refresh, sends the
                        // picked areaId without the city that came from the intent.
                        cityId = -1;
                        // Cleared before loading, because the load appends.
                        adapter.clear();
                        loadMainShopListData();
                    }
                });
            }

            @Override
            public void onFailure(String info) {
                ToastUtils.show(context, info);
            }
        });
    }

    private void showLoacationPopWindow() {

        // Built once in initViews and shown again each time the area tab is tapped, so selections
        // and the loaded lists persist between openings.
        locationPopupwindow = new UploadPopupwindow(context, R.layout.popupwindow_choose_place_, R.id.ll_place, WindowManager.LayoutParams.WRAP_CONTENT);
        locationPopupwindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        locationPopupwindow.setAnimationStyle(R.style.style_pop_animation);
        // Restores the full window alpha that the area tab lowered to 0.7.
        locationPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // These lookups fill the list and header fields used by loadAreaData's callbacks.
        lvProvince = locationPopupwindow.getContentView().findViewById(R.id.lv_province);
        lvCity = locationPopupwindow.getContentView().findViewById(R.id.lv_city);
        lvArea = locationPopupwindow.getContentView().findViewById(R.id.lv_area);
        ImageView ivClose = locationPopupwindow.getContentView().findViewById(R.id.iv_close);
        tvProvince = locationPopupwindow.getContentView().findViewById(R.id.tv_province);
        tvCity = locationPopupwindow.getContentView().findViewById(R.id.tv_city);
        tvAreaItem = locationPopupwindow.getContentView().findViewById(R.id.tv_area);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPopupwindow.dismiss();
            }
        });
        // The header tabs let the user step back to an earlier level. Each tab shows exactly one
        // of the three lists. The city and area tabs only become visible once their level has
        // loaded.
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
        tvAreaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvProvince.setVisibility(View.GONE);
                lvCity.setVisibility(View.GONE);
                lvArea.setVisibility(View.VISIBLE);
            }
        });

    }
}
