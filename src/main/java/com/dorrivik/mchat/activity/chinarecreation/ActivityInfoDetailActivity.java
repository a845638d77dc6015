/*
 * Shows the detail page of one voting activity, fetched by the id passed in the launching intent.
 * The page holds the title, time range, text, publisher, a preview image, video thumbnails, a grid
 * of entries with vote and like buttons, and two ranking lists (by votes and by likes) switched by
 * a radio group. initViews sends the first detail request and builds every adapter from the
 * response. Each successful vote or like calls reloadData, which fetches the same detail again and
 * rebuilds only the entry grid, the remaining-vote label and both ranking lists. The vote
 * counters, share data and image list live in fields, so click handlers and the share sheet always
 * read the latest values a response has written.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.VideoPlayerActivity;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.ActivityDetail;
import com.dorrivik.mchat.bean.Item;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.MyGridView;
import com.dorrivik.mchat.widget.MyListView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * 活动详情页面
 */
public class ActivityInfoDetailActivity extends MPBaseActivity {
    /**
     * Title bar views: initViews hides the right-hand text and puts the share icon in the image
     * slot, and tapping that icon opens the share sheet through onViewClicked.
     */
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_editor)
    TextView tvEditor;
    /**
     * mGridView shows the entries with the vote_item row layout; mGridViewVideo shows the video
     * thumbnails with the china_news_img layout.
     */
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.mGridViewVideo)
    MyGridView mGridViewVideo;
    /**
     * ivSupplyImg shows only the first URL of img, and tvSeeMore shows the "1/N" counter; tapping
     * either opens the zoom viewer over the whole list.
     */
    @BindView(R.id.iv_supply_img)
    ImageView ivSupplyImg;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.ll_vote)
    LinearLayout llVote;


    /**
     * Read from the "objId" intent extra with -1 when the extra is absent, and sent unchanged in
     * the first request and in every reload.
     */
    private int objId;

    /**
     * Picks the share platform read by ShareQQWeiXinWeiBo: 1 is QQ, 2 is WeChat, 3 is Weibo,
     * anything else gives a null platform. The share sheet assigns it immediately before calling
     * that method, so it must be set before each share.
     */
    private int typeCode;
    /**
     * Set to this activity in initViews, so it is null until then; adapters, Glide loads and
     * intents all use it.
     */
    private Context context;
    private int type = -1;
    /**
     * Replaced by the entry list of the first response only; reloadData binds its own local list
     * and leaves this field as it was.
     */
    private List<ActivityDetail.ItemsBean> Items = new ArrayList<>();
    private boolean mp_front = false;
    private boolean mp_back = false;
    /**
     * selectNum minus selectedNum is the remaining vote count. Both are overwritten by every
     * successful load, so the vote guard in the click handlers compares against the newest server
     * values rather than the values at bind time.
     */
    private int selectedNum;
    private int selectNum;
    /**
     * Shown when a request starts and dismissed in that request's success or failure callback; the
     * like handler inside reloadData relies on the reload's own callbacks to dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until the first load succeeds; while it is null, ShareQQWeiXinWeiBo returns without
     * sharing or showing a message.
     */
    private ActivityDetail.ShareBean share;
    /**
     * Image URLs from the first response, read by the preview click handlers; reloadData never
     * updates it.
     */
    private List<String> img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_detail;
    }

    /**
     * Chooses which ranking list is visible: the vote list for rdbVote, the like list for any
     * other checked button.
     */
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tv_itemNum)
    TextView tvItemNum;
    @BindView(R.id.rdb_vote)
    RadioButton rdbVote;
    @BindView(R.id.rdb_parise)
    RadioButton rdbParise;
    @BindView(R.id.mListView)
    MyListView mListView;
    @BindView(R.id.mListView2)
    MyListView mListView2;
    /**
     * Both ranking containers are made visible only when the response's isOpen flag is true;
     * otherwise they keep whatever visibility the layout gives them.
     */
    @BindView(R.id.ll_ranking)
    RelativeLayout llRanking;
    @BindView(R.id.ll_ranking_item)
    LinearLayout llRankingItem;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // The dialog is created and shown before the request, then closed at the end of onSuccess
        // once all adapters are set, or in onFailure.
        loadingDialog = new LoadingDialog(this);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Starts on the vote ranking: the vote button is checked and the like list hidden, the
        // same state the radio listener produces for rdb_vote.
        rdbVote.setChecked(true);
        mListView2.setVisibility(View.GONE);
        objId = getIntent().getIntExtra("objId", -1);
        icTitle.setText("活动详情");
        icNextText.setVisibility(View.GONE);
        icNextImage.setImageResource(R.mipmap.nav_ic_share);
        // First detail request; its response fills every part of the page, including the parts
        // reloadData later leaves alone (title, time, text, images, videos, share data).
        Call<HttpBaseBean<ActivityDetail>> call = RetrofitFactory.getInstance(this).getAcitivityDetail(objId);
        new BaseCallback<ActivityDetail>(call).handleResponse(new BaseCallback.ResponseListener<ActivityDetail>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(final ActivityDetail activityDetail) {
                // A null response fills nothing, but the dialog is still dismissed after this
                // block.
                if (activityDetail != null) {
                    boolean isOpen = activityDetail.isIsOpen();
                    // The ranking sections are only ever switched on here, never hidden, so a
                    // later response cannot hide them.
                    if (isOpen) {
                        llRanking.setVisibility(View.VISIBLE);
                        llRankingItem.setVisibility(View.VISIBLE);
                    }
                    // Kept in fields so the share sheet and the vote guard can read them after
                    // this callback returns.
                    share = activityDetail.getShare();
                    selectedNum = activityDetail.getSelectedNum();
                    selectNum = activityDetail.getSelectNum();
                    tvName.setText(activityDetail.getTitle());
                    tvTime.setText("活动时间：" + activityDetail.getStartTimeStr() + " 至 " + activityDetail.getEndTimeStr());
                    tvContent.setText(activityDetail.getContent());
                    // Each video thumbnail loads its image with Glide, and a tap starts
                    // VideoPlayerActivity with the video URL under the "uri" extra.
                    final List<ActivityDetail.ItemsBean.Video> videos = activityDetail.getVideo();
                    Adapter<ActivityDetail.ItemsBean.Video> adapterVideo = new Adapter<ActivityDetail.ItemsBean.Video>(ActivityInfoDetailActivity.this, R.layout.china_news_img, videos) {
                        @Override
                        protected void convert(AdapterHelper helper, final ActivityDetail.ItemsBean.Video item) {
                            ImageView iv_icon = (ImageView) helper.getItemView().findViewById(R.id.iv_icon);
                            Glide.with(ActivityInfoDetailActivity.this).load(item.getImg()).into(iv_icon);
                            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = item.getUrl();
                                    Intent intent = new Intent(ActivityInfoDetailActivity.this, VideoPlayerActivity.class);
                                    intent.putExtra("uri", url);
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    mGridViewVideo.setAdapter(adapterVideo);

                    // The publisher label is written only when the publisher is non-empty;
                    // otherwise the layout text stays.
                    if (!TextUtils.isEmpty(activityDetail.getPublisher())) {
                        tvEditor.setText("发布方：" + activityDetail.getPublisher());
                    }
                    //剩余可投票数
                    int remaining = activityDetail.getSelectNum() - activityDetail.getSelectedNum();

                    tvItemNum.setText("（可投票数：" + (remaining < 0 ? 0 : remaining) + "票）");
                    img = activityDetail.getImg();
                    // Only the first image is loaded into the preview; with three URLs the counter
                    // reads "1/3". A null or empty list leaves both views as the layout defines
                    // them.
                    if (img != null && !img.isEmpty()) {
                        Glide.with(context).load(img.get(0)).into(ivSupplyImg);
                        tvSeeMore.setText("1/" + img.size() + "，点击预览");
                    }

                    Items = activityDetail.getItems();
                    // Captured as final so every row binding and click handler of this adapter
                    // uses the status of this response.
                    final int status = activityDetail.getStatus();
                    final List<ActivityDetail.VoteItemsBean> voteItems = activityDetail.getVoteItems();
                    final List<ActivityDetail.PraiseItemsBean> praiseItems = activityDetail.getPraiseItems();
                    //参与选手列表
                    Adapter<ActivityDetail.ItemsBean> adapter = new Adapter<ActivityDetail.ItemsBean>(context, R.layout.vote_item, Items) {
                        @Override
                        protected void convert(AdapterHelper helper, final ActivityDetail.ItemsBean item) {
                            final TextView tv_put = (TextView) helper.getItemView().findViewById(R.id.tv_put);
                            final TextView tv_like = (TextView) helper.getItemView().findViewById(R.id.tv_like);
                            helper.setText(R.id.tv_like, "" + item.getPraiseNum());


                            // The liked icon is set only when the entry is liked; an unliked row
                            // keeps the drawable from the layout.
                            boolean isPraise = item.isIsPraise();
                            if (isPraise) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_good);
                                tv_like.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }

                            // The vote state is drawn first and the status branch further down
                            // overrides it for 1101 and 1103, so this order matters. The unvoted
                            // case sets no text and keeps the layout's label.
                            boolean aBoolean = item.isIsVote();
                            if (aBoolean) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_loved);
                                tv_put.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                tv_put.setCompoundDrawablePadding(5);
                                tv_put.setBackgroundResource(R.drawable.shape_voted);
                                helper.setText(R.id.tv_put, "已投");
                            } else {
                                Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_love);
                                tv_put.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                tv_put.setCompoundDrawablePadding(5);
                                tv_put.setBackgroundResource(R.drawable.shape_vote);
                            }

                            // A row tap copies the entry's images, cover, introduction, title and
                            // videos into a new Item and passes it as the "item" extra to
                            // PlayerMsgActivityActivity.
                            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PlayerMsgActivityActivity.class);
                                    Item item1 = new Item();
                                    item1.setImgs(item.getImgs());
                                    item1.setImg(item.getImg());
                                    item1.setIntroduce(item.getIntroduce());
                                    item1.setTitle(item.getTitle());
                                    item1.setVideos(item.getVideos());
                                    intent.putExtra("item", item1);
                                    startActivity(intent);
                                }
                            });

                            // A like tap sends praise=true with the activity's id and the entry's
                            // id to the same endpoint that voting uses; the entry's liked state
                            // decides only which toast follows.
                            helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingDialog.show();
                                    AjaxParams ajaxParams = new AjaxParams();
                                    ajaxParams.put("activityId", activityDetail.getObjId());
                                    ajaxParams.put("praise", true);
                                    ajaxParams.put("itemId", item.getObjId());
                                    ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                                    Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).doVotePraise(urlParams);
                                    new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            // isPraise is the liked state at bind time: a liked
                                            // entry shows the cancel-like toast, otherwise the
                                            // like-success toast, and both then refetch so counts
                                            // and icons follow the server.
                                            if (isPraise) {
                                                showToast("取消点赞");
                                                reloadData();
                                            } else {
                                                showToast("点赞成功");
                                                reloadData();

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
                            });

                            // Status 1101 and 1103 differ only in the label (未开始 or 已结束): both
                            // clear the icon, use the finished background and remove the click
                            // handler, so no vote can be sent.
                            if (status == 1101) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_loved);
                                tv_put.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tv_put.setCompoundDrawablePadding(5);
                                tv_put.setBackgroundResource(R.drawable.shape_vote_inished);
                                tv_put.setOnClickListener(null);
                                helper.setText(R.id.tv_put, "未开始");
                            } else if (status == 1103) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_loved);
                                tv_put.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tv_put.setCompoundDrawablePadding(5);
                                tv_put.setBackgroundResource(R.drawable.shape_vote_inished);
                                tv_put.setOnClickListener(null);
                                helper.setText(R.id.tv_put, "已结束");
                            } else {
                                // Only statuses other than 1101 and 1103 get a vote handler.
                                helper.setOnClickListener(R.id.tv_put, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Example: with selectNum 3 and selectedNum 3 the
                                        // difference is 0, so tapping an unvoted entry only shows
                                        // the limit toast, while tapping an entry already voted
                                        // for still goes through and withdraws the vote.
                                        if (selectNum - selectedNum < 1 && !item.isIsVote()) {
                                            showToast("超过允许投票数");
                                        } else {
                                            loadingDialog.show();
                                            AjaxParams ajaxParams = new AjaxParams();
                                            ajaxParams.put("itemId", item.getObjId());
                                            // Voting takes the activity id from the entry, while
                                            // liking takes it from the activity detail.
                                            ajaxParams.put("activityId", item.getActivityId());
                                            ajaxParams.put("praise", false);
                                            ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                                            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).doVotePraise(urlParams);
                                            new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    // The toast depends on the vote state at bind time:
                                                    // voted means the tap withdrew the vote, unvoted
                                                    // means it cast one.
                                                    if (item.isIsVote()) {
                                                        showToast("取消投票");
                                                        reloadData();
                                                    } else {
                                                        showToast("投票成功");
                                                        reloadData();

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
                                });

                            }


                            // Cover, title and "N票" vote count are written for every row whatever
                            // the status.
                            ImageView img = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                            Glide.with(context).load(item.getImg()).into(img);
                            helper.setText(R.id.tv_name, item.getTitle());
                            helper.setText(R.id.tv_num, item.getVoteNum() + "票");
                        }
                    };

                    mGridView.setAdapter(adapter);

                    //投票结果列表
                    Adapter<ActivityDetail.VoteItemsBean> adapter2 = new Adapter<ActivityDetail.VoteItemsBean>(context, R.layout.vote_result_item, voteItems) {
                        @Override
                        protected void convert(AdapterHelper helper, ActivityDetail.VoteItemsBean item) {
                            CircleImageView iv_icon = (CircleImageView) helper.getItemView().findViewById(R.id.iv_icon);
                            // Example: position 0 gets ic_rank1; position 3 gets the ic_rank4
                            // background with the text "4", since the shown number is position
                            // plus one.
                            final int position = helper.getPosition();
                            if (position == 0) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank1);
                            } else if (position == 1) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank2);
                            } else if (position == 2) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank3);
                            } else {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank4);
                                helper.setText(R.id.iv_rank, "" + (position + 1));
                            }
                            Glide.with(context).load(item.getImg()).into(iv_icon);
                            helper.setText(R.id.tv_name, item.getTitle());
                            helper.setText(R.id.tv_num, item.getVoteNum() + "票");
                            // The bar's current params are copied into LinearLayout params, which
                            // keeps its margins, before the width is replaced.
                            ProgressBar mProgressBar = (ProgressBar) helper.getItemView().findViewById(R.id.mProgressBar);
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                                    mProgressBar.getLayoutParams());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            // Width is 250 times the rate, truncated: a rate of 0.5 gives 125, and
                            // 0.333 gives 83.
                            layoutParams.width = (int) (250.0 * item.getRate());
                            mProgressBar.setLayoutParams(layoutParams);
                            // For statuses 1101 and 1103 the bar uses the finished drawable; any
                            // other status keeps the layout's drawable.
                            if (status == 1101 || status == 1103) {
                                Drawable drawable = getResources().getDrawable(R.drawable.shape_progressbar_finish);
                                mProgressBar.setProgressDrawable(drawable);
                            }
                        }
                    };
                    mListView.setAdapter(adapter2);
                    //点赞结果列表
                    Adapter<ActivityDetail.PraiseItemsBean> adapter3 = new Adapter<ActivityDetail.PraiseItemsBean>(context, R.layout.vote_result_item, praiseItems) {
                        @Override
                        protected void convert(AdapterHelper helper, ActivityDetail.PraiseItemsBean item) {
                            CircleImageView iv_icon = (CircleImageView) helper.getItemView().findViewById(R.id.iv_icon);
                            final int position = helper.getPosition();
                            if (position == 0) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank1);
                            } else if (position == 1) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank2);
                            } else if (position == 2) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank3);
                            } else {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank4);
                                helper.setText(R.id.iv_rank, "" + (position + 1));
                            }
                            Glide.with(context).load(item.getImg()).into(iv_icon);
                            helper.setText(R.id.tv_name, item.getTitle());
                            helper.setText(R.id.tv_num, item.getPraiseNum() + "赞");

                            ProgressBar mProgressBar = (ProgressBar) helper.getItemView().findViewById(R.id.mProgressBar);
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                                    mProgressBar.getLayoutParams());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            layoutParams.width = (int) (250.0 * item.getRate());
                            mProgressBar.setLayoutParams(layoutParams);
                            if (status == 1101 || status == 1103) {
                                Drawable drawable = getResources().getDrawable(R.drawable.shape_progressbar_finish);
                                mProgressBar.setProgressDrawable(drawable);
                            }
                        }
                    };
                    mListView2.setAdapter(adapter3);

                }
                // Reached on every successful response, null or not, after all adapters have been
                // set.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // A failed load shows no message and only closes the dialog, leaving the page with
                // the layout's default content.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Fetches the same detail again after a vote or like. It refreshes the counters and the
     * remaining-vote label and rebuilds the entry grid and both ranking lists with new adapters.
     * The title, images, videos, share data, ranking visibility and the Items field stay as the
     * first load left them.
     */
    private void reloadData() {
        Call<HttpBaseBean<ActivityDetail>> call = RetrofitFactory.getInstance(this).getAcitivityDetail(objId);
        new BaseCallback<ActivityDetail>(call).handleResponse(new BaseCallback.ResponseListener<ActivityDetail>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(final ActivityDetail activityDetail) {
                if (activityDetail != null) {
                    // Held in a local list, so the Items field keeps the first response's entries.
                    List<ActivityDetail.ItemsBean> lastitems = activityDetail.getItems();
                    final int status = activityDetail.getStatus();
                    // The counters are updated before the new adapters are bound, so the guard in
                    // the new vote handlers reads the refreshed values.
                    selectedNum = activityDetail.getSelectedNum();
                    selectNum = activityDetail.getSelectNum();
                    //剩余可投票数
                    int remaining = activityDetail.getSelectNum() - activityDetail.getSelectedNum();

                    tvItemNum.setText("（可投票数：" + (remaining < 0 ? 0 : remaining) + "票）");

                    //参与选手列表
                    Adapter<ActivityDetail.ItemsBean> adapter = new Adapter<ActivityDetail.ItemsBean>(context, R.layout.vote_item, lastitems) {
                        @Override
                        protected void convert(AdapterHelper helper, final ActivityDetail.ItemsBean item) {
                            final TextView tv_put = (TextView) helper.getItemView().findViewById(R.id.tv_put);
                            final TextView tv_like = (TextView) helper.getItemView().findViewById(R.id.tv_like);
                            helper.setText(R.id.tv_like, "" + item.getPraiseNum());
                            // As on the first load, only the liked icon is applied; an unliked row
                            // keeps the drawable from the layout.
                            boolean isPraise = item.isIsPraise();
                            if (isPraise) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_good);
                                tv_like.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }

                            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, PlayerMsgActivityActivity.class);
                                    Item item1 = new Item();
                                    item1.setImgs(item.getImgs());
                                    item1.setImg(item.getImg());
                                    item1.setIntroduce(item.getIntroduce());
                                    item1.setTitle(item.getTitle());
                                    item1.setVideos(item.getVideos());
                                    intent.putExtra("item", item1);
                                    startActivity(intent);
                                }
                            });

                            helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingDialog.show();
                                    AjaxParams ajaxParams = new AjaxParams();
                                    ajaxParams.put("activityId", activityDetail.getObjId());
                                    ajaxParams.put("praise", true);
                                    ajaxParams.put("itemId", item.getObjId());
                                    ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                                    Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).doVotePraise(urlParams);
                                    new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            // No dismiss here: the dialog stays up until the
                                            // nested reloadData call reaches its own success or
                                            // failure callback.
                                            if (isPraise) {
                                                showToast("取消点赞");
                                                reloadData();
                                            } else {
                                                showToast("点赞成功");
                                                reloadData();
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

                            // Here the status is checked first and the vote state is drawn only in
                            // the open branch, which also writes the 投票 label for unvoted entries.
                            boolean aBoolean = item.isIsVote();
                            if (status == 1101) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_loved);
                                tv_put.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tv_put.setCompoundDrawablePadding(5);
                                tv_put.setBackgroundResource(R.drawable.shape_vote_inished);
                                tv_put.setOnClickListener(null);
                                helper.setText(R.id.tv_put, "未开始");
                            } else if (status == 1103) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_loved);
                                tv_put.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tv_put.setCompoundDrawablePadding(5);
                                tv_put.setBackgroundResource(R.drawable.shape_vote_inished);
                                tv_put.setOnClickListener(null);
                                helper.setText(R.id.tv_put, "已结束");
                            } else {
                                if (aBoolean) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_loved);
                                    tv_put.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    tv_put.setCompoundDrawablePadding(5);
                                    tv_put.setBackgroundResource(R.drawable.shape_voted);
                                    helper.setText(R.id.tv_put, "已投");
                                } else {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.activity_ic_love);
                                    tv_put.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    tv_put.setCompoundDrawablePadding(5);
                                    tv_put.setBackgroundResource(R.drawable.shape_vote);
                                    helper.setText(R.id.tv_put, "投票");
                                }


                                helper.setOnClickListener(R.id.tv_put, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same guard as on the first load: an unvoted entry is
                                        // blocked when no votes remain, while an entry already
                                        // voted for can still be tapped to withdraw.
                                        if (selectNum - selectedNum < 1 && !item.isIsVote()) {
                                            showToast("超过允许投票数");
                                        } else {
                                            loadingDialog.show();
                                            AjaxParams ajaxParams = new AjaxParams();
                                            ajaxParams.put("itemId", item.getObjId());
                                            ajaxParams.put("activityId", item.getActivityId());
                                            ajaxParams.put("praise", false);
                                            ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
                                            Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).doVotePraise(urlParams);
                                            new BaseCallback<Object>(call).handleResponse(new BaseCallback.ResponseListener() {
                                                @Override
                                                public void onSuccess(Object o) {
                                                    // The toast reflects the vote state this row was
                                                    // bound with; the recursive reloadData then redraws
                                                    // the row from the server's answer.
                                                    if (item.isIsVote()) {
                                                        showToast("取消投票");
                                                        reloadData();
                                                    } else {
                                                        showToast("投票成功");
                                                        reloadData();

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
                                });

                            }


                            ImageView img = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                            Glide.with(context).load(item.getImg()).into(img);
                            helper.setText(R.id.tv_name, item.getTitle());
                            helper.setText(R.id.tv_num, item.getVoteNum() + "票");
                        }
                    };
                    mGridView.setAdapter(adapter);

                    // The ranking lists are read after the grid is rebuilt and bound to new
                    // adapters for both list views.
                    final List<ActivityDetail.VoteItemsBean> voteItems = activityDetail.getVoteItems();
                    final List<ActivityDetail.PraiseItemsBean> praiseItems = activityDetail.getPraiseItems();

                    //投票结果列表
                    Adapter<ActivityDetail.VoteItemsBean> adapter2 = new Adapter<ActivityDetail.VoteItemsBean>(context, R.layout.vote_result_item, voteItems) {
                        @Override
                        protected void convert(AdapterHelper helper, ActivityDetail.VoteItemsBean item) {
                            CircleImageView iv_icon = (CircleImageView) helper.getItemView().findViewById(R.id.iv_icon);
                            Glide.with(context).load(item.getImg()).into(iv_icon);
                            helper.setText(R.id.tv_name, item.getTitle());
                            helper.setText(R.id.tv_num, item.getVoteNum() + "票");
                            // Same badge rule as on the first load: three medal images, then
                            // ic_rank4 with position plus one as text.
                            final int position = helper.getPosition();
                            if (position == 0) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank1);
                            } else if (position == 1) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank2);
                            } else if (position == 2) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank3);
                            } else {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank4);
                                helper.setText(R.id.iv_rank, "" + (position + 1));
                            }
                            ProgressBar mProgressBar = (ProgressBar) helper.getItemView().findViewById(R.id.mProgressBar);
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                                    mProgressBar.getLayoutParams());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            // After a reload the bars scale by 250, as on the first load: a rate
                            // of 0.4 gives 100 and a rate of 1 gives 250.
                            layoutParams.width = (int) (250.0 * item.getRate());
                            mProgressBar.setLayoutParams(layoutParams);
                            if (status == 1101 || status == 1103) {
                                Drawable drawable = getResources().getDrawable(R.drawable.shape_progressbar_finish);
                                mProgressBar.setProgressDrawable(drawable);
                            }
                        }
                    };
                    mListView.setAdapter(adapter2);
                    //点赞结果列表
                    Adapter<ActivityDetail.PraiseItemsBean> adapter3 = new Adapter<ActivityDetail.PraiseItemsBean>(context, R.layout.vote_result_item, praiseItems) {
                        @Override
                        protected void convert(AdapterHelper helper, ActivityDetail.PraiseItemsBean item) {
                            CircleImageView iv_icon = (CircleImageView) helper.getItemView().findViewById(R.id.iv_icon);
                            Glide.with(context).load(item.getImg()).into(iv_icon);
                            helper.setText(R.id.tv_name, item.getTitle());
                            helper.setText(R.id.tv_num, item.getPraiseNum() + "赞");
                            // Example: the fifth row has position 4 and shows the badge "5".
                            final int position = helper.getPosition();
                            if (position == 0) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank1);
                            } else if (position == 1) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank2);
                            } else if (position == 2) {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank3);
                            } else {
                                helper.setBackgroundRes(R.id.iv_rank, R.mipmap.ic_rank4);
                                helper.setText(R.id.iv_rank, "" + (position + 1));
                            }
                            ProgressBar mProgressBar = (ProgressBar) helper.getItemView().findViewById(R.id.mProgressBar);
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                                    mProgressBar.getLayoutParams());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            // 250 × rate, truncated, the same as the reloaded vote list.
                            layoutParams.width = (int) (250.0 * item.getRate());
                            mProgressBar.setLayoutParams(layoutParams);
                            // The finished bar drawable depends on the status of the reloaded
                            // response, so a status change between loads is reflected here.
                            if (status == 1101 || status == 1103) {
                                Drawable drawable = getResources().getDrawable(R.drawable.shape_progressbar_finish);
                                mProgressBar.setProgressDrawable(drawable);
                            }

                        }
                    };
                    mListView2.setAdapter(adapter3);

                }
                // Closes the dialog left open by the like or vote handler once the rebuilt views
                // are in place, including for a null response.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void initEvent() {
        // The rdb_vote button shows the vote list and hides the like list; any other checked id
        // does the reverse.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdb_vote) {
                    mListView.setVisibility(View.VISIBLE);
                    mListView2.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    mListView2.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Empty: all loading happens in initViews and reloadData.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the @OnClick handler to this activity after the superclass
        // onCreate has returned.
        ButterKnife.bind(this);
    }


    /**
     * The back arrow closes the page, the share icon opens the share sheet, and the image and the
     * "click to preview" text open the zoom viewer.
     */
    @OnClick({R.id.ic_back, R.id.ic_next_image, R.id.iv_supply_img, R.id.tv_see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_image:
                showShareDialog();
                break;
            case R.id.iv_supply_img:
                // Both preview targets open the zoom viewer at index 0 over the full image list;
                // the cast requires img to be an ArrayList.
                ZoomImageActivity.startAct(context, (ArrayList<String>) img, 0, 0);
                break;
            case R.id.tv_see_more:
                ZoomImageActivity.startAct(context, (ArrayList<String>) img, 0, 0);
                break;
        }
    }

    /**
     * The action sheet offers QQ and WeChat; each entry checks by package name that the app is
     * installed, and either sets typeCode and shares or shows a not-installed toast.
     */
    private void showShareDialog() {
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("分享到QQ", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(context, "com.tencent.mobileqq")) {
                            // typeCode is written before the call because ShareQQWeiXinWeiBo reads
                            // it to choose the platform.
                            typeCode = 1;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装QQ");
                        }


                    }
                })
                .addSheetItem("分享到微信", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Tools.hasApp(context, "com.tencent.mm")) {
                            typeCode = 2;
                            ShareQQWeiXinWeiBo();
                        } else {
                            showToast("未安装微信");
                        }


                    }
                })
                .show();

    }

    /**
     * 分享到QQ/微信/微博
     */
    private void ShareQQWeiXinWeiBo() {
        // Without share data from a successful load, nothing is shared and no message is shown.
        if (share == null) {
            return;
        }
        String shareUrl = "https://share.example/app_html/share.html?uid=" + UserUtils.getUid(context);
        ShareParams shareParams = new ShareParams();
        String platform;
        // QQ and WeChat receive title, text, link and image from the stored share data; the Weibo
        // branch sends text, image and link but no title.
        if (typeCode == 1) {
            platform = QQ.Name;
            shareParams.setShareType(3);

            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 2) {
            platform = Wechat.Name;
            shareParams.setTitle(share.getShareTitle());
            shareParams.setText(share.getShareContent());
            shareParams.setShareType(3);
            shareParams.setUrl(share.getShareUrl());
            shareParams.setImageUrl(share.getShareImg());
        } else if (typeCode == 3) {
            platform = SinaWeibo.Name;
            shareParams.setShareType(3);
            shareParams.setText(share.getShareContent());
            shareParams.setImageUrl(share.getShareImg());
            shareParams.setUrl(share.getShareUrl());
        } else {
            platform = null;
        }
        // Each result callback posts its toast through runOnUiThread, so the toast is shown on the
        // UI thread whatever thread the listener runs on.
        JShareInterface.share(platform, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享失败");
                        // On a share error the two flags are reset along with the failure toast.
                        mp_back = false;
                        mp_front = false;
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享取消");
                    }
                });
            }
        });

    }

}
