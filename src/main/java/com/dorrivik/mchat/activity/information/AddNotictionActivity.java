/*
 * Lets the user write a notice with a title, content, author and up to nine pictures, then
 * publishes it in two stages. Pictures chosen in the photo picker come back through
 * onActivityResult. Each is listed for display in imgList, kept raw in photos and queued in
 * photosLuBan, whose slot is swapped for the compressed file when compression finishes. Committing
 * checks the text fields and that at least one picture is listed, asks for confirmation, then
 * uploads photosLuBan through OSSUtils. This activity is its own OnOSSUploadListener, so the
 * upload callbacks send the publish request with the stored text fields and the returned URLs, and
 * finish with RESULT_OK on success.
 */
package com.dorrivik.mchat.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布公告
 */
public class AddNotictionActivity extends MPBaseActivity implements OnOSSUploadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.iv_picker_view)
    ImageShowPickerView ivPickerView;
    @BindView(R.id.et_author)
    EditText etAuthor;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    //调用系统相册-选择图片
    private static final int SELPIC_REQUEST_CODE = 1;
    /**
     * Backs the picker view, and its size drives both the nine-picture cap in addOnClickListener
     * and the at-least-one-picture check in requestAddNotication.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    /**
     * Image URLs sent as "img" when publishing. Any already present are shown in initEvent, and
     * upload results are sent together with them.
     */
    List<String> img = new ArrayList<>();
    //存选取结果的集合【相册选取】
    private List<String> photos = new ArrayList<>();
    //存压缩后图片的结果集合【相册选取】
    private List<String> photosLuBan = new ArrayList<>();
    /**
     * title, content and author are read once in requestAddNotication and kept in fields because
     * onOSSUploadSuccess sends them only after the upload reports back.
     */
    private String title;
    private String content;
    private String author;
    /**
     * Created in initViews and shown when the user confirms the sheet. Each upload or publish
     * outcome handled below dismisses it: upload failure, an empty URL list, publish success and
     * publish failure.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_notiction;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog= new LoadingDialog(this);
        tvTitle.setText("发布公告");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, changes none of the lists.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            //选择相册图片回调
            case SELPIC_REQUEST_CODE:
                final List<String> dataList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                photos.addAll(dataList);
                // Each picked path gets its own compression job. Picking two photos, for example,
                // queues two slots in photosLuBan and starts two jobs whose results may arrive in
                // either order.
                for (int i = 0; i < dataList.size(); i++) {
                    // The original path holds the slot until its compressed copy replaces it.
                    final String originalPath = dataList.get(i);
                    photosLuBan.add(originalPath);
                    /**
                     * 压缩图片
                     */
                    Luban.with(this)
                            .load(dataList.get(i))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The slot is found by its original path rather than by i, so
                                    // it is still found after earlier slots have been deleted. If
                                    // the user deleted this picture before compression ended,
                                    // indexOf returns -1 and the result is dropped. When the same
                                    // path was picked twice, the first job to finish takes the
                                    // first slot still holding that path.
                                    int index = photosLuBan.indexOf(originalPath);
                                    if (index >= 0) {
                                        photosLuBan.set(index, file.getPath());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The original path stays in photosLuBan and is uploaded as is.
                                    LogUtils.e("压缩失败  " + originalPath);
                                }
                            })
                            .launch();

                    // The picker view shows the original path, not the compressed copy.
                    PickerImageBean pickerImageBean = new PickerImageBean(dataList.get(i));
                    imgList.add(pickerImageBean);
                    ivPickerView.addData(pickerImageBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        ivPickerView.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView.setShowAnim(true);

        if (img.size() > 0) {
            for (int i = 0; i < img.size(); i++) {
                PickerImageBean pickerImageBean = new PickerImageBean(img.get(i));
                imgList.add(pickerImageBean);
                ivPickerView.addData(pickerImageBean);
            }
        }

        ivPickerView.setNewData(imgList);
        ivPickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                // Allows only as many new picks as keep the total at nine; with 3 pictures already
                // listed, the picker accepts at most 6.
                PhotoPicker.builder()
                        .setPhotoCount(9 - imgList.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddNotictionActivity.this, SELPIC_REQUEST_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // The tapped position is removed from each of the four lists that is not empty;
                // the size checks keep an empty list from throwing on remove.
                if (imgList.size() > 0) {
                    imgList.remove(position);
                }
                if (photos.size() > 0) {
                    photos.remove(position);
                }

                if (photosLuBan.size() > 0) {
                    photosLuBan.remove(position);
                }

                if (img.size() > 0) {
                    img.remove(position);
                }
                LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
            }
        });
        ivPickerView.show();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                requestAddNotication();
                break;
            case R.id.tv_know:
                // Fetches a page URL from the server and opens it in WebViewMessageActivity titled
                // 发布须知; a failed request shows nothing to the user.
                Call<HttpBaseBean<String>> call = RetrofitFactory.getInstance(this).getNoticeUrl();
                new BaseCallback<String>(call).handleResponse(new BaseCallback.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String visitUrl) {
                        Intent intent=new Intent(AddNotictionActivity.this, WebViewMessageActivity.class);
                        intent.putExtra("visitUrl",visitUrl);
                        intent.putExtra("title","发布须知");
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
                break;
        }
    }

    private void requestAddNotication() {
        title = etTitle.getText().toString().trim();
        content = etContext.getText().toString().trim();
        author = etAuthor.getText().toString().trim();

        // The checks run in this order and stop at the first failure, so only one toast shows, and
        // nothing is uploaded until all four pass.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入公告标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入公告内容");
            return;
        }
        if (TextUtils.isEmpty(author)) {
            showToast("请输入作者或来源");
            return;
        }
        if(imgList.size()<1){
            showToast("请上传公告图片");
            return;
        }
        setDialog();
    }

    public void setDialog() {
        // The sheet can be cancelled or dismissed by tapping outside, which leaves the form as
        // entered; only the ok_submit item starts the upload.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().
                setCancelable(true).
                setCanceledOnTouchOutside(true).
                addSheetItem(getString(R.string.ok_submit), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                loadingDialog.show();
                                // Uploads photosLuBan: each photo's compressed copy, or the
                                // original where compression has not succeeded.
                                OSSUtils.ossUploadLocalFile(AddNotictionActivity.this, photosLuBan,
                                        new ArrayList<String>(), AddNotictionActivity.this);
                            }
                        });
        dialog.show();
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        // An empty URL list ends the publish here, with a toast and no request.
        if (ossUrls.size() > 0) {
            // URLs already in img come first, then the newly uploaded ones; img [a] with uploads
            // [b, c] sends img as [a, b, c].
            List<String> allImg = new ArrayList<>(img);
            allImg.addAll(ossUrls);

            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("title", title);
            ajaxParams.put("content", content);
            ajaxParams.put("author", author);
            ajaxParams.put("img", allImg);
            ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).addNotication(urlParams);
            new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                @Override
                public void onSuccess(Object o) {
                    loadingDialog.dismiss();
                    showToast("发布成功");
                    // RESULT_OK lets the activity that started this one know that a notice was
                    // published.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    loadingDialog.dismiss();
                    showToast(msg);
                }
            });
        } else {
            showToast("没有图片");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        // An upload failure leaves the form and the picked pictures untouched, so the user can
        // confirm again.
        showToast(msg);
        loadingDialog.dismiss();
    }
}
