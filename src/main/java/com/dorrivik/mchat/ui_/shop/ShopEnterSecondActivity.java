/*
 * Second step of a shop-entry form: collects business-license and ID-card photos plus legal-person
 * details, then submits them together with the first step's data to the shopEnter endpoint.
 * initViews copies every value passed by the first step from the intent. Tapping a photo opens a
 * single-photo picker, and onActivityResult shows the pick; when an id is present (an existing
 * entry), the photo is also uploaded at once and certUploadListener swaps the local path for the
 * returned URL. Submit validates the fields, uploads all local images in one batch through this
 * activity's OSS listener, and requestShopEnter maps the returned URLs back to fields by position.
 * On success it posts an EventBus event and closes both steps.
 */
package com.dorrivik.mchat.ui_.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.lisenner_.OnOSSUploadListener;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.OSSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ShopEnterSecondActivity extends EcBaseActivity implements OnOSSUploadListener {

    private static final String TAG = "ShopEnterSecondActivity";
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_front)
    TextView tvFront;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_legalName)
    EditText etLegalName;
    @BindView(R.id.et_legalCardNo)
    EditText etLegalCardNo;
    @BindView(R.id.et_legalPhone)
    EditText etLegalPhone;
    @BindView(R.id.iv_cert)
    ImageView ivCert;
    @BindView(R.id.iv_legalCardFront)
    ImageView ivLegalCardFront;
    @BindView(R.id.iv_legalCardBack)
    ImageView ivLegalCardBack;
    private Context context;
    /**
     * The photo fields hold either a local file path or a remote URL; which one depends on whether
     * an upload has finished.
     */
    private String id, cert, legalName, legalCardNo, legalPhone, legalCardFront, legalCardBack, image, name, phone, briefIntro;
    private double latitude, longitude;
    private String provinceId, provinceName, cityId, cityName, areaId, areaName, address, industryId, sTime, eTime;
    private List<String> data;
    /**
     * Remote carousel URLs that need no upload; rebuilt by upAllLoadImagePhoto on each submit and
     * extended with the new upload results in requestShopEnter when editing.
     */
    private List<String> realUrl;
    private int photoType;//0默认  1营业执照  2身份证正面 3反面

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_enter_second;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("入驻联盟商家");
        tvRight.setText("提交");

        // String extras the first step did not pass stay null, and the coordinates fall back to 0;
        // the null checks below rely on this to leave views blank.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        cert = intent.getStringExtra("cert");
        legalName = intent.getStringExtra("legalName");
        legalCardNo = intent.getStringExtra("legalCardNo");
        legalPhone = intent.getStringExtra("legalPhone");
        legalCardFront = intent.getStringExtra("legalCardFront");
        legalCardBack = intent.getStringExtra("legalCardBack");

        image = intent.getStringExtra("image");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        briefIntro = intent.getStringExtra("briefIntro");
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        provinceId = intent.getStringExtra("provinceId");
        provinceName = intent.getStringExtra("provinceName");
        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");
        areaId = intent.getStringExtra("areaId");
        areaName = intent.getStringExtra("areaName");
        address = intent.getStringExtra("address");
        industryId = intent.getStringExtra("industryId");
        sTime = intent.getStringExtra("sTime");
        eTime = intent.getStringExtra("eTime");
        // Unchecked cast of the carousel list; upAllLoadImagePhoto relies on its last entry being
        // the add-photo tile and drops it.
        data = (List<String>) intent.getSerializableExtra("data");

        if (cert != null) {
            Glide.with(context).load(cert).into(ivCert);
        }
        if (legalName != null) {
            etLegalName.setText(legalName);
            etLegalName.setSelection(legalName.length());
        }
        if (legalCardNo != null) {
            etLegalCardNo.setText(legalCardNo);
        }
        if (legalPhone != null) {
            etLegalPhone.setText(legalPhone);
        }
        if (legalCardFront != null) {
            Glide.with(context).load(legalCardFront).into(ivLegalCardFront);
        }
        if (legalCardBack != null) {
            Glide.with(context).load(legalCardBack).into(ivLegalCardBack);
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the ones onViewClicked passes to the picker: 1101 for cert, 1102 for
        // the card front and 1103 for the card back.
        if (requestCode == 1101 && data != null) {
            List<String> images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            //本地图片地址
            if (images != null && images.get(0) != null) {
                cert = images.get(0);
                Glide.with(context).load(cert).into(ivCert);
                // Only an existing entry (non-empty id) uploads right away; a new entry keeps the
                // local path and uploads it with the batch on submit.
                if (!TextUtils.isEmpty(id)) {
                    OSSUtils.ossUploadLocalFile(this, images, new ArrayList<String>(), certUploadListener(1, cert));
                }
            }
        }
        if (requestCode == 1102 && data != null) {
            List<String> images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            //本地图片地址
            if (images != null && images.get(0) != null) {
                legalCardFront = images.get(0);
                Glide.with(context).load(legalCardFront).into(ivLegalCardFront);
                if (!TextUtils.isEmpty(id)) {
                    OSSUtils.ossUploadLocalFile(this, images, new ArrayList<String>(), certUploadListener(2, legalCardFront));
                }
            }
        }
        if (requestCode == 1103 && data != null) {
            List<String> images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            //本地图片地址
            if (images != null && images.get(0) != null) {
                legalCardBack = images.get(0);
                Glide.with(context).load(legalCardBack).into(ivLegalCardBack);
               if (!TextUtils.isEmpty(id)) {
                   OSSUtils.ossUploadLocalFile(this, images, new ArrayList<String>(), certUploadListener(3, legalCardBack));
               }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_cert, R.id.iv_legalCardBack, R.id.iv_legalCardFront})
    public void onViewClicked(View view) {
        // All bound clicks arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                // Trimmed values are written back to the fields because requestShopEnter sends the
                // fields, not the text boxes.
                legalName = etLegalName.getText().toString().trim();
                legalCardNo = etLegalCardNo.getText().toString().trim();
                legalPhone = etLegalPhone.getText().toString().trim();
                // Checks run in form order and the first empty value stops submission with a
                // toast; a photo field is also empty after a failed early upload, which sets it to
                // null.
                if (TextUtils.isEmpty(cert)) {
                    showToast("请上传营业执照");
                    return;
                }
                if (TextUtils.isEmpty(legalName)) {
                    showToast("请输入法人姓名");
                    return;
                }
                if (TextUtils.isEmpty(legalCardNo)) {
                    showToast("请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(legalPhone)) {
                    showToast("请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(legalCardFront)) {
                    showToast("请上传身份证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(legalCardBack)) {
                    showToast("请上传身份证反面照片");
                    return;
                }
                // Reset so that onOSSUploadSuccess treats the batch result as a submission and
                // calls requestShopEnter.
                photoType = 0;
                //上传商家轮播图片
                upAllLoadImagePhoto();

                break;
            case R.id.iv_cert:
                // Set before opening the picker to mark the certificate being picked.
                photoType = 1;
                PhotoPicker.builder().setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ShopEnterSecondActivity.this, 1101);
                break;
            case R.id.iv_legalCardFront:
                photoType = 2;
                PhotoPicker.builder().setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ShopEnterSecondActivity.this, 1102);
                break;
            case R.id.iv_legalCardBack:
                photoType = 3;
                PhotoPicker.builder().setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(ShopEnterSecondActivity.this, 1103);
                break;
        }
    }

    /**
     * 上传商家轮播图片
     */
    private void upAllLoadImagePhoto() {
        //截取集合中要上传的图片路劲 (the last entry is the empty "add photo" tile)
        List<String> subData = data.subList(0, data.size() - 1);
        // Recreated on every submit so a retry after a failed upload does not add the same remote
        // URLs twice.
        realUrl = new ArrayList<>();
        List<String> localUrl = new ArrayList<>();
        for (int i = 0; i < subData.size(); i++) {
            // Entries starting with "http" are already online and go to realUrl; anything else is
            // treated as a local file to upload.
            if (subData.get(i).startsWith("http")) {
                realUrl.add(subData.get(i));
            } else {
                localUrl.add(subData.get(i));
            }
        }


        // Only local files are uploaded; remote ones are already in realUrl.
        subData = localUrl;
        // For a new entry the list becomes cert, front, back, then the local carousel; if image is
        // local too, it is put first. Example with two local carousel files and a local image:
        // [image, cert, front, back, c1, c2], six uploads whose URLs come back in that order.
        if (TextUtils.isEmpty(id)) {
            //新入驻时证件照片排在轮播图之前一起上传
            subData.add(0, legalCardBack);
            subData.add(0, legalCardFront);
            subData.add(0, cert);
        }

        // A remote shop image is not re-uploaded; requestShopEnter checks the same prefix to know
        // whether index 0 of the result is the image.
        if (!image.startsWith("http")) {
            subData.add(0, image);
        }

        showProgressDialog();
        // This activity is the listener here, unlike the per-photo uploads in onActivityResult,
        // which use certUploadListener.
        OSSUtils.ossUploadLocalFile(this, subData, new ArrayList<String>(), this);
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }

    /**
     * 上传成功返回图片网络地址
     *
     * @param ossUrls
     */
    @Override
    public void onOSSUploadSuccess(final List<String> ossUrls) {
        Log.e(TAG, "onOSSUploadSuccess: " + ossUrls.toString());
        // Result handling is moved to the UI thread because it updates fields, dismisses the
        // dialog and may start the request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // photoType decides how the URLs are used; after a submit it is 0, so the whole
                // list goes to requestShopEnter.
                if (photoType == 1) {
                    cert = ossUrls.get(0);
                } else if (photoType == 2) {
                    legalCardFront = ossUrls.get(0);
                } else if (photoType == 3) {
                    legalCardBack = ossUrls.get(0);
                } else {

                    requestShopEnter(ossUrls);
                }
            }
        });
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        showToast("图片上传失败请重试");
        dismissProgressDialog();
    }

    /**
     * Builds a listener for one early photo upload, remembering which slot (1 cert, 2 front, 3
     * back) and which local path started it.
     */
    private OnOSSUploadListener certUploadListener(final int type, final String localPath) {
        return new OnOSSUploadListener() {
            @Override
            public void onOssUpdateProgree(long currsize, long totaisize) {
            }

            @Override
            public void onOSSUploadSuccess(final List<String> ossUrls) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first URL is used because each early upload sends a
                        // single-photo list.
                        replaceCertPath(type, localPath, ossUrls.get(0));
                    }
                });
            }

            @Override
            public void onOSSUploadFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("图片上传失败请重试");
                        // On failure the slot is cleared to null, so submit later asks for that
                        // photo again instead of sending a local path.
                        replaceCertPath(type, localPath, null);
                    }
                });
            }
        };
    }

    /**
     * Replaces a slot only while it still holds the path that was uploaded; if the user picked
     * another photo meanwhile, the older result is ignored. Example: front picked as A, then B;
     * A's URL arrives, legalCardFront equals B, nothing changes.
     */
    private void replaceCertPath(int type, String localPath, String url) {
        if (type == 1 && localPath.equals(cert)) {
            cert = url;
        } else if (type == 2 && localPath.equals(legalCardFront)) {
            legalCardFront = url;
        } else if (type == 3 && localPath.equals(legalCardBack)) {
            legalCardBack = url;
        }
    }


    //提交入驻信息
    private void requestShopEnter(List<String> ossUrls) {
        AjaxParams ajaxParams;
        Map<String, RequestBody> urlParams;

        // New entry: the URL list has the order upAllLoadImagePhoto built, image, cert, front and
        // back, followed by the carousel.
        if (TextUtils.isEmpty(id)) {
            String image = ossUrls.get(0);
            String cert = ossUrls.get(1);
            String legalCardFront = ossUrls.get(2);
            String legalCardBack = ossUrls.get(3);
            List<String> subUrls = ossUrls.subList(4, ossUrls.size());
            // URLs are joined with commas and the trailing comma is cut off: [u1, u2] gives
            // "u1,u2,", then "u1,u2"; an empty list stays "", since the length check skips the
            // cut.
            String infoImage = "";
            for (int i = 0; i < subUrls.size(); i++) {
                infoImage = infoImage + subUrls.get(i) + ",";
            }
            if (infoImage.length() > 0) {
                infoImage = infoImage.substring(0, infoImage.length() - 1);
            }

            // Every value is sent as a request field; the lat and lng doubles come from the
            // intent, defaulting to 0.
            ajaxParams = new AjaxParams(context);
            ajaxParams.put("image", image);
            ajaxParams.put("name", name);
            ajaxParams.put("phone", phone);
            ajaxParams.put("briefIntro", briefIntro);
            ajaxParams.put("lat", latitude);
            ajaxParams.put("lng", longitude);
            ajaxParams.put("provinceId", provinceId);
            ajaxParams.put("provinceName", provinceName);
            ajaxParams.put("cityId", cityId);
            ajaxParams.put("cityName", cityName);
            ajaxParams.put("areaId", areaId);
            ajaxParams.put("areaName", areaName);
            ajaxParams.put("address", address);
            ajaxParams.put("industryId", industryId);
            ajaxParams.put("sTime", sTime);
            ajaxParams.put("eTime", eTime);
            ajaxParams.put("infoImage", infoImage);
            ajaxParams.put("cert", cert);
            ajaxParams.put("legalName", legalName);
            ajaxParams.put("legalCardNo", legalCardNo);
            ajaxParams.put("legalPhone", legalPhone);
            ajaxParams.put("legalCardFront", legalCardFront);
            ajaxParams.put("legalCardBack", legalCardBack);
            urlParams = ajaxParams.getUrlParams();
            Log.e(TAG, "requestShopEnter: " + urlParams.toString());
            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).shopEnter(urlParams);
            new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                @Override
                public void onSuccess(Object response, String des) {
                    // On success, posts the string "1101" on EventBus, then closes this step and
                    // ShopEnterFirstActivity.
                    showToast("申请成功");
                    EventBus.getDefault().post("1101");
                    AppLifeManager.getAppManager().finishActivity();
                    AppLifeManager.getAppManager().finishActivity(ShopEnterFirstActivity.class);
                }

                @Override
                public void onFailure(String reason) {
                    showToast(reason);
                }
            });
        } else {
            // Editing: the batch held only the image (if local) and the local carousel, and the
            // certificate fields already hold URLs from the early uploads.
            List<String> subUrls = new ArrayList<>();
            if (!image.startsWith("http")) {
                // Overwrites the image field with its uploaded URL, so a later retry sees an
                // "http" prefix and does not upload it again.
                image = ossUrls.get(0);
                subUrls = ossUrls.subList(1, ossUrls.size());
            } else {
                subUrls = ossUrls;
            }


            // Remote carousel URLs come first, then the newly uploaded ones, in the order they
            // were uploaded.
            realUrl.addAll(subUrls);
            String infoImage = "";
            for (int i = 0; i < realUrl.size(); i++) {
                infoImage = infoImage + realUrl.get(i) + ",";
            }
            if (infoImage.length() > 0) {
                infoImage = infoImage.substring(0, infoImage.length() - 1);
            }

            ajaxParams = new AjaxParams(context);
            // The id is sent only in this branch; it is the one difference from the new-entry
            // parameters.
            ajaxParams.put("id", id);
            ajaxParams.put("image", image);
            ajaxParams.put("name", name);
            ajaxParams.put("phone", phone);
            ajaxParams.put("briefIntro", briefIntro);
            ajaxParams.put("lat", latitude);
            ajaxParams.put("lng", longitude);
            ajaxParams.put("provinceId", provinceId);
            ajaxParams.put("provinceName", provinceName);
            ajaxParams.put("cityId", cityId);
            ajaxParams.put("cityName", cityName);
            ajaxParams.put("areaId", areaId);
            ajaxParams.put("areaName", areaName);
            ajaxParams.put("address", address);
            ajaxParams.put("industryId", industryId);
            ajaxParams.put("sTime", sTime);
            ajaxParams.put("eTime", eTime);
            ajaxParams.put("infoImage", infoImage);
            ajaxParams.put("cert", cert);
            ajaxParams.put("legalName", legalName);
            ajaxParams.put("legalCardNo", legalCardNo);
            ajaxParams.put("legalPhone", legalPhone);
            ajaxParams.put("legalCardFront", legalCardFront);
            ajaxParams.put("legalCardBack", legalCardBack);
            urlParams = ajaxParams.getUrlParams();
            Log.e(TAG, "requestShopEnter: " + urlParams.toString());
            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).shopEnter(urlParams);
            new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                @Override
                public void onSuccess(Object response, String des) {
                    showToast("申请成功");
                    EventBus.getDefault().post("1101");
                    AppLifeManager.getAppManager().finishActivity();
                    AppLifeManager.getAppManager().finishActivity(ShopEnterFirstActivity.class);
                }

                @Override
                public void onFailure(String reason) {
                    showToast(reason);
                }
            });
        }
    }


}
