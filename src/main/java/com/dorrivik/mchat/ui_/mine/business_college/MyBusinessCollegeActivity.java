/*
 * Shows the user's own college videos in a grid and lets the user open, buy or delete each one.
 * initViews builds the adapter, and its per-row listeners send free items (getFree() == 1) to
 * VideoDetailActivity and all others to BuyVideoActivity with request code 1101. initData fetches
 * the whole list in one request and appends it to that adapter. Pull-to-refresh and a RESULT_OK
 * purchase result both clear the adapter before calling initData again, so the list is rebuilt
 * rather than duplicated.
 */
package com.dorrivik.mchat.ui_.mine.business_college;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MyBusinessCollegeActivity extends EcBaseActivity {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private Context context;
    /**
     * Holds the grid's rows. It is created in initViews and used by the load, refresh, delete and
     * purchase-result paths, all of which assume it is already non-null.
     */
    private Adapter<CollegeVideo.FreeEntity> adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mine_buy)
    TextView tvMineBuy;
    @BindView(R.id.tv_mine_look)
    TextView tvMineLook;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.mNetstedGridView)
    NetstedGridView mNetstedGridView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_business_college;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // context is stored here because the anonymous adapter and callbacks below use it.
        // initData also reads it, so initData needs initViews to have run first.
        context = this;
        tvTitle.setText("我的");
        // item_college_refer is also the row layout in VideoDetailActivity; in this screen only
        // the delete button is made visible on it.
        adapter = new Adapter<CollegeVideo.FreeEntity>(context, R.layout.item_college_refer) {

            @Override
            protected void convert(AdapterHelper helper, final CollegeVideo.FreeEntity item) {
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                Glide.with(context)
                        .load(item.getImage())
                        .into(ivIcon);
                helper.setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.tv_delete, true);
                // Listeners are set again on every convert call because a row may be reused for
                // another item. Each listener closes over the item currently bound, so a click
                // acts on the video the row shows.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a free value of exactly 1 opens the detail screen; any other value,
                        // 0 included, goes to the purchase screen.
                        if (item.getFree() == 1) {//免费
                            String id = item.getId();
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("name",item.getName());
                            intent.putExtra("free", item.getFree());
                            startActivity(intent);
                        } else {//付费
                            Intent intent=new Intent(context,BuyVideoActivity.class);
                            // Request code 1101 is matched in onActivityResult, where a RESULT_OK
                            // reply reloads the list.
                            startActivityForResult(intent, 1101);
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = item.getId();
                        // The video is named to the server by its id under the key videoId. The
                        // grid changes only after the request reports success.
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("videoId", id);
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deleteCollegeVideo(urlParams);
                        new BaseCallback(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object result, String info) {
                                // Removes just this row locally instead of refetching, so the rest
                                // of the list keeps its loaded order.
                                adapter.remove(item);
                            }

                            @Override
                            public void onFailure(String info) {
                                showToast(info);
                            }
                        });
                    }
                });
            }
        };
        mNetstedGridView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing first is needed because initData appends with addAll; without it, each
                // refresh would add a second copy of every video.
                adapter.clear();
                initData();
            }
        });
        // Loading more is turned off because initData fetches the full list in one request and
        // sends no page parameters.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<CollegeVideo.FreeEntity>>> call = RetrofitFactory.getInstance(context).getMyCollegeVideo(urlParams);
        new BaseCallback(call).handleResponse(context, new BaseCallback.ResponseListener<List<CollegeVideo.FreeEntity>>() {
            @Override
            public void onSuccess(List<CollegeVideo.FreeEntity> freeEntities, String info) {
                // A null list is skipped so the adapter is never handed null; an empty list simply
                // leaves the grid empty.
                if (freeEntities != null) {
                    adapter.addAll(freeEntities);
                }
                // The refresh indicator is stopped on both success and failure, so a pull never
                // leaves it spinning.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled purchase returns another result code and leaves the
        // list untouched.
        if (resultCode == RESULT_OK&&requestCode==1101){
            adapter.clear();
            initData();
        }
    }

    /**
     * The two tab cases mirror each other. The tapped label gets gradient_end_color and its view
     * (v1 or v2) becomes visible, while the other label reverts to base_title and its view becomes
     * invisible.
     */
    @OnClick({R.id.iv_back, R.id.tv_mine_buy, R.id.tv_mine_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_mine_buy:
                tvMineBuy.setTextColor(getResources().getColor(R.color.gradient_end_color));
                v1.setVisibility(View.VISIBLE);
                tvMineLook.setTextColor(getResources().getColor(R.color.base_title));
                v2.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_mine_look:
                tvMineLook.setTextColor(getResources().getColor(R.color.gradient_end_color));
                v2.setVisibility(View.VISIBLE);
                tvMineBuy.setTextColor(getResources().getColor(R.color.base_title));
                v1.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
