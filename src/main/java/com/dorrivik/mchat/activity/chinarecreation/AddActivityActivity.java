/*
 * Builds a vote activity from a form and sends it to the server through putAcitivity; the form
 * holds a title, content, optional publisher, cover images, a list of vote options, a multi-select
 * count, an open-vote flag and start and end times. When the intent carries an objId above -1,
 * reLoadData fills the form from getAcitivityDetail and the submit request includes that objId, so
 * it edits instead of creating. New cover photos go from the picker into photos and photosLuBan;
 * on submit photosLuBan is uploaded through OSSUtils, and onOSSUploadSuccess appends the returned
 * URLs to imgs before requestputActivity runs. The shared type field tells the upload callbacks
 * whether an upload belongs to the cover images (0) or to the single option image of the
 * add-option dialog (1). Options come back from AddPlayerActivity under request code 10 (append)
 * or 20 (replace at the stored position).
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.ActivityDetail;
import com.dorrivik.mchat.bean.Item;
import com.dorrivik.mchat.bean.PickerImageBean;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyListView;
import com.dorrivik.mchat.widget.imageshowpickerview.ImageShowPickerView;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerBean;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.ImageShowPickerListener;
import com.dorrivik.mchat.widget.imageshowpickerview.manager.PickerImageLoader;
import com.dorrivik.mchat.widget.timepick.CustomDatePicker;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddActivityActivity extends MPBaseActivity implements OnOSSUploadListener {


    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.iv_picker_view)
    ImageShowPickerView iv_picker_view;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_time_start)
    TextView tvStartTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_editor)
    EditText etEditor;
    @BindView(R.id.mListView)
    MyListView mListView;
    /**
     * Image URLs already on the server, sent as "img"; reLoadData replaces it with the server list
     * and onOSSUploadSuccess appends newly uploaded URLs.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Beans shown in the cover picker; its size also caps how many more photos the picker may
     * return, out of nine.
     */
    private List<PickerImageBean> imgList = new ArrayList<>();
    private String TAG = "AddActivityActivity";
    private Context context;
    /**
     * Stays 1 unless the count dialog confirms a value or the server detail supplies one;
     * unchecking checkbox1 or cancelling the dialog puts it back to 1.
     */
    private int selectNum = 1;//多选的数量
    /**
     * Follows checkbox2 through its listener and is sent as "isOpen".
     */
    private boolean isOpen = true;//是否公开点票
    private static final int SELPIC_REQUEST_CODE = 3;
    private AlertDialog dialog;
    private String title;
    private String content;
    private String editor;
    /**
     * Original local paths of picked cover photos not yet uploaded; a non-empty list makes submit
     * upload before sending.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Same length and order as photos, so a delete can remove the same index from both.
     */
    private List<String> photosLuBan = new ArrayList<>();
    private AlertDialog seleteDialog;
    private ProgressDialog progressDialogUpdate;
    private CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Stays null until a picker returns a time or the server detail supplies one; setDialog
     * refuses to submit while it is null.
     */
    private String endTime;//结束时间
    private String startTime;//开始时间
    private LoadingDialog loadingDialog;
    /**
     * Set to 0 when the cover picker opens or commit is tapped, and to 1 when the option-dialog
     * picker opens; onOSSUploadSuccess and onOssUpdateProgree branch on it.
     */
    private int type;//0表示上传整套图片 1表示本地图片的上传
    /**
     * Assigned in showAddDialog; the request-code-4 result adds the picked image to it.
     */
    private ImageShowPickerView ivAdd;
    /**
     * Beans shown in the add-option dialog, which allows one image; a type 1 upload success clears
     * it.
     */
    private List<PickerImageBean> imgList2 = new ArrayList<>();//投票选项的图片展示集合
    private List<String> photos2 = new ArrayList<>();
    private List<String> photosLuBan2 = new ArrayList<>();
    /**
     * Row index of the option being edited, stored before AddPlayerActivity starts with code 20
     * and used to replace that row when the result returns.
     */
    private int position;
    /**
     * -1 when the intent has no "objId" extra, meaning a new activity; any larger value switches
     * to edit mode.
     */
    private int objId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Kept for the adapter and Glide calls made inside inner classes.
        context = this;
        // Creates the "dalong" folder under external storage when it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "dalong");
        if (!file.exists()) {
            file.mkdirs();
        }
        loadingDialog = new LoadingDialog(this);
        // Defaults match the fields: multi-select off with selectNum 1, open voting on with isOpen
        // true.
        checkbox1.setChecked(false);
        checkbox2.setChecked(true);
        icTitle.setText("发布活动");
        icNextText.setVisibility(View.GONE);
        icNextImage.setVisibility(View.GONE);
        objId = getIntent().getIntExtra("objId", -1);
        // initListView creates itemAdapter and showSeletedDialog creates seleteDialog; reLoadData
        // and the checkbox1 listener use both, so both must exist before those run.
        initDatePicker();
        initListView();
        showSeletedDialog();

    }

    //重新加载数据
    private void reLoadData() {
        // Edit mode only; for a new activity the form keeps its defaults.
        if (objId > -1) {
            icTitle.setText("编辑活动");
            // The loading dialog is dismissed in both the success and the failure branch.
            loadingDialog.show();
            Call<HttpBaseBean<ActivityDetail>> call = RetrofitFactory.getInstance(this).getAcitivityDetail(objId);
            new BaseCallback<ActivityDetail>(call).handleResponse(new BaseCallback.ResponseListener<ActivityDetail>() {
                @Override
                public void onSuccess(ActivityDetail activityDetail) {
                    etTitle.setText(activityDetail.getTitle());
                    // Moves the cursor to the end of the loaded title.
                    etTitle.setSelection(etTitle.getText().length());
                    etContent.setText(activityDetail.getContent());
                    // Filling startTime and endTime from the server lets submit pass validation
                    // without picking the times again.
                    startTime = activityDetail.getStartTimeStr();
                    tvStartTime.setVisibility(View.VISIBLE);
                    tvStartTime.setText(startTime);
                    endTime = activityDetail.getEndTimeStr();
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(endTime);

                    // Each server option becomes an Item with title, image, id, introduction and
                    // images, so it has the same form as options added through AddPlayerActivity.
                    List<ActivityDetail.ItemsBean> items = activityDetail.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        Item item = new Item();
                        item.setTitle(items.get(i).getTitle());
                        item.setImg(items.get(i).getImg());
                        item.setObjId(items.get(i).getObjId());
                        item.setIntroduce(items.get(i).getIntroduce());
                        item.setImgs(items.get(i).getImgs());
                        itemList.add(item);
                    }
                    itemAdapter.addAll(itemList);
                    isOpen = activityDetail.isIsOpen();
                    if (isOpen){
                        checkbox2.setChecked(true);
                    }else {
                        checkbox2.setChecked(false);
                    }
                    // Checking checkbox1 here fires its listener, which shows seleteDialog; the
                    // dismiss below closes it again because the count already comes from the
                    // server.
                    selectNum = activityDetail.getSelectNum();
                    if (selectNum > 1) {
                        checkbox1.setChecked(true);
                    } else {
                        checkbox1.setChecked(false);
                    }
                    seleteDialog.dismiss();
                    tvNum.setText("(多选数量：" + selectNum + ")");

                    // Each server URL also becomes a picker bean, so positions in the picker start
                    // with the entries of imgs, as the delete handler expects.
                    imgs = activityDetail.getImg();
                    if (imgs.size() > 0) {
                        for (int i = 0; i < imgs.size(); i++) {
                            PickerImageBean pickerImageBean = new PickerImageBean(imgs.get(i));
                            imgList.add(pickerImageBean);
                            iv_picker_view.addData(pickerImageBean);
                        }
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                    loadingDialog.dismiss();
                }
            });

        }
    }


    /**
     * Renders itemList; every add, remove and replace below is applied to both itemList and the
     * adapter so they stay in step.
     */
    private Adapter<Item> itemAdapter;
    /**
     * Vote options sent as "items"; submit needs at least one.
     */
    List<Item> itemList = new ArrayList<>();

    private void initListView() {
        itemAdapter = new Adapter<Item>(context, R.layout.layout_item, itemList) {
            @Override
            protected void convert(AdapterHelper helper, final Item item) {
                // Each row shows the option title and its image, loaded by Glide into a round
                // view.
                helper.setText(R.id.tv_title, item.getTitle());
                CircleImageView ivImg = helper.getItemView().findViewById(R.id.iv_img);
                Glide.with(context).load(item.getImg()).into(ivImg);
                helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, so it is correct
                        // after earlier rows were removed.
                        int position = helper.getPosition();
                        itemList.remove(position);
                        itemAdapter.removeAt(helper.getPosition());
                    }
                });
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the option for editing; the result comes back under code 20 and
                        // replaces the row at the stored position.
                        Intent intent = new Intent(context, AddPlayerActivity.class);
                        intent.putExtra("item", item);
                        AddActivityActivity.this.position = helper.getPosition();
                        startActivityForResult(intent, 20);
                    }
                });
            }
        };
        mListView.setAdapter(itemAdapter);
    }

    private void initDatePicker() {
        // Both pickers expect strings in this yyyy-MM-dd HH:mm form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // Both labels start at the current time but stay invisible, and startTime and endTime stay
        // null, so submit still demands a real choice; each picker opens at its label text.
        tvStartTime.setText(now);
        tvTime.setText(now);
        tvStartTime.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
        // The start picker offers times from now to the fixed end date and returns its choice to
        // the label and startTime.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvStartTime.setVisibility(View.VISIBLE);
                tvStartTime.setText(time);
                startTime = time;
            }
        }, now, "2030-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker1.showSpecificTime(true); // 显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动

        // The end picker has the same range and stores its choice in endTime; unlike the start
        // picker it lets the wheels loop.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(time);
                endTime = time;
            }
        }, now, "2030-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
                // imgList is still empty here; images loaded in edit mode are added later with
                // addData.
                iv_picker_view.setImageLoaderInterface(new PickerImageLoader());//设置集成开源库需实现的图片加载器接口
                iv_picker_view.setShowAnim(true);//设置是否显示加载动画
                iv_picker_view.setNewData(imgList);//如果需要回显图片，通过该方法设置图片地址即可
                iv_picker_view.setPickerListener(new ImageShowPickerListener() {
                    @Override//添加图片事件(这里调用的是第三方多图选择器)
                    public void addOnClickListener(int remainNum) {
                        //这里可以打开图片选择的页面
                        type = 0;
                        LogUtils.d("addOnClickListener ---- remainNum   " + remainNum);
                        // The picker may return at most 9 minus the shown images; with 3 shown it
                        // allows 6 more, and the result arrives under SELPIC_REQUEST_CODE.
                        PhotoPicker.builder()
                                .setPhotoCount(9-imgList.size())
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(AddActivityActivity.this, SELPIC_REQUEST_CODE);
                    }

                    @Override//点击图片事件
                    public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                        //可以打开预览图片的界面
                        LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
                    }

                    @Override//删除图片事件
                    public void delOnClickListener(int position, int remainNum) {
                        // The picker shows the image URLs in imgs first, followed by the newly
                        // picked local photos.
                        if (imgList.size() > 0){
                            imgList.remove(position);
                        }
                        // For example, with three server URLs, position 4 removes index 1 from
                        // photos and photosLuBan, keeping originals and compressed paths aligned.
                        if (position < imgs.size()){
                            imgs.remove(position);
                        } else {
                            photos.remove(position - imgs.size());
                            photosLuBan.remove(position - imgs.size());
                        }

                        LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
                    }
                });
                iv_picker_view.show();
        // Checking asks for a count through seleteDialog; unchecking hides the count label and
        // resets selectNum to 1.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    seleteDialog.show();
                } else {
                    seleteDialog.dismiss();
                    tvNum.setVisibility(View.GONE);
                    selectNum =1;

                }
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                  if (b){
                      isOpen = true;
                  }else {
                      isOpen = false;
                  }
            }
        });
        // Runs after the listeners are attached, so loading server values through setChecked goes
        // through them.
        reLoadData();
    }
    /**
     * Builds the count dialog once; touching outside does not close it, so the user must choose
     * cancel or confirm.
     */
    private void showSeletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_seleted_num, null, false);

        final EditText etNum = view.findViewById(R.id.et_num);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking fires the checkbox1 listener, which also hides the count label and
                // resets selectNum.
                checkbox1.setChecked(false);
                selectNum = 1;
                seleteDialog.dismiss();

            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = etNum.getText().toString().trim();
                // An empty count keeps the dialog open with a toast; a value sets selectNum, shows
                // it in the label and closes the dialog.
                if (TextUtils.isEmpty(num)) {
                    showToast("请输入多选数量");
                } else {
                    selectNum = ConvertUtil.convertToInt(num, 1);
                    tvNum.setText("(多选数量："+selectNum+")");
                    tvNum.setVisibility(View.VISIBLE);
                    seleteDialog.dismiss();

                }
            }
        });

        builder.setView(view);
        seleteDialog = builder.create();
        seleteDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only with RESULT_OK, so a cancelled picker or editor changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELPIC_REQUEST_CODE :
                    if (data != null){
                        List<String> dataList =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        // photos keeps the original paths. photosLuBan starts with the same
                        // paths, and each one is replaced by its compressed copy when
                        // compression succeeds.
                        photos.addAll(dataList);
                        photosLuBan.addAll(dataList);
                     // Compression runs asynchronously, so each listener keeps its original path
                     // and finds its slot by indexOf when it finishes.
                     for (int i = 0 ; i < dataList.size() ; i++){
                         final String path = dataList.get(i);
                         Luban.with(this)
                                 .load(dataList.get(i))
                                 .setCompressListener(new OnCompressListener() {
                                     @Override
                                     public void onStart() {

                                     }

                                     @Override
                                     public void onSuccess(File file) {
                                         // For example, picking a.jpg and b.jpg gives photosLuBan
                                         // [a.jpg, b.jpg]; when b.jpg finishes, index 1 becomes
                                         // the compressed file's path.
                                         int index = photosLuBan.indexOf(path);
                                         if (index >= 0) {
                                             photosLuBan.set(index, file.getPath());
                                         }

                                     }

                                     // On error the slot keeps the original path, so the
                                     // uncompressed file is uploaded on submit.
                                     @Override
                                     public void onError(Throwable e) {
                                     }
                                 })
                                 .launch();
                         // The picker shows the original path, not the compressed one.
                         PickerImageBean pickerImageBean = new PickerImageBean(dataList.get(i));
                         imgList.add(pickerImageBean);
                         iv_picker_view.addData(pickerImageBean);
                     }


                    }
                    break;
                case 4 :
                    if (data != null){
                        // The single option image from the add-option dialog replaces photos2;
                        // compressed copies are appended to photosLuBan2 as they finish.
                        photos2 =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        for (int i = 0 ; i < photos2.size() ; i++){
                            Luban.with(this)
                                    .load(photos2.get(i))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            photosLuBan2.add(file.getPath());

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    })
                                    .launch();
                            PickerImageBean pickerImageBean = new PickerImageBean(photos2.get(i));
                            imgList2.add(pickerImageBean);
                            ivAdd.addData(pickerImageBean);
                            // The picked originals in photos2 are uploaded at once; with type 1
                            // the success callback stores the first URL in img and closes the
                            // loading dialog.
                            loadingDialog.show();
                            OSSUtils.ossUploadLocalFile(this, photos2, new ArrayList<String>(), this);
                        }


                    }
                    break;
                case 10:{
                    // A new option from AddPlayerActivity is appended to the list and the adapter.
                    Item item = (Item) data.getSerializableExtra("item");
                    itemList.add(item);
                    itemAdapter.add(item);

                }
                break;
                case 20:{
                    // The edited option replaces the row whose index was stored when the row was
                    // clicked.
                    Item item = (Item) data.getSerializableExtra("item");
                    itemList.set(position,item);
                    itemAdapter.replaceAt(position,item);
                }
                break;

            }
        }
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to the external storage root plus "/sdcard/" plus
     * the name, creating parent folders first, and returns that same path; exceptions are printed
     * and the method carries on.
     */
    public String saveMyBitmap(String bitName, Bitmap mBitmap) {
        File f = new File(Environment.getExternalStorageDirectory()
                + "/sdcard/" + bitName + ".png");
        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Environment.getExternalStorageDirectory()
                + "/sdcard/" + bitName + ".png";
    }


    @OnClick({R.id.ic_back, R.id.tv_commit, R.id.tv_add, R.id.rl_time, R.id.rl_time_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:

                finish();
                break;
            // Adds a new option through AddPlayerActivity; the result arrives under code 10.
            case R.id.tv_add:
                //添加投票选项
                startActivityForResult(new Intent(this, AddPlayerActivity.class), 10);
                break;
            case R.id.tv_commit:
                //提交
                type = 0;
                setDialog();
                break;
            case R.id.rl_time_start:
                //活动开始时间

                customDatePicker1.show(tvStartTime.getText().toString());
                break;
            case R.id.rl_time:
                //活动结束时间
                customDatePicker2.show(tvTime.getText().toString());
                break;
        }
    }
    /**
     * 添加投票选项的对话框
     */
    private void showAddDialog() {
        // Builds a dialog that adds an option from a name and one uploaded image; the image
        // travels through request code 4 and onOSSUploadSuccess with type 1, which fills img.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_tag, null, false);
        ivAdd = view.findViewById(R.id.iv_picker_view);
        ivAdd.setImageLoaderInterface(new PickerImageLoader());//设置集成开源库需实现的图片加载器接口
        ivAdd.setShowAnim(true);//设置是否显示加载动画
        ivAdd.setMaxNum(1);
        ivAdd.setNewData(imgList2);//如果需要回显图片，通过该方法设置图片地址即可
        ivAdd.setPickerListener(new ImageShowPickerListener() {
            @Override//添加图片事件(这里调用的是第三方多图选择器)
            public void addOnClickListener(int remainNum) {
                //这里可以打开图片选择的页面
                type =1;
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(AddActivityActivity.this, 4);
            }

            @Override//点击图片事件
            public void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
                //可以打开预览图片的界面
                LogUtils.d("picOnClickListener ---- remainNum  " + remainNum + "     position  " + position);
            }

            @Override//删除图片事件
            public void delOnClickListener(int position, int remainNum) {
                // Removes the same index from the shown beans, the original paths and the
                // compressed paths.
                imgList2.remove(position);
                photos2.remove(position);
                photosLuBan2.remove(position);
                LogUtils.e("移除照片  " + remainNum + "\n 索引" + position);
            }
        });
        ivAdd.show();
        final EditText etName = view.findViewById(R.id.et_name);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etName.getText().toString().trim();
                // The option needs both a name and an uploaded image URL; after adding, img is
                // cleared so the next option needs its own upload.
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入选项名称");
                } else if (img.equals("")) {
                    showToast("请上传选项图片");
                } else {
                    Item item = new Item();
                    item.setImg(img);
                    item.setTitle(title);
                    itemList.add(item);
                    itemAdapter.add(item);
                    itemAdapter.notifyDataSetChanged();
                     dialog.dismiss();
                     img = "";
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * A confirm sheet whose choice reads the form, checks title, content, options, start and end
     * time in that order, and shows a toast for the first one missing.
     */
    public void setDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.ok_submit), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                title = etTitle.getText().toString().trim();
                                content = etContent.getText().toString().trim();
                                editor = etEditor.getText().toString().trim();
                                if (TextUtils.isEmpty(title)) {
                                    showToast("请输入活动主题");
                                } else if (TextUtils.isEmpty(content)) {
                                    showToast("请输入活动内容");
                                } else if (itemList.size() < 1) {
                                    showToast("请添加投票选项");
                                } else if (startTime == null){
                                    showToast("请选择活动开始时间");
                                } else if (endTime == null){
                                    showToast("请选择活动结束时间");
                                }else {
                                    // With no new local photos, the server URLs in imgs are sent
                                    // unchanged.
                                    if (photos.size() == 0) {
                                        requestputActivity();
                                    } else {
                                        // Uploads the compressed paths; progress goes to
                                        // onOssUpdateProgree and success to onOSSUploadSuccess,
                                        // which then calls requestputActivity.
                                        OSSUtils.ossUploadLocalFile(AddActivityActivity.this, photosLuBan, new ArrayList<String>(), AddActivityActivity.this);
                                    }
                                }
                            }
                        }).show();
    }
    /**
     * Builds the request from the fields: objId only in edit mode, "img" only when imgs has
     * entries, "publisher" only when the editor field is not empty.
     */
    public void requestputActivity(){
        AjaxParams ajaxParams = new AjaxParams();
        if (objId > -1){
            ajaxParams.put("objId",objId);
        }


        ajaxParams.put("title", title);
        ajaxParams.put("content", content);
        if (imgs.size() > 0){
            ajaxParams.put("img", imgs);
        }
        if (!TextUtils.isEmpty(editor)){
            ajaxParams.put("publisher",editor);
        }
        ajaxParams.put("items", itemList);
        ajaxParams.put("isOpen", isOpen);
        ajaxParams.put("selectNum", selectNum);
        ajaxParams.put("startTime", startTime);
        ajaxParams.put("endTime", endTime);
        // The collected parameters are passed as one map to putAcitivity.
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).putAcitivity(urlParams);
        new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                // progressDialogUpdate exists only if an upload reported progress, hence the null
                // checks here and below.
                if (progressDialogUpdate != null) {
                    progressDialogUpdate.dismiss();
                }
                if (objId > -1){
                    showToast("修改成功");
                }else {
                    showToast("发布成功");
                }

                // Reports RESULT_OK to the starting activity and closes this screen.
                setResult(RESULT_OK);
                AddActivityActivity.this.finish();

            }

            @Override
            public void onFailure(String msg) {
                if (progressDialogUpdate != null) {
                    progressDialogUpdate.dismiss();
                }
                showToast(msg);

            }
        });
    }


    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        if (type == 0) {
            imgs.addAll(ossUrls);
            photos.clear();
            photosLuBan.clear();
            requestputActivity();
        }else if (type == 1){
            // For an option image only the first returned URL is used, since that dialog allows
            // one image.
            ossUrl2 = ossUrls.toArray(new String[ossUrls.size()]);
            img = ossUrl2[0];
            imgList2.clear();
            loadingDialog.dismiss();
        }
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
    }

    @Override
    public void onOSSUploadFailed(String info) {
        if (progressDialogUpdate != null) {
            progressDialogUpdate.dismiss();
        }
        loadingDialog.dismiss();
        showToast(info);
    }


    /**
     * URL of the option image uploaded from the add-option dialog; the empty string means none
     * yet, which blocks adding the option.
     */
    String img="";
    private String[] ossUrl2;
    @Override
    public void onOssUpdateProgree(final long currsize, final long totaisize) {

        if (type == 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialogUpdate == null) {
                        //初始化上传进度条
                        progressDialogUpdate = new ProgressDialog(AddActivityActivity.this);
                        progressDialogUpdate.setMessage("发布中...");
                        progressDialogUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialogUpdate.setMax((int) totaisize / 1024);

                    }
                    progressDialogUpdate.setProgress((int) currsize / 1024);
                    progressDialogUpdate.setIndeterminate(false);
                    progressDialogUpdate.show();
                    Log.e(TAG, "run: " + totaisize / 1024);
                }
            });
        }
    }
}
