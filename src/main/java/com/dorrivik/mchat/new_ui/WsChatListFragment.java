/*
 * Shows a banner carousel above a pull-to-refresh list of conversations, with both loaded over
 * HTTP through RetrofitFactory and BaseCallback. Row swipes open a delete confirmation or toggle
 * pinning, and a row tap opens WsConversationActivity. The shared `page` counter and `chatList`
 * tie these paths together: a refresh, a pin removal and any ConversationBean.ListEntity event
 * posted on EventBus each reset `page` to 1, clear the list and refetch it. Every change to
 * `chatList` is followed by `notifyDataSetChanged` so the adapter matches it.
 */
package com.dorrivik.mchat.new_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.chinarecreation.WebViewMessageActivity;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.adapter.WsChatListFragmentAdapter;
import com.dorrivik.mchat.new_ui.been.ChatBanner;
import com.dorrivik.mchat.new_ui.been.ChatListBean;
import com.dorrivik.mchat.new_ui.been.ConversationBean;
import com.dorrivik.mchat.util_.AlertDialogUtils;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.utils.BannerImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WsChatListFragment extends BaseMVPFragment {

    private static final String TAG = "WsChatListFragment";

    Unbinder unbinder;
    @BindView(R.id.mBanner)
    Banner mBanner;
    /**
     * Not bound by ButterKnife; this field and `mRecyclerView` are looked up with findViewById in
     * initWidgets.
     */
    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mRecyclerView;
    private WsChatListFragmentAdapter adapter;
    private Context context;
    /**
     * Handed to the adapter at construction, and row positions reported by the adapter are used as
     * indexes into this list.
     */
    List<ChatListBean.ListEntity> chatList = new ArrayList<>();

    public static WsChatListFragment newInstance() {
        WsChatListFragment fragment = new WsChatListFragment();
        return fragment;
    }

    /**
     * One-based page for the next getChatList call; load-more increments it and every full reload
     * sets it back to 1.
     */
    int page = 1;

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is used here; all requests are issued directly from this fragment.
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_wschat_list;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        context = getHoldingActivity();
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new WsChatListFragmentAdapter(context, chatList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnDelListener(new WsChatListFragmentAdapter.onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // The delete request is sent only from onCommitClick, so dismissing the dialog
                // leaves the row untouched.
                AlertDialogUtils dialogUtils = new AlertDialogUtils(context, "确定删除吗？") {
                    @Override
                    protected void onCommitClick() {
                        deleteChat(pos);
                    }
                };
                dialogUtils.showDialog();

            }

            @Override
            public void onTopping(int pos) {
                toppingChat(pos);
            }

            @Override
            public void onItemclick(int pos) {
                adapter.setBage(pos);

                Intent intent = new Intent(context, WsConversationActivity.class);
                // WsConversationActivity reads the conversation from these three extras: chatId,
                // title and the other party's uid.
                intent.putExtra("chatId", chatList.get(pos).getChatId());
                intent.putExtra("title", chatList.get(pos).getTitle());
                intent.putExtra("targetUid", chatList.get(pos).getToUid());
                startActivity(intent);
            }
        });
        initSmartRefreshLayout();
        getChatList();
        getBannerList();
        initWebSocketEventBus();

    }

    /**
     * Paired with the unregister in onDestroy; once registered, onReceiveMsg receives events on
     * the main thread.
     */
    private void initWebSocketEventBus() {
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onReceiveMsg(ConversationBean.ListEntity wsMessageBean) {
        Log.e(TAG, "onReceiveMsg: "+wsMessageBean.getChatId());
        page = 1;
        // The list is cleared before the request so stale rows are not shown while page 1
        // reloads.
        chatList.clear();
        adapter.notifyDataSetChanged();
        getChatList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化下拉刷新
     */
    private void initSmartRefreshLayout() {
        // onRefresh clears the rows before fetching page 1, while onLoadMore keeps them and
        // appends the next page.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getChatList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                chatList.clear();
                adapter.notifyDataSetChanged();
                getChatList();
            }
        });
        // With load-more disabled, only onRefresh can fire until load-more is enabled again.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    private void initBannerList(final List<ChatBanner> bannerList) {
        final List<String> img = new ArrayList<>();
        // Image URLs are kept in the same order as `bannerList`, so the click position below
        // indexes the matching banner entry.
        for (int i = 0; i < bannerList.size(); i++) {
            img.add(bannerList.get(i).getImg());
        }

        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(img);
        mBanner.setDelayTime(3000);
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {

                String webViewUrl = bannerList.get(position).getUrl();

                Intent intent = new Intent(getHoldingActivity(), WebViewMessageActivity.class);
                intent.putExtra("visitUrl", webViewUrl);
                startActivity(intent);
            }
        });

    }

    private void getBannerList() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("type",10);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<ChatBanner>>> call = RetrofitFactory.getInstance(context).getChatBanner(urlParams);
        // A failed banner request is ignored and leaves the banner unset.
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ChatBanner>>() {
            @Override
            public void onSuccess(List<ChatBanner> chatBanner, String info) {
                initBannerList(chatBanner);
            }

            @Override
            public void onFailure(String info) {

            }
        });

    }

    private void getChatList() {
        // Snapshot of the page this request asks for: if a refresh sends page 1 and load-more
        // raises `page` to 2 before the reply, the reply still counts as page 1 and replaces the
        // list.
        final int requestPage = page;
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("page", page);
        // Asks for up to 200 conversations per page.
        ajaxParams.put("pageSize", 200);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ChatListBean>> call = RetrofitFactory.getInstance(context).getChatList(urlParams);
        new BaseCallback<>(call).handleResponse(context, false, new BaseCallback.ResponseListener<ChatListBean>() {
            @Override
            public void onSuccess(ChatListBean chatListBean, String info) {
                // A null body adds nothing, but the refresh indicator is stopped below in every
                // outcome, failure included.
                if (chatListBean != null) {
                    List<ChatListBean.ListEntity> list = chatListBean.getList();
                    if (requestPage == 1) {
                        chatList.clear();
                    }
                    chatList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);

            }

            @Override
            public void onFailure(String info) {
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });


    }

    private void deleteChat(final int pos) {

        // The position is the one captured when the row was swiped. On success the row with the
        // same chatId is removed.
        final String chatId = chatList.get(pos).getChatId();

        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).deleteChat(urlParams);

        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                // The row is found again by chatId because a reload may have shifted or cleared
                // rows while the request was pending, and -1 means it is gone, so nothing is
                // removed.
                int index = indexOfChat(chatId);
                if (index >= 0) {
                    chatList.remove(index);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }

    /**
     * Linear search by chatId with TextUtils.equals, so two null ids also match; returns the first
     * hit or -1.
     */
    private int indexOfChat(String chatId) {
        for (int i = 0; i < chatList.size(); i++) {
            if (TextUtils.equals(chatId, chatList.get(i).getChatId())) {
                return i;
            }
        }
        return -1;
    }

    private void toppingChat(final int pos) {

        final ChatListBean.ListEntity listEntity = chatList.get(pos);
        final String chatId = listEntity.getChatId();
        // The flag is read before the request, and the sent value flips it: 0 sends 1 (pin), and
        // any other value sends 0 (unpin).
        final int topping = listEntity.getTopping();

        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("chatId", chatId);
        ajaxParams.put("topping", topping == 0 ? 1 : 0);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).toppingChat(urlParams);

        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object conversationBean, String info) {
                // Pinning is applied locally, for example moving the row at index 3 to index 0
                // with topping set to 1. Unpinning reloads page 1 instead, since the row's new
                // place is not worked out here.
                if (topping == 0) {

                    int index = indexOfChat(chatId);
                    if (index >= 0) {
                        ChatListBean.ListEntity current = chatList.remove(index);
                        current.setTopping(topping == 0 ? 1 : 0);
                        chatList.add(0, current);
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    page = 1;
                    chatList.clear();
                    adapter.notifyDataSetChanged();
                    getChatList();

                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info, false);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds `mBanner` into the view that the base class returns from onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound `mBanner` reference when the view goes away.
        unbinder.unbind();
    }
}
