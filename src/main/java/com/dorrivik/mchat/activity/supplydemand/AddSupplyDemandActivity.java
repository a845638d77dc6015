/*
 * Screen for publishing a supply or demand post, or for editing one when an objId and the post's
 * data arrive in the starting Intent. The form collects a title of at most 20 characters, an
 * introduction, business-type tags from BusinessTypeActivity, and a province, city and area picked
 * in a three-level popup that loads each level from the server. It also collects two image sets:
 * up to 5 covers and, for supply posts, up to 10 sample images, all kept as local paths and
 * compressed in the background until submit. Submitting validates the form, then uploads the
 * covers and then the samples to OSS one after the other, with seletedType doubling as the step
 * marker for that chain. Last, it sends every field in one putSupplyDemand request.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.MyAddress;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建供求信息
 */
public class AddSupplyDemandActivity extends MPBaseActivity implements OnOSSUploadListener {

    /**
     * Request codes for the cover picker and the sample picker; onActivityResult tells the two
     * results apart by them, while the business-type screen uses the literal 5.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final int SELPIC_REQUEST_SECOND_CODE = 2;
    @BindView(R.id.iv_picker_view)
    ImageShowPickerView ivPickerView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_introl)
    EditText etIntrol;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_picker_view2)
    ImageShowPickerView ivPickerView2;
    @BindView(R.id.btn_supply)
    RadioButton btnSupply;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.ll_supply)
    LinearLayout llSupply;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Bean lists backing ivPickerView and ivPickerView2, holding remote entries first and new
     * local ones after; their sizes are what the add buttons and the submit checks count.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    private List<PickerImageBean> imgList2 = new ArrayList<>();
    /**
     * img holds cover URLs already on the server, from the edited post and then from upload
     * results; supplyImg does the same for sample images. Both are sent as they are in the final
     * request.
     */
    private List<String> img = new ArrayList<>();
    private List<String> supplyImg = new ArrayList<>();
    private Context context;
    /**
     * Value sent as the "supply" field; it is set from the Intent and the radio group, while
     * seletedType separately drives validation and the upload chain.
     */
    private boolean supply = true;
    private String[] ossUrl2 = new String[0];
    /**
     * Business-type tags; an empty list blocks submit.
     */
    private List<String> tag = new ArrayList<>();
    /*省市区adapter*/
    private Adapter<MyAddress> adapterProvince;
    private Adapter<MyAddress> adapterCity;
    private Adapter<MyAddress> adapterArea;
    /**
     * -1 means a new post; any other value is sent as objId in the request, and it hides the
     * supply/demand switch in initViews.
     */
    private int objId = -1;
    private String title, introduce;
    /**
     * Local paths of newly picked covers. photosLuBan holds the same entries in the same order, each
     * replaced by its compressed copy once ready; these are the files actually uploaded.
     */
    private List<String> photos = new ArrayList<>();
    private List<String> photosLuBan = new ArrayList<>();

