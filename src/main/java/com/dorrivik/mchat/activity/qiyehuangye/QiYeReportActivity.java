/*
 * Lets the user report a company with a text description and up to nine photos. Each photo picked
 * through PhotoPicker is appended to three parallel lists: imgList for the grid, photos for
 * original paths and photosLuBan for the paths to upload. A Luban compression is also started for
 * it in the background. Submitting goes through a confirmation sheet. With no photos the report is
 * sent at once; otherwise the photos are uploaded with OSSUtils, and the report is sent from the
 * upload-success callback with the returned URLs. The company id from the intent and the text
 * taken at confirmation go with the report.
 */
package com.dorrivik.mchat.activity.qiyehuangye;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click handler and as the OSS upload listener, so upload progress, success and
 * failure arrive at the callbacks at the end of this class.
 */
public class QiYeReportActivity extends AppCompatActivity implements View.OnClickListener, OnOSSUploadListener {
    private TextView icTitle, icNextText;
    private ImageView icNextImage;
    private ImageShowPickerView iv_picker_view;
    private int uid;
    /**
     * Matched in onActivityResult to recognise the PhotoPicker result.
     */
    private static final int SELPIC_REQUEST_CODE = 3;
    /**
     * imgList, photos and photosLuBan stay index-aligned. Each selected photo appends one entry to
     * all three, and a delete removes the same index from all three.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> photosLuBan = new ArrayList<>();
    /**
     * Null for a report without photos; otherwise the URLs from the upload, read by submit.
     */
    private String[] ossUrl;
    //文本
    private EditText edContent;
    /**
     * Captured, trimmed, when the sheet item is tapped, so onOSSUploadSuccess can later submit the
     * same text.
     */
    private String content;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_report);
        Intent intent=getIntent();
        // A missing extra leaves uid at its initial 0.
        uid=intent.getIntExtra("uid",uid);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        edContent = (EditText) findViewById(R.id.opinion_edit);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        iv_picker_view = (ImageShowPickerView) findViewById(R.id.iv_picker_view);
        initView();
    }

    private void initView() {
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        icTitle.setText("举报");
        iv_picker_view.setImageLoaderInterface(new PickerImageLoader());
        //一行照片的个数
        iv_picker_view.setOneLineShowNum(4);
        iv_picker_view.setShowAnim(true);
        // 75dp is converted to pixels for the current screen, e.g. 150 px at density 2.0; the grid
        // shows four per row.
        iv_picker_view.setmPicWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics()));
        iv_picker_view.setmPicHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics()));
        iv_picker_view.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int num) {
                // The picker is limited to what is left of nine: with 3 photos already listed,
                // setPhotoCount gets 6. The num argument is only logged.
                LogUtils.d("addOnClickListener ---- remainNum   " + num);
                //选择图片
                PhotoPicker.builder()
                        .setPhotoCount(9 - imgList.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(QiYeReportActivity.this, SELPIC_REQUEST_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int selectedPosition, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + selectedPosition);
            }

            @Override
            public void delOnClickListener(int selectedPosition, int remainNum) {
                // Removing the same index keeps the three lists aligned. A compression still
                // running for a removed photo later finds no entry (indexOf gives -1) and its
                // result is dropped.
                imgList.remove(selectedPosition);
                photos.remove(selectedPosition);
                photosLuBan.remove(selectedPosition);
                LogUtils.e("移除照片  " + remainNum + "\n 索引" + selectedPosition);
            }
        });
        iv_picker_view.show();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. Submit only opens the confirmation sheet; the request is sent
        // from the sheet item.
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
        }
        switch (v.getId()) {
            case R.id.tv_submit:
                setDialog();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored after the super call.
        if (resultCode == RESULT_OK && requestCode == SELPIC_REQUEST_CODE) {
            //遍历压缩存放文件
            if (data != null) {
                ArrayList<String> selected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (int i = 0; i < selected.size(); i++) {
                    final String path = selected.get(i);
                    photos.add(path);
                    photosLuBan.add(path);
                    // Compression runs asynchronously. The original path goes into photos,
                    // photosLuBan and the picker at once. A finished compression replaces its
                    // entry in photosLuBan; a failed compression keeps the original.
                    Luban.with(this)
                            .load(selected.get(i))                                   //传人要压缩的图片
                            .setCompressListener(new OnCompressListener() {            //设置回调
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Looks the entry up by original path rather than loop index,
                                    // because entries can be removed or appended before
                                    // compression ends. If the same path was picked twice, each
                                    // result replaces the first entry still holding that path.
                                    int index = photosLuBan.indexOf(path);
                                    if (index >= 0) {
                                        photosLuBan.set(index, file.getPath());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 压缩出现问题时调用
                                }
                            }).launch();
                    //刷新图片
                    PickerImageBean pickerImageBean = new PickerImageBean(selected.get(i));
                    // The grid is built from the original path, so it shows the uncompressed file.
                    imgList.add(pickerImageBean);
                    iv_picker_view.addData(pickerImageBean);
                }
            }
        }
    }

    //提交举报
    private void submit(String content) {
        // RequestMapUtils.getFeekBack builds the request map from the text, the URL array (null
        // without photos) and uid.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).getFeedback(RequestMapUtils.getFeekBack(content, ossUrl,uid));
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Toast.makeText(QiYeReportActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on success. On failure the error is shown and the entered
                // text and photos remain, so the user can confirm again.
                finish();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(QiYeReportActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }



    //弹窗
    public void setDialog() {

        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok_submit_report), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                content = edContent.getText().toString().trim();
                                // Blocked only when both text and photos are empty; either one
                                // alone is enough to send.
                                if (TextUtils.isEmpty(content) && imgList.size() == 0) {
                                    Toast.makeText(QiYeReportActivity.this, "请描述举报该企业的内容信息", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (photos.size() == 0) {
                                        // Reset so that URLs left from an earlier upload on this
                                        // screen are not attached to a report without photos.
                                        ossUrl = null;
                                        submit(content);
                                    } else {
                                        // Uploads the compressed copies, or the originals where
                                        // compression has not finished. The choice above checks
                                        // photos, but the upload sends photosLuBan. Submission
                                        // continues in onOSSUploadSuccess.
                                        OSSUtils.ossUploadLocalFile(QiYeReportActivity.this, photosLuBan, new ArrayList<String>(), QiYeReportActivity.this);

                                    }
                                }
                            }
                        }).show();
    }

    @Override
    public void onOSSUploadSuccess(List<String> list) {
        // Dismissal is posted to the UI thread, as the progress updates are. The array conversion
        // and submit run on the thread that delivered this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialogUpdate != null) {
                    progressDialogUpdate.dismiss();
                }
            }
        });
        // ossUrl keeps the order of the list returned by the upload.
        ossUrl = list.toArray(new String[list.size()]);
        submit(content);
    }

    @Override
    public void onOSSUploadFailed(String s) {
        // On failure nothing is submitted and ossUrl keeps its previous value. The dialog is
        // dismissed only if a progress callback created it.
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOssUpdateProgree(final long current, final long total) {

        //切换到UI线程更新进度条
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created on the first progress callback and reused for later callbacks and later
                // uploads. The success and failure callbacks dismiss it only when it exists.
                if (progressDialogUpdate == null) {

                    progressDialogUpdate = new ProgressDialog(QiYeReportActivity.this);
                    progressDialogUpdate.setMessage("正在上传，请稍后...");
                    progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // Progress is counted in KiB. The int cast applies before the division. Total
                    // 3,000,000 bytes gives a max of 2929. The max is set on every callback, so
                    // each upload uses its own total.

                }
                progressDialogUpdate.setMax((int) total / 1024);

                // Uses the same KiB scale as the max, so the bar fills when current reaches total.
                progressDialogUpdate.setProgress((int) current / 1024);
                progressDialogUpdate.setIndeterminate(false);
                progressDialogUpdate.show();

            }
        });

    }

    /**
     * Shared by the three upload callbacks; null until the first progress update arrives.
     */
    private ProgressDialog progressDialogUpdate;
}
