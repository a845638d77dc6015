/*
 * Collects a title, text, type, area, cover images and videos, uploads the media files and then
 * posts the whole record to the server. The two picker views show what was chosen, while
 * onActivityResult fills the parallel lists: imgList, photos and photosLuBan for images, videoList
 * and videoLuBan for videos, with images compressed in the background. On submit, onClick checks
 * the fields and uploadDialog confirms and uploads the images. onOSSUploadSuccess, stepping on
 * typeId, then uploads the videos and calls upload(), which sends the collected URLs with type and
 * areaId. loadingDialog stays up from confirmation until the post succeeds or any step fails.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.ObjBean;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.TypeBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.FileUtil;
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
 * Registers itself as the upload listener, so every image and video upload reports back into
 * onOSSUploadSuccess or onOSSUploadFailed in this class.
 */
public class AddEarActivity extends MPBaseActivity implements OnOSSUploadListener {
    /**
     * Code for the camera permission prompt, handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    /**
     * Request codes for onActivityResult; recording and the gallery both use
     * VIDEO_PICKER_REQUEST_CODE, so both results land in the same branch.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final int VIDEO_PICKER_REQUEST_CODE = 2;
    @BindView(R.id.iv_picker_view)
    ImageShowPickerView ivPickerView;
    @BindView(R.id.iv_picker_view2)
    ImageShowPickerView ivPickerView2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.et_introl)
    EditText etIntrol;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_choose_type)
    LinearLayout llChooseType;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.ll_choose_place)
    LinearLayout llChoosePlace;

    /**
     * Mirrors the cover picker's entries, one per shown image; submit needs at least one.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    /**
     * Mirrors the video picker's entries; submit needs at least one.
     */
    private List<PickerImageBean> videoList = new ArrayList<>();
    /**
     * Server URLs of uploaded images, filled in onOSSUploadSuccess and sent by upload(); cleared
     * on each submit.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Uploaded video URLs; upload() sends objs, not this list.
     */
    private List<String> videos = new ArrayList<>();
    /**
     * One entry per uploaded video, pairing its URL with a snapshot URL; this is what upload()
     * sends as "videos".
     */
    private List<ObjBean> objs = new ArrayList<>();

    /**
     * -1 means the intent carried no id, and upload() then leaves "objId" out of the request.
     */
    private int objId = -1;
    private WindowManager.LayoutParams params;
    private Context mContext;
    /**
     * type stays 0 until a row is picked in the type popup, and 0 blocks submit; typeId is the
     * upload phase, 1 for images and 2 for videos.
     */
    private int type, typeId;//新增类型
    /**
     * Captured when submit is pressed and read later by upload(), after the asynchronous uploads
     * finish.
     */
    private String title, content;
    private CityPickerView cityPickerView = new CityPickerView();
    /**
     * Stays 0 until a district is picked; submit does not check it, so 0 can be posted.
     */
    private int areaId;
    /**
     * Original local paths of chosen images, index-aligned with photosLuBan.
     */
    private List<String> photos = new ArrayList<>();
    //鲁班压缩
    private List<String> photosLuBan = new ArrayList<>();
    /**
     * Local paths of chosen videos, uploaded exactly as picked; nothing here compresses them.
     */
    private List<String> videoLuBan = new ArrayList<>();
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_ear;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Kept for the popup and adapter callbacks, where this would name the anonymous class.
        mContext = this;
        cityPickerView.init(this);
        objId = getIntent().getIntExtra("objId", -1);

