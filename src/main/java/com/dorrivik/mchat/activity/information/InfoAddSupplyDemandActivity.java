/*
 * Lets the user create a supply-or-demand post, or edit one passed in under the "dataBeen" extra,
 * with a title, description, category, supply flag and up to five images. Image URLs the post
 * already has are kept in img, newly picked local photos go into photos and photosLuBan, and
 * imgList mirrors what the picker shows, in display order. Confirming the submit sheet validates
 * the form and uploads photosLuBan through OSSUtils, with this activity as the listener. Only when
 * onOSSUploadSuccess returns the URLs does requestAddInfoSuppyDemand send the form; on success it
 * sets RESULT_OK and finishes. The category is chosen in NewClassActivity and comes back under
 * request code 2.
 */
package com.dorrivik.mchat.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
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

public class InfoAddSupplyDemandActivity extends MPBaseActivity implements OnOSSUploadListener {

    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.iv_picker_view)
    ImageShowPickerView ivPickerView;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rdb_supply)
    RadioButton rdbSupply;
    @BindView(R.id.rdb_demand)
    RadioButton rdbDemand;
    @BindView(R.id.tv_typeId)
    TextView tvTypeId;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_introl)    EditText etIntrol;
    private LoadingDialog loadingDialog;
    /**
     * Remote image URLs: filled from the edited post, then extended with the uploaded URLs before
     * being sent as the "img" parameter.
     */
    private List<String> img = new ArrayList<>();
    /**
     * One entry per image shown in the picker, existing URLs first and then picked photos; its
     * size limits the next pick and is checked before submitting.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    /**
     * -1 means no category has been chosen, and submitting is refused while it stays -1.
     */
    private int typeId=-1;
    private String typeName;
    /**
     * -1 for a new post; any other value is sent as "objId" so the request targets that existing
     * post.
     */
    private int objId=-1;
    private String title;
    private String introl;
    /**
     * The post being edited, or null when a new one is being created.
     */
    private SupplyDemandList.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_add_supply_demand;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        icTitle.setText("发布供求");
        icNextImage.setVisibility(View.GONE);
        icNextText.setText("发布");
        // New posts default to supply, and the field is set together with the button.
        rdbSupply.setChecked(true);
        supply = true;
        dataBean= (SupplyDemandList.DataBean) getIntent().getSerializableExtra("dataBeen");
        // A post in the extra switches the screen to edit mode and fills the form from it.
        if (dataBean!=null){
            reShowSupplyDemandData();
        }
    }

    /**
     * Copies the post into the fields and views; img is replaced by the post's own list, and
     * initData shows whatever img holds when it runs.
     */
    private void reShowSupplyDemandData() {
        icTitle.setText("编辑供求");
        objId=dataBean.getObjId();
        supply=dataBean.isSupply();
        if (supply){
            rdbSupply.setChecked(true);
        }else {
            rdbDemand.setChecked(true);
        }
        typeId=dataBean.getTypeId();
        typeName=dataBean.getTypeName();
        etTitle.setText(dataBean.getTitle());
        // Puts the cursor after the title, so getTitle() must not be null here.
        etTitle.setSelection(dataBean.getTitle().length());
        etIntrol.setText(dataBean.getIntroduce());
        img=dataBean.getImg();
        tvTypeId.setText(dataBean.getTypeName());
    }

    /**
     * True for supply, false for demand; the value is sent as the "supply" parameter.
     */
    boolean supply;

    @Override
    protected void initEvent() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rdb_supply counts as demand.
                if (checkedId == R.id.rdb_supply) {
                    supply = true;
                } else {
                    supply = false;
                }

            }
        });
    }

    @Override
    protected void initData() {
        ivPickerView.setImageLoaderInterface(new PickerImageLoader());
        ivPickerView.setShowAnim(true);
        // The limit of 5 matches the 5 - imgList.size() passed to the photo picker.
        ivPickerView.setMaxNum(5);
        // Each existing URL is wrapped, recorded in imgList and added to the picker, so imgList
        // follows the picker's order.
        if (img.size()>0){
            for (int i=0;i<img.size();i++){
                PickerImageBean pickerImageBean = new PickerImageBean(img.get(i));
                imgList.add(pickerImageBean);
                ivPickerView.addData(pickerImageBean);
            }
        }
        ivPickerView.setNewData(imgList);
        ivPickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                // Asks only for the free slots; for example, with 2 images shown, at most 3 more
                // can be chosen.
                PhotoPicker.builder()
                        .setPhotoCount(5-imgList.size())
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(InfoAddSupplyDemandActivity.this, SELPIC_REQUEST_CODE);

            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // The picker shows the image URLs in img first, followed by the newly picked
                // local photos.
                if (imgList.size()>0){
                    imgList.remove(position);
                }
                // Positions below img.size() are remote URLs and the rest are local photos; for
                // example, with 2 URLs and 3 photos, position 3 is photos index 1. Both local
                // lists drop the same index, so they stay aligned.
                if (position < img.size()){
                    img.remove(position);
                } else {
                    photos.remove(position - img.size());
                    photosLuBan.remove(position - img.size());
                }
                LogUtils.e("移除照片  " + remainNum+"\n 索引"+position);
            }
        });
        ivPickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                //选择照片
                case SELPIC_REQUEST_CODE:
                    // photos keeps the original paths. photosLuBan starts with the same paths,
                    // and each one is replaced by its compressed copy when compression succeeds.
                    List<String> dataList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    photos.addAll(dataList);
                    photosLuBan.addAll(dataList);

                    // Compression runs asynchronously for each photo, while the picker shows the
                    // original path right away. A photo can therefore be submitted before its
                    // compressed copy exists.
                    for (int i=0;i<dataList.size();i++){
                        final String path = dataList.get(i);
                        Luban.with(this)
                                .load(dataList.get(i))
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // The original path is looked up instead of using i,
                                        // because the callback may fire after more photos were
                                        // added. indexOf takes the first match, so for a path
                                        // picked twice only the first slot is replaced.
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
                // Result from NewClassActivity, started by the ll_type click; typeId falls back to
                // 0 if the extra is absent.
                case 2:
                    typeId = data.getIntExtra("typeId", 0);
                    typeName = data.getStringExtra("name");
                    tvTypeId.setText(typeName);
                    break;
            }
        }
    }

    /**
     * Request code for the photo picker; the category screen uses the literal 2.
     */
    private static final int SELPIC_REQUEST_CODE = 1;


    @OnClick({R.id.ic_back, R.id.ic_next_text, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                setDialog();
                break;
            case R.id.ll_type:
                // Opens the category list in choosing mode; its answer arrives in onActivityResult
                // under code 2.
                Intent intent = new Intent(this, NewClassActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Shows a confirm sheet. On confirm, the checks run in the order title, description, at least
     * one image, category, and the first failing one shows a toast and stops the submit.
     */
    public void setDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok_submit), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // Trimmed, so input made only of whitespace counts as empty.
                                title = etTitle.getText().toString().trim();
                                introl = etIntrol.getText().toString().trim();
                                if (TextUtils.isEmpty(title)) {
                                    showToast("请输入标题");
                                } else if (TextUtils.isEmpty(introl)) {
                                    showToast("请输入详细描述");
                                } else if (imgList.size() < 1) {
                                    showToast("请上传封面图");
                                } else if (typeId==-1) {
                                    showToast("请选择供求类型");
                                } else {
                                    loadingDialog.show();
                                    // The compressed copies are uploaded, or the originals where
                                    // compression has not finished or has failed. The form itself
                                    // is sent from onOSSUploadSuccess once the URLs come back.
                                    OSSUtils.ossUploadLocalFile(InfoAddSupplyDemandActivity.this, photosLuBan, new ArrayList<>(), InfoAddSupplyDemandActivity.this);
                                }
                            }
                        }).show();
    }

    /**
     * Builds the request from the title and description saved at confirm time and from img, which
     * by now holds both existing and uploaded URLs; objId is added only when editing. The loading
     * dialog opened before the upload is dismissed on success and on failure.
     */
    private void requestAddInfoSuppyDemand() {
        AjaxParams params = new AjaxParams();
        if (objId!=-1){
            params.put("objId", objId);
        }
        params.put("title", title);
        params.put("introduce", introl);
        params.put("type", 1102);
        params.put("typeId", typeId);
        params.put("typeName", typeName);
        params.put("supply", supply);
        params.put("img", img);
        ConcurrentHashMap<String, Object> params1 = params.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).putSupplyDemand(params1);
        new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object content) {
                loadingDialog.dismiss();
                showToast("发布成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String str) {
                loadingDialog.dismiss();
                showToast(str);
            }
        });
    }

    /**
     * Original local paths of newly picked photos, index-aligned with photosLuBan and with the
     * imgList entries after the remote URLs.
     */
    private List<String> photos = new ArrayList<>();
    private List<String> photosLuBan = new ArrayList<>();


    @Override
    public void onOSSUploadSuccess(List<String> urlList) {
        if (urlList.size() > 0) {
            img.addAll(urlList);
        }
        photos.clear();
        photosLuBan.clear();
        requestAddInfoSuppyDemand();
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        loadingDialog.dismiss();
        showToast(msg);
    }

    @Override
    public void onOssUpdateProgree(long currrentSize, long totalSize) {

    }
}
