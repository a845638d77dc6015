/*
 * Shows the user's own video list in a pull-to-refresh RecyclerView, where each row can be opened,
 * liked, shelved or unshelved, or deleted from its swipe menu. Every load goes through getEyeList,
 * which fetches the groups from RetrofitFactory, clears adapter2 and refills it. initData, the
 * refresh callbacks and the row actions reach getEyeList by posting to MyHandler: message 0 for
 * pull-down, 1 for load-more and 2 for a plain reload. A successful like, or RESULT_OK coming back
 * from AddEyeActivity, clears adapter2 and reloads through initData.
 */
package com.dorrivik.mchat.activity.internetofthings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.InternetType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.recycler.DefineBAGRefreshWithLoadView;
import com.dorrivik.mchat.widget.recycler.SwipeMenuLayout;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the BGARefreshLayout delegate, so pull-down and load-more gestures arrive in the two
 * onBGARefreshLayout callbacks near the end of the class.
 */
public class MyEyeActivity extends MPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.define_sliding_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Request code for AddEyeActivity. onActivityResult reloads the list only when it sees this
     * code together with RESULT_OK.
     */
    private static final int REQUESTCODE = 1;
    private Context context;
    /**
     * After getEyeList runs, this refers to the video list of the last group it appended.
     */
    private List<InternetType.VideosBean> videos;
    private RecyclerAdapter<InternetType.VideosBean> adapter2;
    @BindView(R.id.define_sliding_bga)
    BGARefreshLayout defineSlidingBga;
    /**
     * Every reload is posted here. It holds only a weak reference to the activity, so a delayed
     * refresh message does not keep a finished activity alive.
     */
    private MyHandler handler = new MyHandler(this);

    private DefineBAGRefreshWithLoadView mDefineBAGRefreshWithLoadView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_eye;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("我的千里眼");
        // This must come before setBgaRefreshLayout and the adapter below, because both read
        // context.
        this.context = this;
        // Routes pull-down and load-more gestures to this activity's callbacks.
        defineSlidingBga.setDelegate(this);
        //上下拉刷新
        setBgaRefreshLayout();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter2 = new RecyclerAdapter<InternetType.VideosBean>(context, R.layout.item_internet_ear2) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, InternetType.VideosBean item) {
                // Each row's root view is a SwipeMenuLayout, set here to the non-iOS style with
                // left swipe.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getItemView();
                swipeMenuLayout.setIos(false);
                swipeMenuLayout.setLeftSwipe(true);
                ImageView ivIcon = helper.getItemView().findViewById(R.id.iv_icon);
                TextView itemSlidingEdit = helper.getView(R.id.item_sliding_edit);
                Glide.with(context).load(item.getImg()).into(ivIcon);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.setText(R.id.tv_time, String.valueOf(item.getVisitNum()));
                helper.setText(R.id.tv_like, String.valueOf(item.getPraiseNum()));
                TextView likeTV = helper.getItemView().findViewById(R.id.tv_like);
                //是否点赞
                if (item.getPraise()) {
                    // A liked item gets the ic_good icon and an unliked one gets activity_ic_like,
                    // drawn to the left of the like count.
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_good);
                    //注意：必须设置图片大小，否则不显示（x,y,右边距,底边距）
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTV.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_like);
                    //注意：必须设置图片大小，否则不显示（x,y,右边距,底边距）
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTV.setCompoundDrawables(drawable, null, null, null);
                }
                // Tapping the row body opens EyeDetailActivity and passes the item's objId under
                // the key "objId".
                helper.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EyeDetailActivity.class);
                        intent.putExtra("objId", item.getObjId());
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the like request for this objId. On success this row is not
                        // patched; the whole list is cleared and reloaded through initData, so
                        // both icon and count come back from the server.
                        Call<HttpBaseBean<Object>> httpBaseBeanCall1 = RetrofitFactory.getInstance(context).operationLike(item.getObjId(), 1102);
                        new BaseCallback<Object>(httpBaseBeanCall1)
                                .handleResponse(new BaseCallback.ResponseListener<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        adapter2.clear();
                                        initData();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        showToast(msg);
                                    }
                                });
                    }
                });
                // isShelf chooses the edit button's icon and label: a shelved item offers 下架 and
                // an unshelved one offers 上架.
                if (item.isShelf()) {
                    itemSlidingEdit.setCompoundDrawablesWithIntrinsicBounds(null,
                            context.getResources().getDrawable(R.mipmap.icon_obtained), null, null);
                    itemSlidingEdit.setText("下架");
                } else {
                    itemSlidingEdit.setCompoundDrawablesWithIntrinsicBounds(null,
                            context.getResources().getDrawable(R.mipmap.icon_shelf), null, null);
                    itemSlidingEdit.setText("上架");
                }
                itemSlidingEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls shelfOfObtainedEye with this objId and true. On success the toast
                        // text follows the item's isShelf value before the reload, and message 2
                        // then refetches the list.
                        Call<HttpBaseBean<Object>> httpBaseBeanCall1 = RetrofitFactory.getInstance(MyEyeActivity.this).shelfOfObtainedEye(item.getObjId(), true);
                        new BaseCallback<>(httpBaseBeanCall1)
                                .handleResponse(new BaseCallback.ResponseListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        if (item.isShelf()) {
                                            showToast("下架成功");
                                        } else {
                                            showToast("上架成功");
                                        }
                                        handler.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        showToast(msg);
                                    }
                                });
                    }
                });
                TextView itemSlidingDelete = helper.getView(R.id.item_sliding_delete);
                itemSlidingDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete button calls the same shelfOfObtainedEye endpoint with false,
                        // then reloads the list through message 2.
                        Call<HttpBaseBean<Object>> httpBaseBeanCall1 = RetrofitFactory.getInstance(MyEyeActivity.this).shelfOfObtainedEye(item.getObjId(), false);
                        new BaseCallback<>(httpBaseBeanCall1)
                                .handleResponse(new BaseCallback.ResponseListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        showToast("删除成功！");
                                        handler.sendEmptyMessage(2);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        showToast(msg);
                                    }
                                });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter2);
    }

    /**
     * 上下拉刷新
     */
    private void setBgaRefreshLayout() {
        // Installs DefineBAGRefreshWithLoadView as the refresh view holder of defineSlidingBga and
        // sets its load-more text.
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadView(context, true, true);
        defineSlidingBga.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The reload runs asynchronously through MyHandler message 2, which calls getEyeList. The
        // like and add-result paths clear adapter2 before calling this.
        handler.sendEmptyMessage(2);
    }

    /**
     * Fetches the groups and flattens them. adapter2 is cleared, then each group's videos are
     * appended in order, so groups of 3 and 2 videos give 5 rows. On failure the old rows stay and
     * only a toast is shown.
     */
    private void getEyeList() {
        Call<HttpBaseBean<List<InternetType>>> searchLeaseList = RetrofitFactory.getInstance(this).getMyInterNetEye();
        new BaseCallback<List<InternetType>>(searchLeaseList)
                .handleResponse(new BaseCallback.ResponseListener<List<InternetType>>() {
                    @Override
                    public void onSuccess(List<InternetType> internetType) {
                        adapter2.clear();
                        for (int i = 0; i < internetType.size(); i++) {
                            videos = internetType.get(i).getVideos();
                            adapter2.addAll(videos);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Back closes the screen. Submit opens AddEyeActivity for a result, so a successful add
        // triggers a reload in onActivityResult.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(this, AddEyeActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled add, leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    adapter2.clear();
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上下拉刷新回调
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After 500 ms, message 0 refetches the list and ends the pull-down animation.
        handler.sendEmptyMessageDelayed(0, 500);//下拉刷新
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // After 500 ms, message 1 reloads the whole list rather than appending a page. Returning
        // true tells BGARefreshLayout that loading more has started.
        handler.sendEmptyMessageDelayed(1, 500);

        return true;
    }

    /**
     * Static, so it holds no implicit reference to the activity. Messages that arrive after the
     * activity has been collected are dropped at the null check.
     */
    private static class MyHandler extends Handler {
        WeakReference<MyEyeActivity> activityWeakReference;

        MyHandler(MyEyeActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyEyeActivity activity = activityWeakReference.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            // Cases 0 and 1 end the indicator right after starting the request. They null-check
            // defineSlidingBga because unbind sets that field to null.
            switch (msg.what) {
                case 0:
                    activity.getEyeList();
                    if (activity.defineSlidingBga != null) {
                        activity.defineSlidingBga.endRefreshing();
                    }
                    break;
                case 1:
                    activity.getEyeList();
                    if (activity.defineSlidingBga != null) {
                        activity.defineSlidingBga.endLoadingMore();
                    }
                    break;
                case 2:
                    activity.getEyeList();
                    break;
                default:
                    break;
            }
        }
    }


}
