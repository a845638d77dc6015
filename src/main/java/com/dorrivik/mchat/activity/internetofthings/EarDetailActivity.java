/*
 * Shows one detail record fetched by its integer id and lets the user send a message to that
 * record's owner. initViews reads the id from the launching intent and attaches the image and
 * video adapters. initData requests the record, fills both lists and passes it to MyHandler, which
 * writes the title, content and time into the text views. Taps on list items open the zoom viewer
 * or an outside player. The message dialog sends a request carrying the owner's uid, so it sends
 * nothing until the record has arrived.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.adapter.EarDetailImageAdapter;
import com.dorrivik.mchat.adapter.EarDetailVideoAdapter;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.EarDetail;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * Serves as the item listener for both adapters, so taps from either list land in onImageItemClick
 * or onVideoItemClick.
 */
public class EarDetailActivity extends MPBaseActivity implements EarDetailVideoAdapter.OnItemClickListener
        , EarDetailImageAdapter.OnItemClickListener {

    @BindView(R.id.tv_ear_title)
    TextView tvEarTitle;
    @BindView(R.id.tv_ear_time)
    TextView tvEarTime;
    @BindView(R.id.lv_ear_videos)
    MyListView lvEarVideos;
    @BindView(R.id.tv_ear_content)
    TextView tvEarContent;
    @BindView(R.id.lv_ear_images)
    MyListView lvEarImages;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_changeMp)
    TextView tvChangeMp;

    /**
     * Id of the record shown. It is -1 when the launching intent has no "objId" extra, and that
     * value is still sent as is to the detail request and as fromId.
     */
    private int objId;
    /**
     * The image adapter is given this list, and onImageItemClick passes it with the tapped
     * position to the zoom viewer, so the adapter position indexes into it.
     */
    private List<String> imgUrls = new ArrayList<>();//图片集合
    private List<EarDetail.VideosBean> videoUrls = new ArrayList<>();//视频集合

    private EarDetailImageAdapter imageAdapter;
    private EarDetailVideoAdapter videoAdapter;
    /**
     * Holds only a weak reference to the activity, which it reads each time a message is handled.
     */
    private MyHandler handler = new MyHandler(this);

    private LoadingDialog loadingDialog;
    /**
     * Set only after the detail request succeeds. Until then it is null, and the message dialog
     * sends nothing.
     */
    private String userUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ear_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        objId = getIntent().getIntExtra("objId", -1);
        tvTitle.setText("顺风耳");
        imageAdapter = new EarDetailImageAdapter(this, this);
        videoAdapter = new EarDetailVideoAdapter(this, this);
        lvEarImages.setAdapter(imageAdapter);
        lvEarVideos.setAdapter(videoAdapter);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Results are appended with addAll rather than replacing the lists, so a second successful
        // call would add the same entries again.
        Call<HttpBaseBean<EarDetail>> call = RetrofitFactory.getInstance(this).
                getEarDetail(objId);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<EarDetail>() {
            @Override
            public void onSuccess(EarDetail earDetail) {

                userUid = earDetail.getUserUid();
                imgUrls.addAll(earDetail.getImgs());
                videoUrls.addAll(earDetail.getVideos());

                videoAdapter.setList(videoUrls);
                imageAdapter.setList(imgUrls);

                // The message is handed to handleMessage directly instead of being sent through
                // the queue, so the text views are set at once, on whatever thread runs this
                // callback.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = earDetail;
                handler.handleMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onImageItemClick(int position) {
        // The cast holds because imgUrls is created as an ArrayList; the last argument is passed
        // through unchanged.
        ZoomImageActivity.startAct(this, (ArrayList<String>) imgUrls, position, 1);
    }

    @Override
    public void onVideoItemClick(EarDetail.VideosBean item) {
        String url = item.getUrl();
        // The extension is taken from the end of the URL path, so a URL ending in clip.mp4 gives
        // "mp4" and the type "video/mp4". The ACTION_VIEW intent then lets the system pick an app
        // for that URI and type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setDataAndType(Uri.parse(url), mimeType);
        startActivity(mediaIntent);
    }

    @OnClick({R.id.iv_back, R.id.tv_changeMp})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_changeMp:
                showConnectDialog();
                break;
        }
    }

    /**
     * Builds a new dialog and EditText on each click, so no text carries over between openings.
     */
    private void showConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入留言");

        final EditText editText = new EditText(this);
        builder.setView(editText);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = editText.getText().toString().trim();

                // Stops a send before the detail request has supplied the owner's uid; the dialog
                // still closes after this toast.
                if (userUid == null) {
                    showToast("数据未加载完成，请稍后再试");
                    return;
                }
                // The dialog normally exists from initViews. It is shown here and dismissed in
                // both callbacks below.
                if (loadingDialog == null) loadingDialog = new LoadingDialog(EarDetailActivity.this);
                loadingDialog.show();

                // Sends the owner's uid, the fixed request type "1102" and the record id as
                // fromId. The trimmed text is added only when it is non-empty, so a blank entry
                // sends the request without a message field.
                AjaxParams ajaxParams = new AjaxParams();
                ajaxParams.put("friendUid", userUid);
                ajaxParams.put("requestType", "1102");
                if (!TextUtils.isEmpty(s)) ajaxParams.put("message", s);
                ajaxParams.put("fromId", objId);
                ConcurrentHashMap<String, Object> stringObjectConcurrentHashMap = ajaxParams.getUrlParams();
                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(EarDetailActivity.this).dealFriendShip(stringObjectConcurrentHashMap);
                new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        showToast("发送成功");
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
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Static, so it keeps no implicit reference to the activity. A message with what 0 carries an
     * EarDetail in obj; other codes are ignored.
     */
    public static class MyHandler extends Handler {
        private WeakReference<EarDetailActivity> weakReference;

        MyHandler(EarDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EarDetailActivity activity = weakReference.get();
            switch (msg.what) {
                case 0:
                    EarDetail dataBean = (EarDetail) msg.obj;
                    activity.tvEarTitle.setText(dataBean.getTitle());
                    activity.tvEarContent.setText(dataBean.getContent());
                    activity.tvEarTime.setText(dataBean.getCreateTime());
                    break;
            }
        }
    }
}
