/*
 * Lets the user write a post of text with up to nine images, pick who may see it, and publish it.
 * Images picked in the gallery picker are kept in three lists aligned by position: one for the
 * picker's preview beans, one for the original paths and one for the paths to upload. Each image
 * is compressed with Luban in the background. On publish, a post with no picked files goes
 * straight to the presenter. Otherwise the files are first uploaded through OSSUtils, and the URLs
 * that come back are posted together with the text and the visibility type.
 */
package com.dorrivik.mchat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.event.HomeCollectionEvent;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.presenter.PhotoPresenter;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.view.IPhotoView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.GlideLoader;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Passes itself both as the presenter's view and as the OSS upload listener, so post results and
 * upload results all come back through the callbacks below.
 */
public class PublishActivity extends BaseMVPActivity<IPhotoView, PhotoPresenter> implements IPhotoView, View.OnClickListener, OnOSSUploadListener {
    /*Gallery相关*/
    public static final int REQUEST_CODE = 1000;
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final String TAG = "PublishActivity";
 
    private Context context;
    private TextView tv_friend_see;
    private EditText et_content;
    private ImageShowPickerView iv_picker_view;
    /**
     * Visibility code sent with the post. The default 1100 matches the "全部好友" item, and
     * setShareDialog is the only place that changes it.
     */
    private int type = 1100;
   
    /**
     * Assigned only in onOSSUploadSuccess. A post without picked files passes null instead.
     */
    private String[] ossUrl;
    /**
     * Created on the first upload progress callback and reused after that. The success and failure
     * callbacks null-check it because a post with no picked files never uploads, so the dialog
     * never exists.
     */
    private ProgressDialog progressDialogUpdate;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PhotoPresenter createPresenter() {
        return new PhotoPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void retryForData() {
    }

    /**
     * super.initWidgets runs first, then the views are bound, and only after that does initEvent
     * attach listeners, because initEvent dereferences the bound views.
     */
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);

        context = this;
        statusLayoutManager.showContent();
        et_content = (EditText) findViewById(R.id.et_content);
        iv_picker_view = (ImageShowPickerView) findViewById(R.id.iv_picker_view);
        tv_friend_see = findViewById(R.id.tv_friend_see);

        initEvent();

    }


    /*拍照请求码*/
    String  filePath;
    /**
     * Request code passed to CaptureUtils.takePicture, together with filePath, which each capture
     * sets to a millisecond timestamp followed by ".jpg".
     */
    int TAKE_PICTURE_REQUEST_CODE = 15000;



    //设置相机对话框
    private void setCarmreDialog() {
        // Action sheet whose first item names a new capture file after the current time and starts
        // the camera with TAKE_PICTURE_REQUEST_CODE. Its second item has an empty handler.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // 自定义方法 调用相机接口拍照。
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePicture(PublishActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                            }
                        })
                .show();
    }

    /**
     * One bean per image shown in the picker view. Its size limits how many more images the
     * gallery allows, and the publish check uses it to tell whether the post has any images.
     */
    private List<PickerImageBean> imgList = new ArrayList<PickerImageBean>();
    /**
     * Wires the cancel, publish and visibility buttons, configures the picker view and its add,
     * preview and delete callbacks, and installs the length limit on the text field.
     */
    private void initEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        tv_friend_see.setOnClickListener(this);
        //初始化ImageLoader
        iv_picker_view.setImageLoaderInterface(new PickerImageLoader());
        //是否启动动画
        iv_picker_view.setShowAnim(true);
        //初始化监听者
        iv_picker_view.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remain_num) {
                LogUtils.d("addOnClickListener ---- remainNum   " + remain_num);
                // maxSize is the room left under nine. For example, with 4 images already picked
                // the gallery lets the user select at most 5 more.
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideLoader())    // ImageLoader 加载框架（必填）
                        .iHandlerCallBack(iHandlerCallBack)     // 监听接口（必填）
                        .provider("com.dorrivik.mchat.fileprovider")   // provider(必填)
                        .multiSelect(true)                      // 是否多选   默认：false
                        .maxSize(9 - imgList.size())                   // 配置多选时 的多选数量。    默认：9
                        .crop(false)                             // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                        .crop(false, 1, 1, 500, 500)    // 配置裁剪功能的参数，   默认裁剪比例 1:1
                        .isShowCamera(true)                     // 是否现实相机按钮  默认：false
                        .filePath("/Gallery/Pictures")          // 图片存放路径
                        .build();
                // The gallery reports its selection through iHandlerCallBack.onSuccess, not
                // through onActivityResult.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(PublishActivity.this);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> imageList, int currentPosition, int remain_num) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remain_num + "     position  " + currentPosition);
            }

            @Override
            public void delOnClickListener(int currentPosition,int remain_num) {
                // The same index is removed from all three lists so they stay aligned with the
                // picker's positions. This requires the three lists to have the same length and
                // order as the picker's items.
                imgList.remove(currentPosition);
                photos.remove(currentPosition);
                photosLuBan.remove(currentPosition);
                LogUtils.e("移除照片  "+remain_num+"\n 索引"+currentPosition);
            }
        });

        // Called after the loader and listener are set, so the view renders with both in place.
        iv_picker_view.show();



