/*
 * Second step of a company or brand settlement application: it collects the legal representative's
 * ID card photos, name, phone, ID number and card validity. Tapping a photo slot records which
 * side is being filled in index, then checks permissions and opens a camera-or-gallery popup. The
 * result path goes through onActivityResult to upload, which compresses it with Luban and hands it
 * to OSSUtils. onOSSUploadSuccess stores the returned URL in the front or back field according to
 * index. The next button validates all fields, then settledType decides between forwarding
 * everything to CompanyEnterThirdActivity and submitting directly through requestCommit.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.maker.MakerActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SettledDetail;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.dorrivik.mchat.widget.timepick.CustomDatePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 提交资料2  企业入驻
 */

public class CompanyEnterSecondActivity extends MPBaseActivity implements OnOSSUploadListener {


    /**
     * 法人代表身份证正面照
     */
    private String legalCardFrontImg;
    /**
     * 法人代表身份证反面照
     */
    private String legalCardBackImg;


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_legalCardFrontImg)
    ImageView ivLegalCardFrontImg;
    @BindView(R.id.iv_legalCardBackImg)
    ImageView ivLegalCardBackImg;
    @BindView(R.id.tv_add1)
    TextView tvadd1;
    @BindView(R.id.tv_add2)
    TextView tvAdd2;
    @BindView(R.id.iv_normal_font)
    ImageView ivNormalFont;
    @BindView(R.id.iv_normal_back)
    ImageView ivNormalBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_id_num)
    EditText etIdNum;

    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_long)
    RadioButton radioLong;
    @BindView(R.id.radio_set)
    RadioButton radioSet;


    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Set to this activity in initViews; Glide in the upload callbacks and the MakerActivity
     * intent in requestCommit use it instead of this, because they run inside anonymous classes.
     */
    private Context context;
    /**
     * Window attributes shared by showPopueWindow, which dims the window, and the popup's dismiss
     * listener, which restores it.
     */
    private WindowManager.LayoutParams params;
    /**
     * Replaced with a new instance on every showPopueWindow call; each branch of onClick dismisses
     * the current one.
     */
    private UploadPopupwindow popupwindow;
    /**
     * Rebuilt on every check so that it holds only the permissions still missing at that moment.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code 200 marks the request made by showPermission; onRequestPermissionsResult treats
     * any other code, such as the 1 used in onClick, as a separate case.
     */
    private int PERMISSION_STATE = 200;
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Shown when an upload or the commit starts, and dismissed on every success and failure path.
     */
    private LoadingDialog loadingDialog;
    /**
     * Which ID side the current upload is for: "0" means front and anything else means back. It is
     * set in onViewClicked before showPermission and read when the upload finishes.
     */
    private String index;


    /**
     * Collects the permissions that are not yet granted. If none are missing, the photo popup
     * opens at once; otherwise only the missing ones are requested under PERMISSION_STATE.
     */
    public void showPermission() {
        mPermissionList.clear();
        //判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否已经赋予权限
         * 如果没有授权，弹出授权窗口，请求权限
         */
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            showPopueWindow();
        } else {//请求权限方法
            // This local array shadows the field, so the request lists only the permissions still
            // missing, not all three.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_STATE);
        }
    }

    /**
     * 响应授权：全部授予后弹出选择照片窗口，否则提示开启权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop re-checks each requested permission with checkSelfPermission rather than
        // reading grantResults, so the popup opens only when every permission requested in that
        // round is now granted.
        if (requestCode == PERMISSION_STATE) {
            mPermissionList.clear();
            //判断哪些权限未授予
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                showPopueWindow();
            } else {
                ToastUtils.show(this, "请开启权限，拒绝将无法上传照片");
            }
        } else {
            // Results for any other request code, including code 1 from onClick, only show a toast
            // and never reopen the popup.
            ToastUtils.show(this, "请开启权限");
        }
    }

    /**
     * Opens the photo source popup at the bottom of the root view and dims the window to 0.7 alpha
     * until the popup is dismissed. Its three options are wired back to onClick.
     */
    private void showPopueWindow() {
        popupwindow = new UploadPopupwindow(this, R.layout.photo_pop_layout, R.id.ll_photographs, 1000);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);         //设置layout在PopupWindow中显示的位置
        popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        /**
         * 显示popupwindow时，背景变暗
         */
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        /**
         * popupwindow消失时调用的监听器，背景变亮
         */

        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        TextView photo_pop_select = (TextView) popupwindow.getContentView().findViewById(R.id.photo_pop_select);
        TextView photo_pop_take = (TextView) popupwindow.getContentView().findViewById(R.id.photo_pop_take);
        TextView photo_pop_cancel = (TextView) popupwindow.getContentView().findViewById(R.id.photo_pop_cancel);
        // Clicks on take, select and cancel all land in this activity's onClick below.
        photo_pop_select.setOnClickListener(this);
        photo_pop_take.setOnClickListener(this);
        photo_pop_cancel.setOnClickListener(this);
    }


    /**
     * Handles the popup options: take starts the camera with request code 1 and select opens the
     * gallery with request code 0. Every branch dismisses the popup, even when a permission
     * request is made instead of starting an activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.photo_pop_take:

                //判断是否有相机和存储权限
                //没有则申请相应的权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {

                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    File dir = new File(Environment.getExternalStorageDirectory(), "image");
                    //若文件夹不存在则创建文件夹
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // The capture always goes to the same file, so each new photo overwrites the
                    // last; onActivityResult case 1 rebuilds this exact path to read it back.
                    File file = new File(Environment.getExternalStorageDirectory() + "/image/" + "photo.png");
                    Uri imgUri = Uri.fromFile(file);
                    //输出
                    if (Build.VERSION.SDK_INT < 24) {
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    } else {
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(CompanyEnterSecondActivity.this, getPackageName() + ".android7.fileprovider", file));
                    }
                    //返回1
                    startActivityForResult(getImageByCamera, 1);
                }
                popupwindow.dismiss();
                break;
            case R.id.photo_pop_select:

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // Gallery pick from external images; the result arrives under request code 0.
                    Intent getImage = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    //返回0
                    startActivityForResult(getImage, 0);
                }
                popupwindow.dismiss();
                break;
            case R.id.photo_pop_cancel:
                popupwindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 相片、照片返回回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //相册返回
                case 0:
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage,
                                filePathColumns, null, null, null);
                        // Reads the first row's DATA column; the path string is copied out before
                        // the cursor is closed after upload starts.
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String imagePath = c.getString(columnIndex);


                        upload(imagePath);


                        c.close();

                    }
                    break;
                //相机返回

                case 1:
                    String imagePath = Environment.getExternalStorageDirectory()
                            + "/image/" + "photo.png";


                    upload(imagePath);


                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the loading dialog and clears photosLuBan so that the list holds only this one
     * compressed file, then compresses the image with Luban. On success it passes the list and an
     * empty second list to OSSUtils, with this activity as listener. The upload outcome comes back
     * in onOSSUploadSuccess or onOSSUploadFailed.
     */
    private void upload(String imagePath) {
        loadingDialog.show();
        photosLuBan.clear();
        Luban.with(this)
                .load(imagePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Because the list was cleared first, it holds exactly one path here,
                        // which is why onOSSUploadSuccess reads only ossUrls.get(0).
                        photosLuBan.add(file.getPath());
                        OSSUtils.ossUploadLocalFile(CompanyEnterSecondActivity.this,
                                photosLuBan, new ArrayList<String>(), CompanyEnterSecondActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog dismissal and toast are posted to the UI thread, whichever
                        // thread reports the compression error.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                showToast("图片压缩失败");
                            }
                        });
                    }
                }).launch();
    }

    /**
     * Routes the uploaded URL by index. For example, tapping rl_legalCardBackImg sets index to
     * "1", so the else branch stores the URL in legalCardBackImg and shows it in the back image
     * view. The view updates run on the UI thread; they hide the placeholder text and icon for
     * that side and close the dialog.
     */
    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        if (index.equals("0")) {
            legalCardFrontImg = ossUrls.get(0);
            LogUtils.e(legalCardFrontImg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(legalCardFrontImg).into(ivLegalCardFrontImg);
                    tvadd1.setVisibility(View.GONE);
                    ivNormalFont.setVisibility(View.GONE);
                    loadingDialog.dismiss();
                }
            });

        } else {
            legalCardBackImg = ossUrls.get(0);
            LogUtils.e(legalCardBackImg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context).load(legalCardBackImg).into(ivLegalCardBackImg);
                    tvAdd2.setVisibility(View.GONE);
                    ivNormalBack.setVisibility(View.GONE);
                    loadingDialog.dismiss();
                }
            });
        }

    }

    /**
     * Shows the upload error message and closes the loading dialog on the UI thread, leaving the
     * previous image URL for that side unchanged.
     */
    @Override
    public void onOSSUploadFailed(String msg) {
        showToast(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Upload progress is not displayed.
     */
    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }

    /**
     * Compressed file paths handed to OSSUtils; cleared at the start of each upload.
     */
    private List<String> photosLuBan = new ArrayList<>();

    private String legalPersonName;
    private String legalPersonPhone;
    private String legalPersonCardNumber;

    /**
     * Comes from the previous step's intent, -1 when the extra is absent; it is forwarded or
     * submitted unchanged.
     */
    private int businessType;
    private String businessName;


    /**
     * 有效期是否长期: true  是    false  否
     */
    boolean legalCardLong = true;
    /**
     * 入驻类型，从上一步获取
     * 1101  企业入驻：进入下一步
     * 1103  品牌入驻：直接提交
     */
    private int settledType;
    /**
     * 法人代表身份证有效期
     */
    private String legalCardExpireDate;
    private CustomDatePicker customDatePicker;
    /**
     * Application data from the previous step. When present, initData prefills this screen from it
     * and the next button passes it on.
     */
    private SettledDetail been;

    /**
     * Layout resource for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_enter_second;
    }

    /**
     * Creates the loading dialog used by upload and requestCommit, selects the long-term option,
     * and reads businessName, businessType, settledType and the optional prefill bean from the
     * launching intent.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_title.setText("上传身份证照");
        loadingDialog = new LoadingDialog(this);

        radioLong.setChecked(true);
        context = this;
        Intent intent = getIntent();
        businessName = intent.getStringExtra("businessName");
        businessType = intent.getIntExtra("businessType", -1);
        settledType = getIntent().getIntExtra("settledType", 0);
        been = (SettledDetail) intent.getSerializableExtra("been");

    }

    /**
     * Switching the validity radio shows or hides the date row. Both branches reset the date text
     * and value, so changing modes discards any previously picked date. The date picker is limited
     * to 1895-01-01 through 2099-12-31 and shows days only.
     */
    @Override
    protected void initEvent() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_set) {
                    llTime.setVisibility(View.VISIBLE);
                    radioSet.setChecked(true);
                    legalCardLong = false;
                    tvTime.setText("请选择");
                    legalCardExpireDate = "";
                } else {
                    llTime.setVisibility(View.GONE);
                    legalCardLong = true;
                    tvTime.setText("请选择");
                    legalCardExpireDate = "";
                }
            }
        });
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                // The picker returns "date time"; only the part before the first space is kept.
                // For example, "2030-05-01 00:00" becomes "2030-05-01".
                String time1 = time.split(" ")[0];
                legalCardExpireDate = time1;
                tvTime.setText(legalCardExpireDate);

            }
        }, "1895-01-01 00:00", "2099-12-31 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

    }

    /**
     * When editing an existing application, this fills the photo slots from the bean's URLs, hides
     * their placeholders, and fills name, ID number and phone. The validity row is shown only for
     * a fixed-term card.
     */
    @Override
    protected void initData() {
        if (been != null) {
            legalCardFrontImg = been.getLegalCardFrontImg();
            Glide.with(context).load(legalCardFrontImg).into(ivLegalCardFrontImg);
            legalCardBackImg = been.getLegalCardBackImg();
            Glide.with(context).load(legalCardBackImg).into(ivLegalCardBackImg);
            tvadd1.setVisibility(View.GONE);
            tvAdd2.setVisibility(View.GONE);
            ivNormalFont.setVisibility(View.GONE);
            ivNormalBack.setVisibility(View.GONE);
            etName.setText(been.getLegalPersonName());
            // Places the cursor at the end of the prefilled name.
            etName.setSelection(etName.getText().length());
            etIdNum.setText(been.getLegalPersonCardNumber());
            etPhone.setText(been.getLegalPersonPhone());
            // This local shadows the field and is only used to choose which branch below runs.
            boolean legalCardLong = been.isLegalCardLong();
            if (legalCardLong) {
                llTime.setVisibility(View.GONE);
                tvTime.setText("请选择");
                legalCardExpireDate = "";
            } else {
                llTime.setVisibility(View.VISIBLE);
                radioSet.setChecked(true);
                legalCardExpireDate = been.getLegalCardExpireDate();
                tvTime.setText(legalCardExpireDate);
            }
        }
    }

    /**
     * Photo slots record the side in index before the permission check. Next reads and trims the
     * inputs into fields, then validates them in order, and the first failure shows a toast and
     * stops. The time row opens the date picker.
     */
    @OnClick({R.id.iv_back, R.id.rl_legalCardFrontImg, R.id.rl_legalCardBackImg, R.id.tv_next,
            R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_legalCardFrontImg:
                index = "0";
                showPermission();
                break;
            case R.id.rl_legalCardBackImg:
                index = "1";
                showPermission();
                break;
            case R.id.tv_next:
                legalPersonName = etName.getText().toString().trim();
                legalPersonPhone = etPhone.getText().toString().trim();
                legalPersonCardNumber = etIdNum.getText().toString().trim();
                // The image checks rely on the URL fields, which are set only by a successful
                // upload or by prefill from the bean.
                if (TextUtils.isEmpty(legalCardFrontImg)) {
                    showToast("请上传身份证正面照");
                    break;
                }
                if (TextUtils.isEmpty(legalCardBackImg)) {
                    showToast("请上传身份证反面照");
                    break;
                }
                if (TextUtils.isEmpty(legalPersonName)) {
                    showToast("请输入法人代表名称");
                    break;
                }
                if (TextUtils.isEmpty(legalPersonPhone)) {
                    showToast("请输入法人代表手机号");
                    break;
                }
                if (TextUtils.isEmpty(legalPersonCardNumber)) {
                    showToast("法人代表身份证号码");
                    break;
                }
                // An expiry date is required only when the card is marked fixed-term.
                if (!legalCardLong) {
                    if (TextUtils.isEmpty(legalCardExpireDate)) {
                        showToast("请选择有效期");
                        break;
                    }
                }
                // The phone format check through AppUtils.isMobile runs only after all fields are
                // non-empty.
                if (!AppUtils.isMobile(legalPersonPhone)) {
                    showToast("手机号格式不正确");
                    break;
                }

                // 1101 forwards every collected value to the third step, and 1103 submits from
                // here; any other value leaves the screen as it is.
                if (settledType == 1101) {
                    //企业入驻：1101
                    Intent intent = new Intent(this, CompanyEnterThirdActivity.class);

                    intent.putExtra("businessName", businessName);
                    intent.putExtra("businessType", businessType);
                    intent.putExtra("legalPersonName", legalPersonName);
                    intent.putExtra("legalPersonPhone", legalPersonPhone);
                    intent.putExtra("legalPersonCardNumber", legalPersonCardNumber);
                    intent.putExtra("legalCardFrontImg", legalCardFrontImg);
                    intent.putExtra("legalCardBackImg", legalCardBackImg);

                    intent.putExtra("legalCardLong", legalCardLong);
                    intent.putExtra("legalCardExpireDate", legalCardExpireDate);
                    intent.putExtra("settledType", settledType);

                    // The bean is forwarded only when present, so the next step can prefill from
                    // it as well.
                    if (been != null) {
                        intent.putExtra("been", been);
                    }
                    startActivity(intent);
                } else if (settledType == 1103) {  //品牌入驻：1103    直接提交
                    requestCommit();
                }
                break;
            case R.id.tv_time:
                // While the text still shows the placeholder, the picker opens at the current time
                // in "yyyy-MM-dd HH:mm". Otherwise it opens at the chosen date text.
                String time = tvTime.getText().toString();
                if (time != null) {
                    if (time.equals("请选择")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        String now = sdf.format(new Date());
                        customDatePicker.show(now);
                    } else {
                        customDatePicker.show(tvTime.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the collected fields through doCompanyEnter. On success it shows a toast, opens
     * MakerActivity and finishes this screen; on failure it shows the error and stays.
     */
    private void requestCommit() {
        loadingDialog.show();

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("businessType", businessType);
        ajaxParams.put("businessName", businessName);
        ajaxParams.put("legalPersonName", legalPersonName);
        ajaxParams.put("legalPersonPhone", legalPersonPhone);
        ajaxParams.put("legalPersonCardNumber", legalPersonCardNumber);

        ajaxParams.put("legalCardFrontImg", legalCardFrontImg);
        ajaxParams.put("legalCardBackImg", legalCardBackImg);
        ajaxParams.put("legalCardLong", legalCardLong);
        // Only null is skipped. A long-term card that never had its radio changed sends no expiry,
        // while one toggled back to long-term sends an empty string.
        if (legalCardExpireDate != null)
            ajaxParams.put("legalCardExpireDate", legalCardExpireDate);
        ajaxParams.put("settledType", settledType);


        // The parameter map from AjaxParams is passed directly as the request's parameters.
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).doCompanyEnter(urlParams);

        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                loadingDialog.dismiss();
                showToast("提交审核成功");
                startActivity(new Intent(context,MakerActivity.class));
                finish();

            }
            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                showToast(error);

            }
        });

    }

    /**
     * A second handler bound to the back button; like the iv_back case above, it just closes the
     * screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
