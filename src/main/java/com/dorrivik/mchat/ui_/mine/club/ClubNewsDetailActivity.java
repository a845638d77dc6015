/*
 * Shows one club post, looked up by the "id" intent extra, with its author, like state, comments
 * and image grid, and lets the user like it, comment on it or reply to a comment. initData fetches
 * the post, and initContentView fills the views and stores newsId, replyUid and isliked, which
 * requestLike and requestComment later send. Both requests call initData again on success, so the
 * screen is redrawn from fresh server data rather than patched locally. The comment input bar
 * takes the place of the tvComment button while open, and a global layout listener pads the
 * content above the soft keyboard and collapses the bar once the keyboard is gone. Tapping a
 * commenter's name stores that comment's reply uid, which wins over the post author's uid for the
 * next comment sent.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.dorrivik.mchat.been_.DynamicNew;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.dorrivik.mchat.widget_.NetstedListView;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ClubNewsDetailActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mNetstedListView)
    NetstedListView mNetstedListView;
    @BindView(R.id.mGridView)
    NetstedGridView mGridView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * Set to this activity in initViews and used as the Context for Glide, adapters and requests.
     */
    private Context context;
    private String id;
    private String newsId;
    /**
     * Like state from the last loaded post: 0 means not liked, any other value means liked.
     */
    private int isliked;
    /**
     * Uid of the post author, sent as the reply target when no comment name was tapped.
     */
    private String replyUid;
    private Drawable unlikeDrawable;
    private Drawable islikeDrawable;

    /**
     * Reply target chosen by tapping a comment name; the empty string means "reply to the post
     * author".
     */
    private String replyUidItem = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_news_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("动态详情");
        context = this;

        // Both like icons are loaded once here so initContentView can swap them on every reload.
        unlikeDrawable = getResources().getDrawable(R.mipmap.club_list_like);
        islikeDrawable = getResources().getDrawable(R.mipmap.club_ic_liked);

        initCommentWindow();
    }

    private void initCommentWindow() {
        final View decorView = getWindow().getDecorView();

        final View contentView = findViewById(android.R.id.content);
        // The listener stays registered for the activity's lifetime and runs on every layout pass
        // of the window.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
    }

    // Pads the content above the soft keyboard and hides the comment input once the keyboard closes
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // With the keyboard shown on a 1920 px screen and the visible frame ending at
                // 1100, diff is 820 and becomes the bottom padding; with no keyboard, r.bottom
                // equals the height and diff is 0.
                int diff = height - r.bottom;
                if (diff != 0) {
                    // Padding is only reset when it changes, because setPadding triggers another
                    // layout pass and so another call to this listener.
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    // The bar is collapsed only on the change from padded to unpadded, which is
                    // when the keyboard has just closed.
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                        llComment.setVisibility(View.GONE);
                        tvComment.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        final AjaxParams ajaxParams = new AjaxParams(this);
        ajaxParams.put("id", id);

        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<DynamicNew.ListBean>> call = RetrofitFactory.getInstance(this)
                .getClubNewsDetail(urlParams);

        // Called again after every successful like or comment, so the whole screen is rebuilt from
        // the response.
        new BaseCallback<DynamicNew.ListBean>(call)
                .handleResponse(this, new BaseCallback.ResponseListener<DynamicNew.ListBean>() {
                    @Override
                    public void onSuccess(DynamicNew.ListBean listBean, String info) {
                        initContentView(listBean);
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                    }
                });
    }

    /**
     * A null result leaves the views and the stored ids unchanged.
     */
    private void initContentView(DynamicNew.ListBean listBean) {
        if (listBean != null) {
            newsId = listBean.getId();
            replyUid = listBean.getUid();

            isliked = listBean.getIsliked();
            if (isliked == 0) {
                tvLike.setTextColor(getResources().getColor(R.color.gray_999));
                tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(unlikeDrawable, null, null, null);
            } else {
                tvLike.setTextColor(getResources().getColor(R.color.gradient_end_color));
                tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(islikeDrawable, null, null, null);
            }

            String img = listBean.getImg();
            Glide.with(context).load(img).into(ivHead);
            tvUserName.setText(listBean.getName());
            // Concatenating with "" turns the count into text before setting it.
            tvLike.setText(listBean.getLikeNum() + "");
            tvContent.setText(listBean.getContent());
            tvTime.setText(listBean.getCreateTime());

            List<DynamicNew.ListBean.CommentListBean> commentList = listBean.getCommentList();
            Adapter<DynamicNew.ListBean.CommentListBean> adapterComment
                    = new Adapter<DynamicNew.ListBean.CommentListBean>(context, R.layout.item_comment, commentList) {
                @Override
                protected void convert(AdapterHelper helper, final DynamicNew.ListBean.CommentListBean item) {
                    String reName = item.getReName();
                    // A top-level comment shows as "Name：", a reply as "Name@Target：".
                    helper.setText(R.id.tv_comment_name, reName == null
                            ? item.getCoName() + "："
                            : item.getCoName() + "@" + reName + "："
                    );

                    helper.setText(R.id.tv_comment_content, item.getContent());

                    helper.setOnClickListener(R.id.tv_comment_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String coName = item.getCoName();
                            // The reply target is this comment's reUid, which is sent with the
                            // next comment.
                            replyUidItem = item.getReUid();
                            llComment.setVisibility(View.VISIBLE);
                            tvComment.setVisibility(View.GONE);
                            etMsg.setHint("回复@" + coName);
                        }
                    });
                }
            };
            mNetstedListView.setAdapter(adapterComment);

            // One grid image per comma-separated piece: "a,b" gives two entries, and a missing or
            // empty value gives none.
            String image = listBean.getImage();
            String[] split = TextUtils.isEmpty(image) ? new String[0] : image.split(",");
            final List<String> photos = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                photos.add(split[i]);
            }

            Adapter<String> adapter = new Adapter<String>(context, R.layout.item_maker_detail_img, photos) {
                @Override
                protected void convert(final AdapterHelper helper, String item) {
                    ImageView imageView = helper.getView(R.id.iv_icon);
                    Glide.with(context).load(item)
                            .apply(ECApp.getGlideOptions())
                            .into(imageView);

                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full photo list and the tapped position are passed so the viewer
                            // opens at that image.
                            ZoomImageActivity.startAct(context, (ArrayList<String>) photos, helper.getPosition(), 0);
                        }
                    });
                }
            };
            mGridView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_like, R.id.tv_comment, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The result is set before finishing so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_like:
                requestLike();
                break;
            case R.id.tv_comment:
                llComment.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.GONE);
                break;
            case R.id.tv_send:
                // Restores the plain hint in case a reply hint was shown.
                etMsg.setHint("请输入评论");
                requestComment(replyUid);
                break;
        }
    }

    /**
     * Empty or whitespace-only input is refused with a toast and no request is sent.
     */
    private void requestComment(final String replyUid) {
        String content = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论");
            return;
        }

        final AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("content", content);
        ajaxParams.put("newsId", newsId);

        // A tapped comment's uid takes precedence; otherwise the post author's uid passed in is
        // used.
        String rId = replyUidItem.equals("")
                ? replyUid
                : replyUidItem;

        ajaxParams.put("replyUid", rId);

        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context)
                .commentNews(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o, String info) {
                showToast("评论成功");
                // Clears the input and reloads the post so the new comment appears in the list.
                etMsg.getText().clear();
                initData();
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });

        // Cleared as soon as the request is started, not when it completes, so the next send goes
        // to the post author unless a name is tapped again.
        replyUidItem = "";
    }

    private void requestLike() {
        final AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("newsId", newsId);
        // Sends 0 when the post is not liked yet and 1 when it is, so a tap toggles the current
        // state.
        ajaxParams.put("type", isliked == 0 ? 0 : 1);

        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context)
                .likeNew(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object o, String info) {
                initData();
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }
}
