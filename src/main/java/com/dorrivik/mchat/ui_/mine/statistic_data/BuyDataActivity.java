/*
 * Prepares a payment for platform data of one chosen district: the user picks a region through a
 * three-level list popup, enters an email, and the pay button hands the region id, email and price
 * to ConfirmPayActivity. The popup is built once in initViews, then the top level is fetched with
 * pid 0. Each pick at one level fetches that item's children, using its id as pid, and installs a
 * new adapter for the next list. A pick at the last level sets regionId and the summary text and
 * dismisses the popup, while initData loads the price separately through getWealth.
 */
package com.dorrivik.mchat.ui_.mine.statistic_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.LocationAddress;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.mine.recharge.ConfirmPayActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 购买平台数据
 */
public class BuyDataActivity extends EcBaseActivity {

    /**
     * Assigned in initViews before any request, and used by every request, adapter and toast in
     * this class.
     */
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_area_choose)
    TextView tvAreaChoose;
    /**
     * Built once in showLoacationPopWindow and reused; it holds the three lists and three tab
     * labels referenced below.
     */
    private UploadPopupwindow locationPopupwindow;
    /**
     * Shared by the dimming in the tv_area_choose click and the restore in the dismiss listener;
     * both reread the window attributes before changing alpha.
     */
    private WindowManager.LayoutParams params;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;
    private Adapter<LocationAddress> adapterProvince;
    private Adapter<LocationAddress> adapterCity;
    private Adapter<LocationAddress> adapterArea;
    /**
     * Parent id of the first request only; 0 asks for the top level, and deeper requests pass the
     * clicked item's id instead of this field.
     */
    private int pid = 0;
    /**
     * Sent with every address request and never changed in this class.
     */
    private int type = 1;
    /**
     * -1 means no district has been picked yet; the pay handler refuses to continue while it is
     * negative, and only a click in the area list sets it.
     */
    private int regionId = -1;

    /**
     * Found in the popup's content view rather than bound with BindView, so they stay null until
     * showLoacationPopWindow runs.
     */
    ListView lvProvince;
    ListView lvCity;
    ListView lvArea;
    /**
     * Names of the picked levels, joined as province-city-area in the summary; each is overwritten
     * when its level is clicked again.
     */
    String province = "";
    String city = "";
    String area = "";
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("购买平台数据");
        // 地区选择，pip
        showLoacationPopWindow();
        // The popup must be built first, because this request's callbacks set adapters and
        // listeners on lvProvince, lvCity and lvArea, which showLoacationPopWindow assigns.
        loadAreaData();

    }

    /**
     * 获取地区数据
     */
    private void loadAreaData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // Top-level request: pid is still 0 here, and type is 1.
        ajaxParams.put("pid", pid);
        ajaxParams.put("type", type);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
        // On success the province adapter and all three item-click listeners are installed
        // together, so the lists react to clicks only after this first load has returned.
        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {

            @Override
            public void onSuccess(List<LocationAddress> list, String info) {
                // 省集合data
                adapterProvince = new Adapter<LocationAddress>(context, R.layout.address_item_, list) {
                    @Override
                    protected void convert(AdapterHelper helper, LocationAddress item) {
                        String name = item.getName();
                        TextView tvName = helper.getItemView().findViewById(R.id.tv_name);
                        tvName.setText(name);
                        if (item.isChecked()) {
                            tvName.setTextColor(getResources().getColor(R.color.gradient_start_color));
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.base_title));
                        }
                    }
                };
                lvProvince.setAdapter(adapterProvince);
                // Province click: clear the old area list, mark only this province, then request
                // its cities with the province id as pid.
                lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // adapterArea is null until the first city pick has loaded; clearing it
                        // keeps the districts of an earlier city from showing under a new
                        // province.
                        if (adapterArea != null) {
                            adapterArea.clear();
                        }

                        // Single selection: every flag is reset before the clicked one is set, and
                        // notifyDataSetChanged makes convert recolor the rows.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        adapterProvince.notifyDataSetChanged();
                        // The id is converted by ConvertUtil, with 0 as the second argument,
                        // before it is used as the next pid.
                        int id2 = ConvertUtil.convertToInt(adapterProvince.get(position).getId(), 0);
                        String name = adapterProvince.get(position).getName();
                        province = name;
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("pid", id2);
                        ajaxParams.put("type", type);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {

                            @Override
                            public void onSuccess(List<LocationAddress> list, String info) {
                                // 市集合data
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

                                // Moves the popup from the province list to the city list and
                                // labels the first tab with the chosen province; the city tab is
                                // made visible so the user can come back to it.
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
                // City click: rows are read back from adapterCity, which each city response
                // replaces, so position indexes the list currently shown; the click then marks one
                // city and requests its districts.
                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 市
                        List<LocationAddress> list = adapterCity.getAll();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        adapterCity.notifyDataSetChanged();
                        // Same id conversion as for provinces; the result is the pid of the
                        // district request.
                        int id2 = ConvertUtil.convertToInt(adapterCity.get(position).getId(), 0);
                        String name = adapterCity.get(position).getName();
                        city = name;
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("pid", id2);
                        ajaxParams.put("type", type);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {

                            @Override
                            public void onSuccess(List<LocationAddress> list, String info) {
                                // 区集合data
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

                                // Switches the popup to the area list and writes the chosen city
                                // on the second tab.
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
                lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 区
                        List<LocationAddress> list = adapterArea.getAll();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        adapterArea.notifyDataSetChanged();
                        String name = adapterArea.get(position).getName();
                        // This is the last level: its converted id becomes regionId, the value the
                        // pay handler checks and sends.
                        regionId = ConvertUtil.convertToInt(adapterArea.get(position).getId(), 0);
                        area = name;
                        tvArea.setText(area);
                        // E.g. picks named A, B and C give the summary "A-B-C"; province and city
                        // hold the names from the latest clicks at their levels.
                        tvAreaChoose.setText(province + "-" + city + "-" + area);

                        // Dismissing runs the listener set in showLoacationPopWindow, which
                        // restores the window alpha.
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
     * 地区选择 定位地址弹出框
     */
    private void showLoacationPopWindow() {
        // Builds the popup with full-parent height and wires the dismiss restore. It then finds
        // the three lists and tab labels in its content view and sets tab clicks that show exactly
        // one list at a time.
        locationPopupwindow = new UploadPopupwindow(context, R.layout.popupwindow_choose_place_, R.id.ll_place, ViewGroup.LayoutParams.WRAP_CONTENT);
        locationPopupwindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        locationPopupwindow.setAnimationStyle(R.style.style_pop_animation);
        // Undoes the 0.7 dim applied in the tv_area_choose click; it runs whenever the popup
        // closes, including through the close icon and an area pick.
        locationPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        lvProvince = locationPopupwindow.getContentView().findViewById(R.id.lv_province);
        lvCity = locationPopupwindow.getContentView().findViewById(R.id.lv_city);
        lvArea = locationPopupwindow.getContentView().findViewById(R.id.lv_area);

        ImageView ivClose = locationPopupwindow.getContentView().findViewById(R.id.iv_close);

        tvProvince = locationPopupwindow.getContentView().findViewById(R.id.tv_province);
        tvCity = locationPopupwindow.getContentView().findViewById(R.id.tv_city);
        tvArea = locationPopupwindow.getContentView().findViewById(R.id.tv_area);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationPopupwindow.dismiss();
            }
        });

        // Tab clicks only switch visibility; they do not reload data or clear the selections
        // already made.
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

    @Override
    protected void initEvent() {

    }

    /**
     * Filled by initData; priceLoaded becomes true only when getWealth returns a non-null Wealth,
     * so the pay handler can tell a real price from the default 0.0.
     */
    private double platformDataPrice;
    private boolean priceLoaded = false;

    @Override
    protected void initData() {
        // Nothing is put into these params here; the request carries only what AjaxParams builds
        // from the context.
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        new BaseCallback<Wealth>(call).handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {

            @Override
            public void onSuccess(Wealth wealth, String info) {
                // A null body leaves priceLoaded false, and the pay button keeps its layout text.
                if (wealth != null) {
                    platformDataPrice = wealth.getPlatformDataPrice();
                    priceLoaded = true;
                    // The double is concatenated directly, so 9.9 shows as "支付 ¥ 9.9" and 10 shows
                    // as "支付 ¥ 10.0".
                    tvPay.setText("支付 \u00a5 " + platformDataPrice);
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtils.show(context, info);
            }

        });

    }

    @OnClick({R.id.iv_back, R.id.tv_area_choose, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // The checks run in the order region, email, price, and each returns after its
                // toast; the email is trimmed before Tools.isEmail checks it.
                if (regionId < 0) {
                    showToast("请选择区域");
                    return;
                }
                String email = etEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email) || !Tools.isEmail(email)) {
                    showToast("邮箱合适不正确");
                    return;
                }
                // Asks for the price again and returns, so the user must tap pay a second time
                // once the price has arrived.
                if (!priceLoaded) {
                    showToast("价格加载中，请稍后");
                    initData();
                    return;
                }
                Intent intent = new Intent(this, ConfirmPayActivity.class);
                // These extras are the whole hand-off to ConfirmPayActivity: a fixed payType of
                // 1103, the picked regionId, the loaded price as money, the trimmed email and a
                // title.
                intent.putExtra("payType", 1103);
                intent.putExtra("regionId", regionId);
                intent.putExtra("money", platformDataPrice);
                intent.putExtra("email", email);
                intent.putExtra("title", "购买平台数据");
                startActivity(intent);

                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_area_choose:
                // Dims the window to 0.7 alpha while the popup shows below the summary text; the
                // dismiss listener sets it back to 1.
                params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                locationPopupwindow.showAsDropDown(tvAreaChoose);
                break;
        }
    }
}
