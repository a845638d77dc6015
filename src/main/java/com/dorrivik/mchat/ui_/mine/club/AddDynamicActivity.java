/*
 * Lets a user write a text post with up to nine photos for a club and publish it. Picked photos
 * are kept as local paths in a list that always ends with an empty placeholder, which the grid
 * adapter shows as its add slot. Picker results are spliced in before that placeholder, and the
 * delete callback removes entries by position. On confirm, the text and photos are checked and the
 * photos are uploaded through OSSUtils with this activity as the listener. The upload callbacks
 * join the returned URLs and post them, with the club code and text, through Retrofit, closing the
 * screen on success.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter_.PhotoGridviewAdapter;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.lisenner_.OnOSSUploadListener;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.OSSUtils;
import com.dorrivik.mchat.widget_.NetstedGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.RequestBody;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddDynamicActivity extends EcBaseActivity  implements  OnOSSUploadListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.mGridView)
    NetstedGridView mGridView;
    /**
     * Matched in onActivityResult to recognise the photo picker's result.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Local photo paths followed by one empty-string placeholder as the last element; inserting,
     * counting and slicing below all rely on that placeholder staying last.
     */
    List<String>data = new ArrayList<>();
    List<String>replyImgVoList = new ArrayList<>();
    /**
     * Filled asynchronously by luBanPhonto with the paths of compressed files.
     */
    List<String>photosLuBan = new ArrayList<>();
    private PhotoGridviewAdapter photoAdapter;

    private Context context;
    private static final String TAG = "AddDynamicActivity";
    /**
     * Club identifier read from the launching intent's "clubCode" extra and sent as the "code"
     * parameter when publishing.
     */
    private String clubCode;
    /**
     * Trimmed text captured when confirm is tapped, then read by commitDynamic once the upload has
     * finished.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dynamic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context =this;
        tvTitle.setText("发布动态");
        tvRight.setText("确定");
        clubCode = getIntent().getStringExtra("clubCode");
        initPhotoPick();
    }

    private void initPhotoPick() {
        //数据 list<String>data
        photoAdapter = new PhotoGridviewAdapter(this);
        mGridView.setAdapter(photoAdapter);
        // Seeds the placeholder only when the list is empty, so running setup again keeps existing
        // picks and never adds a second placeholder.
        if (data.size() ==0){
            data.add("");
        }
        photoAdapter.SetData(data);
        photoAdapter.SetOnCLickItme(new PhotoGridviewAdapter.SetItmeOnClickListener() {
            @Override
            public void ItmeonClickListener(int position) {

                // The size includes the placeholder, so the total is capped at nine photos: with
                // three photos data.size() is 4, and the picker allows 10 - 4 = 6 more, nine in
                // all.
                if (data.size() < 10) {
                    PhotoPicker.builder()
                            .setPhotoCount(10 - data.size())
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(AddDynamicActivity.this, REQUEST_CODE);
                } else {
                    showToast("最多只能上传9张");

                }
            }

            @Override
            public void ItmeonDelete(int position) {

                // The grid position matches the list index because the adapter is given this same
                // list; setting the adapter again redraws the grid.
                data.remove(position);
                photoAdapter.SetData(data);
                mGridView.setAdapter(photoAdapter);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE){
            // A null intent means the picker returned nothing, so the photo list is left
            // unchanged.
            if (data != null) {
                List<String> images = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The intent parameter shadows the field, so the photo list is reached as
                // this.data.
                for (int i = 0; i < images.size(); i++) {
                    this.data.add(this.data.size() - 1, images.get(i));   //把选择的照片放在倒数第二位
                }
                photoAdapter.SetData(this.data);
                mGridView.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                content = etMsg.getText().toString().trim();
                // Text is required; an input of only spaces counts as empty after trim.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入内容");
                    return;
                }
                // Fewer than two entries means only the placeholder is present, so no photo has
                // been picked.
                if (data.size() < 2){
                    showToast("请选择图片");
                    return;
                }
                // Leaves out the trailing placeholder: with two photos plus the placeholder,
                // entries 0 and 1 are uploaded.
                List<String> urllist = data.subList(0, data.size() - 1);
                showProgressDialog();
                // The progress dialog stays up until onOSSUploadSuccess or onOSSUploadFailed
                // dismisses it.
                OSSUtils.ossUploadLocalFile(this,urllist,new ArrayList<>(),this);
                break;
        }
    }

    /**
     * Starts a Luban compression on each loop pass and appends the path of every successfully
     * compressed file to photosLuBan; errors are ignored and nothing waits for the results.
     */
    private void luBanPhonto() {

        for (int i = 0; i <data.size()-1 ; i++) {

            Luban.with(this)
                    .load(data)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onSuccess(File file) {
                            photosLuBan.add(file.getPath());
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
        }
        showProgressDialog();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes this screen through the app's activity manager.
        AppLifeManager.getAppManager().finishActivity();
    }

    @Override
    public void onOSSUploadSuccess(final List<String> ossUrls) {
        // Upload callbacks switch to the UI thread before touching the dialog or toasts, or
        // starting the publish request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onOSSUploadSuccess: "+ossUrls.toString() );
                dismissProgressDialog();
                String image = "";
                // Joins the URLs with commas and then drops the trailing one: ["a", "b"] builds
                // "a,b," and becomes "a,b", while an empty list gives "".
                for (int i = 0; i < ossUrls.size(); i++) {
                    image+=ossUrls.get(i) +",";
                }
                // drop the trailing comma
                if (image.length() > 0) {
                    image=image.substring(0,image.length() - 1);
                }
                commitDynamic(image);
            }
        });


    }

    @Override
    public void onOSSUploadFailed(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    @Override
    public void onOssUpdateProgree(long currSize, long totalSize) {

    }
    public void commitDynamic(String image) {
        AjaxParams ajaxParams =new AjaxParams(context);
        ajaxParams.put("code",clubCode);
        ajaxParams.put("content",content);
        ajaxParams.put("image",image);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).publishNews(urlParams);
        // BaseCallback reports the server's answer through onSuccess or onFailure.
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object data, String info) {
                showToast("发布成功");
                // RESULT_OK tells the caller that a post was published before this activity
                // closes.
                setResult(RESULT_OK);
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });

    }
}
