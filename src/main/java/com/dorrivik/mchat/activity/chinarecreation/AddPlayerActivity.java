/*
 * Lets the user fill in a player's head image, name, introduction and up to nine gallery pictures,
 * either blank or pre-filled from an Item passed in the intent, and optionally in read-only mode.
 * The head image comes from the camera followed by a crop step, or from a single-picture album
 * screen. Gallery pictures come from a multi-photo picker and are compressed in the background. On
 * commit the fields are checked, the gallery photos are uploaded, and then the head image; the
 * type field tells the shared upload callback which stage finished. After the second stage the
 * Item is updated or created and returned to the caller as the activity result.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.Item;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own OSS upload listener, so both upload stages report back to onOSSUploadSuccess or
 * onOSSUploadFailed.
 */
public class AddPlayerActivity extends MPBaseActivity implements OnOSSUploadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_picker_view)
    ImageShowPickerView ivPickerView;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_headIcon)
    CircleImageView ivHeadIcon;
    /**
     * The Item being edited, or null when adding a new player; it is also the object put into the
     * result intent.
     */
    private Item item;
    /**
     * When true, initEvent makes the head image, text fields and picker non-interactive, and head
     * image taps are ignored.
     */
    private boolean isOnlyLook;
    /**
     * The picker shows the image URLs in imgs first, followed by the newly picked local photos;
     * photos and photosLuBan line up with those photos.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Holds at most one head image path for the second upload stage; it stays empty when an
     * existing item's head image is unchanged, so that stage receives an empty list.
     */
    private List<String> headImgs = new ArrayList<>();
    /**
     * Picker entries in the order the picker shows them; its size also limits how many more photos
     * may be picked.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    /**
     * Local paths of newly picked gallery photos, kept at the same positions as photosLuBan.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Same positions as photos, but each entry becomes its compressed path once compression
     * succeeds; this is the list uploaded in stage one.
     */
    private List<String> photosLuBan = new ArrayList<>();


    private static final int SELPIC_REQUEST_CODE = 0x001;//打开相册返回状态码
    private static final int TAKE_PICTURE_REQUEST_CODE = 0x002; // 拍摄照片返回状态码
    /**
     * Album request for the head image with at most one picture; the gallery picker uses
     * SELPIC_REQUEST_CODE instead.
     */
    private static final int SELPIC_REQUEST_CODE2 = 0x003;//打开相册返回状态码

    /**
     * Issued only after a camera shot exists; the crop output is the file named by cutfilepath.
     */
    private static final int CUT_REQUEST_CODE = 0x004;//剪切照片返回状态码

    // 照相机拍照得到的图片
    private String filePath;
    //剪切后的图片
    private String cutfilepath;
    /**
     * Shown when the upload chain starts, and dismissed on the final success or on any failure.
     */
    private LoadingDialog loadingDialog;


    /**
     * Wired by the generated view binding to the back, head image and commit views.
     */
    @OnClick({R.id.iv_back, R.id.iv_headIcon, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_headIcon:
                if (!isOnlyLook) {
                    setDialog();
                }
                break;
            case R.id.tv_commit:
                // Kept in fields because onOSSUploadSuccess reads them after the asynchronous
                // uploads finish.
                title = etTitle.getText().toString().trim();
                content = etContent.getText().toString().trim();


                // cutfilepath holds the current head image, either a local path or an existing
                // item's URL, and it is checked before the name and introduction.
                if (TextUtils.isEmpty(cutfilepath)) {
                    showToast("请上传头像");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入选手名称");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入选手介绍");
                    return;
                }
                // Resetting to 0 makes the first success callback treat its URLs as gallery
                // pictures, even if an earlier attempt reached stage two and then failed.
                type = 0;

                // The head image is uploaded only after the gallery photos finish; see
                // onOSSUploadSuccess. An existing item's head image is already uploaded, so it is
                // sent only when another one was picked.
                headImgs.clear();
                if (item == null || !cutfilepath.equals(item.getImg())) {
                    headImgs.add(cutfilepath);
                }
                loadingDialog.show();
                // Stage one sends photosLuBan, so a photo whose compression has not finished is
                // sent by its original path.
                OSSUtils.ossUploadLocalFile(this, photosLuBan, new ArrayList<>(), this);
                break;
        }
    }

    /**
     * Offers the camera or the album as the head image source; both results come back through
     * onActivityResult.
     */
    private void setDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // A millisecond-timestamp name keeps each shot distinct; the same
                                // name is later rebuilt into a URI to find the file.
                                filePath = System.currentTimeMillis() + ".jpg";
                                // 启动照相
                                CaptureUtils.takePicture(AddPlayerActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);

                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        // 启动相册
                        Intent intent = new Intent(AddPlayerActivity.this,
                                MultiSelPicActivity.class);

                        // 图片最大选择数量
                        intent.putExtra("selpic_max", 1);
                        // The chosen path comes back under the pic_list extra and is handled in
                        // the SELPIC_REQUEST_CODE2 case.
                        startActivityForResult(intent, SELPIC_REQUEST_CODE2);

                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_player;
    }

    /**
     * Reads the intent extras and pre-fills the form; imgs is filled here so that initEvent can
     * turn each existing URL into a picker entry.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("添加选手");
        loadingDialog = new LoadingDialog(this);
        item = (Item) getIntent().getSerializableExtra("item");
        isOnlyLook = getIntent().getBooleanExtra("onlyLook", false);
        if (item != null) {
            etTitle.setText(item.getTitle());
            // Places the cursor after the pre-filled name.
            etTitle.setSelection(item.getTitle().length());
            etContent.setText(item.getIntroduce());
            // The head image starts as the item's existing URL, which commit compares against to
            // decide whether to upload it again.
            cutfilepath = item.getImg();
            Glide.with(this).load(cutfilepath).into(ivHeadIcon);

            List<String> imgss = item.getImgs();
            if (imgss != null && imgss.size() > 0) {
                imgs.addAll(imgss);
            }

        }
    }

    /**
     * Sets up the picker with a cap of nine pictures and its callbacks, then locks the form for
     * read-only viewing.
     */
    @Override
    protected void initEvent() {
        ivPickerView.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView.setShowAnim(true);
        ivPickerView.setMaxNum(9);
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                PickerImageBean pickerImageBean = new PickerImageBean(imgs.get(i));
                imgList.add(pickerImageBean);
                ivPickerView.addData(pickerImageBean);
            }
        }
        ivPickerView.setNewData(imgList);
        ivPickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                //点击添加更多图片
                PhotoPicker.builder()
                        .setPhotoCount(9 - imgList.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddPlayerActivity.this, SELPIC_REQUEST_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                //点击查看图片
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
            }

            // Removes the entry from imgList, then from whichever list backs that position.
            // Positions below imgs.size() are uploaded URLs; later positions index into photos and
            // photosLuBan after that size is subtracted. Example: with 2 URLs and 3 new photos,
            // position 3 removes photos[1] and photosLuBan[1].
            @Override
            public void delOnClickListener(int position, int remainNum) {
                if (imgList.size() > 0) {
                    imgList.remove(position);
                }

                if (position < imgs.size()) {
                    imgs.remove(position);
                } else {
                    photos.remove(position - imgs.size());
                    photosLuBan.remove(position - imgs.size());
                }
                LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
            }
        });
        ivPickerView.show();

        if (isOnlyLook) {
            ivHeadIcon.setClickable(false);
            ivHeadIcon.setFocusable(false);
            etTitle.setFocusable(false);
            etContent.setFocusable(false);
            ivPickerView.setFocusable(false);
            // With the listener removed, add and delete taps reach none of the callbacks above.
            ivPickerView.setPickerListener(null);
            ivPickerView.setClickable(false);
            ivPickerView.setOnClickListener(null);
            ivPickerView.setmDelLabel(0);
        }

    }

    /**
     * Receives the album screen's pic_list; only its first path is used.
     */
    private List<String> list = new ArrayList<>();
    private ArrayList<String> arraylist = new ArrayList<>();
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;

    /**
     * A result other than RESULT_OK, such as a cancelled picker or camera, leaves the form
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case SELPIC_REQUEST_CODE://添加图片列表
                    if (data != null) {
                        List<String> dataList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // Both lists grow by the same paths, so they stay aligned with the picker
                        // positions that follow imgs.
                        photos.addAll(dataList);
                        photosLuBan.addAll(dataList);

                        for (int i = 0; i < dataList.size(); i++) {
                            // Compression runs asynchronously. photosLuBan starts with the
                            // original path, which its own compression replaces on success.
                            final String path = dataList.get(i);
                            Luban.with(this)
                                    .load(dataList.get(i))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            // 压缩开始前调用
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // 压缩成功后调用，返回压缩后的图片文件
                                            int index = photosLuBan.indexOf(path);
                                            if (index >= 0) {
                                                photosLuBan.set(index, file.getPath());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // 当压缩过程出现问题时调用
                                        }
                                    }).launch();

                            PickerImageBean pickerImageBean = new PickerImageBean(dataList.get(i));
                            imgList.add(pickerImageBean);
                            ivPickerView.addData(pickerImageBean);
                        }
                    }
                    break;
                case TAKE_PICTURE_REQUEST_CODE://从相机获取图片返回
                    // Rebuilds the URI from the saved filePath; cropping starts only if the camera
                    // actually wrote that file.
                    Uri fileUri = CaptureUtils.buildUri(AddPlayerActivity.this, filePath);
                    File compressedImageFile = new File(fileUri.getPath());
                    if (compressedImageFile.exists()) {
                        // Names the crop output, which the CUT_REQUEST_CODE case later turns into
                        // a full path; the crop size is the screen width by 70% of the screen
                        // height.
                        cutfilepath = System.currentTimeMillis() + ".jpg";
                        CaptureUtils.startPhotoZoom(AddPlayerActivity.this, fileUri,
                                CUT_REQUEST_CODE, ScreenUtils.getScreenWidth(this),
                                (int) (ScreenUtils.getScreenHeight(this) * 0.7F), cutfilepath);
                    }
                    break;

                case SELPIC_REQUEST_CODE2:// 从相册获取图片返回头像
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        //表示选择的一张头像
                        list = (List<String>) bundle.getSerializable("pic_list");
                        // A single album pick is used as-is, without cropping.
                        cutfilepath = list.get(0);
                        Glide.with(this).load(cutfilepath).into(ivHeadIcon);
                    }
                    break;
                case CUT_REQUEST_CODE://裁剪照片
                    // Replaces the bare file name with the path built from it, so commit and Glide
                    // see the real file.
                    Uri file = CaptureUtils.buildUri(this, cutfilepath);
                    cutfilepath = file.getPath();
                    Glide.with(this).load(cutfilepath).into(ivHeadIcon);
                    break;
            }
        }

    }

    @Override
    protected void initData() {

    }


    /**
     * Upload stage: 0 while the gallery photos upload, 1 while the head image uploads.
     */
    int type = 0;

    /**
     * Shared callback for both upload stages; type decides whether this result finishes the form
     * or starts the head image upload.
     */
    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        if (type == 1) {
            loadingDialog.dismiss();
            // The uploaded URL replaces the local head path. An existing item whose head image was
            // not changed keeps its URL.
            if (ossUrls.size() > 0) {
                cutfilepath = ossUrls.get(0);
            }
            // Both branches set the same four fields; an existing item is changed in place rather
            // than replaced.
            if (item != null) {
                item.setImgs(imgs);
                item.setImg(cutfilepath);
                item.setTitle(title);
                item.setIntroduce(content);
            } else {
                item = new Item();
                item.setTitle(title);
                item.setIntroduce(content);
                item.setImg(cutfilepath);
                item.setImgs(imgs);
            }
            Intent intent = new Intent();
            intent.putExtra("item", item);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Stage one result: the new URLs are added after the existing ones, and the local
            // lists are cleared because those photos are now in imgs.
            imgs.addAll(ossUrls);
            photos.clear();
            photosLuBan.clear();
            // Set before stage two starts, so that its callback takes the branch above.
            type = 1;
            OSSUtils.ossUploadLocalFile(this, headImgs, new ArrayList<>(), this);
        }
    }

    /**
     * A failure in either stage ends the chain, hides the loading dialog and shows the message.
     */
    @Override
    public void onOSSUploadFailed(String msg) {
        loadingDialog.dismiss();
        showToast(msg);
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }


}
