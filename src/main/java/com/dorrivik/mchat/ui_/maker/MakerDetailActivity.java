/*
 * Shows one entry's detail, fetched by the id passed in the launching intent, and lets the user
 * call its phone number or send a contact request. initViews reads the id and attaches an
 * image-grid adapter backed by list. initData then posts that id, fills the header views from the
 * reply and splits the image string into list, which both the grid and the zoom viewer read. The
 * number stored in mobile by the reply is the one that the call dialog, getPermission and
 * onRequestPermissionsResult dial later.
 */
package com.dorrivik.mchat.ui_.maker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MarkerDetail;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.MobileUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 创客代理详情页
 */

public class MakerDetailActivity extends EcBaseActivity {
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.mGridView)
    NetstedGridView mGridView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introl)
    TextView tvIntrol;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Kept so that anonymous adapters and callbacks can pass this activity to Glide, dialogs and
     * intents.
     */
    private Context context;
    /**
     * id comes from the "id" extra, which MakerMainActivity sets when a listed entry is tapped.
     * mobile is set only by a successful detail reply.
     */
    private String id, mobile;
    private Adapter<String> adapter;
    /**
     * Holds the image URLs in display order. The grid's click handler passes this same list to
     * ZoomImageActivity, so the tapped cell's position indexes it directly.
     */
    private List<String> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maker_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        list = new ArrayList<>();
        tvTitle.setText("详情");
        id = getIntent().getStringExtra("id");
        // Each grid cell loads one URL with the shared Glide options. Tapping a cell opens the
        // zoom viewer at that cell's position.
        adapter = new Adapter<String>(context, R.layout.item_maker_detail_img) {
            @Override
            protected void convert(AdapterHelper helper, String item) {
                ImageView imageView = helper.getView(R.id.iv_icon);
                Glide.with(context).load(item).apply(ECApp.getGlideOptions()).into(imageView);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZoomImageActivity.startAct(context, (ArrayList<String>) list, helper.getPosition(), 0);
                    }
                });
            }
        };
        mGridView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Sends the single "id" field, so it expects initViews to have set id before it runs.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", id);
        Map<String, RequestBody> map = ajaxParams.getUrlParams();
        Call<HttpBaseBean<MarkerDetail>> call = RetrofitFactory.getInstance(context).getMarkerDetail(map);
        new BaseCallback<HttpBaseBean<MarkerDetail>>(call).handleResponse(context, new BaseCallback.ResponseListener<MarkerDetail>() {
            @Override
            public void onSuccess(MarkerDetail bean, String retmsg) {
                if (bean != null) {
                    mobile = bean.getPhone();
                    String headImg = bean.getHeadImg();
                    Glide.with(context).load(headImg).apply(ECApp.getGlidePlaceHolder()).into(ivIcon);
                    tvUserName.setText(bean.getUsername() == null ? "" : bean.getUsername());
                    // Both counts are joined with fixed labels; for example, a view count of 12
                    // and a contact count of 3 give "12浏览量   3人申请联系".
                    tvLookNum.setText(bean.getViewNum() + "浏览量   " + bean.getContactNum() + "人申请联系");
                    tvTime.setText(bean.getCreateTime());
                    tvName.setText(bean.getName());
                    tvIntrol.setText(bean.getBriefIntro());
                    tvType.setText("#" + bean.getTypeName() + "#");
                    String infoImage = bean.getInfoImage();
                    // Splits the comma-separated URLs; for example, "a.jpg,b.jpg" gives two
                    // images, while null or "" gives none and adds nothing to the grid. Trailing
                    // commas yield no extra entries, because String.split drops trailing empty
                    // strings.
                    String[] images = infoImage == null || infoImage.isEmpty() ? new String[0] : infoImage.split(",");
                    for (int i = 0; i < images.length; i++) {
                        list.add(images[i]);
                    }
                    adapter.addAll(list);
                }
            }

            @Override
            public void onFailure(String retmsg) {
                // Shows the server's message and leaves the views empty.
                showToast(retmsg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_call_phone, R.id.tv_change_mp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_call_phone:
                // The dialog text is the localized question, then the number, then "?". Dialing
                // happens only in onCommitClick, after the user confirms.
                AlertDialogUtils alertDialogUtils = new AlertDialogUtils(context, getResources().getString(R.string.are_you_sure_call) + mobile + "?") {
                    @Override
                    protected void onCommitClick() {
                        // getPermission and Activity.requestPermissions need API 23. Below 23 the
                        // permission is granted at install, so the call is placed directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            getPermission(mobile);
                        } else {
                            MobileUtil.callPhone(context, mobile);
                        }
                    }
                };
                alertDialogUtils.showDialog();
                break;
            case R.id.tv_change_mp:
                // Sends the same id as the detail request. The reply body is ignored, and on
                // success only a fixed toast is shown.
                final AjaxParams ajaxParams = new AjaxParams(context);
                ajaxParams.put("id", id);
                Map<String, RequestBody> map = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).addContact(map);
                new BaseCallback<HttpBaseBean<Object>>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object bean, String retmsg) {
                        showToast("申请成功");
                    }

                    @Override
                    public void onFailure(String retmsg) {
                        showToast(retmsg);
                    }
                });

                break;
        }
    }

    /**
     * Request code that links requestPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    private int REQUEST_PERMISSION = 1101;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CALL_PHONE,
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getPermission(String staffMobile) {
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // 不具有获取权限，需要进行权限申请
                requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
                return;
            }
        }
        MobileUtil.callPhone(context, staffMobile);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked, because getPermission requests one permission at a
            // time. On a grant, getPermission runs again with mobile, checks again and then dials.
            // An empty result array, which Android returns when the request is interrupted, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPermission(mobile);
            } else {
                Toast.makeText(getApplicationContext(), "获取权限失败，请允许开启权限 ．．．", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
