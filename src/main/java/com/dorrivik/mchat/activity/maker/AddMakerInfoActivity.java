/*
 * Collects a maker entry and sends it to the server. The entry holds a title, an introduction,
 * details, business tags, a publish type, up to 5 cover images and up to 10 supply images. When
 * the intent carries an existing entry, its text, tags and image URLs fill the form first. Picked
 * photos appear in the pickers at once and are compressed in the background. On submit, cover
 * files upload through OSSUtils, then supply files, with this activity receiving each upload
 * result and the type field telling which phase finished. Only after the last upload is the entry
 * built and sent, and success closes the screen with RESULT_OK.
 */
package com.dorrivik.mchat.activity.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.BusinessTypeActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.SupplyDemandList;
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
 * 发布创客
 */
public class AddMakerInfoActivity extends MPBaseActivity implements OnOSSUploadListener {

    /**
     * Request codes for the cover picker and the supply picker, told apart in onActivityResult;
     * the tag and type screens use the plain codes 5 and 6.
     */
    private static final int SELPIC_REQUEST_CODE = 1;
    private static final int SELPIC_REQUEST_SECOND_CODE = 2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_introl)
    EditText etIntrol;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_business_type)
    TextView tvBusinessType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_picker_view)
    ImageShowPickerView ivPickerView;
    @BindView(R.id.iv_picker_view2)
    ImageShowPickerView ivPickerView2;
    @BindView(R.id.ll_supply)
    LinearLayout llSupply;

    /**
     * Shown when uploading starts and dismissed on send success, send failure or upload failure.
     */
    private LoadingDialog loadingView;
    private Context context;

    /**
     * Read from the intent with -1 as the default, and sent only when it differs from -1.
     */
    private int objId;
    /**
     * Business tags, taken from an edited entry or from the BusinessTypeActivity result; submit
     * needs at least one.
     */
    private List<String> tag = new ArrayList<>();
    private String title;
    private String introl;
    private String content;
    /**
     * Stays 0 until MakeTypeActivity returns a choice, and submit refuses 0.
     */
    private int typeId;
    private String typeName;
    /**
     * Upload phase read by onOSSUploadSuccess: 1 while cover files upload, 2 while supply files
     * upload.
     */
    private int type;

    /**
     * One entry per picker thumbnail in display order, saved URLs first and picked files after,
     * which is what lets a deleted position be mapped back to img or to photos.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    private List<PickerImageBean> imgList2 = new ArrayList<>();

    private SupplyDemandList.DataBean dataBean;
    /**
     * Saved cover URLs of an edited entry; they stay ahead of newly uploaded URLs in what is sent.
     */
    private List<String> img = new ArrayList<>();
    private List<String> supplyImg = new ArrayList<>();
    /**
     * The final URL lists sent with the entry, rebuilt on each submit.
     */
    private List<String> imgUrls = new ArrayList<>();
    private List<String> supplyImgUrls = new ArrayList<>();

    /**
     * photos holds the picked paths. photosLuBan holds the path to upload for each, the compressed
     * copy once ready and the picked file until then. The same split applies to photos2 and
     * photosLuBan2.
     */
    private List<String> photos = new ArrayList<>();
    private List<String> photosLuBan = new ArrayList<>();
    private List<String> photos2 = new ArrayList<>();
    private List<String> photosLuBan2 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_maker_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("发布创客");
        context = AddMakerInfoActivity.this;
        loadingView = new LoadingDialog(AddMakerInfoActivity.this);

        // -1 when the caller passed no id.
        objId = getIntent().getIntExtra("objId", -1);
        dataBean = (SupplyDemandList.DataBean) getIntent().getSerializableExtra("dataBeen");
        if (dataBean != null) {
            reShowSupplyDemandData();
        }
    }

    /**
     * Fills the form from an existing entry. The img and supplyImg set here become picker entries
     * in initEvent, and newly uploaded URLs are later sent after them.
     */
    private void reShowSupplyDemandData() {
        etTitle.setText(dataBean.getTitle());
        // Puts the cursor after the prefilled title.
        etTitle.setSelection(dataBean.getTitle().length());
        etIntrol.setText(dataBean.getIntroduce());
        etContent.setText(dataBean.getContent());
        // The label only changes when the entry has at least one tag.
        tag = dataBean.getTag();
        if (tag.size() > 0) {
            tvBusinessType.setText("已编辑");
        }
        img = dataBean.getImg();
        List<String> sImg = dataBean.getSupplyImg();
        // Supply images may be null on an entry, so they are copied in only when present.
        if (sImg != null && sImg.size() > 0) {
            supplyImg.addAll(sImg);
        }


    }

    @Override
    protected void initEvent() {
        ivPickerView.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView.setShowAnim(true);
        // Caps the cover picker at 5 thumbnails, matching the photo count requested below.
        ivPickerView.setMaxNum(5);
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
                // Asks only for the free slots: with 2 covers already shown, at most 3 more can be
                // picked.
                PhotoPicker.builder()
                        .setPhotoCount(5 - imgList.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddMakerInfoActivity.this, SELPIC_REQUEST_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> data, int position, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // The tapped position is removed from the picker list and from the saved URL list
                // or the picked-file lists it maps to.
                if (imgList.size() > 0) {
                    imgList.remove(position);
                }
                // With 2 saved URLs and 3 picked files, deleting position 3 removes the second
                // picked file from photos and photosLuBan, keeping both lists aligned with the
                // thumbnails.
                if (position < img.size()) {
                    img.remove(position);
                } else {
                    photos.remove(position - img.size());
                    photosLuBan.remove(position - img.size());
                }


                LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
            }
        });
        ivPickerView.show();

        ivPickerView2.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView2.setShowAnim(true);
        // Supply images allow 10 thumbnails, and the picker below asks for 10 minus those shown.
        ivPickerView2.setMaxNum(10);
        if (supplyImg.size() > 0) {
            for (int i = 0; i < supplyImg.size(); i++) {
                PickerImageBean pickerImageBean = new PickerImageBean(supplyImg.get(i));
                imgList2.add(pickerImageBean);
                ivPickerView2.addData(pickerImageBean);
            }
        }
        // Works like the cover picker, but over supplyImg, photos2 and photosLuBan2.
        ivPickerView2.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                PhotoPicker.builder()
                        .setPhotoCount(10 - imgList2.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddMakerInfoActivity.this, SELPIC_REQUEST_SECOND_CODE);
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> data, int position, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                if (imgList2.size() > 0) {
                    imgList2.remove(position);
                }
                // Same mapping as for covers: positions below the saved count hit supplyImg, later
                // ones shift into the picked-file lists.
                if (position < supplyImg.size()) {
                    supplyImg.remove(position);
                } else {
                    photos2.remove(position - supplyImg.size());
                    photosLuBan2.remove(position - supplyImg.size());
                }

                LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
            }
        });
        ivPickerView2.show();
    }

    @Override
    protected void initData() {

    }

    /**
     * Handlers are attached by AddMakerInfoActivity_ViewBinding; request codes 5 and 6 are read
     * back in onActivityResult.
     */
    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.rl_business_type, R.id.rl_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_business_type:
                Intent intent = new Intent(context, BusinessTypeActivity.class);
                // Passes the current tags under typeList, the same key the result is read from in
                // case 5.
                intent.putStringArrayListExtra("typeList", (ArrayList<String>) tag);
                startActivityForResult(intent, 5);
                break;
            case R.id.rl_type:
                startActivityForResult(new Intent(context, MakeTypeActivity.class), 6);
                break;
            case R.id.tv_commit:
                setDialog();
                break;
        }
    }

    /**
     * Shows a confirmation sheet, and the form is checked only when its submit item is tapped.
     */
    public void setDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok_submit), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Text is trimmed, so input of only spaces counts as empty.
                        title = etTitle.getText().toString().trim();
                        content = etContent.getText().toString().trim();
                        introl = etIntrol.getText().toString().trim();
                        // Checks run in this order and the first failure shows its toast and stops
                        // before any upload; a cover image is required, supply images are not.
                        if (TextUtils.isEmpty(title)) {
                            showToast("请输入标题");
                        } else if (TextUtils.isEmpty(introl)) {
                            showToast("请输入介绍");
                        } else if (TextUtils.isEmpty(content)) {
                            showToast("请输入详情");
                        } else if (tag.size() < 1) {
                            showToast("请选择业务相关类型");
                        } else if (typeId == 0) {
                            showToast("请选择发布类型");
                        } else if (imgList.size() < 1) {
                            showToast("请添加创客封面图");
                        } else {
                            // Set before uploading so the callback treats this result as the cover
                            // phase.
                            type = 1;
                            loadingView.show();
                            // Uploads photosLuBan, which holds compressed paths where compression
                            // has finished and original paths otherwise.
                            OSSUtils.ossUploadLocalFile(AddMakerInfoActivity.this, photosLuBan, new ArrayList<>(), AddMakerInfoActivity.this);

                        }
                    }
                })

                .show();
    }

    /**
     * Chains the steps: the sent cover list is the saved cover URLs followed by the new uploads,
     * supply images upload next if any were picked, and only then is the entry sent. With 2
     * existing cover URLs and 3 new uploads, 5 cover URLs are sent.
     */
    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        if (type == 1) {
            imgUrls = new ArrayList<>(img);
            imgUrls.addAll(ossUrls);
            // Starts from the saved supply URLs on every submit, so URLs appended during an
            // earlier failed attempt are dropped.
            supplyImgUrls = new ArrayList<>(supplyImg);
            type = 2;
            // Counts all supply thumbnails, saved ones included; a second upload calls back into
            // this method with type 2.
            if (imgList2.size() > 0) {
                OSSUtils.ossUploadLocalFile(AddMakerInfoActivity.this, photosLuBan2, new ArrayList<>(), AddMakerInfoActivity.this);
            } else {
                requestAddSuplyDemand();
            }

        } else {
            // Second phase: new supply URLs follow the saved ones.
            supplyImgUrls.addAll(ossUrls);
            requestAddSuplyDemand();
        }
    }


    /**
     * Builds the entry from the fields read at submit time plus the uploaded URLs. Supply images
     * are added only when there are any.
     */
    private void requestAddSuplyDemand() {

        AjaxParams ajaxParams = new AjaxParams();
        // An id is sent only for an edited entry passed in with one.
        if (objId != -1) {
            ajaxParams.put("objId", objId);
        }
        ajaxParams.put("title", title);
        ajaxParams.put("introduce", introl);
        ajaxParams.put("content", content);
        // The type and supply values are the same for every entry sent from this screen.
        ajaxParams.put("type", 1103);
        ajaxParams.put("typeId", typeId);
        ajaxParams.put("typeName", typeName);
        ajaxParams.put("tag", tag);
        ajaxParams.put("supply", true);
        ajaxParams.put("img", imgUrls);
        if (supplyImgUrls.size() > 0) {
            ajaxParams.put("supplyImg", supplyImgUrls);
        }


        // The collected parameters are handed to putSupplyDemand as one map, and BaseCallback
        // reports back through the listener below.
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).putSupplyDemand(urlParams);
        BaseCallback baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Returns RESULT_OK to the caller and closes the screen.
                loadingView.dismiss();
                showToast("发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String content) {
                // The form and picked files stay as they are, so submitting again restarts from
                // the cover upload.
                showToast(content);
                loadingView.dismiss();
            }
        });
    }

    @Override
    public void onOSSUploadFailed(String errorMsg) {
        // A failure in either upload phase ends the chain without sending; the next submit resets
        // type to 1.
        showToast(errorMsg);
        loadingView.dismiss();
    }

    @Override
    public void onOssUpdateProgree(long currentSize, long totalSize) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave every list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELPIC_REQUEST_CODE:
                    // Appended to both lists in the same order, so their indexes follow the
                    // thumbnails that come after the saved URLs.
                    List<String> dataList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    photos.addAll(dataList);
                    photosLuBan.addAll(dataList);
                    // Compression runs asynchronously. photosLuBan starts with the original paths,
                    // and each is replaced by its compressed copy once ready, while the picker
                    // shows the original path at once.
                    for (int i = 0; i < dataList.size(); i++) {
                        final String path = dataList.get(i);
                        //压缩---单张图片压缩----Listener 方式
                        Luban.with(AddMakerInfoActivity.this)
                                .load(dataList.get(i))
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // Looks up the original path: if its thumbnail was deleted
                                        // first, the index is -1 and the compressed file is
                                        // ignored; if the same path was picked twice, each
                                        // finished compression replaces the next copy still
                                        // holding the original path.
                                        int index = photosLuBan.indexOf(path);
                                        if (index >= 0) {
                                            photosLuBan.set(index, file.getPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }).launch();
                        PickerImageBean pickerImageBean = new PickerImageBean(dataList.get(i));
                        imgList.add(pickerImageBean);
                        ivPickerView.addData(pickerImageBean);
                    }

                    break;
                // Same flow for supply images, using photos2 and photosLuBan2.
                case SELPIC_REQUEST_SECOND_CODE:
                    List<String> dataList2 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    photos2.addAll(dataList2);
                    photosLuBan2.addAll(dataList2);
                    for (int i = 0; i < dataList2.size(); i++) {
                        final String path2 = dataList2.get(i);
                        //压缩---单张图片压缩----Listener 方式
                        Luban.with(AddMakerInfoActivity.this)
                                .load(dataList2.get(i))
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        int index = photosLuBan2.indexOf(path2);
                                        if (index >= 0) {
                                            photosLuBan2.set(index, file.getPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }).launch();
                        PickerImageBean pickerImageBean = new PickerImageBean(dataList2.get(i));
                        imgList2.add(pickerImageBean);
                        ivPickerView2.addData(pickerImageBean);
                    }

                    break;

                case 5:
                    // The returned list replaces the tags entirely.
                    tag = data.getStringArrayListExtra("typeList");
                    if (tag.size() > 0) {
                        tvBusinessType.setText("已编辑");
                    }
                    break;
                case 6:
                    // Falls back to 0 when no id is returned, which submit rejects.
                    typeId = data.getIntExtra("objId", 0);
                    typeName = data.getStringExtra("name");
                    tvType.setText(typeName);
                    break;
            }
        }
    }
}
