/*
 * Collects a merchant's profile (logo, name, intro, phone, region, address, industry, opening
 * hours and photos) on one form. It either hands the profile to ShopEnterSecondActivity for a new
 * enrollment or saves changes directly for an existing shop. initViews reads the "isUpdate" and
 * optional "myShop" extras, prefills the fields, then builds the photo grid, whose list ends with
 * an empty add tile. initData loads the industry types used by the type popup. Photo-picker and
 * map results come back through onActivityResult and update shared fields. In update mode the save
 * button uploads local images through OSSUtils, and onOSSUploadSuccess passes the returned URLs to
 * requestShopUpdata, which posts the update.
 */
package com.dorrivik.mchat.ui_.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter_.PhotoGridviewAdapter;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MakerType;
import com.dorrivik.mchat.been_.MyShop;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.lisenner_.OnOSSUploadListener;
import com.dorrivik.mchat.ui_.map.MapLocationActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.OSSUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 描    述：商家入驻
 */
public class ShopEnterFirstActivity extends EcBaseActivity implements OnOSSUploadListener {
    /**
     * Request code for the single-photo logo picker. The grid picker uses the literal 1102.
     * timeType reuses the values 1101 and 1102 as start/end flags, which is unrelated to these
     * request codes.
     */
    private static final int REQUEST_CODE = 1101;
    private final static int REQUEST_LACATION = 1103;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_servie)
    EditText etServie;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_base_text)
    TextView tvBaseText;
    @BindView(R.id.tv_business_text)
    TextView tvBusinessText;
    @BindView(R.id.tv_photo_text)
    TextView tvPhotoText;
    @BindView(R.id.mGridView)
    NetstedGridView mGridView;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.ll_shop_type)
    LinearLayout llShopType;
    @BindView(R.id.v2)
    View v2;
    /**
     * Backing list for the photo grid: shop photo URLs or local paths followed by one empty string
     * that the adapter shows as the add tile. Counting, inserting and uploading all treat the last
     * element as that tile.
     */
    List<String> data = new ArrayList<>();

    private String cityName;
    private String areaName;
    private String hourStart;
    private String minuteStart;
    private String provinceId;
    private String provinceName;
    private String areaId;
    private String sTime;
    private String eTime;
    /**
     * Window attributes reused to dim the activity to 0.7 alpha while a popup is open and to
     * restore it to 1 on dismiss.
     */
    private WindowManager.LayoutParams params;
    private UploadPopupwindow popupwindow;
    private String businessType;

    private String name;
    private String serviceInfo;
    private String phone;

    private Context context;
    private PhotoGridviewAdapter photoAdapter;
    private String address;
    private List<MakerType> shopTypes = new ArrayList<>();
    private String cityId;
    private double latitude;
    private double longitude;
    private String snippet;
    /**
     * 1101 means the shared time popup edits the start time, and any other value means the end
     * time. It is set just before showTimePopWindow is called.
     */
    private int timeType;
    private String addressTitle;
    /**
     * Set from the "isUpdate" extra. The save button then uploads and saves directly instead of
     * opening the second step, and the name and type rows are hidden.
     */
    private boolean isUpdate;
    private MyShop myShop;
    private String id;
    private String image;
    private MyShop.ShopEntity shop;
    /**
     * Built only in the update branch of the save button from photos already hosted over http.
     * requestShopUpdata then appends the newly uploaded URLs.
     */
    private List<String> realUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_enter_first;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Kept so anonymous listeners, Glide and the Retrofit helpers below can reach an activity
        // Context.
        context = this;

        tvTitle.setText("入驻联盟商家");
        tvRight.setText("下一步");
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);

        // The update request built in requestShopUpdata sends neither name nor industry, so those
        // rows are hidden here.
        if (isUpdate) {
            tvBaseText.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            llShopType.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            tvBusinessText.setVisibility(View.GONE);
            tvPhotoText.setVisibility(View.GONE);
            tvTitle.setText("更新商家信息");
            tvRight.setText("保存");
        }
        // Absent for a fresh enrollment. initShopDetail does nothing on null, which leaves every
        // field empty and id unset.
        myShop = (MyShop) getIntent().getSerializableExtra("myShop");
        initShopDetail(myShop);

        // Must run after initShopDetail so the add tile lands after the prefilled photos: "u1,u2"
        // gives data [u1, u2, ""].
        initPhotoPick();

    }

    private void initShopDetail(MyShop myShop) {

        if (myShop != null) {
            shop = myShop.getShop();

            // A non-empty id makes the save button forward the stored certificate and legal-person
            // fields to the second step.
            id = shop.getId();

            image = shop.getImage();
            Glide.with(context).load(image).into(ivIcon);
            String name = shop.getName();
            etName.setText(name);
            etName.setSelection(name.length());
            etServie.setText(shop.getBriefIntro());
            etServie.setSelection(shop.getBriefIntro().length());
            etPhone.setText(shop.getPhone());

            provinceName = shop.getProvinceName();
            cityName = shop.getCityName();
            areaName = shop.getAreaName();

            provinceId = shop.getProvinceId();
            cityId = shop.getCityId();
            areaId = shop.getAreaId();
            latitude = shop.getLat();
            longitude = shop.getLng();

            tvLocation.setText(provinceName + cityName + areaName);
            etAddress.setText(shop.getAddress());

            businessType = shop.getIndustryId();
            String industryName = shop.getIndustryName();
            tvBusinessType.setText(industryName);

            sTime = shop.getStime();
            eTime = shop.getEtime();
            // Times are shown only when present. If one stays empty, the save button stops on the
            // matching toast.
            if (sTime != null) {
                tvStartTime.setText(sTime);
            }
            if (eTime != null) {
                tvEndTime.setText(eTime);
            }

            // The stored infoImage is a comma-separated URL list. For example, "u1,u2" becomes two
            // grid entries, and an empty or missing one none.
            String[] split = TextUtils.isEmpty(shop.getInfoImage()) ? new String[0] : shop.getInfoImage().split(",");
            for (int i = 0; i < split.length; i++) {
                data.add(split[i]);
            }

        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Requests the shop types with index 0. On success the result replaces shopTypes. Until
        // then, or after a failure, the type popup lists nothing.
        AjaxParams params = new AjaxParams(context);
        params.put("index", 0);
        Map<String, RequestBody> map = params.getUrlParams();
        Call<HttpBaseBean<List<MakerType>>> call = RetrofitFactory.getInstance(context).getShopType(map);
        BaseCallback<List<MakerType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<List<MakerType>>() {
            @Override
            public void onSuccess(List<MakerType> t, String info) {
                shopTypes = t;
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    private void initPhotoPick() {
        photoAdapter = new PhotoGridviewAdapter(this);
        mGridView.setAdapter(photoAdapter);
        // Appended last, after any prefilled photos, so it acts as the trailing add tile.
        data.add("");
        photoAdapter.SetData(data);
        photoAdapter.SetOnCLickItme(new PhotoGridviewAdapter.SetItmeOnClickListener() {
            @Override
            public void ItmeonClickListener(int position) {
                // The size includes the add tile, so at most nine real photos fit. With 3 photos
                // the size is 4 and the picker allows 6 more, for 9 in total. A size of 10 means 9
                // photos are already there, so the limit message is shown.
                if (data.size() < 10) {
                    PhotoPicker.builder().setPhotoCount(10 - data.size())
                            .setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(ShopEnterFirstActivity.this, 1102);
                } else {
                    showToast("最多只能上传9张");
                }
            }

            @Override
            public void ItmeonDelete(int position) {
                // Removes the entry at the tapped adapter position. Re-setting data and adapter
                // makes the grid redraw.
                data.remove(position);
                photoAdapter.SetData(data);
                mGridView.setAdapter(photoAdapter);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logo result: only the first selected path is used. It becomes image and is previewed in
        // the round icon.
        if (requestCode == REQUEST_CODE && data != null) {
            List<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (images != null) {
                String imageurl = images.get(0);
                if (imageurl != null) {
                    image = imageurl;
                    Glide.with(context).load(image).into(ivIcon);
                }
            }
        }
        if (requestCode == 1102 && data != null) {
            List<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
            for (int i = 0; i < images.size(); i++) {
                // Inserting at size-1 keeps the add tile last: [a, ""] with picks b and c becomes
                // [a, b, ""] and then [a, b, c, ""].
                this.data.add(this.data.size() - 1, images.get(i));
            }
            photoAdapter.SetData(this.data);
            mGridView.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();

        }
        // The map picker returns region names and ids, a place title used as the address text, and
        // coordinates.
        if (requestCode == REQUEST_LACATION && data != null) {
            //选取地址成功返回
            provinceName = data.getStringExtra("ProvinceName");
            cityName = data.getStringExtra("CityName");
            areaName = data.getStringExtra("AdName");
            addressTitle = data.getStringExtra("title");
            snippet = data.getStringExtra("snippet");

            provinceId = data.getStringExtra("provinceId");
            cityId = data.getStringExtra("cityId");
            areaId = data.getStringExtra("areaId");

            // The 0L default widens to 0.0, so a missing coordinate becomes zero.
            latitude = data.getDoubleExtra("latitude", 0L);
            longitude = data.getDoubleExtra("longitude", 0L);

            tvLocation.setText(provinceName + cityName + areaName);
            etAddress.setText(addressTitle);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_location, R.id.tv_business_type, R.id.tv_start_time, R.id.tv_end_time, R.id.ll_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_icon:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ShopEnterFirstActivity.this, REQUEST_CODE);
                break;
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                // Trimmed values are stored in fields because requestShopUpdata reads them later,
                // after the upload callback.
                name = etName.getText().toString().trim();
                serviceInfo = etServie.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                address = etAddress.getText().toString().trim();
                // Checks run in this order and stop at the first missing item, so each tap shows
                // one toast. areaId stands for the location, since it comes only from the map
                // picker or the prefill.
                if (TextUtils.isEmpty(image)) {
                    showToast("请上传商家LOGO");
                } else if (TextUtils.isEmpty(name)) {
                    showToast("请输入商家名称");
                } else if (TextUtils.isEmpty(serviceInfo)) {
                    showToast("请输入服务介绍");
                } else if (TextUtils.isEmpty(phone)) {
                    showToast("请输入商家电话");
                } else if (TextUtils.isEmpty(areaId)) {
                    showToast("请选择商家位置");
                } else if (TextUtils.isEmpty(address)) {
                    showToast("请输入商家地址");
                } else if (TextUtils.isEmpty(businessType)) {
                    showToast("请选择商家类型");
                } else if (TextUtils.isEmpty(sTime)) {
                    showToast("请选择营业开始时间");
                } else if (TextUtils.isEmpty(eTime)) {
                    showToast("请选择营业结束时间");
                } else if (data.size() < 2) {
                    showToast("请上传商家照片");
                } else {

                    if (isUpdate) {
                        realUrl = new ArrayList<>();

                        List<String> localUrl = new ArrayList<>();
                        // the last entry is the empty "add photo" tile
                        List<String> subList = data.subList(0, data.size() - 1);
                        for (int i = 0; i < subList.size(); i++) {
                            String s = subList.get(i);
                            if (s.startsWith("http")) {
                                realUrl.add(subList.get(i));

                            } else {
                                localUrl.add(subList.get(i));
                            }

                        }

                        //商家logo
                        if (!image.startsWith("http")) {
                            // A local logo goes to index 0 so its uploaded URL comes first.
                            // requestShopUpdata depends on this order when it splits the result.
                            localUrl.add(0, image);
                        }

                        // The outcome arrives in onOSSUploadSuccess or onOSSUploadFailed, and both
                        // dismiss the progress dialog.
                        OSSUtils.ossUploadLocalFile(ShopEnterFirstActivity.this, localUrl, new ArrayList<String>(), ShopEnterFirstActivity.this);

                    } else {
                        Intent intent = new Intent(context, ShopEnterSecondActivity.class);

                        // An existing shop id means a re-submission. Its stored certificate and
                        // legal-person data ride along for the second step.
                        if (!TextUtils.isEmpty(id)) {

                            intent.putExtra("id", id);
                            intent.putExtra("cert", shop.getCert());
                            intent.putExtra("legalName", shop.getLegalName());
                            intent.putExtra("legalCardNo", shop.getLegalCardNo());
                            intent.putExtra("legalPhone", shop.getLegalPhone());
                            intent.putExtra("legalCardFront", shop.getLegalCardFront());
                            intent.putExtra("legalCardBack", shop.getLegalCardBack());


                        }

                        intent.putExtra("image", image);
                        intent.putExtra("name", name);
                        intent.putExtra("phone", phone);
                        intent.putExtra("briefIntro", serviceInfo);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("provinceId", provinceId);
                        intent.putExtra("provinceName", provinceName);
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("cityName", cityName);
                        intent.putExtra("areaId", areaId);
                        intent.putExtra("areaName", areaName);
                        intent.putExtra("address", address);
                        intent.putExtra("industryId", businessType);
                        intent.putExtra("sTime", sTime);
                        intent.putExtra("eTime", eTime);
                        // The list is passed with its trailing add tile. The cast is needed
                        // because putExtra takes a Serializable, which ArrayList is.
                        intent.putExtra("data", (Serializable) data);
                        startActivity(intent);

                    }


                }
                break;
            case R.id.tv_location:
                // The chosen place returns under REQUEST_LACATION in onActivityResult.
                startActivityForResult(new Intent(context, MapLocationActivity.class), REQUEST_LACATION);
                break;
            case R.id.tv_business_type:
                // Passes whatever list initData has loaded so far, which may still be empty.
                showAgentLevPopWindow(shopTypes);
                break;
            case R.id.tv_start_time:
                timeType = 1101;
                showTimePopWindow();
                break;
            case R.id.tv_end_time:
                timeType = 1102;
                showTimePopWindow();
                break;
        }
    }


    private void showTimePopWindow() {

        // A new popup is built on each tap. OK writes to sTime or eTime according to timeType at
        // that moment.
        UploadPopupwindow bussinessTimePopWindow = new UploadPopupwindow(context, R.layout.bussiness_time_layout, R.id.ll_bussiness_time, 1000);
        bussinessTimePopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        bussinessTimePopWindow.showAtLocation(findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity behind the popup. The dismiss listener below resets alpha to 1.
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        bussinessTimePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        TimePicker time_picker_start = (TimePicker) bussinessTimePopWindow.getContentView().findViewById(R.id.time_picker_start);
        TextView tvTime = (TextView) bussinessTimePopWindow.getContentView().findViewById(R.id.tv_time);
        if (timeType == 1101) {
            tvTime.setText("开始时间");
        } else {
            tvTime.setText("结束时间");
        }
        TextView tvOK = (TextView) bussinessTimePopWindow.getContentView().findViewById(R.id.tv_ok);
        // A 24-hour picker keeps the hour from 0 to 23, which matches the HH:mm strings built
        // below.
        time_picker_start.setIs24HourView(true);

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int hs = time_picker_start.getCurrentHour();
                int ms = time_picker_start.getCurrentMinute();
                // Zero-pads to two digits: 9 and 5 give "09:05", while 14 and 30 give "14:30".
                if (hs < 10) {
                    hourStart = "0" + hs;
                } else {
                    hourStart = "" + hs;
                }
                if (ms < 10) {
                    minuteStart = "0" + ms;
                } else {
                    minuteStart = "" + ms;
                }
                if (timeType == 1101) {
                    sTime = hourStart + ":" + minuteStart;
                    tvStartTime.setText(sTime);
                } else {
                    eTime = hourStart + ":" + minuteStart;
                    tvEndTime.setText(eTime);
                }
                bussinessTimePopWindow.dismiss();
            }

        });
    }


    private void showAgentLevPopWindow(final List<MakerType> shopTypes) {
        // Fees are fractions shown as percentages with two decimals: a fee of 0.05 becomes 5.00.
        final DecimalFormat df = new DecimalFormat("0.00");
        popupwindow = new UploadPopupwindow(this, R.layout.agent_lev_layout, R.id.ll_agent_lev, 1000);
        popupwindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dismiss listener below restores alpha, but this popup does not dim the window
        // itself.
        popupwindow.showAtLocation(findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
        TextView tv_titile = (TextView) popupwindow.getContentView().findViewById(R.id.tv_title);
        tv_titile.setText("商家类型");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindow.dismiss();
            }
        });

        // Each row shows the type name and its commission rate. Tapping a row stores the type id
        // as businessType.
        Adapter<MakerType> adapter = new Adapter<MakerType>(context, R.layout.item_shop_type_enter, shopTypes) {
            @Override
            protected void convert(AdapterHelper holperHelper, final MakerType item) {
                holperHelper.setText(R.id.tv_name, item.getName());
                double mul = item.getFee() * 100;
                String val = df.format(mul);
                holperHelper.setText(R.id.tv_state, "（抽成比例" + val + "%)");
                holperHelper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is what is sent as industryId. The label shows the name plus the
                        // rate.
                        businessType = item.getId();
                        double mul = item.getFee() * 100;
                        String val = df.format(mul);
                        String name = item.getName();
                        tvBusinessType.setText(name + "（抽成比例" + val + "%)");

                        popupwindow.dismiss();
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onOSSUploadSuccess(final List<String> ossUrls) {


        // Posted to the UI thread so the dialog and the request run there, whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                requestShopUpdata(ossUrls);
            }
        });

    }

    private void requestShopUpdata(List<String> ossUrls) {

        List<String> al = new ArrayList<>();

        // A local logo was uploaded first, so the first URL is the new logo and the rest are
        // photos. Uploads [logo, b] returning [L, B] give image L and photos [B].
        if (!image.startsWith("http")) {
            image = ossUrls.get(0);
            al = ossUrls.subList(1, ossUrls.size());
        } else {
            al = ossUrls;
        }


        // Already hosted photos come first, followed by the new uploads in upload order.
        realUrl.addAll(al);


        // Joins with commas and then drops the last one: [A, B] gives "A,B," and then "A,B". An
        // empty list stays "".
        String addPhotos = "";
        for (int i = 0; i < realUrl.size(); i++) {
            addPhotos += realUrl.get(i) + ",";
        }
        // drop the trailing comma
        String substring = addPhotos.isEmpty() ? addPhotos : addPhotos.substring(0, addPhotos.length() - 1);


        // Every field except name and industry is sent, matching the rows hidden in update mode.
        AjaxParams params = new AjaxParams(context);
        params.put("id", id);
        params.put("image", image);
        params.put("phone", this.phone);
        params.put("briefIntro", serviceInfo);
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("provinceId", provinceId);
        params.put("provinceName", provinceName);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("areaId", areaId);
        params.put("areaName", areaName);
        params.put("address", address);
        params.put("sTime", sTime);
        params.put("eTime", eTime);
        params.put("infoImage", substring);


        Map<String, RequestBody> map = params.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).upDateShop(map);
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object t, String info) {
                showToast("更新成功");
                // RESULT_OK tells a caller that started this screen for a result that the save
                // succeeded, before the screen closes.
                ShopEnterFirstActivity.this.setResult(RESULT_OK);
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    @Override
    public void onOSSUploadFailed(String msg) {

        // The form stays as it was, so the user can tap save again. realUrl and the upload list
        // are rebuilt on that next tap.
        showToast("图片上传失败请重试");
        dismissProgressDialog();
    }

    @Override
    public void onOssUpdateProgree(long currentSize, long totalSize) {

    }
}
