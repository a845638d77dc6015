/*
 * Lets the user pick a chat to forward a message to, using the message id from the "msgId" intent
 * extra. initData loads chats of type 1101, and once that succeeds it loads type 1102, collecting
 * both into chatList before anything is shown. The search box filters chatList by title when the
 * keyboard's search action fires. Tapping a row posts the forward request and closes the screen on
 * success.
 */
package com.dorrivik.mchat.new_ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.new_ui.been.ChatListBean;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.RoundImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class RelayListActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Master list of every loaded chat. Search results are drawn from it, and an empty search
     * restores it in full.
     */
    List<ChatListBean.ListEntity> chatList = new ArrayList<>();
    /**
     * Scratch list for the current search. It is cleared and refilled on each search, so results
     * from earlier queries never mix in.
     */
    List<ChatListBean.ListEntity> searchList = new ArrayList<>();
    private String msgId;
    private RecyclerAdapter<ChatListBean.ListEntity> adapter;
    /**
     * Stays at 1 here. Both requests send it with a page size of 500, so at most the first 500
     * chats of each type are fetched.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relay_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("选择一个聊天");
        // Read once here and sent with every forward; if the extra is absent it stays null.
        msgId = getIntent().getStringExtra("msgId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerAdapter<ChatListBean.ListEntity>(context, R.layout.item_relay_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ChatListBean.ListEntity item) {
                RoundImageView civHeader = (RoundImageView) helper.getItemView().findViewById(R.id.civ_header);
                Glide.with(context).load(item.getImage()).into(civHeader);
                helper.setText(R.id.tv_name, item.getTitle());
                // The whole row is clickable and forwards to that row's chat id. The title is
                // passed as well, but msgForward does not send it.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgForward(item.getChatId(), item.getTitle());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Posts msgId and the target chat id. On success it shows a short toast and closes; on failure
     * it does nothing and the screen stays open.
     */
    public void msgForward(String id, String title) {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("msgId", this.msgId);
        ajaxParams.put("toChatId", id);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Object>> callBack = RetrofitFactory.getInstance(context).msgForward(urlParams);
        new BaseCallback<>(callBack).handleResponse(context, new BaseCallback.ResponseListener() {
            @Override
            public void onSuccess(Object bean, String info) {
                ToastUtils.show(context, "已转发");
                AppLifeManager.getAppManager().finishActivity();
            }

            @Override
            public void onFailure(String info) {
            }


        });
    }


    @Override
    protected void initEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other editor actions return
                // false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = etSearch.getText().toString();
                    // An empty query shows all loaded chats again. Otherwise the match is a
                    // case-sensitive substring test: searching "ab" keeps "lab" but not "Abc", and
                    // clearing the box and searching again brings every chat back.
                    if (searchKey.isEmpty()) {
                        adapter.clear();
                        adapter.addAll(chatList);
                    } else {
                        searchList.clear();
                        for (int i = 0; i < chatList.size(); i++) {
                            ChatListBean.ListEntity listEntity = chatList.get(i);
                            if (listEntity.getTitle().contains(searchKey)) {
                                searchList.add(listEntity);
                            }
                        }

                        adapter.clear();
                        adapter.addAll(searchList);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        getChatList();
    }

    private void getChatList() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", 500);
        ajaxParams.put("chatType", 1101);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ChatListBean>> call = RetrofitFactory.getInstance(context).getChatList(urlParams);
        new BaseCallback<>(call).handleResponse(context, false,
                new BaseCallback.ResponseListener<ChatListBean>() {
                    @Override
                    public void onSuccess(ChatListBean bean, String info) {
                        if (bean != null) {
                            List<ChatListBean.ListEntity> list = bean.getList();
                            chatList.addAll(list);

                            // The second type is requested only after the first succeeds with a
                            // body, so a failure or a null body here leaves the list empty.
                            getChatList2();
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                    }
                });
    }

    private void getChatList2() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", 500);
        ajaxParams.put("chatType", 1102);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<ChatListBean>> call = RetrofitFactory.getInstance(context).getChatList(urlParams);
        new BaseCallback<>(call).handleResponse(context, false,
                new BaseCallback.ResponseListener<ChatListBean>() {
                    @Override
                    public void onSuccess(ChatListBean bean, String info) {
                        if (bean != null) {
                            List<ChatListBean.ListEntity> list = bean.getList();
                            chatList.addAll(list);
                            // The adapter gets the combined list only at this point, so both types
                            // appear together with the 1101 chats first.
                            adapter.addAll(chatList);
                        }
                    }

                    @Override
                    public void onFailure(String info) {
                    }
                });
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
