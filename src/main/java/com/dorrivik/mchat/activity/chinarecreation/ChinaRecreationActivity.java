/*
 * Builds a home screen for activities from five network requests that initData starts: an
 * apply-entry image, a banner, a hot-message header, a recommended activity list and a recommended
 * information list. Each callback fills only its own views. The activity list is the only part
 * loaded again later: by pull-to-refresh, after a like request succeeds, and on any activity
 * result. Its rows live in one adapter that initEvent creates once. The callbacks share the
 * loading dialog, the swipe spinner and the empty view, and fixed click targets open other screens
 * with a type extra.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.apply.ApplyListActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.ActivityList;
import com.dorrivik.mchat.bean.BannerInfo;
import com.dorrivik.mchat.bean.BaseSet;
import com.dorrivik.mchat.bean.HotActivityInfo;
import com.dorrivik.mchat.bean.InformationList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.dorrivik.mchat.widget.EmptyView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyListView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * Screen fields are bound by Butter Knife from the layout returned by getLayoutId, so a view used
 * in code must exist under that id in activity_china_recreation.
 */
public class ChinaRecreationActivity extends MPBaseActivity {


    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.mbanner)
    Banner mbanner;
    @BindView(R.id.mListView)
    MyListView mListView;
    @BindView(R.id.mSwipeRefreshLayout)
    VpSwipeRefreshLayout mSwipeRefreshView;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.tv_hot_act_title)
    TextView tvHotActTitle;
    @BindView(R.id.tv_hot_act_small_title)
    TextView tvHotActSmallTitle;
    @BindView(R.id.tv_hot_act_img)
    ImageView tvHotActImg;
    @BindView(R.id.tv_hot_info_title)
    TextView tvHotInfoTitle;
    @BindView(R.id.tv_hot_info_smalltitle)
    TextView tvHotInfoSmalltitle;
    @BindView(R.id.tv_hot_info_img)
    ImageView tvHotInfoImg;
    @BindView(R.id.mListView2)
    MyListView mListView2;
    /**
     * Set to this activity in initViews; the row adapter and every Glide call read it, so
     * initViews has to run before initEvent builds the adapter.
     */
    private Context context;
    /**
     * Created once in initEvent and refilled in place by initActivityList, so any activity-list
     * response handled before initEvent has run would find it null.
     */
    private Adapter<ActivityList.DataBean> activityAdapter;
    /**
     * Shown when a like is tapped and dismissed by either initActivityList callback or by a failed
     * like, so a successful like relies on the reload to close it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Backing list handed to the activity adapter; later updates go through activityAdapter.clear
     * and addAll rather than through this field.
     */
    private List<ActivityList.DataBean> list;
    @BindView(R.id.iv_apply)
    ImageView ivApply;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_china_recreation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        // The empty view starts visible and is hidden only when the information list loads, so the
        // page keeps it until that request succeeds.
        mEmptyView.setVisibility(View.VISIBLE);
        context = this;
        mbanner.setFocusable(true);
        mbanner.setFocusableInTouchMode(true);
        mbanner.requestFocus();

        icTitle.setText("举办活动");
        icNextImage.setImageResource(R.mipmap.activity_ic_history);
        icNextText.setVisibility(View.GONE);

        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // A pull reloads only the activity list; the banner, header, apply image and information
        // list keep what they first loaded.
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshView.setRefreshing(true);
                initActivityList();
            }
        });
    }

    private void initHotMessage() {
        // A null result leaves the header texts and images as they were, and a failure is ignored
        // without a toast.
        Call<HttpBaseBean<HotActivityInfo>> call = RetrofitFactory.getInstance(this).getHotMessage();
        new BaseCallback<HotActivityInfo>(call).handleResponse(new BaseCallback.ResponseListener<HotActivityInfo>() {
            @Override
            public void onSuccess(HotActivityInfo hotActivityInfo) {
                if (hotActivityInfo != null) {
                    tvHotActTitle.setText(hotActivityInfo.getTopBigTitle());
                    tvHotActSmallTitle.setText(hotActivityInfo.getTopSmallTitle());
                    Glide.with(context).load(hotActivityInfo.getTopImg())
                            .into(tvHotActImg);
                    tvHotInfoTitle.setText(hotActivityInfo.getBottomBigTitle());
                    tvHotInfoSmalltitle.setText(hotActivityInfo.getBottomSmallTitle());
                    Glide.with(context).load(hotActivityInfo.getBottomImg())
                            .into(tvHotInfoImg);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    private void initBanner() {
        // Filled inside the success callback in the same order as bannerInfos, so a banner click
        // position indexes both lists alike.
        final List<String> photos = new ArrayList<>();
        Call<HttpBaseBean<List<BannerInfo>>> call = RetrofitFactory.getInstance(this).getBanner(1101);
        new BaseCallback<List<BannerInfo>>(call).handleResponse(new BaseCallback.ResponseListener<List<BannerInfo>>() {
            @Override
            public void onSuccess(final List<BannerInfo> bannerInfos) {
                // With a null list the banner is never configured or started, and nothing else is
                // shown in its place.
                if (bannerInfos != null) {
                    //设置图片集合
                    for (int i = 0; i < bannerInfos.size(); i++) {
                        // Only image URLs go to the banner; the full BannerInfo objects stay
                        // captured in the click listener for the jump.
                        photos.add(bannerInfos.get(i).getImgUrl());
                    }
                    //设置图片加载器
                    mbanner.setImageLoader(new BannerImageLoader());
                    //设置banner样式
                    mbanner.setBannerStyle(6);
                    //设置轮播时间
                    mbanner.setDelayTime(3000);
                    //设置点击事件
                    mbanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                            // Any jump type other than 1101 or 1102 makes the click do nothing.
                            int jumpType = bannerInfos.get(position).getJumpType();
                            if (jumpType == 1101) {
                                //跳转内置浏览器
                                String webViewUrl = bannerInfos.get(position).getWebViewUrl();
                                Intent intent = new Intent(context, WebViewMessageActivity.class);
                                intent.putExtra("visitUrl", webViewUrl);
                                startActivity(intent);
                            } else if (jumpType == 1102) {
                                //跳转活动详情
                                Intent intent = new Intent(context, ActivityInfoDetailActivity.class);
                                // The banner item's own id is sent as objId, while list rows send
                                // getObjId, so the detail screen receives different fields
                                // depending on where it was opened.
                                int objId = bannerInfos.get(position).getId();
                                intent.putExtra("objId", objId);
                                startActivity(intent);
                            }
                        }
                    });
                    //设置图片集合
                    mbanner.setImages(photos);
                    //banner设置方法全部调用完毕时最后调用
                    mbanner.start();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Banner failures only show the message; the banner stays unstarted and the empty
                // view is not changed.
                showToast(msg);

            }
        });

    }

    @Override
    protected void initEvent() {
        list = new ArrayList<>();
        // Binds each recommended activity row: cover image, counters, like state, run status and
        // two click targets, the row body and the like count.
        activityAdapter = new Adapter<ActivityList.DataBean>(context, R.layout.china_activity_msg, list) {
            @Override
            protected void convert(AdapterHelper helper, final ActivityList.DataBean item) {
                ImageView ivIvon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                final TextView tvLike = (TextView) helper.getItemView().findViewById(R.id.tv_like);
                // Only the first image is shown; with an empty image list the row shows the
                // play_list_img placeholder.
                if (item.getImg().size() > 0) {
                    //此处是下标
                    Glide.with(context).load(item.getImg().get(0)).into(ivIvon);
                } else {
                    //展示默认图片
                    ivIvon.setImageResource(R.mipmap.play_list_img);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                // The player count is shown after the fixed label, for example an item number of 8
                // becomes "选手：8".
                helper.setText(R.id.tv_number, "选手：" + item.getItemNum());
                helper.setText(R.id.tv_v, "" + item.getViewNum());
                int praiseNum = item.getPraiseNum();
                helper.setText(R.id.tv_like, "" + praiseNum);
                // Captured at bind time and final, so the like handler later reads the state the
                // row had when it was drawn, not a value fetched again.
                final boolean isPraise = item.isPraise();
                if (isPraise) {
                    // Liked rows get the main color and the ic_good icon; others get gray9 and
                    // activity_ic_like, both with 5 pixels between icon and count.
                    helper.setTextColor(R.id.tv_like, getResources().getColor(R.color.color_main));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_good);
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvLike.setCompoundDrawablePadding(5);
                } else {
                    helper.setTextColor(R.id.tv_like, getResources().getColor(R.color.gray9));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.activity_ic_like);
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvLike.setCompoundDrawablePadding(5);
                }
                //活动状态
                int status = item.getStatus();
                // A status outside 1101 to 1103 sets nothing on tv_isRun, so its text and color
                // stay as they were before this bind.
                if (status == 1101) {
                    //未开始
                    helper.setText(R.id.tv_isRun, "未开始>");
                    helper.setTextColor(R.id.tv_isRun, getResources().getColor(R.color.gray9));
                } else if (status == 1102) {
                    //进行中
                    helper.setText(R.id.tv_isRun, "进行中>");
                    helper.setTextColor(R.id.tv_isRun, getResources().getColor(R.color.color_main));
                } else if (status == 1103) {
                    //已结束
                    helper.setText(R.id.tv_isRun, "已结束>");
                    helper.setTextColor(R.id.tv_isRun, getResources().getColor(R.color.gray9));
                }
                //条目
                helper.setOnClickListener(R.id.llMain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityInfoDetailActivity.class);
                        // The row opens the detail screen with the item's objId; the same id is
                        // sent as activityId when liking.
                        int objId = item.getObjId();
                        intent.putExtra("objId", objId);
                        startActivity(intent);
                    }
                });


                //点赞
                helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog opens before the request; on success it is closed only
                        // because initActivityList dismisses it after reloading.
                        loadingDialog.show();
                        AjaxParams ajaxParams = new AjaxParams();
                        ajaxParams.put("activityId", item.getObjId());
                        // The request always carries praise set to true; isPraise only chooses
                        // between the cancel and success toasts, and the reload then shows the
                        // server's new state.
                        ajaxParams.put("praise", true);
                        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<Object>> votePraise = RetrofitFactory.getInstance(context).doVotePraise(urlParams);
                        new BaseCallback<Object>(votePraise).handleResponse(new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                if (isPraise) {
                                    showToast("取消点赞");
                                    // Both branches reload the whole first page of activities
                                    // rather than changing the one row, so the count and icon come
                                    // from the server.
                                    initActivityList();
                                } else {
                                    showToast("点赞成功");
                                    initActivityList();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });


            }
        };
        mListView.setAdapter(activityAdapter);
    }

    /**
     * Shows the empty view in the given mode and makes a tap on it rerun all five loads through
     * initData, not just the list that failed.
     */
    private void initEmptyView(int mode) {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setMode(mode);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The five loads are started one after another and none reads another's result; each
        // callback writes only its own views.
        initApplyEnter();
        initBanner();
        initHotMessage();
        initActivityList();
        initInformationList();

    }

    private void initApplyEnter() {
        Call<HttpBaseBean<BaseSet>> call2 = RetrofitFactory.getInstance(this).getBaseSetInfo();
        new BaseCallback<BaseSet>(call2).handleResponse(new BaseCallback.ResponseListener<BaseSet>() {
            @Override
            public void onSuccess(BaseSet baseSet) {
                // A null signupBanner leaves the apply image as the layout set it; the image is
                // still clickable and opens ApplyListActivity.
                String signupBanner = baseSet.getSignupBanner();
                if (signupBanner!=null){
                    Glide.with(context).load(signupBanner).into(ivApply);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }


    /**
     * Asks for page 1 with 3 recommended items of type 1101, the same type value the information
     * screens receive as an extra.
     */
    private void initInformationList() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", 1);
        ajaxParams.put("pageSize", 3);
        ajaxParams.put("type", 1101);
        ajaxParams.put("isRecommend", true);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InformationList>> call = RetrofitFactory.getInstance(context).getInformationList(urlParams);

        new BaseCallback<InformationList>(call).handleResponse(new BaseCallback.ResponseListener<InformationList>() {
            @Override
            public void onSuccess(InformationList activityList) {
                List<InformationList.DataBean> data = activityList.getData();
                // A fresh adapter is built on every success and set on mListView2, replacing any
                // earlier one; items are not merged.
                Adapter<InformationList.DataBean> adapter = new Adapter<InformationList.DataBean>(context, R.layout.china_news_msg, data) {
                    @Override
                    protected void convert(AdapterHelper helper, final InformationList.DataBean item) {
                        ImageView ivIvon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                        if (item.getImg().size() > 0) {
                            // As with activity rows, only the first image is loaded and an empty
                            // image list falls back to play_list_img.
                            Glide.with(context).load(item.getImg().get(0)).into(ivIvon);
                        } else {
                            ivIvon.setImageResource(R.mipmap.play_list_img);
                        }
                        helper.setText(R.id.tv_title, item.getTitle());
                        helper.setText(R.id.tv_introduce, item.getIntroduce());
                        helper.setText(R.id.tv_v, "" + item.getNumVisit());
                        helper.setText(R.id.tv_time, "" + item.getCreateTimeStr());
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, WebViewMessageActivity.class);
                                String visitUrl = item.getVisitUrl();
                                intent.putExtra("visitUrl", visitUrl);
                                // The share value travels with the URL so the web screen receives
                                // both from the same item.
                                intent.putExtra("share", item.getShare());
                                startActivity(intent);
                            }
                        });


                    }
                };
                mListView2.setAdapter(adapter);
                // This is the only place the empty view is hidden, so a failed activity list that
                // later succeeds still leaves it shown.
                mEmptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Loads page 1 with 3 recommended activities and replaces the adapter's contents; it is the
     * reload used by refresh, likes and activity results.
     */
    private void initActivityList() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", 1);
        ajaxParams.put("pageSize", 3);
        ajaxParams.put("isRecommend", true);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ActivityList>> call = RetrofitFactory.getInstance(this).getAcitivityList(urlParams);

        new BaseCallback<ActivityList>(call).handleResponse(new BaseCallback.ResponseListener<ActivityList>() {
            @Override
            public void onSuccess(ActivityList activityList) {
                List<ActivityList.DataBean> data = activityList.getData();
                // Clearing before adding keeps repeated reloads from stacking rows; a response
                // with 2 items leaves exactly 2 rows.
                activityAdapter.clear();
                activityAdapter.addAll(data);
                // Both dialog and spinner are closed on success and failure alike, so a like or
                // pull that reaches this request never leaves them running.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                // Mode 2 is passed to the empty view on failure, and the view's tap handler then
                // reloads the whole page through initData.
                initEmptyView(2);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
            }
        });


    }

    @OnClick({R.id.ic_back, R.id.ll_add, R.id.ic_next_image, R.id.ll_hot_activity, R.id.ll_information, R.id.rl_look_more, R.id.rl_look_more2, R.id.iv_apply})
    public void onViewClicked(View view) {
        // Two pairs of targets open the same screen with the same extra: ll_hot_activity and
        // rl_look_more both send type 0, and ll_information and rl_look_more2 both send 1101.
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_image:
                //活动历史
                Intent intent5 = new Intent(this, ActivityInformationActivity.class);
                // The history icon opens the same screen as the hot-activity entries, told apart
                // only by type 1 instead of 0.
                intent5.putExtra("type", 1);
                startActivity(intent5);
                break;
            case R.id.ll_add:
                Intent intent = new Intent(this, AddActivityActivity.class);
                // Started for a result with request code 0, so returning from the add screen
                // reaches onActivityResult below.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_hot_activity:
                Intent intent1 = new Intent(this, ActivityInformationActivity.class);
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            case R.id.ll_information:
                Intent intent2 = new Intent(this, NewsInformationActivity.class);
                intent2.putExtra("type", 1101);
                startActivity(intent2);
                break;
            case R.id.rl_look_more:
                Intent intent3 = new Intent(this, ActivityInformationActivity.class);
                intent3.putExtra("type", 0);
                startActivity(intent3);
                break;
            case R.id.rl_look_more2:
                Intent intent4 = new Intent(this, NewsInformationActivity.class);
                intent4.putExtra("type", 1101);
                startActivity(intent4);
                break;
            case R.id.iv_apply:
                Intent intentApply=new Intent(this,ApplyListActivity.class);
                startActivity(intentApply);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for every result, whatever the request or result code, including when
        // the add screen was left without saving.
        initActivityList();//添加活动完毕后要刷新页面
    }
}
