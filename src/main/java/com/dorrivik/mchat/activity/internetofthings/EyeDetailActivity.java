/*
 * Shows the detail of one item chosen by the objId intent extra: its address, its description and
 * a grid of devices. Tapping an available device opens EyeVideoPlayActivity with the device's
 * playback URLs. initData fetches the detail once. Its success callback fills the text views,
 * builds the grid adapter and stores the owner's userUid. The tv_changeMp button opens a message
 * dialog that sends a friendship request to that userUid through dealFriendShip, with the objId as
 * fromId, and it refuses to send until the detail has loaded.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.EyeDetail;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class EyeDetailActivity extends MPBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_deceive_num)
    TextView tvDeceiveNum;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    /**
     * Read once in initViews and 0 when the launching intent has no objId extra; it is used both
     * as the getEyeDetail key and as the fromId of the friendship request.
     */
    private int objId;
    private Context context;
    private String userUid;
    /**
     * Created in initViews and recreated by the send handler if it is null; it is shown only while
     * a friendship request is in flight and is dismissed by both of that request's callbacks.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eye_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        loadingDialog = new LoadingDialog(this);
        objId = getIntent().getIntExtra("objId", 0);
        tvTitle.setText("千里眼详情");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Uses the objId that initViews set, so this relies on initViews running first.
        Call<HttpBaseBean<EyeDetail>> call = RetrofitFactory.getInstance(this).getEyeDetail(objId);
        new BaseCallback<EyeDetail>(call).handleResponse(new BaseCallback.ResponseListener<EyeDetail>() {
            @Override
            public void onSuccess(EyeDetail eyeDetail) {
                tvAddress.setText("地址："+eyeDetail.getRegionStr());
                tvIntroduce.setText(eyeDetail.getContent());
                final List<EyeDetail.DevicesBean> devices = eyeDetail.getDevices();
                // Header count equals the size of the device list, for example 3 devices gives the
                // "千里眼（3）" text.
                tvDeceiveNum.setText("千里眼（" + devices.size() + "）");
                // A new adapter is built on each successful load and is bound to the device list
                // returned by the server.
                Adapter<EyeDetail.DevicesBean> adapter = new Adapter<EyeDetail.DevicesBean>(context, R.layout.item_deceive, devices) {
                    @Override
                    protected void convert(AdapterHelper helper, final EyeDetail.DevicesBean item) {

                        ImageView preview = (ImageView) helper.getView(R.id.iv_device_preview);
                        // Screen metrics are read again for each cell so the preview size follows
                        // the current display width.
                        WindowManager wm = getWindowManager();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(outMetrics);
                        int width = outMetrics.widthPixels;
                        int height = outMetrics.heightPixels;
                        // Cell width is half of the screen width minus 55 px, and the height is
                        // 3/4 of that in integer math; for a 1080 px screen, (1080-55)/2 = 512
                        // wide and 512*3/4 = 384 high.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((width-55)/2, (width-55)/2*3/4);
                        preview.setLayoutParams(layoutParams);
                        // Glide is bound to the activity, so image loads are tied to this
                        // activity's lifecycle.
                        Glide.with(EyeDetailActivity.this).load(item.getImg()).into(preview);
                        helper.setText(R.id.tv_name, item.getName());
                        helper.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An unavailable device only shows a toast; no player is opened.
                                if (!item.isAvailable()) {
                                    showToast("该设备无法播放！");
                                } else {
                                    Intent intent = new Intent(EyeDetailActivity.this, EyeVideoPlayActivity.class);
                                    // Index 0 holds the normal URL and index 1 the HD URL;
                                    // EyeVideoPlayActivity plays index 1.
                                    intent.putExtra("url", new String[]{item.getPlayUrl(), item.getPlayHdUrl()});
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                };
                mGridView.setAdapter(adapter);

                // This is assigned only after a successful load. Until then it is null, and
                // showConnectDialog sends nothing.
                userUid = eyeDetail.getUserUid();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });


    }

    /**
     * A single handler for both bound views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_changeMp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_changeMp:
                showConnectDialog();
                break;
        }
    }

    //显示添加好友
    private void showConnectDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入留言");
        final EditText editText = new EditText(context);
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed, so a message of only spaces counts as empty and is not
                // sent.
                String msg = editText.getText().toString().trim();
                // This is checked before the loading dialog is shown, so an early tap sends no
                // request and drops the typed message.
                if (TextUtils.isEmpty(userUid)) {
                    showToast("数据未加载完成，请稍后再试");
                    return;
                }
                if (loadingDialog==null)
                    loadingDialog = new LoadingDialog(context);
                loadingDialog.show();

                AjaxParams ajaxParams = new AjaxParams();
                ajaxParams.put("friendUid",userUid);
                ajaxParams.put("requestType","1102");
                // "message" is put only when the trimmed text is non-empty, so the request can go
                // out without it.
                if (!TextUtils.isEmpty(msg)){
                    ajaxParams.put("message",msg);
                }
                // The current detail's objId is sent as fromId alongside the friend's uid.
                ajaxParams.put("fromId",objId);
                ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).dealFriendShip(urlParams);
                new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        showToast("发送成功");
                        // The loading dialog is dismissed on both success and failure, so it never
                        // stays open after the request ends.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                        loadingDialog.dismiss();
                    }
                });
            }
        });

        // Cancel only closes the dialog; nothing is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
