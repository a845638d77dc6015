/*
 * Lets the user add a card to the card bag, or edit one passed in as the "cardBag" extra, by
 * entering a type, name, number, remark and front and back photos. The type comes back from
 * AddCardTypeActivity through onActivityResult. Photos come from the camera (followed by a crop
 * step) or from MultiSelPicActivity, and seletedType decides whether a result fills list1 (front)
 * or list2 (back). On submit, requestAddCardBag validates the input and uploads any new local
 * photos one after another through OSSUtils, with the type field tracking which upload is running.
 * request() then posts the form, broadcasts a refresh and finishes.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.CardBagDetail;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class AddCardBagActivity extends MPBaseActivity implements OnOSSUploadListener {

    //拍照回来的图片的文件的路径
    private String filePath;
    /**
     * Request codes keep the picker flows apart in onActivityResult; code 0 is used for the card
     * type picker, so these must stay distinct from 0 and from each other.
     */
    private static final int TAKE_PICTURE_REQUEST_CODE = 0x1;
    //从相册选择图片
    private static final int SELPIC_REQUEST_CODE = 0x2;
    //图片裁剪后的文件路径
    private String cutfilepath;
    private static final int CUT_REQUEST_CODE = 0x3;

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.iv_photo_face)
    ImageView ivPhotoFace;
    @BindView(R.id.iv_camara1)
    ImageView ivCamara1;
    @BindView(R.id.iv_photo_back)
    ImageView ivPhotoBack;
    @BindView(R.id.iv_camara2)
    ImageView ivCamara2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.rl_2)
    LinearLayout ll2;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;

    /**
     * -1 means a new card; in edit mode it holds the card's server id, and request() then sends it
     * as objId.
     */
    private int objId = -1;
    /**
     * imgFace and imgBack hold remote image URLs: the stored ones in edit mode, replaced by the
     * OSS result after an upload; request() sends them only when non-empty.
     */
    private String imgFace;
    private String imgBack;
    private String name;
    private String number;
    private String remark;
    /**
     * list1 and list2 hold the local path of a newly chosen front and back photo, one at most
     * each; an empty list means no new photo, which in edit mode keeps the stored URL.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private CardBagDetail cardBag;
    /**
     * Stays 0 until a type is picked or loaded from the edited card; requestAddCardBag treats 0 as
     * no type chosen.
     */
    private int cardType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_card_bag;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("添加卡片");
        loadingDialog = new LoadingDialog(this);

        // A non-null card switches the screen into edit mode; cardType is taken from it, and the
        // rl_1 click then refuses to change it.
        cardBag = (CardBagDetail) getIntent().getSerializableExtra("cardBag");
        if (cardBag != null) {
            tvTitle.setText("修改卡片");
            tvAdd.setText("修改");
            cardType = cardBag.getCardType();
            // Types 1102 and 1103 hide the ll2, ll4 and photo sections; any other type shows them
            // and previews the card's stored images with the camera placeholders hidden.
            if (cardType == 1102 || cardType == 1103) {
                ll2.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);
                llPhoto.setVisibility(View.GONE);
            } else {
                ll2.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
                llPhoto.setVisibility(View.VISIBLE);

                imgFace = cardBag.getFrontImg();
                Glide.with(AddCardBagActivity.this).load(imgFace).into(ivPhotoFace);
                ivCamara1.setVisibility(View.GONE);
                imgBack = cardBag.getBackImg();
                Glide.with(AddCardBagActivity.this).load(imgBack).into(ivPhotoBack);
                ivCamara2.setVisibility(View.GONE);
            }
            objId = cardBag.getObjId();
            tvType.setText(cardBag.getCardTypeStr());
            etName.setText(cardBag.getCardName());
            // Moves the cursor to the end of the prefilled name.
            etName.setSelection(etName.getText().toString().length());
            etRemark.setText(cardBag.getRemark());
            etNumber.setText(cardBag.getCardNumber());
        }

    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {


    }

    @OnClick({R.id.iv_back, R.id.rl_1, R.id.rl_photo1, R.id.rl_photo2, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_1:
                if (cardBag != null) {
                    showToast("卡片类型不可修改");
                } else {
                    startActivityForResult(new Intent(this, AddCardTypeActivity.class), 0);
                }
                break;
            case R.id.rl_photo1:
                // seletedType records which side the next photo result belongs to: 1 for front, 2
                // for back; onActivityResult treats any value but 1 as back.
                seletedType = 1;
                setDialog();
                break;
            case R.id.rl_photo2:
                seletedType = 2;
                setDialog();
                break;
            case R.id.tv_add:
                requestAddCardBag();
                break;
        }
    }

    /**
     * Validates the form and starts the save. A type must be chosen; types 1101 and 1104 also need
     * name, number and remark, plus both photos when adding, while every other type needs only the
     * number. The loading dialog is shown after the post or upload has been started and is
     * dismissed by the success or failure callbacks.
     */
    private void requestAddCardBag() {
        name = etName.getText().toString().trim();
        number = etNumber.getText().toString().trim();
        remark = etRemark.getText().toString().trim();

        if (cardType == 0) {
            showToast("请选择卡片类型");
            return;
        } else if (cardType == 1101 || cardType == 1104) {
            if (TextUtils.isEmpty(name)) {
                showToast("请输入卡片名称");
                return;
            }
            if (TextUtils.isEmpty(number)) {
                showToast("请输入卡片号码");
                return;
            }
            if (list1.size() < 1 && cardBag == null) {
                showToast("请上传正面照");
                return;
            }
            if (list2.size() < 1 && cardBag == null) {
                showToast("请上传反面照");
                return;
            }
            if (TextUtils.isEmpty(remark)) {
                showToast("请输入卡片备注");
                return;
            }

            // Editing with no new photo skips OSS and posts at once, keeping the stored URLs.
            // Otherwise the front is uploaded first (type 0) and onOSSUploadSuccess chains the
            // back; if only a back photo is new, it is uploaded alone (type 1). Example: a new
            // card with both photos makes two uploads, then one post.
            if (cardBag != null && list1.size() < 1 && list2.size() < 1) {
                request();
            } else {
                if (list1.size() > 0) {
                    type = 0;
                    OSSUtils.ossUploadLocalFile(this, list1, new ArrayList<String>(), this);
                } else if (list2.size() > 0 && list1.size() < 1) {
                    type = 1;
                    OSSUtils.ossUploadLocalFile(this, list2, new ArrayList<String>(), this);
                }
            }
            loadingDialog.show();
            return;

        } else if (TextUtils.isEmpty(number)) {
            showToast("请输入卡片号码");
            return;
        }
        request();
        loadingDialog.show();
    }

    /**
     * Marks which upload is in flight: 0 for the front (list1), 1 for the back (list2);
     * onOSSUploadSuccess uses it to store the URL in the matching field.
     */
    private int type;

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        if (type == 1) {
            if (ossUrls.size() > 0) {
                imgBack = ossUrls.get(0);
            }
            request();
        } else {
            if (ossUrls.size() > 0) {
                imgFace = ossUrls.get(0);
            }
            if (list2.size() > 0) {
                type = 1;
                OSSUtils.ossUploadLocalFile(this, list2, new ArrayList<String>(), this);
            } else {
                request();
            }
        }

    }

    /**
     * Posts the form through addCaBag; one call serves both add and edit, which differ only in
     * whether objId is sent. Empty optional fields are left out of the map.
     */
    private void request() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("cardType", cardType);
        ajaxParams.put("cardNumber", number);
        if (objId != -1) {
            ajaxParams.put("objId", objId);
        } if (!TextUtils.isEmpty(name)) {
            ajaxParams.put("cardName", name);
        }
        if (!TextUtils.isEmpty(remark)) {
            ajaxParams.put("remark", remark);
        }
        if (!TextUtils.isEmpty(imgFace)) {
            ajaxParams.put("frontImg", imgFace);
        }
        if (!TextUtils.isEmpty(imgBack)) {
            ajaxParams.put("backImg", imgBack);
        }
        ConcurrentHashMap<String, Object> map = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).addCaBag(map);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                if (cardBag != null) {
                    showToast("修改成功");
                } else {
                    showToast("添加成功");
                }
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("com.dorrivik.refrsh.cardbag");
                // Broadcasts the refresh action so any receiver registered for it can reload, then
                // returns RESULT_OK to the caller.
                sendBroadcast(intent);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
                showToast(error);
            }
        });

    }

    @Override
    public void onOSSUploadFailed(String msg) {
        loadingDialog.dismiss();
        showToast(msg);
    }

    @Override
    public void onOssUpdateProgree(long curseize, long totalSize) {

    }

    /**
     * The camera option stores a new millisecond-timestamp file name in filePath so
     * onActivityResult can find the shot; the album option asks MultiSelPicActivity for at most
     * one picture.
     */
    private void setDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)

                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePicture(AddCardBagActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(AddCardBagActivity.this, MultiSelPicActivity.class);
                                //限制选择1张图片
                                intent.putExtra("selpic_max", 1);
                                startActivityForResult(intent, SELPIC_REQUEST_CODE);
                            }
                        })
                .show();
    }

    private int seletedType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, including backing out of the type picker, change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELPIC_REQUEST_CODE:
                //从相册返回来的数据
                Bundle bundle = data.getExtras();
                // The album returns its choice as a serialized list under pic_list; that list
                // replaces list1 or list2 whole, and its first path is previewed.
                if (bundle != null) {
                    if (seletedType == 1) {
                        list1.clear();
                        ivCamara1.setVisibility(View.GONE);
                        list1 = (List<String>) bundle.getSerializable("pic_list");
                        String path = list1.get(0);
                        Glide.with(AddCardBagActivity.this).load(path).into(ivPhotoFace);
                    } else {
                        list2.clear();
                        ivCamara2.setVisibility(View.GONE);
                        list2 = (List<String>) bundle.getSerializable("pic_list");
                        String path = list2.get(0);
                        Glide.with(AddCardBagActivity.this).load(path).into(ivPhotoBack);
                    }

                }
                break;
            case TAKE_PICTURE_REQUEST_CODE:
                // The shot is cropped before use. The crop targets the full screen width and 40%
                // of its height, e.g. 1080 by (int)(1920 × 0.4) = 768 on a 1080×1920 screen, and
                // writes to a new timestamped cutfilepath. If the shot file is missing, nothing
                // happens.
                Uri uri = CaptureUtils.buildUri(this, filePath);
                if (new File(uri.getPath()).exists()) {
                    //保存裁剪后的文件路径
                    cutfilepath = System.currentTimeMillis() + ".jpg";
                    CaptureUtils.startPhotoZoom(AddCardBagActivity.this, uri, CUT_REQUEST_CODE, ScreenUtils.getScreenWidth(this), (int) (ScreenUtils.getScreenHeight(this) * 0.4f), cutfilepath);
                }
                break;
            case CUT_REQUEST_CODE:
                // The cropped file replaces any earlier photo for the side in seletedType, so each
                // list holds one path.
                Uri cuturi = CaptureUtils.buildUri(this, cutfilepath);
                File file = new File(cuturi.getPath());
                if (file.exists()) {
                    if (seletedType == 1) {
                        list1.clear();
                        ivCamara1.setVisibility(View.GONE);
                        list1.add(cuturi.getPath());
                        Glide.with(AddCardBagActivity.this).load(list1.get(0)).into(ivPhotoFace);
                    } else {
                        list2.clear();
                        ivCamara2.setVisibility(View.GONE);
                        list2.add(cuturi.getPath());
                        Glide.with(AddCardBagActivity.this).load(list2.get(0)).into(ivPhotoBack);
                    }

                }
                break;
            // Result of AddCardTypeActivity: the type's display name and its objId, which becomes
            // cardType; a missing objId gives -1. Section visibility follows the same rule as in
            // initViews.
            case 0:
                String name = data.getStringExtra("name");
                tvType.setText(name);
                cardType = data.getIntExtra("objId", -1);
                if (cardType == 1102 || cardType == 1103) {
                    ll2.setVisibility(View.GONE);
                    ll4.setVisibility(View.GONE);
                    llPhoto.setVisibility(View.GONE);
                } else {
                    ll2.setVisibility(View.VISIBLE);
                    ll4.setVisibility(View.VISIBLE);
                    llPhoto.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
