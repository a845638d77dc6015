/*
 * Runs the yellow-page application screen. On start it asks the presenter for the user's
 * application status, and the success callback stores it in code and switches the layout to match.
 * In status 0 the user enters a company name and picks a licence picture, either taken with the
 * camera and then cropped, or chosen from the gallery. The picture is shown with Glide and
 * uploaded through OSSUtils, whose callbacks set or clear ossUrl. The next button reads code: 0
 * validates the form and hands the name and key to YellowCodeActivity, 3 resets the screen to the
 * status 0 form, and 1 closes.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.MyYellowCardBean;
import com.dorrivik.mchat.listener.OnOSSUploadListener;
import com.dorrivik.mchat.presenter.HomeYellowCardPresenter;
import com.dorrivik.mchat.utils.CaptureUtils;
import com.dorrivik.mchat.utils.OSSUtils;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IHomeYellowCardView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeYellowActivity extends BaseMVPActivity<IHomeYellowCardView, HomeYellowCardPresenter> implements IHomeYellowCardView, View.OnClickListener , OnOSSUploadListener{
    private TextView icTitle;
    private TextView icNextText;
    private ImageView icNextImage;
    private EditText yellow_companyname;
    private RoundImageView yellow_companypic;
    private Button yellow_nextbtn;
    private TextView yellow_hint, yellow_hintone, yellow_hinttwo, text_why;
    private LinearLayout linear_yellow, linear_yellowone, linear_yellowtwo, linear_allyellow;
    private static final String TAG = "HomeYellowActivity";
    private MyYellowCardBean bean;
    /**
     * Holds the applyStatus from the server. It defaults to 0, so the submit branch of the next
     * button is active before any response arrives and also after a failed request.
     */
    private int code;
    /**
     * OSS key of the last finished upload, cleared when an upload fails. Submitting is blocked
     * until an upload has succeeded, because only onOSSUploadSuccess sets a key.
     */
    private String ossUrl;

    //拍照和剪裁图片
    private static final int SELPIC_REQUEST_CODE = 1;//多选图片
    private static final int TAKE_PICTURE_REQUEST_CODE = 2;//拍照
    private static final int CUT_REQUEST_CODE = 3;//剪切

    /**
     * 拍照或图库选择
     */
    private String filePath;
    /**
     * Crop output file name, set just before the crop is started so the CUT_REQUEST_CODE result
     * can rebuild the same URI; filePath plays the same role for the camera result.
     */
    private String cutfilepath;
    /**
     * Reused for the cropped picture and cleared before each add, so every upload started from it
     * carries a single path.
     */
    private ArrayList<String> arraylist = new ArrayList<>();

    /**
     * Starts the screen with no extras, because the initial state comes from the presenter
     * request.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HomeYellowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);//暂时不显示
        icNextText = (TextView) findViewById(R.id.ic_next_text);//暂时不显示
        yellow_companyname = (EditText) findViewById(R.id.yellow_companyname);
        yellow_companypic = (RoundImageView) findViewById(R.id.yellow_companypic);
        yellow_nextbtn = (Button) findViewById(R.id.yellow_nextbtn);
        yellow_hint = (TextView) findViewById(R.id.yellow_hint);
        linear_yellow = (LinearLayout) findViewById(R.id.linear_yellow);
        linear_yellowone = (LinearLayout) findViewById(R.id.linear_yellowone);
        yellow_hintone = (TextView) findViewById(R.id.yellow_hintone);
        yellow_hinttwo = (TextView) findViewById(R.id.yellow_hinttwo);
        linear_yellowtwo = (LinearLayout) findViewById(R.id.linear_yellowtwo);
        linear_allyellow = (LinearLayout) findViewById(R.id.linear_allyellow);
        text_why = (TextView) findViewById(R.id.text_why);
        initView();
        // Runs after every view is found, because the presenter callbacks write to these views.
        setCotent();
    }

    private void setCotent() {
        mPresenter.getHomeYellowCard(this);
    }

    private void initView() {
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        yellow_companypic.setOnClickListener(this);
        yellow_nextbtn.setOnClickListener(this);
        yellow_companyname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only hardware Enter key events, so Enter does not act in the name
                // field; IME actions arrive with a null event, return false and keep their default
                // handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_home_yellow;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public HomeYellowCardPresenter createPresenter() {
        return new HomeYellowCardPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.yellow_companypic:
                setDialog();
                break;
            case R.id.yellow_nextbtn:
                // The name is checked before the upload key, so an empty name is reported first
                // even when no picture is uploaded yet.
                if (code == 0) {//状态0：提交申请
                    String companyname = yellow_companyname.getText().toString().trim();
                    if (Tools.isEmpty(companyname)) {
                        showToast("公司名字不能为空");
                    } else {
                        if (Tools.isEmpty(ossUrl)) {
                            showToast("营业执照不能为空");
                        } else {
                            YellowCodeActivity.startActivity(this, companyname, ossUrl);
                            // Closes this screen so going back from the next screen skips the
                            // form.
                            finish();
                        }
                    }
                } else if (code == 3) {//状态3：再次申请
                    // Setting code back to 0 makes the next click take the submit branch, and the
                    // visibility changes below turn the status 3 layout back into the form.
                    code = 0;
                    yellow_hint.setText("填写认购信息-系统审核-制作黄页");
                    yellow_hintone.setVisibility(View.GONE);
                    yellow_hinttwo.setVisibility(View.VISIBLE);
                    linear_yellowtwo.setVisibility(View.GONE);
                    icTitle.setText("黄页认购");
                    linear_yellow.setVisibility(View.VISIBLE);
                    linear_yellowone.setVisibility(View.VISIBLE);
                    yellow_nextbtn.setVisibility(View.VISIBLE);
                } else if (code == 1) {//状态1：点击退出
                    finish();
                }
                break;
        }
    }

    /**
     * 拍照或从相册选择
     */
    private void setDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // A timestamp name is stored in the field because onActivityResult must rebuild
                // the same URI from it.
                filePath = System.currentTimeMillis() + ".jpg";
                CaptureUtils.takePicture(HomeYellowActivity.this, filePath, TAKE_PICTURE_REQUEST_CODE);
            }
        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent selpic = new Intent(HomeYellowActivity.this, MultiSelPicActivity.class);
                // Limits the picker to one picture, since only the first returned path is used.
                selpic.putExtra("selpic_max", 1);
                startActivityForResult(selpic, SELPIC_REQUEST_CODE);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive in two flows: the gallery returns a list directly, while the camera
        // result starts a crop whose own result comes back as CUT_REQUEST_CODE.
        if (requestCode == SELPIC_REQUEST_CODE) {//从相册中获取
            if (data != null && resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<String> lists = (List<String>) bundle
                            .getSerializable("pic_list");
                    // The first path is previewed while the whole list is uploaded, with this
                    // activity as the upload listener.
                    Glide.with(this).load(lists.get(0)).into(yellow_companypic);
                    OSSUtils.ossUploadLocalFile(this, lists, new ArrayList<>(), this);
                }
            }
        } else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {//拍照后处理
            // resultCode is not checked here; whether the photo file exists decides if the crop
            // step starts.
            Uri imageUri = CaptureUtils.buildUri(this, filePath);
            File file = new File(imageUri.getPath());
            if (file.exists()) {
                cutfilepath = System.currentTimeMillis() + ".jpg";
                int screenWith = ScreenUtils.getScreenWidth(this);
                // The crop is 70 percent of the screen height, for example 1920 pixels gives
                // (int)(1920 * 0.7f) = 1344.
                int screenHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.7f);
                CaptureUtils.startPhotoZoom(this, imageUri, CUT_REQUEST_CODE, screenWith, screenHeight, cutfilepath);//会调用onActivityResult，requestCode=CUT_REQUEST_CODE
            }
        } else if (requestCode == CUT_REQUEST_CODE) { //拍照后，截图操作的成功
            Uri imageUri = CaptureUtils.buildUri(this, cutfilepath);
            File file = new File(imageUri.getPath());
            if (file.exists()) {
                // Clearing first drops any earlier crop, so index 0 is the new file.
                arraylist.clear();
                arraylist.add(imageUri.getPath());
                Log.e(TAG, "onActivityResult: " + arraylist.get(0));
                Glide.with(this).load(arraylist.get(0)).into(yellow_companypic);
                OSSUtils.ossUploadLocalFile(this, arraylist, new ArrayList<>(), this);
            }
        }
    }

    @Override
    public void onGetHomeYellowCardSuccess(MyYellowCardBean myYellowCardBean) {
        // Stored before showData, which reads the status and remark from it.
        bean = myYellowCardBean;
        showData();
        linear_allyellow.setVisibility(View.VISIBLE);
        // Runs after showData has already used the same bean, so it has no effect on the layout.
        Log.e(TAG, "onGetHomeYellowCardSuccess: " + myYellowCardBean.getApplyStatus());
    }

    private void showData() {
        // Only 0, 1 and 3 change the layout. Any other value is still stored in code, and then the
        // next button matches no branch and does nothing.
        code = bean.getApplyStatus();
        if (code == 0) {
            icTitle.setText("黄页认购");
        } else if (code == 1) {
            yellow_hint.setText("填写认购信息-支付费用-系统审核-制作黄页");
            yellow_hintone.setVisibility(View.VISIBLE);
            yellow_hinttwo.setVisibility(View.GONE);
            icTitle.setText("黄页认购");
            linear_yellow.setVisibility(View.GONE);
            linear_yellowone.setVisibility(View.GONE);
            yellow_nextbtn.setText("确定");
        } else if (code == 3) {
            yellow_hint.setText("填写认购信息-支付费用-系统审核-制作黄页");
            linear_yellowtwo.setVisibility(View.VISIBLE);
            yellow_hinttwo.setVisibility(View.GONE);
            icTitle.setText("黄页认购");
            linear_yellow.setVisibility(View.GONE);
            linear_yellowone.setVisibility(View.GONE);
            yellow_nextbtn.setText("确定");
            String remark = bean.getRemark();
            // An empty remark still shows the label, with no reason after it.
            if (Tools.isEmpty(remark)) {
                text_why.setText("原因：");
            } else {
                text_why.setText("原因：" + remark);
            }
        }

    }

    @Override
    public void onGetHomeYellowCardFailed(String message) {
        // On failure code stays 0, so the form stays usable once the container is shown.
        linear_allyellow.setVisibility(View.VISIBLE);
        showToast(message);
    }

    /**
     * The post callbacks have empty bodies, so submitting from this screen only hands the data to
     * YellowCodeActivity.
     */
    @Override
    public void onPostHomeYellowCardSuccess(String result) {
    }

    @Override
    public void onPostHomeYellowCardFailed(String message) {
    }

    @Override
    public void onPostMakeYellowCardSuccess(String result) {
    }

    @Override
    public void onPostMakeYellowCardFailed(String message) {
    }

    @Override
    public void onOSSUploadSuccess(List<String> osskeylist) {
        // Only the first key is kept, which matches the one file in every upload started here.
        ossUrl = osskeylist.get(0);
        Log.e(TAG, "onOSSUploadSuccess: " + ossUrl);
    }

    @Override
    public void onOssUpdateProgree(long currentSize, long totalSize) {

    }

    @Override
    public void onOSSUploadFailed(String msg) {
        // Clearing the key means a failed re-upload blocks submitting, even when an earlier upload
        // succeeded.
        ossUrl = null;
        showToast(msg);
    }
}