/*监听输入字符*/
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over maxLen is cut back to its first maxLen characters, and the cursor is
                // clamped to the new end. For example, if a paste leaves 1030 characters with the
                // cursor at 1030, the text becomes 1024 characters, the cursor moves to 1024, and
                // a toast formatted from text_limit reports the limit.
                Editable editable = et_content.getText();
                int len = editable.length();

                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxLen);
                    // setText calls this watcher again, but the new length equals maxLen, so the
                    // truncation branch does not run a second time.
                    et_content.setText(newStr);
                    editable = et_content.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                    String limitFormat = getResources().getString(R.string.text_limit);

                    String limitMessage = String.format(limitFormat, maxLen);

                    Toast.makeText(PublishActivity.this, limitMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_friend_see:
                setShareDialog();
                break;

            case R.id.tv_publish:
                setDialog();
                break;
        }
    }
    //设置分享样式
    private void setShareDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("全部好友", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                type = 1100;
                                tv_friend_see.setText("全部好友");
                            }
                        })
                .addSheetItem("实名好友", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                type = 1102;
                                tv_friend_see.setText("实名好友");
                            }
                        })
                .addSheetItem("昵称好友", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                type = 1101;
                                tv_friend_see.setText("昵称好友");
                            }
                        })
                .show();
    }

    /**
     * Saved when publishing is confirmed, so that onOSSUploadSuccess, which runs later, sends the
     * same text.
     */
    private String content;
    /**
     * Shows a one-item confirmation sheet. The actual publish only starts when that item is
     * tapped.
     */
    public void setDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok_submit), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The post is rejected only when the trimmed text is empty and no
                                // image is shown, so a post with images but no text is allowed.
                                content = et_content.getText().toString().trim();
                                if (TextUtils.isEmpty(content) && imgList.size() == 0) {
                                    showToast("请输入内容", false);
                                    return;
                                }
                                if (photos.size() == 0) {
                                    mPresenter.postPhoto(PublishActivity.this, content, null, type);
                                    return;
                                }
                                // The compressed copies are uploaded, or the originals where
                                // compression has not finished or has failed. Results
                                // come back through onOSSUploadSuccess, onOSSUploadFailed and
                                // onOssUpdateProgree on this activity.
                                OSSUtils.ossUploadLocalFile(PublishActivity.this, photosLuBan,
                                        new ArrayList<>(), PublishActivity.this);
                            }
                        }).show();
    }

    private ArrayList<String> path = new ArrayList<>();
    /**
     * Original paths in pick order, aligned by index with imgList and photosLuBan.
     */
    private ArrayList<String> photos = new ArrayList<String>();
    /**
     * Paths to upload: each starts as the original path and is replaced by setCompressedPath when
     * its compression succeeds.
     */
    private ArrayList<String> photosLuBan = new ArrayList<String>();


    /**
     * Receives the gallery picker's lifecycle and results. Only onSuccess changes any state.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i(TAG, "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i(TAG, "onSuccess: 返回数据");
            // Original paths are appended to both lists at once. Each Luban success callback later
            // replaces the matching entry in photosLuBan with the compressed path.
            photos.addAll(photoList);
            photosLuBan.addAll(photoList);
            for (int i = 0; i < photoList.size(); i++) {
                // The original path is captured so the asynchronous compression callback can find
                // which slot to replace.
                final String source = photoList.get(i);
                Luban.with(PublishActivity.this)
                        .load(photoList.get(i))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                setCompressedPath(source, file.getPath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();

                // The preview bean is built from the original path, so the picker shows the
                // original file whatever compression later does.
                PickerImageBean pickerImageBean = new PickerImageBean(photoList.get(i));
                imgList.add(pickerImageBean);


                iv_picker_view.addData(pickerImageBean);
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish: 结束");
        }

        @Override
        public void onError() {
            Log.i(TAG, "onError: 出错");
        }
    };


    /**
     * Acts only on REQUEST_CODE with RESULT_OK and non-null data. It replaces photos with the
     * "select_result" extra, appends each compressed path to photosLuBan as its compression
     * finishes, and adds a preview bean for each image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*打开选择照片框*/
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            photos = data.getStringArrayListExtra("select_result");

            for (int i = 0; i < photos.size(); i++) {
                Luban.with(this)
                        .load(photos.get(i))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                photosLuBan.add(file.getPath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();

                PickerImageBean pickerImageBean = new PickerImageBean(photos.get(i));
                imgList.add(pickerImageBean);


                iv_picker_view.addData(pickerImageBean);
            }
        }
    }

    /**
     * Character limit on the post text, also shown as the number in the limit toast.
     */
    private int maxLen = 1024;

    /**
     * Replaces the first slot where both lists still hold the source path. If the same file was
     * picked twice, photos [a, a] and photosLuBan [a, a] become [a', a] after the first callback,
     * and the second callback then updates index 1. If the image was deleted before compression
     * finished, no slot matches and nothing changes. The loop checks both sizes so it never
     * indexes past either list.
     */
    private void setCompressedPath(String source, String compressed) {
        for (int i = 0; i < photos.size() && i < photosLuBan.size(); i++) {
            if (source.equals(photos.get(i)) && source.equals(photosLuBan.get(i))) {
                photosLuBan.set(i, compressed);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dismisses the upload dialog if one was shown, closes the screen, and posts a
     * HomeCollectionEvent to EventBus subscribers.
     */
    @Override
    public void onPostPhotoSuccess(String msg) {
        showToast(msg);
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        finish();
        EventBus.getDefault().post(new HomeCollectionEvent());
    }

    /**
     * Leaves the screen open with its text and images, so publishing can be tried again.
     */
    @Override
    public void onPostPhotoFailed(String msg) {
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
    }


    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        //列表转字符串数组
        ossUrl = ossUrls.toArray(new String[ossUrls.size()]);
        // Sends the content saved in setDialog and the current visibility type along with the
        // uploaded URLs.
        mPresenter.postPhoto(this, content, ossUrl, type);
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        showToast(msg);
    }

    /**
     * The dialog is touched only inside runOnUiThread because it is a UI object. Its maximum is
     * set once, from the first callback. Both sizes are cast to int and divided by 1024 with
     * integer division. For example, a total of 2,560,000 bytes gives a max of 2500, and 1,280,000
     * bytes uploaded gives a progress of 1250.
     */
    @Override
    public void onOssUpdateProgree(final long currentSize, final long totalSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialogUpdate == null) {
                    progressDialogUpdate = new ProgressDialog(PublishActivity.this);
                    progressDialogUpdate.setMessage("正在上传，请稍后...");
                    progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    int max = (int) totalSize;
                    progressDialogUpdate.setMax(max / 1024);

                }
                progressDialogUpdate.setProgress((int) currentSize / 1024);
                progressDialogUpdate.setIndeterminate(false);

                progressDialogUpdate.show();
                Log.e(TAG, "run: " + totalSize / 1024);
            }
        });


    }


}
