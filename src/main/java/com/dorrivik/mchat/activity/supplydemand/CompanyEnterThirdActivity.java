/*
 * The picker either stores a camera file name in filePath or lets the gallery return a path.
 * onActivityResult uploads the chosen file through OSSUtils with this activity as the listener.
 * The upload callbacks store the remote URL in businessLicenseImg and display it. submit checks
 * that URL and the three text fields, merges them with the earlier steps' extras and posts
 * everything in one request. A LoadingDialog covers both the upload and the submit.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.activity.maker.MakerActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 提交资料3 企业入驻: the business licence (photo, name, credit code, address). Submitting sends it together with
 * everything the first two steps collected (handed over as extras) and, on success, opens MakerActivity.
 * The views are bound by CompanyEnterThirdActivity_ViewBinding.
 */
public class CompanyEnterThirdActivity extends MPBaseActivity implements OnOSSUploadListener {
    /**
     * Request codes that tell the gallery result apart from the camera result in onActivityResult.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final int TAKE_PICTURE_REQUEST_CODE = 2;

    /**
     * These are set by the view binding; initViews already uses tvTitle, so the binding must be
     * done before it runs.
     */
    TextView tvTitle;
    ImageView ivLegalCardFrontImg;
    TextView tvAdd;
    EditText etCardName;
    EditText etCardNo;
    EditText etLocation;
    ImageView ivNormalLince;

    private LoadingDialog loadingDialog;
    /**
     * The camera file name, kept between launching the camera and receiving its result, when
     * CaptureUtils.buildUri turns it back into the file's Uri.
     */
    private String filePath;
    /**
     * Remote URL of the uploaded licence. It stays empty until an upload succeeds, submit refuses
     * to send without it, and a later upload replaces it.
     */
    private String businessLicenseImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_enter_third;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("上传营业执照");
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_normal_lince:
                pickLicence();
                break;
            case R.id.tv_save:
                submit();
                break;
        }
    }

    private void pickLicence() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Named with the current milliseconds so that each shot gets a
                                // fresh file.
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePicture(CompanyEnterThirdActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(CompanyEnterThirdActivity.this, MultiSelPicActivity.class);
                                // Limits the picker to one image; only the first returned path is
                                // used in any case.
                                intent.putExtra("selpic_max", 1);
                                startActivityForResult(intent, SELPIC_REQUEST_CODE);
                            }
                        })
                .show();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves businessLicenseImg unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == SELPIC_REQUEST_CODE && data != null && data.getExtras() != null) {
            // The picker returns its paths as a serializable list under pic_list; a missing or
            // empty list uploads nothing.
            List<String> picked = (List<String>) data.getExtras().getSerializable("pic_list");
            if (picked != null && !picked.isEmpty()) {
                path = picked.get(0);
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
            Uri uri = CaptureUtils.buildUri(this, filePath);
            // The camera can report RESULT_OK without writing the file, and the existence check
            // skips the upload in that case.
            if (new File(uri.getPath()).exists()) {
                path = uri.getPath();
            }
        }
        if (path != null) {
            loadingDialog.show();
            List<String> paths = new ArrayList<>();
            paths.add(path);
            // A one-element list of local paths with the second list left empty. This activity
            // receives the callbacks, which the handlers below move onto the UI thread.
            OSSUtils.ossUploadLocalFile(this, paths, new ArrayList<String>(), this);
        }
    }

    @Override
    public void onOSSUploadSuccess(final List<String> urlList) {
        // The upload callback is moved onto the UI thread before it touches the dialog and the
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // Only the first URL is used, since a single file was uploaded.
                businessLicenseImg = urlList.get(0);
                Glide.with(CompanyEnterThirdActivity.this).load(businessLicenseImg).into(ivLegalCardFrontImg);
                // The add hint and the placeholder are hidden once the licence image is shown.
                tvAdd.setVisibility(View.GONE);
                ivNormalLince.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onOSSUploadFailed(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                showToast(error);
            }
        });
    }

    @Override
    public void onOssUpdateProgree(long currentSize, long totalSize) {
    }

    private void submit() {
        String licenseName = etCardName.getText().toString().trim();
        String licenseNumber = etCardNo.getText().toString().trim();
        String address = etLocation.getText().toString().trim();
        // The checks run in this order, so the toast names the first missing item: licence image,
        // then name, then credit code, then address.
        if (TextUtils.isEmpty(businessLicenseImg)) {
            showToast("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(licenseName)) {
            showToast("请输入营业执照名称");
            return;
        }
        if (TextUtils.isEmpty(licenseNumber)) {
            showToast("请输入统一社会信用代码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入企业地址");
            return;
        }
        // The earlier steps' data is read from this activity's own launch intent. Missing extras
        // fall back to -1 for businessType, true for legalCardLong and 1101 for settledType, and
        // missing strings are passed to put as null.
        Intent intent = getIntent();
        AjaxParams params = new AjaxParams();
        params.put("businessType", intent.getIntExtra("businessType", -1));
        params.put("businessName", intent.getStringExtra("businessName"));
        params.put("legalPersonName", intent.getStringExtra("legalPersonName"));
        params.put("legalPersonPhone", intent.getStringExtra("legalPersonPhone"));
        params.put("legalPersonCardNumber", intent.getStringExtra("legalPersonCardNumber"));
        params.put("legalCardFrontImg", intent.getStringExtra("legalCardFrontImg"));
        params.put("legalCardBackImg", intent.getStringExtra("legalCardBackImg"));
        params.put("legalCardLong", intent.getBooleanExtra("legalCardLong", true));
        String expireDate = intent.getStringExtra("legalCardExpireDate");
        // The expiry date is sent only when an earlier step supplied one.
        if (expireDate != null) {
            params.put("legalCardExpireDate", expireDate);
        }
        params.put("settledType", intent.getIntExtra("settledType", 1101));
        params.put("businessLicenseImg", businessLicenseImg);
        params.put("businessLicenseName", licenseName);
        params.put("businessLicenseNumber", licenseNumber);
        params.put("businessAddress", address);

        loadingDialog.show();
        // getUrlParams hands every collected field to doCompanyEnter as a single request.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).doCompanyEnter(params.getUrlParams());
        new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                loadingDialog.dismiss();
                showToast("提交审核成功");
                // MakerActivity is started before this screen finishes, so it takes this screen's
                // place.
                startActivity(new Intent(CompanyEnterThirdActivity.this, MakerActivity.class));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the form stays filled in for another attempt.
                loadingDialog.dismiss();
                showToast(msg);
            }
        });
    }
}
