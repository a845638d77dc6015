/*
 * Form screen for publishing a maker entry: a title, content, a type picked from a bottom popup
 * list, and up to nine photos. Photos live in data with an empty string kept as the last item, the
 * grid's add slot, and picker results are inserted before it. Submitting checks the fields,
 * uploads every photo except the placeholder through OSSUtils with this activity as the listener,
 * and on success posts the fields with the joined URLs, returns RESULT_OK and finishes. initData
 * fills the popup's adapter, which is created in initViews, so it relies on initViews running
 * first. The "id" extra only changes the title and the success message.
 */
package com.dorrivik.mchat.ui_.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter_.PhotoGridviewAdapter;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MakerType;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.lisenner_.OnOSSUploadListener;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.OSSUtils;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.RequestBody;

import retrofit2.Call;

public class PublishMakerActivity extends EcBaseActivity implements OnOSSUploadListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mGridView)
    NetstedGridView mGridView;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    private PhotoGridviewAdapter photoAdapter;
    /**
     * Layout is photos first, then the "" placeholder; size 1 means no photo has been chosen.
     */
    List<String> data = new ArrayList<>();
    private UploadPopupwindow popupwindow;
    private WindowManager.LayoutParams params;
    private Adapter<MakerType> adapter;
    private String title;
    private String content;
    private Context context;
    private String typeId;
    /**
     * Used only to pick the title and toast wording; commitPublishMaker does not send it.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_maker;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("发布创客");
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            tvTitle.setText("编辑创客");
        }
        tvRight.setText("发布");
        showAgentLevPopWindow();
        initPhotoPick();
    }

    private void initPhotoPick() {
        photoAdapter = new PhotoGridviewAdapter(PublishMakerActivity.this);
        mGridView.setAdapter(photoAdapter);
        // Adds the placeholder once, only when the list is empty.
        if (data.size() == 0) {
            data.add("");
        }
        photoAdapter.SetData(data);
        photoAdapter.SetOnCLickItme(new PhotoGridviewAdapter.SetItmeOnClickListener() {

            @Override
            public void ItmeonClickListener(int i) {

                // The count includes the placeholder, so size < 10 means fewer than 9 photos, and
                // the picker is limited to the rest: with 3 photos data.size() is 4, so 6 more may
                // be picked, reaching 9.
                if (data.size() < 10) {
                    PhotoPicker
                            .builder()
                            .setPhotoCount(10 - data.size())
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start(PublishMakerActivity.this, REQUEST_CODE);
                } else {
                    showToast("最多只能上传9张");
                }
            }

            @Override
            public void ItmeonDelete(int i) {
                // Removing by position, then setting the adapter again, redraws the grid from the
                // changed list.
                data.remove(i);
                photoAdapter.SetData(data);
                mGridView.setAdapter(photoAdapter);
            }
        });

    }

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE) {
            if (intent != null) {
                List<String> images =
                        intent.getStringArrayListExtra("SELECTED_PHOTOS");
                for (int i = 0; i < images.size(); i++) {
                    // Each pick goes in at size - 1, just before the placeholder, keeping it last
                    // and the picks in order: [p1, ""] plus a, b becomes [p1, a, ""] and then [p1,
                    // a, b, ""].
                    data.add(data.size() - 1, images.get(i));
                }
                photoAdapter.SetData(data);
                mGridView.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<MakerType>>> call = RetrofitFactory.getInstance(context).getMarkerTypeList(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<List<MakerType>>() {
            @Override
            public void onSuccess(List<MakerType> makerTypes, String info) {
                // Types go into the popup's list; tapping one there sets tvType and typeId.
                adapter.addAll(makerTypes);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    private String TAG = "PublishMakerActivity";

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_right:
                title = etTitle.getText().toString().trim();
                content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                if (TextUtils.isEmpty(typeId)) {
                showToast("请选择类型");
                    return;
                }
                // Size below 2 means only the placeholder is present.
                if (data.size()<2){
                    showToast("请选择上传图片");
                    return;
                }
                // the last entry is the empty "add photo" placeholder
                List<String> subList = data.subList(0, data.size() - 1);
                // The progress dialog stays up through the upload and is dismissed in either
                // upload callback.
                showProgressDialog();
                ArrayList<String> list = new ArrayList<>();
                // The upload runs with this activity as the OnOSSUploadListener, so its result
                // arrives in onOSSUploadSuccess or onOSSUploadFailed.
                OSSUtils.ossUploadLocalFile(this, subList, list, this);
                break;
            case R.id.tv_type:
                params = getWindow().getAttributes();
                // Dims the window while the popup is shown; the popup's dismiss listener restores
                // alpha to 1.
                params.alpha = 0.7f;
                getWindow().setAttributes(params);
                // 弹出窗口
                popupwindow.showAtLocation(findViewById(R.id.register_root_view),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    private static final int SHOWMEMU = 1000;

    private void showAgentLevPopWindow() {
        popupwindow = new UploadPopupwindow(this, R.layout.agent_lev_layout, R.id.ll_agent_lev, SHOWMEMU);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ListView mListView = (ListView) popupwindow.getContentView().findViewById(R.id.mListView);
        ImageView iv_close = (ImageView) popupwindow.getContentView().findViewById(R.id.iv_close);


        TextView tv_title = (TextView) popupwindow.getContentView().findViewById(R.id.tv_title);
        tv_title.setText("类型");


        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupwindow.dismiss();

            }
        });

        adapter = new Adapter<MakerType>(context, R.layout.item_agent_lev) {
            @Override
            protected void convert(AdapterHelper helper, MakerType item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvType.setText(item.getName());
                        // typeId is set only here, so submitting stays blocked until a type is
                        // chosen.
                        typeId = item.getId();
                        popupwindow.dismiss();
                    }
                });
            }
        };
        mListView.setAdapter(adapter);

    }

    @Override
    public void onOSSUploadSuccess(List<String> ossUrls) {
        Log.e(TAG, "onOSSUploadSuccess: " + ossUrls.toString());
        // Dismissing the dialog and starting the request run on the main thread, whatever thread
        // delivers the upload result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // A null or empty URL list closes the dialog without sending anything, which also
                // keeps commitPublishMaker's get(0) and substring in range.
                if (ossUrls != null && ossUrls.size() > 0) {
                    commitPublishMaker(ossUrls);
                }
            }
        });

    }

    @Override
    public void onOSSUploadFailed(String msg) {
        dismissProgressDialog();
    }

    @Override
    public void onOssUpdateProgree(long currsize, long totaisize) {

    }

    private void commitPublishMaker(List<String> ossUrls) {
        // Joins the URLs with commas and cuts the trailing one: ["a", "b"] builds "a,b," and
        // becomes "a,b".
        String infoImage = "";
        for (int i = 0; i < ossUrls.size(); i++) {
            infoImage = infoImage + ossUrls.get(i) + ",";
        }
        infoImage = infoImage.substring(0, infoImage.length() - 1);
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("name", title);
        ajaxParams.put("briefIntro", content);
        ajaxParams.put("typeId", typeId);
        // The first uploaded URL is sent as the cover image, and the full list is sent as
        // infoImage.
        ajaxParams.put("image", ossUrls.get(0));
        ajaxParams.put("infoImage", infoImage);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).makerPublish(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {

            @Override
            public void onSuccess(Object o, String info) {
                showToast(TextUtils.isEmpty(id) ? "发布成功" : "编辑成功");
                // RESULT_OK is what makes MyMakerActivity reload its list for request 1101.
                setResult(RESULT_OK);
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });

    }
}
