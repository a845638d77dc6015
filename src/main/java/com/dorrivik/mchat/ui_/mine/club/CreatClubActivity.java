/*
 * Runs the form for creating a club: the user picks a logo and a second picture, types a name and
 * an introduction, chooses a province, city and area, and submits. Each picked picture is shown at
 * once from its local path and then uploaded through OSSUtils, and the fields image and
 * intactIntro hold the result. The place is chosen in a popup built by showLoacationPopWindow,
 * whose three lists are filled level by level through getAddress, each chosen item's id becoming
 * the pid of the next request. tv_commit checks every field in turn and then calls createClub.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.LocationAddress;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.lisenner_.OnOSSUploadListener;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.util_.OSSUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Description:创建俱乐部
 */
public class CreatClubActivity extends EcBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_introl)
    EditText etIntrol;
    @BindView(R.id.tv_area)
    TextView tvLocationArea;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * The logo picture, required by tv_commit. It is set in onActivityResult for request 1101 and
     * then replaced or cleared by upload.
     */
    private String image;
    private String intactIntro;
    /**
     * Set to this in initViews and used by every request, adapter and toast here, so it is null
     * until initViews runs.
     */
    private Context context;
    /**
     * Sent as pid only for the first-level list; the city and area requests send the chosen item's
     * id instead.
     */
    private int pid = 0;
    /**
     * Sent unchanged as type with every address request.
     */
    private int type = 1;
    /**
     * Stays negative until an area item is clicked, and tv_commit refuses to submit while it is
     * below zero, so -1 means no place has been chosen.
     */
    private int areaId = -1;

    /**
     * The place chooser, built once in initViews, shown from tv_area, and dismissed by its close
     * icon or by picking an area.
     */
    private UploadPopupwindow locationPopupwindow;

    /**
     * Found in the popup's content view by showLoacationPopWindow; the tab handlers and load
     * callbacks keep only one of the three visible at a time.
     */
    ListView lvProvince;
    ListView lvCity;
    ListView lvArea;
    /**
     * Tabs above the lists: each shows the name chosen at its level and, when clicked, brings back
     * that level's list.
     */
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;

    /**
     * Window attributes shared by the show and dismiss paths: tv_area dims the window to alpha 0.7
     * and the dismiss listener restores 1.0.
     */
    private WindowManager.LayoutParams params;

    /**
     * Stays null until the first-level list loads, which is how tv_area knows whether to request
     * it again.
     */
    private Adapter<LocationAddress> adapterProvince;    //省份
    private Adapter<LocationAddress> adapterCity;   //城市
    private Adapter<LocationAddress> adapterArea;     //地区

    /**
     * Names chosen at each level, joined as province-city-area into tvLocationArea once an area is
     * picked.
     */
    String province = "";
    String city = "";
    String area = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_club;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // The popup has to exist before the address lists arrive, because their handlers set
        // adapters on its list views.
        showLoacationPopWindow();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Requests the first-level list as soon as the screen opens, so it is usually ready when
        // the popup is first shown.
        loadAreaData();
    }

    /**
     * Loads the first-level places and, on success, wires the whole cascade. A province click
     * loads its cities, a city click loads its areas, and an area click records the choice and
     * closes the popup. On failure only a toast is shown.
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
                // Province rows only recolour the chosen name; unlike the city and area rows, they
                // don't touch iv_check.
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
                lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Areas loaded for an earlier city no longer apply once another province
                        // is chosen, so that list is emptied before the cities load.
                        if (adapterArea != null) {
                            adapterArea.clear();
                        }
                        // The checked flags live on the LocationAddress items, so all are cleared
                        // and only the clicked one is set. notifyDataSetChanged then redraws the
                        // colours.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                        list.get(position).setChecked(true);
                        adapterProvince.notifyDataSetChanged();
                        // An id that can't be read as an int becomes 0 and is sent as the pid.
                        int objId = ConvertUtil.convertToInt(adapterProvince.get(position).getId(), 0);
                        String name = adapterProvince.get(position).getName();
                        province = name;
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("pid", objId);
                        ajaxParams.put("type", type);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);
                        // The city list and the city tab appear only once this request succeeds;
                        // on failure the province list stays in view.
                        new BaseCallback<List<LocationAddress>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(final List<LocationAddress> list, String info) {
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
                                // Switches the popup to the city level and labels the province tab
                                // with the chosen name.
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
                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Relies on adapterCity, which is set only once a province's cities have
                        // loaded.
                        List<LocationAddress> cityList = adapterCity.getAll();
                        for (int i = 0; i < cityList.size(); i++) {
                            cityList.get(i).setChecked(false);
                        }
                        cityList.get(position).setChecked(true);
                        adapterCity.notifyDataSetChanged();

                        // The chosen city's id becomes the pid for its areas. city is stored now
                        // so that the tab and the summary can show it.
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
                            public void onSuccess(final List<LocationAddress> list, String info) {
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
                                // Moves to the area level and labels the city tab with the chosen
                                // city's name.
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

                        // Picking an area ends the choice. areaId takes the item's id (0 if it
                        // can't be converted), the summary line on the form is filled, and the
                        // popup closes, which also restores the window alpha.
                        List<LocationAddress> areaList = adapterArea.getAll();
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).setChecked(false);
                        }
                        areaList.get(position).setChecked(true);
                        adapterArea.notifyDataSetChanged();

                        String name = adapterArea.get(position).getName();
                        areaId = ConvertUtil.convertToInt(adapterArea.get(position).getId(), 0);
                        area = name;
                        tvArea.setText(area);
                        // For province A, city B and area C, the form shows A-B-C.
                        tvLocationArea.setText(province + "-" + city + "-" + area);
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
     * Builds the place popup once, at full height, with its own animation and a dismiss listener
     * that undoes the dimming done in tv_area. It then looks up the three lists and three tabs in
     * its content view, which loadAreaData's handlers later fill and toggle.
     */
    private void showLoacationPopWindow() {
        locationPopupwindow = new UploadPopupwindow(context, R.layout.popupwindow_choose_place_, R.id.ll_place, ViewGroup.LayoutParams.WRAP_CONTENT);
        locationPopupwindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        locationPopupwindow.setAnimationStyle(R.style.style_pop_animation);

        locationPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by the close icon or by an area pick, brings the window
                // back to full opacity.
                params = getWindow().getAttributes();
                params.alpha = 1.0f;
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
        // Each tab shows only its own level's list. The lists keep their adapters, so going back
        // to an earlier level shows the earlier choice still checked.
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
     * One handler serves the back icon, the two picture pickers, the place field and the submit
     * button, told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_logo, R.id.tv_commit, R.id.tv_area, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_logo:
                // Request code 1101 marks the logo and 1102 the second picture. onActivityResult
                // and upload use the code to choose which field and image view to update.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 1101);
                break;
            case R.id.iv_img:
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 1102);
                break;
            case R.id.tv_area:
                // Dims the form behind the popup; the popup's dismiss listener sets alpha back to
                // 1.0.
                params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                // adapterProvince is null only while the first-level list has not loaded, for
                // example after the request from initData failed.
                if (adapterProvince == null) {
                    loadAreaData();
                }
                // Shown at the bottom of the screen, anchored to the form's root view ll_club.
                locationPopupwindow.showAtLocation(findViewById(R.id.ll_club), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_commit:
                // The checks run in order and stop at the first missing value: logo, name,
                // introduction, second picture, then place, each with its own toast.
                String name = etName.getText().toString().trim();
                String briefIntro = etIntrol.getText().toString().trim();
                if (TextUtils.isEmpty(image)) {
                    showToast("请上传LOGO");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入俱乐部名称");
                    return;
                }
                if (TextUtils.isEmpty(briefIntro)) {
                    showToast("请输入俱乐部介绍");
                    return;
                }
                // intactIntro holds the picture picked with request code 1102, not typed text.
                if (TextUtils.isEmpty(intactIntro)) {
                    showToast("请上传俱乐部图标");
                    return;
                }
                if (areaId < 0) {
                    showToast("请选择俱乐部地区");
                    return;
                }

                AjaxParams ajaxParams = new AjaxParams(context);
                ajaxParams.put("name", name);
                // image and intactIntro are the URLs the picked pictures were uploaded to.
                ajaxParams.put("image", image);
                ajaxParams.put("briefIntro", briefIntro);
                ajaxParams.put("intactIntro", intactIntro);
                ajaxParams.put("areaId", areaId);

                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

                // On success, the screen closes with RESULT_OK for the caller. On failure, the
                // server's message is shown and the form stays filled for another try.
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).createClub(urlParams);
                new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object o, String info) {
                        showToast("创建成功");
                        // As joining one does: the screens holding the user's club code load it again.
                        EventBus.getDefault().post("onSuccess");
                        setResult(RESULT_OK);
                        AppLifeManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The result code is not checked and a null intent is skipped. Only the first path is
        // used, since the picker allows one photo.
        if (requestCode == 1101 && intent != null) {
            List<String> images = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (images != null && images.get(0) != null) {
                image = images.get(0);
                // The picture is shown from its local path straight away, before the upload
                // returns.
                Glide.with(context).load(image).apply(ECApp.getGlideOptions()).into(ivLogo);
                upload(1101);
            }
        }
        if (requestCode == 1102 && intent != null) {
            List<String> images = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (images != null && images.get(0) != null) {
                intactIntro = images.get(0);
                Glide.with(context).load(intactIntro).apply(ECApp.getGlideOptions()).into(ivImg);
                upload(1102);
            }
        }
    }

    /**
     * Uploads the picture just picked for the logo (1101) or the introduction (1102) and keeps its
     * URL in place of the local path; a failed upload clears it, so it must be picked again.
     */
    private void upload(final int requestCode) {
        showProgressDialog();
        // One file is uploaded: the path held in image or intactIntro, chosen by the request code.
        // ossUrls.get(0) is then taken as its URL.
        OSSUtils.ossUploadLocalFile(context, Collections.singletonList(requestCode == 1101 ? image : intactIntro), new ArrayList<String>(), new OnOSSUploadListener() {
            @Override
            public void onOSSUploadSuccess(List<String> ossUrls) {
                // The progress dialog opened at the start of upload is closed on both outcomes.
                dismissProgressDialog();
                if (requestCode == 1101) {
                    image = ossUrls.get(0);
                } else {
                    intactIntro = ossUrls.get(0);
                }
            }

            @Override
            public void onOSSUploadFailed(String msg) {
                dismissProgressDialog();
                showToast("图片上传失败请重试");
                if (requestCode == 1101) {
                    image = null;
                } else {
                    intactIntro = null;
                }
            }

            @Override
            public void onOssUpdateProgree(long currentSize, long totalSize) {

            }
        });
    }

}
