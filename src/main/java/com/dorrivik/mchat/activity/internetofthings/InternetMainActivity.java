/*
 * Shows two switchable server-backed lists and two regional count labels, scoped by the user's
 * place. initEvent starts a location request. onLocationChanged turns the fix's city and ad codes
 * into cityId and areaId, stops locating, then calls initSetting for the count labels and loadData
 * for both adapters. The shared field type (0 or 1) records which adapter the RecyclerView shows
 * and where the "more" button leads. Tapping the location label opens a popup of three cascading
 * lists (province, city, area), each loaded by parent id; picking an area stores areaId and
 * reloads the lists, and a like reloads them too.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.InternetEar;
import com.dorrivik.mchat.bean.InternetEye;
import com.dorrivik.mchat.bean.MyAddress;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.IRetrofitServer;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class InternetMainActivity extends MPBaseActivity implements AMapLocationListener {


    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_eye)
    TextView tvEye;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_ear)
    TextView tvEar;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_title)
    TextView icTitle;
    private Context context;
    /**
     * Ear items, shown in the RecyclerView only while type is 1.
     */
    private RecyclerAdapter<InternetEar.DataBean> adapter;
    /**
     * Eye items, shown while type is 0; this is the adapter attached in initViews.
     */
    private RecyclerAdapter<InternetEye> adapter2;
    /**
     * 0 means adapter2 (eye) is shown, 1 means adapter (ear). It starts at Java's default 0, which
     * matches the adapter attached first in initViews.
     */
    private int type;
    LoadingDialog loadingView;
    /**
     * The three popup list views are looked up again each time showPopWindow builds a new popup,
     * so they always point at the current popup.
     */
    ListView lvProvince;
    ListView lvCity;
    ListView lvArea;
    /**
     * Each of these is replaced with a new Adapter whenever its level's server reply arrives,
     * rather than refilled.
     */
    private Adapter<MyAddress> adapterProvince;
    private Adapter<MyAddress> adapterCity;
    private Adapter<MyAddress> adapterArea;
    UploadPopupwindow popupwindow;

    /**
     * Window attributes reused to dim the activity to 0.7 alpha while the address popup is open
     * and to restore 1 on dismiss.
     */
    private WindowManager.LayoutParams params;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    /**
     * Names of the last picked province, city and area; only city is ever written to the location
     * label.
     */
    String province = "", city = "", area = "";
    //区域
    private int provinceId = -1;
    //上一级的id
    private int pid = 0;

    /**
     * A null fix is ignored. On a non-zero error code the failure is only logged; the client is
     * not stopped and nothing is loaded here.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                String cityCode = amapLocation.getCityCode();
                // ConvertUtil is given 0 as its fallback value, so a code it returns as 0 sends
                // loadData down the unfiltered branch, since that branch needs areaId > 0.
                cityId = ConvertUtil.convertToInt(cityCode, 0);
                String adCode = amapLocation.getAdCode();
                areaId = ConvertUtil.convertToInt(adCode, 0);
                tvLocation.setText(amapLocation.getCity());
                // Stopping before loading means this success path runs initSetting and loadData
                // once per started location request.
                mlocationClient.stopLocation();
                initSetting();
                loadData();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }
    }

    /**
     * Sends two independent requests: the recommended ear list (first page, 50 items) into adapter
     * and the eye list into adapter2. Both adapters' addAll overrides replace their rows, so
     * calling this again after a refresh or a like does not duplicate rows. The two replies can
     * arrive in either order.
     */
    private void loadData() {
        AjaxParams params = new AjaxParams();
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        params.put("recommend", true);

        ConcurrentHashMap<String, Object> urlParams = params.getUrlParams();
        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(context);
        Call<HttpBaseBean<InternetEar>> internetEar = retrofitFactory.getInternetEar(urlParams);
        new BaseCallback<>(internetEar).handleResponse(new BaseCallback.ResponseListener<InternetEar>() {
            @Override
            public void onSuccess(InternetEar body) {
                // If getData() returns null, the adapter's addAll override skips it and the
                // previous rows stay on screen.
                List<InternetEar.DataBean> list = body.getData();
                adapter.addAll(list);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
        // Only a positive areaId filters the eye list. The default 0, a code converted to 0, and
        // the -1 set after a province or city pick all fall into the unfiltered call. For example,
        // areaId 110105 calls getInterNetEye(110105), while -1 calls getInterNetEye().
        if (areaId > 0) {
            Call<HttpBaseBean<List<InternetEye>>> call = retrofitFactory.getInterNetEye(areaId);
            new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<InternetEye>>() {
                @Override
                public void onSuccess(List<InternetEye> body) {
                    adapter2.addAll(body);
                }

                @Override
                public void onFailure(String info) {
                    showToast(info);
                }
            });
        } else {
            Call<HttpBaseBean<List<InternetEye>>> call = retrofitFactory.getInterNetEye();
            new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<InternetEye>>() {
                @Override
                public void onSuccess(List<InternetEye> body) {
                    adapter2.addAll(body);
                }

                @Override
                public void onFailure(String info) {
                    showToast(info);
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_internet_main;
    }

    /**
     * Builds both adapters and attaches adapter2 first, so the screen opens on the eye list, in
     * line with type 0. It also wires pull-to-refresh to loadData.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = InternetMainActivity.this;
        loadingView = new LoadingDialog(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<InternetEar.DataBean>(context, R.layout.item_internet_ear) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InternetEar.DataBean item) {
                ImageView ivIcon = helper.getItemView().findViewById(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(ivIcon);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                // The tv_time field displays the visit count, not a time.
                helper.setText(R.id.tv_time, String.valueOf(item.getVisitNum()));
                helper.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
                TextView likeTV = helper.getItemView().findViewById(R.id.tv_like);
                // The praised state picks the icon. setBounds is needed because
                // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws a drawable
                // only within the bounds already set on it.
                if (item.getPraise()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTV.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTV.setCompoundDrawables(drawable, null, null, null);
                }


                // Opens the ear detail screen, passing the item's objId under the "objId" extra.
                helper.getView(R.id.ll_ear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InternetMainActivity.this, EarDetailActivity.class);
                        intent.putExtra("objId", item.getObjId());
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(context);
                        // The code passes 1101 for items in this adapter and 1102 for adapter2
                        // items. On success both lists are reloaded from the server rather than
                        // patching this row.
                        Call<HttpBaseBean<Object>> call = retrofitFactory.operationLike(item.getObjId(), 1101);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object body) {
                                loadData();
                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                            }
                        });
                    }
                });
            }

            // Overrides append behaviour with replace: the backing data is cleared and refilled,
            // then the whole list is redrawn. A null list is ignored and leaves the current rows
            // in place.
            @Override
            public void addAll(List<InternetEar.DataBean> elem) {
                if (elem != null) {
                    data.clear();
                    data.addAll(elem);
                    notifyDataSetChanged();
                }
            }
        };

        adapter2 = new RecyclerAdapter<InternetEye>(context, R.layout.item_internet_ear2) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InternetEye item) {
                ImageView ivIcon = helper.getItemView().findViewById(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(ivIcon);
                // The adapter2 item layout carries edit and delete controls that this screen hides
                // on every bind.
                helper.getView(R.id.item_sliding_edit).setVisibility(View.GONE);
                helper.getView(R.id.item_sliding_delete).setVisibility(View.GONE);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, String.valueOf(item.getVisitNum()));
                helper.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
                TextView likeTV = helper.getItemView().findViewById(R.id.tv_like);
                if (item.getPraise()) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTV.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTV.setCompoundDrawables(drawable, null, null, null);
                }


                helper.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EyeDetailActivity.class);
                        intent.putExtra("objId", item.getObjId());
                        startActivity(intent);
                    }
                });
                // Same like flow as the ear list but with 1102. A successful like reloads both
                // lists through loadData.
                helper.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(context);
                        Call<HttpBaseBean<Object>> call = retrofitFactory.operationLike(item.getObjId(), 1102);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object body) {
                                loadData();
                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                            }
                        });
                    }
                });
            }

            // Same replace-not-append rule as adapter's addAll: a null reply keeps the old rows.
            @Override
            public void addAll(List<InternetEye> elem) {
                if (elem != null) {
                    data.clear();
                    data.addAll(elem);
                    notifyDataSetChanged();
                }
            }
        };
        mRecyclerView.setAdapter(adapter2);

        srlRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // setRefreshing(false) runs right after the asynchronous requests are sent, so the spinner
        // stops before new data arrives, and a failed reload only shows a toast.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                srlRefresh.setRefreshing(false);
            }
        });
    }




    @Override
    protected void initEvent() {
        try {
            // The listener and options are set before startLocation so the first fix reaches
            // onLocationChanged in high-accuracy mode. If anything here throws, the exception is
            // printed and both lists and the settings load without a region.
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);

            mlocationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
            initSetting();
            loadData();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * mlocationClient is null here if its constructor threw in initEvent, so the null check guards
     * the release call.
     */
    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Handles the header buttons, the tab switches, the "more" link and the location label.
     */
    @OnClick({R.id.ic_back, R.id.ic_next_text, R.id.tv_eye, R.id.tv_more, R.id.tv_ear, R.id.tv_video, R.id.tv_nearby, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                this.finish();
                break;
            case R.id.ic_next_text:
                Intent intent = new Intent(context, MyInternetThingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_location:
                // showPopWindow must run first: it assigns lvProvince, lvCity and lvArea, which
                // the callback of loadAddressMessage uses.
                showPopWindow();
                loadAddressMessage();
                break;
            case R.id.tv_more:
                // The eye list opens with no extras. The ear list receives cityId, which is 0
                // before any fix and -1 right after a province pick.
                if (type == 0) {
                    Intent intent1 = new Intent(context, EyeListActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(context, EarListActivity.class);
                    intent2.putExtra("cityId", cityId);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_eye:
                this.type = 0;
                mRecyclerView.setAdapter(adapter2);
                // Passing 0 resource ids removes the other tab's underline. The shape drawable is
                // then set as the bottom drawable of the chosen tab.
                tvEar.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                Drawable drawable1 = getResources().getDrawable(R.drawable.shape_sk_line);
                tvEye.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
                break;
            case R.id.tv_ear:
                this.type = 1;
                mRecyclerView.setAdapter(adapter);
                tvEye.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                Drawable drawable2 = getResources().getDrawable(R.drawable.shape_sk_line);
                tvEar.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
                break;
        }
    }

    /**
     * Filled from the location fix or a city pick. Province and city picks reset it to -1, and it
     * stays 0 if no fix ever succeeded.
     */
    private int cityId;
    /**
     * Filled from the fix's ad code or an area pick. loadData treats any value not above 0 as "no
     * region".
     */
    private int areaId;

    /**
     * Fills the two count labels for areaId as it is at call time. It runs only after the first
     * location result or the setup failure, not after a popup pick, so the counts keep their
     * initial region.
     */
    private void initSetting() {

        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(this);
        Call<HttpBaseBean<BaseSet>> info = retrofitFactory.getBaseSetInfo(areaId);
        new BaseCallback<>(info).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet body) {
                // Each label takes the server count in place of %s.
                tvNearby.setText(String.format("附近有%s家物联合作商", body.getThingsTeamworkNum()));
                tvVideo.setText(String.format("%s个区域安装了互联视频直播", body.getThingsVideoAreaNum()));
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    //创建选择地址的popupwindow
    private void showPopWindow() {
        //其中-2代表wrap_content
        popupwindow = new UploadPopupwindow(context, R.layout.popupwindow_choose_place, R.id.ll_place, -2);
        popupwindow.setHeight(-2);
        popupwindow.setAnimationStyle(R.style.style_pop_animation);
        // The popup is anchored to the root view at the bottom, centred horizontally. A new popup
        // is created on every tap of the location label.
        popupwindow.showAtLocation(findViewById(R.id.xk_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //初始化
        lvProvince = (ListView) popupwindow.getContentView().findViewById(R.id.lv_province);
        lvCity = (ListView) popupwindow.getContentView().findViewById(R.id.lv_city);
        lvArea = (ListView) popupwindow.getContentView().findViewById(R.id.lv_area);
        // Dimming is undone only by the dismiss listener below. It fires both when an area is
        // picked and when the popup is dismissed another way.
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        //添加pop窗口关闭事件
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });


    }

    //获取省市县(第一层为省)
    private void loadAddressMessage() {
        // Fetches the top level with pid. Only when it succeeds are the three click listeners
        // installed, each fetching the next level by the clicked item's objId. A failure leaves
        // the popup open with empty lists.
        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(context);
        Call<HttpBaseBean<List<MyAddress>>> call = retrofitFactory.getAddress(pid);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<MyAddress>>() {
            @Override
            public void onSuccess(final List<MyAddress> list) {
                // Rows are coloured by their checked flag: color_main for the selected row and
                // text_black for the rest.
                adapterProvince = new Adapter<MyAddress>(InternetMainActivity.this.context, R.layout.address_item, list) {
                    @Override
                    protected void convert(final AdapterHelper helper, MyAddress item) {
                        String name = item.getName();
                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                        tvName.setText(name);
                        if (item.isChecked()) {
                            tvName.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.text_black));
                        }
                    }
                };
                lvProvince.setAdapter(adapterProvince);
                //添加监听事件
                lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The loading dialog is dismissed in both the success and failure
                        // callbacks of the city request.
                        loadingView.show();
                        // Clears areas left from an earlier city so they cannot be picked under
                        // the new province. The city list is replaced only when its reply arrives.
                        if (adapterArea != null) {
                            adapterArea.clear();
                        }
                        //实现对list数据的选中与未选中
                        for (int i = 0; i < list.size(); i++) {
                            MyAddress currentAddress = list.get(i);
                            currentAddress.setChecked(false);
                        }
                        MyAddress currentAddress = list.get(position);
                        currentAddress.setChecked(true);
                        adapterProvince.notifyDataSetChanged();

                        final int objId = adapterProvince.get(position).getObjId();
                        final String name = adapterProvince.get(position).getName();
                        province = name;
                        //改变当前的区域id
                        provinceId = objId;
                        // Lower-level ids are reset to -1 until a city and an area are chosen
                        // again. This makes the "more" link and any reload before then behave as
                        // having no region.
                        cityId = -1;
                        areaId = -1;
                        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(context);
                        Call<HttpBaseBean<List<MyAddress>>> call = retrofitFactory.getAddress(objId);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<MyAddress>>() {
                            @Override
                            public void onSuccess(final List<MyAddress> list) {
                                // Created fresh per province reply. The city click listener below
                                // reads adapterCity at click time, so it always sees the latest
                                // city list.
                                adapterCity = new Adapter<MyAddress>(InternetMainActivity.this.context, R.layout.address_item, list) {
                                    @Override
                                    protected void convert(final AdapterHelper helper, MyAddress item) {
                                        String name = item.getName();
                                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(name);
                                        if (item.isChecked()) {
                                            tvName.setTextColor(getResources().getColor(R.color.color_main));
                                        } else {
                                            tvName.setTextColor(getResources().getColor(R.color.text_black));
                                        }
                                    }
                                };
                                lvCity.setAdapter(adapterCity);
                                loadingView.dismiss();

                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                                loadingView.dismiss();
                            }
                        });
                    }
                });

                // Registered once per popup load. It reads the current adapterCity on each click
                // rather than a list captured at registration.
                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        loadingView.show();
                        final List<MyAddress> list = adapterCity.getAll();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);

                        }
                        list.get(position).setChecked(true);
                        //更新UI
                        adapterCity.notifyDataSetChanged();

                        final int objId = adapterCity.get(position).getObjId();
                        String name = adapterCity.get(position).getName();
                        cityId = objId;
                        city = name;
                        // A new city invalidates the previously chosen area.
                        areaId=-1;
                        IRetrofitServer retrofitFactory = RetrofitFactory.getInstance(context);
                        Call<HttpBaseBean<List<MyAddress>>> call = retrofitFactory.getAddress(objId);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<MyAddress>>() {
                            @Override
                            public void onSuccess(List<MyAddress> list) {

                                // Created fresh per city reply. The area click listener reads
                                // adapterArea at click time, just as the city listener does.
                                adapterArea = new Adapter<MyAddress>(InternetMainActivity.this.context, R.layout.address_item, list) {
                                    @Override
                                    protected void convert(final AdapterHelper helper, MyAddress item) {
                                        String name = item.getName();
                                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(name);
                                        if (item.isChecked()) {
                                            tvName.setTextColor(getResources().getColor(R.color.color_main));
                                        } else {
                                            tvName.setTextColor(getResources().getColor(R.color.text_black));
                                        }

                                    }
                                };
                                lvArea.setAdapter(adapterArea);
                                loadingView.dismiss();

                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                                loadingView.dismiss();
                            }
                        });
                    }
                });
                //添加县的点击事件
                lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The area is the last level, so there is no further fetch. The pick sets
                        // areaId, reloads the lists and closes the popup.
                        final List<MyAddress> list = adapterArea.getAll();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);

                        }
                        list.get(position).setChecked(true);
                        //更新UI
                        adapterArea.notifyDataSetChanged();

                        String name = adapterArea.get(position).getName();
                        int objId = adapterArea.get(position).getObjId();
                        areaId = objId;
                        area = name;
                        // The label shows the chosen city's name, not the area's.
                        tvLocation.setText(city);
                        // With the new positive areaId, loadData takes the region-filtered eye
                        // branch. initSetting is not called, so the count labels are unchanged.
                        loadData();
                        popupwindow.dismiss();

                    }
                });

            }

            // Failure of the top-level fetch only shows a toast. No click listeners are installed,
            // and the dimmed popup stays until dismissed.
            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });


    }
}
