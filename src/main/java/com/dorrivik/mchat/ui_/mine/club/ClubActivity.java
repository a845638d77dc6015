/*
 * Shows one club's page: a header with image, name and intro, a horizontal strip of member avatars
 * with a count, and a paged feed of posts that can be liked, commented on and opened. initViews
 * reads the club code from the launching intent and builds the adapters, and the first feed page
 * is requested as soon as the feed adapter exists. initData then loads the header and the member
 * list in two independent requests. Feed paging runs through the shared page field:
 * pull-to-refresh, a child screen returning RESULT_OK, and a sent comment all clear the feed and
 * restart at page 1, while load-more appends the next page. The comment bar is a single shared
 * input whose target post and reply user are whatever newsId and replyUid the last tap stored.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.app_.ECApp;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.ClubDetail;
import com.dorrivik.mchat.been_.ClubMemberList;
import com.dorrivik.mchat.been_.DynamicNew;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.util_.SoftKeyboardUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.widget_.NetstedListView;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ClubActivity extends EcBaseActivity
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.clubmenberRv)
    RecyclerView clubmenberRv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_msg)
    EditText etMsg;
    /**
     * Feed adapter. Rows are appended page by page in getNewData and cleared before any reload
     * from page 1.
     */
    private RecyclerAdapter<DynamicNew.ListBean> adapter;
    private Context context;
    private String clubCode;
    /**
     * Page number sent with the next feed request, starting at 1. Load-more increments it before
     * the call and a failed call steps it back, so after a failure it points at the last page that
     * loaded and never drops below 1.
     */
    private int page = 1;
    /**
     * Rows requested per feed page.
     */
    private int pageSize = 20;
    /**
     * Member avatar adapter. Its full list is also what the ll_num click hands to the member
     * screen.
     */
    private RecyclerAdapter<ClubMemberList> adapterClub;
    /**
     * Target of the next comment send. It is set by a post's comment button or a tap on one of its
     * comment names.
     */
    private String newsId;
    /**
     * User the next comment replies to: the post author when the comment button was tapped, or the
     * comment's reUid when a comment name was tapped.
     */
    private String replyUid;
    /**
     * Used for both the add-post and the post-detail screens. onActivityResult does not check it,
     * so any child returning RESULT_OK reloads the feed.
     */
    private final static int REQUEST_CODE = 1101;
    /**
     * Author name of the post whose comment button was last tapped, used only to build the input
     * hint.
     */
    private String name;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_club;
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        // Set first because every init method below and all the network calls use it.
        context = this;
        // Read before initMainRecyclerView, which sends the first feed request with this code.
        clubCode = getIntent().getStringExtra("clubCode");
        initCommentWindow();
        initClubRecyclerView();
        initMainRecyclerView();
    }

    private void initCommentWindow()
    {
        View decorView = getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);
        // The listener runs on every layout pass of the window, so both the keyboard opening and
        // closing are caught here.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView)
    {
        return new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView.getWindowVisibleDisplayFrame(r);

                // The keyboard height is taken as the screen height minus the bottom of the
                // visible frame. For example, with heightPixels 1920 and r.bottom 1100, diff is
                // 820 and the content gets 820 px of bottom padding, which lifts the comment bar
                // above the keyboard.
                final int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                final int diff = height - r.bottom;

                if (diff != 0)
                {
                    // Padding is set only when it differs, because setPadding requests another
                    // layout, which calls this listener again.
                    if (contentView.getPaddingBottom() != diff)
                    {
                        //set padding of contentView for the diff (the size of keyboard + actionBar)
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else
                {
                    if (contentView.getPaddingBottom() != 0)
                    {
                        //reset padding of contentView
                        contentView.setPadding(0, 0, 0, 0);
                        // The bar is hidden only on the change back to zero padding, so closing
                        // the keyboard also closes the comment bar.
                        llComment.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    private void initClubRecyclerView()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Member avatars scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        clubmenberRv.setLayoutManager(linearLayoutManager);
        adapterClub = new RecyclerAdapter<ClubMemberList>(context, R.layout.item_clubmenber)
        {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ClubMemberList item)
            {
                CircleImageView iv_icon = (CircleImageView) helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImg()).into(iv_icon);
            }
        };
        clubmenberRv.setAdapter(adapterClub);
    }

    private void initMainRecyclerView()
    {
        // Both drawables are loaded once and shared by the like label of every row.
        Drawable unlikeDrawable = getResources().getDrawable(R.mipmap.club_list_like);
        Drawable islikeDrawable = getResources().getDrawable(R.mipmap.club_ic_liked);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the feed moves with the scrolling container around it instead
        // of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerAdapter<DynamicNew.ListBean>(context, R.layout.item_dynamic_new)
        {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final DynamicNew.ListBean item)
            {
                CircleImageView ivHead = (CircleImageView) helper.getView(R.id.iv_head);
                Glide.with(context).load(item.getImg()).into(ivHead);
                helper.setText(R.id.tv_user_name, item.getName());
                // Concatenating with an empty string turns the int count into text.
                helper.setText(R.id.tv_like, item.getLikeNum() + "");
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_time, item.getCreateTime());
                TextView tvLike = (TextView) helper.getView(R.id.tv_like);

                int isliked = item.getIsliked();//0否，1是
                // Any value other than 0 is shown as liked.
                if (isliked == 0)
                {
                    helper.setTextColor(R.id.tv_like, getResources().getColor(R.color.gray_999));
                    tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(unlikeDrawable, null, null, null);
                } else
                {
                    helper.setTextColor(R.id.tv_like, getResources().getColor(R.color.gradient_end_color));
                    tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(islikeDrawable, null, null, null);
                }

                NetstedListView mNetstedListView = (NetstedListView) helper.getView(R.id.mNetstedListView);
                List<DynamicNew.ListBean.CommentListBean> commentList = item.getCommentList();
                final String postId = item.getId();
                // A new comment adapter is built on each bind, so the nested list always shows the
                // current comment list of the row being bound.
                Adapter<DynamicNew.ListBean.CommentListBean> adapterComment = new Adapter<DynamicNew.ListBean.CommentListBean>(context, R.layout.item_comment, commentList)
                {
                    @Override
                    protected void convert(AdapterHelper helper, final DynamicNew.ListBean.CommentListBean item)
                    {
                        String reName = item.getReName();
                        // Builds "A：" for a plain comment, or "A@B：" when the comment answers user
                        // B.
                        helper.setText(R.id.tv_comment_name, reName == null ? item.getCoName() + "：" : item.getCoName() + "@" + reName + "：");
                        helper.setText(R.id.tv_comment_content, item.getContent());
                        helper.setOnClickListener(R.id.tv_comment_name, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Answers this comment on its own post. The comment bar keeps
                                // whatever the last comment-button tap set.
                                newsId = postId;
                                replyUid = item.getReUid();
                            }
                        });
                    }
                };
                mNetstedListView.setAdapter(adapterComment);

                NetstedGridView mGridView = (NetstedGridView) helper.getView(R.id.mGridView);
                // image is a comma-separated list. For example, "a.jpg,b.jpg" gives two grid
                // cells, and an empty or null value gives no cells.
                String[] split = TextUtils.isEmpty(item.getImage()) ? new String[0] : item.getImage().split(",");
                final List<String> photos = new ArrayList<>();
                for (int i = 0; i < split.length; i++)
                {
                    photos.add(split[i]);
                }
                // This local adapter shadows the feed adapter field and serves only this row's
                // image grid.
                Adapter<String> adapter = new Adapter<String>(context, R.layout.item_maker_detail_img, photos)
                {
                    @Override
                    protected void convert(AdapterHelper helper, String item)
                    {
                        ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
                        Glide.with(context).load(item).apply(ECApp.getGlideOptions()).into(imageView);

                        helper.getItemView().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The cast holds because photos is created as an ArrayList. The
                                // tapped cell's position selects the image shown first.
                                ZoomImageActivity.startAct(context, (ArrayList<String>) photos, helper.getPosition(), 0);
                            }
                        });
                    }
                };
                mGridView.setAdapter(adapter);

                helper.setOnClickListener(R.id.tv_like, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //点赞或取消点赞
                        int isliked = item.getIsliked();//0否，1是
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("newsId", item.getId());
                        // type is 0 when the post is not yet liked and 1 when it is, so the same
                        // button both likes and unlikes.
                        ajaxParams.put("type", isliked == 0 ? 0 : 1);

                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).likeNew(urlParams);
                        new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>()
                        {
                            @Override
                            public void onSuccess(Object o, String info)
                            {
                                // Local state changes only after the server confirms. For example,
                                // isliked 0 with likeNum 5 becomes isliked 1 with likeNum 6, and
                                // the reverse takes 6 back to 5.
                                item.setIsliked(isliked == 0 ? 1 : 0);
                                int likeNum = item.getLikeNum();
                                if (isliked == 0)
                                {
                                    likeNum = likeNum + 1;
                                    item.setLikeNum(likeNum);
                                } else
                                {
                                    likeNum = likeNum - 1;
                                    item.setLikeNum(likeNum);
                                }
                                // Rebinds every row so the count, colour and icon pick up the new
                                // values.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String info)
                            {
                                // On failure the row keeps its previous like state and count.
                                showToast(info);
                            }
                        });
                    }
                });

                helper.setOnClickListener(R.id.tv_comment, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //回复动态的发布者，弹出评论框
                        newsId = item.getId();
                        replyUid = item.getUid();
                        name = item.getName();
                        etMsg.setHint("@" + name);//展示回复某某
                        llComment.setVisibility(View.VISIBLE);
                        // The bar is made visible before the keyboard opens, and the layout
                        // listener then pads the content up by the keyboard height.
                        SoftKeyboardUtils.showSoftKeyboard(ClubActivity.this);
                    }
                });

                helper.getItemView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //进入动态详情
                        Intent intent = new Intent(context, ClubNewsDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        // Started for result so that a RESULT_OK from the detail screen reloads
                        // the feed.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // The first page is requested only after the adapter is attached, since onSuccess appends
        // into it.
        getNewData();
    }

    /**
     * Requests one feed page for the current club and page and appends the results to the feed
     * adapter. For a full reload, callers reset page to 1 and clear the adapter first; for
     * load-more, they increment page.
     */
    private void getNewData()
    {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("code", clubCode);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", pageSize);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<DynamicNew>> call = RetrofitFactory.getInstance(this).getClubNews(urlParams);
        new BaseCallback<DynamicNew>(call).handleResponse(context, new BaseCallback.ResponseListener<DynamicNew>()
        {
            @Override
            public void onSuccess(DynamicNew dynamicNew, String info)
            {
                // A null body adds no rows but still stops the refresh or load-more indicator
                // below.
                if (dynamicNew != null)
                {
                    List<DynamicNew.ListBean> list = dynamicNew.getList();
                    adapter.addAll(list);
                }
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }

            @Override
            public void onFailure(String info)
            {
                showToast(info);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. On page 1 there is nothing to undo.
                if (page > 1)
                {
                    page--;
                }
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });


    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use the same request code, so any OK result is handled the same way.
        if (resultCode == RESULT_OK)
        {
            // The adapter is cleared before page 1 is fetched so rows from earlier pages are not
            // shown twice.
            adapter.clear();
            page = 1;
            getNewData();
        }
    }

    @Override
    protected void initEvent()
    {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Pull-to-refresh reloads from page 1 the same way a returning child screen does.
                adapter.clear();
                page = 1;
                getNewData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Incremented before the call. The failure branch in getNewData rolls it back.
                page++;
                getNewData();
            }
        });
    }

    @Override
    protected void initData()
    {
        // Relies on context and clubCode set in initViews. The header and member requests are sent
        // together and either may finish first, which is harmless because they update different
        // views.
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("code", clubCode);//俱乐部code
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ClubDetail>> call = RetrofitFactory.getInstance(context).getClubDetail(urlParams);
        new BaseCallback<ClubDetail>(call).handleResponse(context, new BaseCallback.ResponseListener<ClubDetail>()
        {
            @Override
            public void onSuccess(ClubDetail clubDetail, String info)
            {
                if (clubDetail != null)
                {
                    String image = clubDetail.getImage();
                    Glide.with(context).load(image).apply(ECApp.getGlideOptions()).into(ivHead);
                    tvName.setText(clubDetail.getName());
                    tvContent.setText(clubDetail.getBriefIntro());
                }
            }

            @Override
            public void onFailure(String info)
            {
                showToast(info);
            }
        });

        //成员列表
        AjaxParams ajaxParams2 = new AjaxParams(context);
        ajaxParams2.put("code", clubCode);
        Map<String, RequestBody> urlParams2 = ajaxParams2.getUrlParams();
        Call<HttpBaseBean<List<ClubMemberList>>> call2 = RetrofitFactory.getInstance(context).getClubMemberList(urlParams2);
        new BaseCallback<List<ClubMemberList>>(call2).handleResponse(context, new BaseCallback.ResponseListener<List<ClubMemberList>>()
        {
            @Override
            public void onSuccess(List<ClubMemberList> clubMemberList, String info)
            {
                if (clubMemberList != null)
                {
                    // The label shows the size of the returned list. For example, 12 members give
                    // "12名 俱乐部成员".
                    tvNum.setText(clubMemberList.size() + "名 俱乐部成员");
                    // Until this succeeds, the adapter holds no members and the ll_num click
                    // passes an empty list.
                    adapterClub.addAll(clubMemberList);
                }
            }

            // A failed member request shows nothing and leaves the count and the avatar strip
            // unchanged.
            @Override
            public void onFailure(String info)
            {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_add_club, R.id.iv_more, R.id.ll_num, R.id.tv_send})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_add_club:
                Intent intent2 = new Intent(context, AddDynamicActivity.class);
                intent2.putExtra("clubCode", clubCode);
                // The add-post screen is started for result, so a RESULT_OK return reloads the
                // feed from page 1.
                startActivityForResult(intent2, REQUEST_CODE);
                break;
            case R.id.iv_more:
                Intent intent3 = new Intent(context, ClubDetailActivity.class);
                intent3.putExtra("clubCode", clubCode);
                // Club details open without a result, so returning from there reloads nothing.
                startActivity(intent3);
                break;
            case R.id.ll_num:
                ArrayList<ClubMemberList> all = adapterClub.getAll();
                Intent intent1 = new Intent(context, ClubMenberActivity.class);
                intent1.putExtra("ClubMemberList", all);
                startActivity(intent1);
                break;
            case R.id.tv_send://评论，点击发送评论
                String content = etMsg.getText().toString().trim();
                // Because trim runs first, blank or whitespace-only input is rejected before any
                // request is made.
                if (TextUtils.isEmpty(content))
                {
                    showToast("请输入评论");
                } else
                {
                    AjaxParams ajaxParams = new AjaxParams(context);
                    ajaxParams.put("content", content);
                    // The target post and reply user come from the most recent comment-button or
                    // comment-name tap.
                    ajaxParams.put("newsId", newsId);
                    ajaxParams.put("replyUid", replyUid);
                    Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                    Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).commentNews(urlParams);
                    new BaseCallback<Object>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>()
                    {
                        @Override
                        public void onSuccess(Object o, String info)
                        {
                            showToast("评论成功");
                            etMsg.setText("");
                            llComment.setVisibility(View.GONE);
                            // The whole feed reloads from page 1 so the new comment appears in its
                            // post's nested list.
                            adapter.clear();
                            page = 1;
                            getNewData();
                        }

                        @Override
                        public void onFailure(String info)
                        {
                            showToast(info);
                        }
                    });
                }
                break;
        }
    }
}