        icTitle.setText("发布");
        icNextText.setText("");
        icNextImage.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initEvent() {
        //初始化picker的选中地址
        CityConfig cityConfig = new CityConfig.Builder()
                .confirTextColor("#000000").build();//确定按钮文字颜色
        cityConfig.setDefaultProvinceName("北京市");//默认省名称
        cityConfig.setDefaultCityName("北京市");//默认市名称
        cityPickerView.setConfig(cityConfig);
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String area = province.getName() + city.getName() + district.getName();
                tvPlace.setText(area);
                // parseInt requires the district id to be a decimal integer string.
                areaId = Integer.parseInt(district.getId());
            }
        });
    }

    @Override
    protected void initData() {
        ivPickerView.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView.setShowAnim(true);
        // At most five covers; addOnClickListener limits each pick to the slots still free.
        ivPickerView.setMaxNum(5);
        // Seeds the picker from any URLs already in imgs before handing it imgList.
        if (imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                PickerImageBean pickerImageBean = new PickerImageBean(imgs.get(i));
                imgList.add(pickerImageBean);
                ivPickerView.addData(pickerImageBean);
            }
        }
        ivPickerView.setNewData(imgList);
        ivPickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList, int Position, int index) {
                LogUtils.d("picOnClickListener ---- remainNum  " + index + "     position  " + Position);
            }

            @Override
            public void addOnClickListener(int remainNum) {
                // Asks only for the free slots: with 2 images in imgList the picker allows 3 more.
                // This uses imgList's size, not remainNum.
                PhotoPicker.builder().setPhotoCount(5 - imgList.size()).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(AddEarActivity.this, SELPIC_REQUEST_CODE);

            }

            @Override
            public void delOnClickListener(int Position, int remainNum) {
                // These lists are treated as index-aligned with the picker. The same position is
                // removed from each list that is not empty, and from imgs only when it reaches
                // that position, as it holds the URLs of an earlier submit.
                if (imgList.size() > 0) {
                    imgList.remove(Position);
                }
                if (photos.size() > 0) {
                    photos.remove(Position);
                }
                if (photosLuBan.size() > 0) {
                    photosLuBan.remove(Position);
                }
                if (imgs.size() > Position) {
                    imgs.remove(Position);
                }
                LogUtils.e("移除照片  " + remainNum + "\n 索引" + Position);
            }
        });
        ivPickerView.show();

        ivPickerView2.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView2.setShowAnim(true);
        ivPickerView2.setMaxNum(5);
        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                PickerImageBean pickerImageBean = new PickerImageBean(videos.get(i));
                videoList.add(pickerImageBean);
                ivPickerView2.addData(pickerImageBean);
            }
        }
        ivPickerView2.setNewData(videoList);
        ivPickerView2.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList, int Position, int index) {
                LogUtils.d("picOnClickListener ---- remainNum  " + index + "     position  " + Position);
            }

            @Override
            public void addOnClickListener(int remainNum) {
                // The video add button opens the record-or-gallery sheet instead of a picker.
                setDialog();

            }

            @Override
            public void delOnClickListener(int Position, int remainNum) {
                // Removes the same position from videoList and videoLuBan, and from videos only
                // when that list is long enough.
                if (videoList.size() > 0) {
                    videoList.remove(Position);
                }
                if (videos.size() > Position) {
                    videos.remove(Position);
                }
                if (videoLuBan.size() > 0) {
                    videoLuBan.remove(Position);
                }

                LogUtils.e("移除照片  " + remainNum + "\n 索引" + Position);
            }
        });
        ivPickerView2.show();
    }

    @Override
    @OnClick({R.id.tv_submit, R.id.ic_back, R.id.ll_choose_type, R.id.ll_choose_place})
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in order, and the first missing field shows its toast and stops the
            // submit.
            case R.id.tv_submit:
                title = etTitle.getText().toString();
                content = etIntrol.getText().toString();

                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                } else if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else if (imgList.size() < 1) {
                    showToast("请上传封面图");
                } else if (videoList.size() < 1) {
                    showToast("请上传视频");
                } else if (type == 0) {
                    showToast("请选择类型");
                } else {
                    // Starts the upload chain in the image phase; onOSSUploadSuccess reads this to
                    // decide the next step. The URLs of an earlier, refused submit are dropped first.
                    typeId = 1;
                    imgs.clear();
                    videos.clear();
                    objs.clear();
                    uploadDialog();
                }
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.ll_choose_type:
                showPopWinDows();
                break;
            case R.id.ll_choose_place:
                cityPickerView.showCityPicker();
                break;
        }
    }

    /**
     * Confirmation sheet before publishing. The loading dialog shown here is dismissed only from
     * upload()'s callbacks or onOSSUploadFailed.
     */
    public void uploadDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(getString(R.string.ok_submit),
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Shown before the image upload starts.
                                loadingDialog.show();
                                // Uploads the compressed copies, or the originals where
                                // compression has not finished or has failed.
                                OSSUtils.ossUploadLocalFile(AddEarActivity.this, photosLuBan, new ArrayList<>(), AddEarActivity.this);

                            }
                        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case SELPIC_REQUEST_CODE:
                        List<String> imageList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        // photos keeps the original paths. photosLuBan starts with the same
                        // paths, and each one is replaced by its compressed copy when
                        // compression succeeds.
                        photos.addAll(imageList);
                        photosLuBan.addAll(imageList);
                        // Each image is compressed asynchronously while its picker entry is added
                        // at once with the original path.
                        for (int i = 0; i < imageList.size(); i++) {
                            final String path = imageList.get(i);
                            Luban.with(this)
                                    .load(imageList.get(i))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // Looking up by path rather than by i keeps the swap
                                            // right after deletions shift positions. Example: pick
                                            // a.jpg and b.jpg, delete a, and photosLuBan is
                                            // [b.jpg]; when b finishes, indexOf returns 0 and that
                                            // slot gets the compressed path. An image removed
                                            // before its compression ends gives -1, and the result
                                            // is dropped.
                                            int index = photosLuBan.indexOf(path);
                                            if (index >= 0) {
                                                photosLuBan.set(index, file.getPath());
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    }).launch();

                            PickerImageBean pickerImageBean = new PickerImageBean(imageList.get(i));
                            imgList.add(pickerImageBean);
                            ivPickerView.addData(pickerImageBean);
                        }
                        break;
                    case VIDEO_PICKER_REQUEST_CODE:

                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            // Turns the returned content URI into a file path through FileUtil;
                            // that path is both uploaded and shown.
                            String mPaths = FileUtil.getFileFromContentUri(uri, this).getAbsolutePath();
                            videoLuBan.add(mPaths);
                            PickerImageBean pickerImageBean = new PickerImageBean(mPaths);
                            videoList.add(pickerImageBean);
                            ivPickerView2.addData(pickerImageBean);
                        }
                        break;
                }
            }
        }
    }

    public void recordVideo() {
        // Without camera permission it only asks; the recorder is then started from
        // onRequestPermissionsResult once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(Intent.createChooser(videoCaptureIntent, "选择视频"), VIDEO_PICKER_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only one permission is requested, so the first result decides; refusal sends the
            // user to the app settings screen.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(Intent.createChooser(videoCaptureIntent, "选择视频"), VIDEO_PICKER_REQUEST_CODE);
            } else {
                AppUtils.startAppSettings(AddEarActivity.this);
            }
        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    //录制或选择视频
    private void setDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("录制视频",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                recordVideo();
                            }
                        }).addSheetItem("从手机相册选择",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent();
                                // 作用：允许用户选择特殊种类的数据，并返回
                                if (Build.VERSION.SDK_INT < 19) {
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("video/*");
                                } else {
                                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("video/*");
                                }
                                startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
                            }
                        });
        dialog.show();
    }

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        // Phase 1 stores the image URLs and moves to phase 2, then uploads the videos, or posts
        // right away when none are queued.
        if (typeId == 1) {//第一次图片上传成功
            typeId = 2;
            imgs.addAll(ossUrls);
            if (videoLuBan.size() > 0) {
                OSSUtils.ossUploadLocalFile(AddEarActivity.this, videoLuBan, new ArrayList<>(), AddEarActivity.this);
            } else {
                upload();
            }
        } else if (typeId == 2) {//视频上传成功
            // Phase 2 builds one ObjBean per video URL. Its cover URL is the same URL with a
            // snapshot processing query for the frame at time 0 as a JPEG.
            for (String video : ossUrls) {
                ObjBean obj = new ObjBean();
                obj.img = video + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0";
                obj.url = video;
                objs.add(obj);
            }

            // Any other typeId value does nothing here.
            videos.addAll(ossUrls);
            upload();
        }

    }

    @Override
    public void onOSSUploadFailed(String error) {
        // A failure at any phase ends the chain; typeId is left as it was, but the next submit
        // resets it to 1.
        showToast(error);
        loadingDialog.dismiss();
    }

    @Override
    public void onOssUpdateProgree(long currentSize, long totalSize) {
    }

    private void showPopWinDows() {
        // Fetches the type list from the server each time the row is tapped; on failure only a
        // toast shows and no popup opens.
        Call<HttpBaseBean<List<TypeBean>>> call = RetrofitFactory.getInstance(mContext).getType(true);
        new BaseCallback<List<TypeBean>>(call).handleResponse(new BaseCallback.ResponseListener<List<TypeBean>>() {
            @Override
            public void onSuccess(List<TypeBean> typeBean) {

                // The popup is anchored to the bottom of register_root_view.
                UploadPopupwindow popupwindow = new UploadPopupwindow(mContext, R.layout.bussiness_type, R.id.ll_photographs, 1000);
                popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //设置屏幕透明度
                params = getWindow().getAttributes();
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                //popWindow消失监听方法
                popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //屏幕透明度恢复
                        params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });

                TextView tvOk = popupwindow.getContentView().findViewById(R.id.tv_ok);
                ListView mListView = popupwindow.getContentView().findViewById(R.id.mListView);
                tvOk.setText("选择类型");

                //类型列表
                Adapter<TypeBean> adapter = new Adapter<TypeBean>(mContext, R.layout.item_bussiness_type, typeBean) {
                    @Override
                    protected void convert(AdapterHelper helper, TypeBean item) {
                        helper.setText(R.id.tv_name, item.getName());
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picking a row stores the item's objId as type, which must be
                                // nonzero to pass submit, and closing the popup also restores the
                                // window alpha.
                                type = item.getObjId();
                                tvType.setText(item.getName());
                                popupwindow.dismiss();
                            }
                        });
                    }
                };
                mListView.setAdapter(adapter);
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });

    }

    private void upload() {
        // objId is sent only when the intent supplied one; imgs goes as an array of image URLs and
        // videos as an array of ObjBean.
        AjaxParams ajaxParams = new AjaxParams();
        if (objId != -1) {
            ajaxParams.put("objId", objId);
        }
        ajaxParams.put("title", title);
        ajaxParams.put("content", content);
        ajaxParams.put("type", type);
        ajaxParams.put("areaId", areaId);
        ajaxParams.put("imgs", imgs.toArray(new String[]{}));
        ajaxParams.put("videos", objs.toArray(new ObjBean[]{}));
        LogUtils.e(ajaxParams.toString());
        // This map is what addEar receives as the request parameters.
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(AddEarActivity.this).addEar(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // On success the caller gets RESULT_OK and the screen closes.
                loadingDialog.dismiss();
                showToast("发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error) {
                // On failure the screen stays open; submitting again clears the URLs and uploads
                // every file again.
                showToast(error);
                loadingDialog.dismiss();
            }
        });
    }
}