    /**
     * Same pairing as photos and photosLuBan, for the sample-image picker.
     */
    private List<String> photos2 = new ArrayList<>();
    private List<String> photosLuBan2 = new ArrayList<>();
    /**
     * Post being edited, read from the "dataBeen" Serializable extra; null for a new post.
     */
    private SupplyDemandList.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_supply_demand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("发布供求");
        btnSupply.setChecked(true);
        supply = true;
        context = this;
        loadingView = new LoadingDialog(this);
        // objId and isSupply come from the starting Intent; isSupply replaces the default of true
        // set a few lines above.
        objId = getIntent().getIntExtra("objId", -1);
        supply = getIntent().getBooleanExtra("isSupply", true);
        dataBean = (SupplyDemandList.DataBean) getIntent().getSerializableExtra("dataBeen");
        // The prefill only fills fields and the img and supplyImg lists; the pickers show those
        // lists when initData builds them, so it has to happen before that.
        if (dataBean != null)
            reShowSupplyDemandData();
        // When editing, the post type is fixed: the radio group and its underline markers are
        // hidden, and seletedType follows the isSupply extra, replacing the value
        // reShowSupplyDemandData derived from the bean.
        if (objId != -1) {
            mRadioGroup.setVisibility(View.GONE);
            tvLine1.setVisibility(View.GONE);
            tvLine2.setVisibility(View.GONE);
            if (supply) {
                llSupply.setVisibility(View.VISIBLE);
                seletedType = 1;
            } else {
                llSupply.setVisibility(View.GONE);
                seletedType = 2;
            }
        }

    }

    /**
     * Copies the edited post into the form and into the state the submit uses: text fields, tags,
     * address ids, and the remote cover and sample URLs. Because areaId is restored here, the
     * address check on submit passes without reopening the popup.
     */
    private void reShowSupplyDemandData() {
        etTitle.setText(dataBean.getTitle());
        // Puts the cursor at the end of the prefilled title.
        etTitle.setSelection(dataBean.getTitle().length());
        etIntrol.setText(dataBean.getIntroduce());
        tag = dataBean.getTag();
        // Only a marker text is shown for chosen tags, not the tag names.
        if (tag.size() > 0)
            tvBusinessType.setText("已编辑");
        tvAddress.setText(dataBean.getRegionStr());
        provinceId = dataBean.getProvinceId();
        cityId = dataBean.getCityId();
        areaId = dataBean.getAreaId();
        img = dataBean.getImg();
        List<String> sImg = dataBean.getSupplyImg();
        // Samples are added to the existing list; a null or empty list leaves it empty.
        if (sImg != null && sImg.size() > 0)
            supplyImg.addAll(sImg);
        if (dataBean.isSupply()) {
            seletedType = 1;
        } else {
            seletedType = 2;
        }
    }

    @Override
    protected void initEvent() {
        // Switching type shows or hides the sample section and moves the underline between the two
        // tabs; seletedType 1 is supply and 2 is demand.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.btn_supply:
                        llSupply.setVisibility(View.VISIBLE);
                        tvLine1.setVisibility(View.VISIBLE);
                        tvLine2.setVisibility(View.INVISIBLE);
                        supply = true;
                        seletedType = 1;
                        break;
                    case R.id.btn_demand:
                        llSupply.setVisibility(View.GONE);
                        tvLine1.setVisibility(View.INVISIBLE);
                        tvLine2.setVisibility(View.VISIBLE);
                        supply = false;
                        seletedType = 2;
                        break;
                    default:
                        showToast("");
                        break;
                }
            }
        });

        // Enforces the 20-character title limit after each edit.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trimming, so surrounding spaces don't count, and the
                // text kept is the trimmed prefix: typing 23 characters leaves the first 20. The
                // setText below fires this watcher again, but the new text is exactly 20
                // characters, so the check fails and it stops there.
                String trim = s.toString().trim();
                if (trim.length() > 20) {
                    etTitle.setText(trim.substring(0, 20));
                    // setText moves the cursor to the start; this puts it back at the end.
                    etTitle.setSelection(etTitle.length());
                    showToast("标题限制20字数");
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Cover picker: at most 5 images, seeded with the remote covers in img so they show before
        // any newly picked ones.
        ivPickerView.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView.setShowAnim(true);
        ivPickerView.setMaxNum(5);
        if (img.size() > 0) {
            for (int i = 0; i < img.size(); i++) {
                PickerImageBean bean = new PickerImageBean(img.get(i));
                imgList.add(bean);
                ivPickerView.addData(bean);
            }
        }
        ivPickerView.setNewData(imgList);
        ivPickerView.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int remainNum) {
                // The photo picker's limit is what is left of the 5: with 2 covers already shown
                // it allows 3 more. The paths come back under SELPIC_REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(5 - imgList.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddSupplyDemandActivity.this, SELPIC_REQUEST_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> pickerDataList, int currentPosition, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + currentPosition);
            }

            @Override
            public void delOnClickListener(int currentPosition, int remainNum) {

                // imgList shows the remote covers in img first, then the new local ones, so the
                // position indexes img or, past its end, photos and photosLuBan.
                if (imgList.size() > 0) {
                    imgList.remove(currentPosition);
                }

                // Example: with img holding 2 URLs and photos 3 paths, deleting position 3 removes
                // photos[1] and photosLuBan[1], while deleting position 1 removes img[1], so that
                // URL is no longer sent on submit.
                if (currentPosition >= img.size()) {
                    photos.remove(currentPosition - img.size());
                }

                if (currentPosition >= img.size()) {
                    photosLuBan.remove(currentPosition - img.size());
                }

                if (currentPosition < img.size()) {
                    img.remove(currentPosition);
                }

                LogUtils.e("移除照片  " + remainNum + "\n" + " 索引" + currentPosition);
            }
        });

        ivPickerView.show();

        // Sample picker, with the same scheme: up to 10 images, seeded from supplyImg, backed by
        // photos2 and photosLuBan2, results under SELPIC_REQUEST_SECOND_CODE.
        ivPickerView2.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView2.setShowAnim(true);
        ivPickerView2.setMaxNum(10);
        if (supplyImg.size() > 0) {
            for (int i = 0; i < supplyImg.size(); i++) {
                PickerImageBean bean = new PickerImageBean(supplyImg.get(i));
                imgList2.add(bean);
                ivPickerView2.addData(bean);
            }
        }
        ivPickerView2.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int remainNum) {
                // Example: with 4 samples shown, the picker allows 6 more.
                PhotoPicker.builder()
                        .setPhotoCount(10 - imgList2.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddSupplyDemandActivity.this, SELPIC_REQUEST_SECOND_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> pickerDataList, int currentPosition, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + currentPosition);
            }

            @Override
            public void delOnClickListener(int currentPosition, int remainNum) {

                // Same position mapping as the cover picker, with supplyImg in place of img and
                // photos2 and photosLuBan2 past its end.
                if (imgList2.size() > 0) {
                    imgList2.remove(currentPosition);
                }

                if (currentPosition >= supplyImg.size()) {
                    photos2.remove(currentPosition - supplyImg.size());
                }

                if (currentPosition >= supplyImg.size()) {
                    photosLuBan2.remove(currentPosition - supplyImg.size());
                }

                if (currentPosition < supplyImg.size()) {
                    supplyImg.remove(currentPosition);
                }

                LogUtils.e("移除照片  " + remainNum + "\n" + " 索引" + currentPosition);
            }
        });

        ivPickerView2.show();

        // The popup is built before the address load starts, because the load's success callback
        // fills the popup's three ListViews.
        showPopWindow();
        // Starts the address cascade with pid 0, which loads the top, province level.
        loadAddressMessage();//网络请求加载Address数据

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SELPIC_REQUEST_CODE:
                    List<String> dataList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // Both lists get the same paths in the same order, so photosLuBan starts as a
                    // copy of photos that compression then patches entry by entry.
                    photos.addAll(dataList);
                    photosLuBan.addAll(dataList);
                    // Compression runs asynchronously. photosLuBan starts with the original paths,
                    // and onSuccess swaps each for its compressed copy; after onError the original
                    // stays. The preview is added right away from the original path.
                    for (int i = 0; i < dataList.size(); i++) {
                        final String path = dataList.get(i);
                        Luban.with(this)
                                .load(dataList.get(i))
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // The index is looked up when compression finishes rather
                                        // than taken from i, because deletions may have shifted
                                        // entries meanwhile; if the photo was deleted, k is -1 and
                                        // nothing changes. If the same path was picked twice, the
                                        // first callback replaces the first copy, so the second
                                        // finds the next one.
                                        int k = photosLuBan.indexOf(path);
                                        if (k >= 0) photosLuBan.set(k, file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();

                        PickerImageBean imageBean = new PickerImageBean(dataList.get(i));
                        imgList.add(imageBean);
                        ivPickerView.addData(imageBean);
                    }

                    break;
                case SELPIC_REQUEST_SECOND_CODE:

                    // Same flow as the cover case, filling photos2 and photosLuBan2 and the sample
                    // picker.
                    List<String> dataList2 = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    photos2.addAll(dataList2);
                    photosLuBan2.addAll(dataList2);
                    for (int i = 0; i < dataList2.size(); i++) {
                        final String path2 = dataList2.get(i);
                        Luban.with(this)
                                .load(dataList2.get(i))
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        int k = photosLuBan2.indexOf(path2);
                                        if (k >= 0) photosLuBan2.set(k, file.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }).launch();

                        PickerImageBean imageBean = new PickerImageBean(dataList2.get(i));
                        imgList2.add(imageBean);
                        ivPickerView2.addData(imageBean);
                    }
                    break;

                // Result of BusinessTypeActivity, started with code 5 in onViewClicked; the
                // returned list replaces tag as a whole.
                case 5:
                    tag = data.getStringArrayListExtra("typeList");
                    if (tag.size() > 0) {
                        tvBusinessType.setText("已编辑");
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.tv_commit, R.id.rl_address, R.id.rl_business_type, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // Submit goes through a confirmation sheet; validation and upload start only from
                // its item.
                setDialog();
                break;
            case R.id.rl_address:
                // Shows the address popup under the title bar; its lists are filled by
                // loadAddressMessage.
                popupwindow.showAsDropDown(rlTitle);
                break;
            case R.id.rl_business_type:
                Intent intent = new Intent(context, BusinessTypeActivity.class);
                // Passes the current tags under the same "typeList" key that the result is read
                // back from.
                intent.putStringArrayListExtra("typeList", (ArrayList<String>) tag);
                startActivityForResult(intent, 5);
                break;
        }
    }

    /**
     * Post type and upload step: 1 is supply, 2 is demand, and 3 marks that the supply samples are
     * uploading after the covers. onOSSUploadSuccess reads it to choose the next step.
     */
    int seletedType = 1;

    /*发布地址*/

    UploadPopupwindow popupwindow;
    ListView lvProvince, lvCity, lvArea;
    /**
     * Selected address ids; -1 means that level is not chosen. Picking a higher level resets the
     * lower ones to -1.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int areaId = -1;

    /**
     * Parent id for the first address request; 0 loads the province level. The click handlers use
     * their own local pid.
     */
    private int pid = 0;
    /**
     * Names of the chosen levels, joined with no separator into the address label once an area is
     * picked.
     */
    String province = "", city = "", area = "";
    LoadingDialog loadingView;

    /**
     * 展示地址位置弹框
     */
    private void showPopWindow() {
        // The popup and its three ListViews are created once here and reused each time the address
        // row is tapped.
        popupwindow = new UploadPopupwindow(this, R.layout.popupwindow_choose_place, R.id.ll_place,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setAnimationStyle(R.style.style_pop_animation);
        lvProvince = (ListView) popupwindow.getContentView().findViewById(R.id.lv_province);
        lvCity = (ListView) popupwindow.getContentView().findViewById(R.id.lv_city);
        lvArea = (ListView) popupwindow.getContentView().findViewById(R.id.lv_area);
    }

    /**
     * 加载地址数据
     */
    private void loadAddressMessage() {
        // Each level is fetched with getAddress using its parent's objId: this call loads
        // provinces, a province click loads that province's cities, and a city click loads its
        // areas. All three list click handlers are attached inside this success callback, so they
        // exist only after the province list has loaded.
        Call<HttpBaseBean<List<MyAddress>>> call = RetrofitFactory.getInstance(this).getAddress(pid);
        new BaseCallback<List<MyAddress>>(call).handleResponse(new BaseCallback.ResponseListener<List<MyAddress>>() {

            @Override
            public void onSuccess(List<MyAddress> list) {
                adapterProvince = new Adapter<MyAddress>(context, R.layout.address_item, list) {

                    @Override
                    protected void convert(AdapterHelper helper, MyAddress itemData) {
                        String province = itemData.getName();
                        TextView tvName = (TextView) helper.getItemView().findViewById(R.id.tv_name);
                        tvName.setText(province);
                        // The checked item is drawn in the main color and the rest in black; the
                        // click handlers flip the checked flags and call notifyDataSetChanged to
                        // redraw.
                        if (itemData.isChecked()) {
                            tvName.setTextColor(getResources().getColor(R.color.color_main));
                        } else {
                            tvName.setTextColor(getResources().getColor(R.color.text_black));
                        }
                    }
                };
                lvProvince.setAdapter(adapterProvince);
                lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                        // The loading dialog stays up until the city request succeeds or fails.
                        loadingView.show();
                        // Clears the previous province's areas so they don't show under the newly
                        // chosen province.
                        if (adapterArea != null) {
                            adapterArea.clear();
                        }

                        // Single selection: every flag is cleared, then the tapped item is set.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        adapterProvince.notifyDataSetChanged();

                        int pid = adapterProvince.get(position).getObjId();
                        String names = adapterProvince.get(position).getName();

                        province = names;
                        provinceId = pid;
                        // A new province invalidates the city and area, so areaId -1 blocks submit
                        // until an area is chosen again.
                        cityId = -1;
                        areaId = -1;
                        Call<HttpBaseBean<List<MyAddress>>> c = RetrofitFactory.getInstance(context).getAddress(pid);
                        new BaseCallback<List<MyAddress>>(c).handleResponse(new BaseCallback.ResponseListener<List<MyAddress>>() {

                            @Override
                            public void onSuccess(List<MyAddress> list) {
                                // A new adapter per response replaces the previous province's
                                // cities in the list.
                                adapterCity = new Adapter<MyAddress>(context, R.layout.address_item, list) {

                                    @Override
                                    protected void convert(AdapterHelper helper, MyAddress itemData) {
                                        String city = itemData.getName();
                                        TextView tvName = (TextView) helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(city);
                                        if (itemData.isChecked()) {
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
                            public void onFailure(String msg) {
                                showToast(msg);
                                loadingView.dismiss();

                            }
                        });
                    }
                });

                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                        loadingView.show();
                        // cityList comes from the adapter, so it is the latest city response.
                        List<MyAddress> cityList = adapterCity.getAll();
                        for (int i = 0; i < cityList.size(); i++) {
                            cityList.get(i).setChecked(false);
                        }

                        cityList.get(position).setChecked(true);

                        adapterCity.notifyDataSetChanged();

                        int pid = adapterCity.get(position).getObjId();
                        String names = adapterCity.get(position).getName();
                        cityId = pid;
                        city = names;
                        // A new city invalidates the area; submit stays blocked until one is
                        // tapped.
                        areaId = -1;
                        Call<HttpBaseBean<List<MyAddress>>> c = RetrofitFactory.getInstance(context).getAddress(pid);
                        new BaseCallback<List<MyAddress>>(c).handleResponse(new BaseCallback.ResponseListener<List<MyAddress>>() {

                            @Override
                            public void onSuccess(List<MyAddress> list) {
                                adapterArea = new Adapter<MyAddress>(context, R.layout.address_item, list) {

                                    @Override
                                    protected void convert(AdapterHelper helper, MyAddress itemData) {
                                        String area = itemData.getName();
                                        TextView tvName = (TextView) helper.getItemView().findViewById(R.id.tv_name);
                                        tvName.setText(area);
                                        if (itemData.isChecked()) {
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
                            public void onFailure(String msg) {
                                showToast(msg);
                                loadingView.dismiss();
                            }
                        });

                    }
                });

                // The last level sends no request: it records the area, writes the combined label
                // and closes the popup.
                lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                        List<MyAddress> areaList = adapterArea.getAll();
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).setChecked(false);
                        }
                        areaList.get(position).setChecked(true);

                        adapterArea.notifyDataSetChanged();
                        String aName = adapterArea.get(position).getName();
                        int objId = adapterArea.get(position).getObjId();
                        areaId = objId;
                        area = aName;
                        tvAddress.setText(province + city + area);
                        popupwindow.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Shows the confirmation sheet. Its item checks the fields in order and stops at the first
     * problem with a toast; only when all pass does it show the loading dialog and start the cover
     * upload, and the dialog stays up through the whole chain until the request finishes or an
     * upload or request fails.
     */
    public void setDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok_submit),
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 3 is left over from an earlier submit that reached the sample
                                // upload; setting it back to 1 makes this submit start again with
                                // the covers.
                                if (seletedType == 3) seletedType = 1;
                                title = etTitle.getText().toString().trim();
                                introduce = etIntrol.getText().toString().trim();
                                if (TextUtils.isEmpty(title)) {
                                    showToast("请输入标题");
                                    return;
                                }
                                if (TextUtils.isEmpty(introduce)) {
                                    showToast("请输入介绍");
                                    return;
                                }
                                if (areaId == -1) {
                                    showToast("请选择地址");
                                    return;
                                }
                                if (tag.size() < 1) {
                                    showToast("请选择业务相关类型");
                                    return;
                                }
                                // Demand posts need only a cover; supply posts need at least one
                                // cover and one sample. The counts come from the picker lists, so
                                // remote images from an edited post count too.
                                if (seletedType == 2) {
                                    if (imgList.size() < 1) {
                                        showToast("请添加供求封面图");
                                        return;
                                    }
                                } else if (seletedType == 1) {
                                    if (imgList.size() < 1) {
                                        showToast("请添加供求封面图");
                                        return;
                                    }
                                    if (imgList2.size() < 1) {
                                        showToast("请添加供应样图");
                                        return;
                                    }
                                }

                                loadingView.show();
                                // Only the local paths in photosLuBan are uploaded; remote covers
                                // already in img stay as they are. The result arrives in
                                // onOSSUploadSuccess or onOSSUploadFailed.
                                OSSUtils.ossUploadLocalFile(AddSupplyDemandActivity.this, photosLuBan, new ArrayList<String>(), AddSupplyDemandActivity.this);
                            }
                        }).show();
    }

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        // Uploaded URLs are appended to img or supplyImg and the local lists cleared, so a later
        // retry does not upload them again. Example for a supply post with 2 new covers and 3 new
        // samples: the first call runs with seletedType 1 and 2 URLs, sets 3 and uploads the
        // samples; the second call lands in the last branch, appends 3 URLs to supplyImg and sends
        // the request.
        if (seletedType == 2) {
            if (ossUrls.size() > 0) {
                img.addAll(ossUrls);
                photos.clear();
                photosLuBan.clear();
            }
            requestAddSuplyDemand();
        } else if (seletedType == 1) {
            if (ossUrls.size() > 0) {
                img.addAll(ossUrls);
                photos.clear();
                photosLuBan.clear();
            }

            // 供应时封面图上传完后，再上传供应样图
            if (photosLuBan2.size() > 0) {
                seletedType = 3;
                OSSUtils.ossUploadLocalFile(AddSupplyDemandActivity.this, photosLuBan2, new ArrayList<String>(), AddSupplyDemandActivity.this);
            } else {
                requestAddSuplyDemand();
            }

        } else {
            // Reached with seletedType 3, after the sample upload.
            if (ossUrls.size() > 0) {
                supplyImg.addAll(ossUrls);
                photos2.clear();
                photosLuBan2.clear();
            }
            requestAddSuplyDemand();
        }
    }

    /**
     * An upload failure ends the chain here; URLs from a finished cover upload stay in img, and a
     * seletedType of 3 is reset by the next submit.
     */
    @Override
    public void onOSSUploadFailed(String msg) {
        showToast(msg);
        loadingView.dismiss();
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }

    /**
     * 请求添加供求记录
     * true 供应
     * false 需求
     */
    private void requestAddSuplyDemand() {
        // Builds the request from the fields gathered above; objId is added only when editing, and
        // tag, img and supplyImg go in as lists.
        AjaxParams ajaxParams = new AjaxParams();
        if (objId != -1) {
            ajaxParams.put("objId", objId);
        }
        ajaxParams.put("title", title);
        ajaxParams.put("introduce", introduce);
        ajaxParams.put("type", 1101);
        ajaxParams.put("tag", tag);
        ajaxParams.put("provinceId", provinceId);
        ajaxParams.put("cityId", cityId);
        ajaxParams.put("areaId", areaId);
        ajaxParams.put("supply", supply);
        ajaxParams.put("img", img);
        // supplyImg is left out of the request when empty.
        if (supplyImg.size() > 0)
            ajaxParams.put("supplyImg", supplyImg);

        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).putSupplyDemand(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object d) {
                loadingView.dismiss();
                showToast("发布成功");
                // RESULT_OK lets the starting screen know the request succeeded before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingView.dismiss();
            }
        });

    }
}
