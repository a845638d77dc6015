/*
 * Lists the videos under one college entry and opens a player for whichever video the user taps.
 * MyBusinessCollegeActivity passes the entry's id and name as intent extras. initViews stores them
 * and builds the grid adapter, and initData sends the id to getVideoDetailList and appends the
 * returned videos. Tapping a row starts VideoPlayActivity with only url and name, so that screen
 * runs without its reward timer.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.CollegeVideo;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class VideoDetailActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mNetstedGridView)
    GridView mNetstedGridView;
    private String name;
    private Context context;
    private Adapter<CollegeVideo.FreeEntity> adapter;
    private String id;
    private int free;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // The extras are read here, before initData uses id. If the caller omits id, the field
        // stays null and is passed to the request as it is.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        free = getIntent().getIntExtra("free", 0);
        tvTitle.setText(name);
        // This uses the same row layout as the owning list, but here the play icon is made
        // visible.
        adapter = new Adapter<CollegeVideo.FreeEntity>(context, R.layout.item_college_refer) {

            @Override
            protected void convert(AdapterHelper helper, final CollegeVideo.FreeEntity item) {
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                Glide.with(context)
                        .load(item.getImage())
                        .into(ivIcon);
                helper.setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.iv_play, true);
                // The listener is rebound on every convert call, so a reused row opens the video
                // it currently shows.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = item.getUrl();
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        // No advertId or isAdver extra is sent, so VideoPlayActivity reads isAdver
                        // as false and schedules no reward request.
                        intent.putExtra("url", url);
                        intent.putExtra("name", item.getName());
                        startActivity(intent);
                    }
                });
            }
        };
        mNetstedGridView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * No refresh or paging is wired up, so this single request is the only load. On failure the
     * grid stays empty and info is shown as a toast.
     */
    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", id);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<CollegeVideo.FreeEntity>>> call = RetrofitFactory.getInstance(context).getVideoDetailList(urlParams);
        new BaseCallback(call).handleResponse(context, new BaseCallback.ResponseListener<List<CollegeVideo.FreeEntity>>() {
            @Override
            public void onSuccess(List<CollegeVideo.FreeEntity> freeEntities, String info) {
                // Null results are skipped. Appending is enough because nothing clears or reloads
                // this list.
                if (freeEntities != null) {
                    adapter.addAll(freeEntities);
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }

}
