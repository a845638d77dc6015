/*
 * Collects the fields for publishing an eye entry and submits them to the server. The fields are a
 * name, an introduction, a district from a province/city/district wheel and a type fetched from
 * the server. It also takes a cover image (camera shot then crop, or one gallery pick), an
 * optional set of user ids it is restricted to, and one or more hand-entered camera devices.
 * Pickers, dialogs and onActivityResult each write their result into shared fields, which the
 * submit click and the upload callback later read. Submit validates the form and uploads the cover
 * through OSSUtils with this activity as listener. Only after onOSSUploadSuccess returns the cover
 * URL is the addEye request sent; on success the activity finishes with RESULT_OK.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.MultiSelPicActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.Device;
import com.dorrivik.mchat.bean.EyeDetail;
import com.dorrivik.mchat.bean.InternetType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.MyGridView;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class AddEyeActivity extends MPBaseActivity implements OnOSSUploadListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.et_introl)
    EditText etIntrol;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_eye_num)
    TextView tvEyeNum;
    @BindView(R.id.tv_add_deceive)
    TextView tvAddDeceive;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    /**
     * Request code for OpenAuthorityActivity; it differs from the image codes 1 to 3 so
     * onActivityResult can tell the results apart.
     */
    private final int REQUEST_OPEN_AUTHORITY = 4097;
    private Context context;
    /**
     * Window attributes kept so the type popup can dim the activity and its dismiss listener can
     * restore full opacity.
     */
    private WindowManager.LayoutParams params;
    /**
     * -1 marks a new entry; any other value comes from the "objId" intent extra and makes initData
     * fetch the existing detail.
     */
    private int objId = -1;
    /**
     * Filled from the form at submit and read again in onOSSUploadSuccess, which runs after the
     * asynchronous upload.
     */
    private String name;
    private String content;
    private CityPickerView cityPickerView = new CityPickerView();
    /**
     * District id parsed from the place picker; it stays 0 while no place has been chosen.
     */
    private int areaId;
    /**
     * Local cover image paths; only index 0 is displayed and uploaded. A gallery result replaces
     * the whole list, and a crop result clears it and adds one path.
     */
    private List<String> list = new ArrayList<>();
    /**
     * 0 means no type chosen yet, which submit rejects; set when a row in the type popup is
     * tapped.
     */
    private int typeId;
    private ArrayList<String> arraylist = new ArrayList<>();
    /**
     * Empty means the entry is open to everyone; replaced by the "friendUid" array returned from
     * OpenAuthorityActivity.
     */
    String[] friendsUid = new String[0];
    private static final int SELPIC_REQUEST_CODE = 1;  //选择照片
    private static final int TAKE_PICTURE_REQUEST_CODE = 2;  //拍摄照片
    private static final int CUT_REQUEST_CODE = 3; // 裁剪照片
    /**
     * Millisecond-based file name handed to the camera and resolved to a Uri later through
     * CaptureUtils.buildUri.
     */
    private String filePath;
    /**
     * Name of the crop output file, resolved the same way when the crop result arrives.
     */
    private String cutfilepath;
    /**
     * Grid adapter kept in step with devices: adding and deleting update both, and devices is the
     * list sent to the server.
     */
    private Adapter<Device> adapter;
    List<Device> devices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_eye;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        objId = getIntent().getIntExtra("objId", -1);
        // The picker must be initialised here before initData sets its config and before any click
        // can show it.
        cityPickerView.init(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        CityConfig cityConfig = new CityConfig.Builder().confirTextColor("#000000").build();
        tvTitle.setText("发布");
        // A new entry opens the wheel on a fixed default province and city; when editing, no
        // defaults are set and the detail request prefills the text fields instead.
        if (objId == -1) {
            cityConfig.setDefaultProvinceName("北京市");
            cityConfig.setDefaultCityName("北京市");
        } else {
            // The region string of the fetched detail goes into the name field and its content
            // into the introduction; a failure only shows a toast.
            BaseCallback<EyeDetail> baseCallback = new BaseCallback<>(RetrofitFactory.getInstance(this).getEyeDetail(objId));
            baseCallback.handleResponse(new BaseCallback.ResponseListener<EyeDetail>() {
                @Override
                public void onSuccess(EyeDetail eyeDetail) {
                    etName.setText(eyeDetail.getRegionStr());
                    etIntrol.setText(eyeDetail.getContent());
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }
            });
        }
        adapter = new Adapter<Device>(this, R.layout.item_device_preview) {
            @Override
            protected void convert(AdapterHelper helper, Device item) {
                // Position is captured when the cell is bound, and the delete click removes that
                // same index from devices and from the adapter so both lists stay aligned.
                final int position = helper.getPosition();
                helper.setText(R.id.tv_name, item.getName());
                int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
                ImageView img_picture = (ImageView) helper.getView(R.id.iv_preview);
                ViewGroup.LayoutParams para = img_picture.getLayoutParams();
                // Each preview is half the screen less 20 px, e.g. a 1080 px wide screen gives
                // (1080 - 20) / 2 = 530 px per cell.
                para.width = (mScreenWidth - 20) / 2;
                img_picture.setLayoutParams(para);
                helper.getView(R.id.iv_delete_device).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        devices.remove(position);
                        adapter.removeAt(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mGridView.setAdapter(adapter);
        // The config is applied after the objId branch because that branch sets the defaults on
        // it.
        cityPickerView.setConfig(cityConfig);

        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The label joins the three names with no separator, while only the district id is
                // kept for the request.
                String area = province.getName() + city.getName() + district.getName();
                tvPlace.setText(area);
                // Integer.parseInt throws if the picker's district id is not numeric.
                areaId = Integer.parseInt(district.getId());
            }
        });
    }


    /**
     * One handler serves every clickable view; it dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_choose_place, R.id.iv_img, R.id.ll_choose_type, R.id.ll_open, R.id.tv_add_deceive, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_choose_place:
                cityPickerView.showCityPicker();
                break;
            case R.id.iv_img:
                setDialog();
                break;
            case R.id.ll_choose_type:
                showPopWinDows();
                break;
            case R.id.ll_open:
                Intent intent = new Intent(this, OpenAuthorityActivity.class);
                startActivityForResult(intent, REQUEST_OPEN_AUTHORITY);
                break;
            case R.id.tv_add_deceive:
                showAddDialog();
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order: name, introduction, cover image, devices, type. The
                // first one that fails shows a toast and stops, so nothing is uploaded.
                name = etName.getText().toString().trim();
                content = etIntrol.getText().toString().trim();
                if (name.equals("")) {
                    showToast("请输入地址或者园区");
                    return;
                }
                if (content.equals("")) {
                    showToast("请输入介绍");
                    return;
                }
                if (list.size() < 1) {
                    showToast("请上传封面图");
                    return;
                }
                if (devices.size()<1){
                    showToast("请添加摄像设备");
                    return;
                }
                if (typeId==0){
                    showToast("请选择类型");
                    return;
                }
                // Only the cover list is uploaded, with an empty second list. The result comes
                // back through this activity's OSS listener methods, not here.
                OSSUtils.ossUploadLocalFile(this, list, new ArrayList<String>(), this);
                break;
        }
    }

    private void setDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // A fresh millisecond-based name is used for each shot so a new
                                // picture does not reuse an earlier file.
                                filePath = System.currentTimeMillis() + ".jpg";
                                CaptureUtils.takePicture(AddEyeActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                Intent intent = new Intent(AddEyeActivity.this, MultiSelPicActivity.class);
                                // Limits the gallery picker to a single image, matching the single
                                // cover.
                                intent.putExtra("selpic_max", 1);
                                startActivityForResult(intent, SELPIC_REQUEST_CODE);
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for every request code, so earlier picks and
        // selections stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELPIC_REQUEST_CODE) {
            if (data == null || resultCode != RESULT_OK) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Replaces the cover list with the picker's "pic_list" and shows its first entry.
                list = (List<String>) bundle.getSerializable("pic_list");
                Glide.with(context).load(list.get(0)).into(ivImg);
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
            // If the camera wrote the file, the crop is started at full screen width and 70% of
            // screen height, e.g. 1080 x 1920 gives 1080 x 1344. The output goes to a new file
            // name handled under CUT_REQUEST_CODE.
            Uri uri = CaptureUtils.buildUri(this, filePath);
            if (new File(uri.getPath()).exists()) {
                // 设置裁剪
                cutfilepath = System.currentTimeMillis() + ".jpg";
                int width = ScreenUtils.getScreenWidth(this);
                int height = (int) (ScreenUtils.getScreenHeight(this) * 0.7f);
                CaptureUtils.startPhotoZoom(this, uri, CUT_REQUEST_CODE, width, height, cutfilepath);
            }
        } else if (requestCode == CUT_REQUEST_CODE) {
            Uri uri = CaptureUtils.buildUri(this, cutfilepath);
            if (new File(uri.getPath()).exists()) {
                // The cropped file becomes the only cover path, discarding any earlier gallery or
                // crop result.
                list.clear();
                list.add(uri.getPath());
                Glide.with(context).load(list.get(0)).into(ivImg);
            }
        } else if (requestCode == REQUEST_OPEN_AUTHORITY) {
            // A non-empty array marks the entry as restricted to the chosen users; an empty one
            // switches the label back to everyone.
            friendsUid = data.getStringArrayExtra("friendUid");
            if (friendsUid.length > 0) {
                tvOpen.setText("指定用户");
            } else {
                tvOpen.setText("所有人");
            }
        }
    }

    private void showPopWinDows() {
        // The type list is fetched each time the row is tapped, and the popup is built only when
        // the request succeeds; a failure just shows the message.
        Call<HttpBaseBean<List<InternetType>>> call = RetrofitFactory.getInstance(context).getInterNetType();
        BaseCallback<List<InternetType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<InternetType>>() {
            @Override
            public void onSuccess(List<InternetType> internetTypes) {
                final UploadPopupwindow popupwindow = new UploadPopupwindow(context, R.layout.bussiness_type, R.id.ll_photographs, 1000);
                popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupwindow.showAtLocation(findViewById(R.id.register_root_view),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //popupwindow背后背景变暗
                params = getWindow().getAttributes();
                // Dims the activity behind the popup; the dismiss listener below resets alpha to
                // 1. A row tap dismisses the popup, so the reset also runs then.
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);

                    }
                });
                TextView tvOk = (TextView) popupwindow.getContentView().findViewById(R.id.tv_ok);
                ListView mListView = (ListView) popupwindow.getContentView().findViewById(R.id.mListView);
                tvOk.setText("选择类型");

                // Each row shows a type name; tapping it stores the type id for submit, shows the
                // name and closes the popup.
                Adapter<InternetType> adapter = new Adapter<InternetType>(context, R.layout.item_bussiness_type, internetTypes) {
                    @Override
                    protected void convert(AdapterHelper helper, final InternetType item) {
                        helper.setText(R.id.tv_name, item.getTypeName());
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                typeId = item.getTypeId();
                                tvType.setText(item.getTypeName());
                                popupwindow.dismiss();
                            }
                        });

                    }
                };
                mListView.setAdapter(adapter);

            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * Builds a dialog for one camera device; the five fields are read only when the confirm button
     * is pressed.
     */
    private void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_deceive, null, false);
        final EditText etDeceiveName = view.findViewById(R.id.et_deceive_name);
        final EditText etDeceiveId = view.findViewById(R.id.et_deceive_id);
        final EditText etDeceiveKey = view.findViewById(R.id.et_deceive_key);
        final EditText etWifi = view.findViewById(R.id.et_wifi);
        final EditText etWifiKey = view.findViewById(R.id.et_wifi_key);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deceiveName = etDeceiveName.getText().toString().trim();
                String deceiveId = etDeceiveId.getText().toString().trim();
                String deceivekey = etDeceiveKey.getText().toString().trim();
                String wifi = etWifi.getText().toString().trim();
                String wifiKey = etWifiKey.getText().toString().trim();
                // The first empty field shows its toast and no device is added. The dialog is
                // dismissed below in every case, so the user has to reopen it and type everything
                // again.
                if (deceiveName.equals("")) {
                    showToast("请输入设备名称");
                } else if (deceiveId.equals("")) {
                    showToast("请输入设备序列号");
                } else if (deceivekey.equals("")) {
                    showToast("请输入设备验证码");
                } else if (wifi.equals("")) {
                    showToast("请输入wifi名称");
                } else if (wifiKey.equals("")) {
                    showToast("请输入wifi密码");
                } else {
                    // A complete device is appended to devices and to the grid adapter together,
                    // keeping their indexes matched for deletion.
                    Device device = new Device();
                    device.setName(deceiveName);
                    device.setDeviceId(deceiveId);
                    device.setDevicePwd(deceivekey);
                    device.setWifiId(wifi);
                    device.setWifiPwd(wifiKey);
                    devices.add(device);
                    adapter.add(device);
                }
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        // Runs only after the cover upload succeeds. It combines the uploaded cover URL with the
        // name, content, type, district and devices captured at submit.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("title", name);
        ajaxParams.put("content", content);
        ajaxParams.put("img", ossUrls.get(0));
        ajaxParams.put("typeId", typeId);
        ajaxParams.put("areaId", areaId);
        // A non-empty user list sends open=false with those ids; otherwise open=true is sent and
        // no friendUid key is added.
        if (friendsUid != null && friendsUid.length > 0) {
            ajaxParams.put("open", false);
            ajaxParams.put("friendUid", friendsUid);
        } else {
            ajaxParams.put("open", true);
        }
        ajaxParams.put("devices", devices);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        // The request is built from the parameter map taken from AjaxParams.
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).addEye(urlParams);
        BaseCallback<Object> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                showToast("添加成功");
                // Reports success to the activity that started this one before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onOSSUploadFailed(String msg) {
        // Only a toast is shown; the form state is kept, so pressing submit again uploads the
        // cover again.
        showToast(msg);
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }


}
