/*
 * Shows a paged, pull-to-refresh list of group chats and lets a radio group switch between two
 * chat types. initViews builds the row adapter, initEvent wires refresh, load-more and the radio
 * group, and initData fires the first request. Every path ends in getChatList, which reads the
 * shared page and chatType fields and appends the returned page to the adapter. Tapping a row
 * opens GroupPanelActivity for that row's chat id, and the refresh layout's spinner is stopped
 * after each response, whether it succeeded or failed.
 */
package com.dorrivik.mchat.new_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.GroupPanelActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.been.ChatListBean;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.widget.RoundImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class NewGroupListActivity extends EcBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private Context context;
    /**
     * Holds the rows on screen. getChatList appends to it, and every reset path clears it first,
     * so it holds all the groups loaded for the current type.
     */
    private RecyclerAdapter<ChatListBean.ListEntity> adapter;
    List<ChatListBean.ListEntity> chatList = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. Load-more increments it before the request,
     * and a refresh or type switch sets it back to 1.
     */
    int page = 1;
    /**
     * Chat type sent with every list request. It starts at 1101, the same value that selecting
     * rb_real sets, and rb_nick switches it to 1102.
     */
    int chatType = 1101;

    /**
     * Starts this screen with a plain intent carrying no extras, so it always opens on page 1 of
     * type 1101.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NewGroupListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_group_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("群组");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row binds its title and avatar and opens the group panel when ll_main is tapped.
        // The listener captures the item at bind time, so a recycled view gets a fresh listener
        // for its new item.
        adapter = new RecyclerAdapter<ChatListBean.ListEntity>(context, R.layout.item_new_group_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ChatListBean.ListEntity item) {
                helper.setText(R.id.tv_gp_name, item.getTitle());
                RoundImageView imageView = (RoundImageView) helper.getItemView().findViewById(R.id.iv_head);
                Glide.with(context).load(item.getImage()).into(imageView);
                helper.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupPanelActivity.startActivity(context, item.getChatId()
                        );
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advances the page first so that getChatList requests the next page; onFailure
                // undoes this step if the request fails.
                page++;
                getChatList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets the page and clears the rows before the request, so the fresh first page
                // replaces the old rows instead of being appended after them.
                page = 1;
                adapter.clear();
                getChatList();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both choices run the same reset sequence with a different chatType. Any other
                // checked id leaves the state unchanged.
                switch (checkedId) {
                    case R.id.rb_real:
                        chatType = 1101;
                        page = 1;
                        adapter.clear();
                        getChatList();
                        break;
                    case R.id.rb_nick:
                        chatType = 1102;
                        page = 1;
                        adapter.clear();
                        getChatList();
                        break;
                }
            }
        });
    }

    private void getChatList() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // Records which page this request asked for, so that a failure can tell whether page still
        // points at it.
        final int requestedPage = page;
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", 20);
        ajaxParams.put("onlyGroup", 1);
        ajaxParams.put("chatType", chatType);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ChatListBean>> call = RetrofitFactory.getInstance(context).getChatList(urlParams);
        new BaseCallback<>(call).handleResponse(context, false,
                new BaseCallback.ResponseListener<ChatListBean>() {
                    @Override
                    public void onSuccess(ChatListBean bean, String info) {
                        // A null body adds nothing, but the method still falls through to stop the
                        // spinner.
                        if (bean != null) {
                            List<ChatListBean.ListEntity> list = bean.getList();
                            adapter.addAll(list);
                        }
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }

                    @Override
                    public void onFailure(String info) {
                        // Rolls back a failed load-more. If page is 3 after a load-more and the
                        // page-3 request fails, page returns to 2, so the next load-more asks for
                        // 3 again. Page 1 is never decremented. If a reset moved page to 1 while
                        // the request was in flight, the late failure leaves it alone.
                        if (page == requestedPage && page > 1) {
                            page--;
                        }
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }
                });
    }

    @Override
    protected void initData() {
        getChatList();
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the screen through the app's activity manager; the title is bound to this
                // handler too, but its case does nothing.
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_title:
                break;
        }
    }


}
