/*
 * Loads the exchange listings into a pull-to-refresh list and wires the two buttons on each row.
 * initData sends one getExchangeList request and appends the result to the adapter. A refresh
 * first clears the adapter and then calls initData again, and both outcomes stop the refresh
 * animation. A row's talk button asks for the publisher's panel info on every tap. Depending on
 * friendType, it either opens a sheet that sends a dealFriendShip request or starts a private
 * conversation. The buy button hands the whole listing to BuyInActivity.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.PersonalPanelInfo;
import com.dorrivik.mchat.been_.ExchangeList;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Exchange hall. It lists open exchange listings and lets the user message a publisher or open the
 * buy screen. It also links to publishing (ExChangeOutActivity) and to the user's own listings
 * (MyExChangeOutActivity). Two request stacks are in use here: personalInfo and dealFriendShip go
 * through com.dorrivik.mchat.http, and the list goes through http_. Their listener signatures differ.
 */
public class ExChangeActivity extends EcBaseActivity {


    /**
     * Assigned in initViews and used as the Context for the adapter, the requests and the intents.
     */
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_exchange_in)
    TextView tvExchangeIn;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.tv_exchange_out)
    TextView tvExchangeOut;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds every row shown. onSuccess only appends, so the refresh handler must clear it first or
     * rows would repeat.
     */
    private RecyclerAdapter<ExchangeList> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ex_change;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("兑换大厅");
        tvRight.setText("我的");

        context = this;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerAdapter<ExchangeList>(context, R.layout.item_exchange_list) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, final ExchangeList item) {
                helper.setText(R.id.tv_mjl_num, "黄金币" + item.getMjl() + "（枚）");
                // The rate appears twice, so a rate of 5 reads "比率：1:5(1黄金币=5紫金币)".
                helper.setText(R.id.tv_rate, "比率：1:" + item.getRate() + "(1黄金币=" + item.getRate() + "紫金币)");
                helper.setText(R.id.tv_price, "价格：" + item.getYjl() + "（元）");
                helper.setText(R.id.tv_name, "发布者：" + item.getName());
                helper.setText(R.id.tv_time, "时间：" + item.getCreateTime());

                helper.setOnClickListener(R.id.tv_talk_monney, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Panel info is fetched again on each tap, so the friendType checked below
                        // is the current one rather than a cached value.
                        Call<HttpBaseBean<PersonalPanelInfo>> call = RetrofitFactory.getInstance(context)
                                .personalInfo(
                                        item.getUid()
                                );
                        new BaseCallback<>(call)
                                .handleResponse(new BaseCallback.ResponseListener<PersonalPanelInfo>() {
                                    @Override
                                    public void onSuccess(PersonalPanelInfo panelInfo) {
                                        if (panelInfo != null) {
                                            // Only a friendType of 3201 leads to the send dialog;
                                            // any other value goes straight to the chat.
                                            if (panelInfo.getFriendType() == 3201) {
                                                setDialog(item.getUid());
                                            } else {
                                                Uri uri = Uri.parse("rong://" + getApplicationInfo().processName).buildUpon()
                                                        .appendPath("conversation")
                                                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                                        .appendQueryParameter("targetId", item.getUid())
                                                        .appendQueryParameter("title", item.getUid()).build();
                                                // The VIEW intent is implicit. Some activity must
                                                // declare a filter for this rong URI, or
                                                // startActivity throws ActivityNotFoundException.
                                                startActivity(new Intent("android.intent.action.VIEW", uri));
                                            }
                                        } else {
                                            // A successful call with no body is reported to the
                                            // user as a failed operation.
                                            showToast("操作失败，请重试");
                                        }

                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        showToast(msg);
                                    }
                                });


                    }
                });

                helper.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BuyInActivity.class);
                        // The listing travels as a Serializable extra under "ExchangeList", the
                        // same key BuyInActivity reads it back with.
                        intent.putExtra("ExchangeList", item);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Shows a one-item action sheet for uid. Dismissing it by cancel or by an outside touch sends
     * nothing. Choosing the item posts dealFriendShip with params that RequestMapUtils builds from
     * uid, "1102" and an empty string, and the outcome is only shown as a toast.
     */
    private void setDialog(final String uid) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("确认发送", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(ExChangeActivity.this)
                                        .dealFriendShip(
                                                RequestMapUtils.getDealFriendShipParams(uid, "1102", "")
                                        );
                                // This is the same BaseCallback as the imported one. On this stack
                                // the listener gets only the data or the message.
                                new com.dorrivik.mchat.http.BaseCallback<>(call)
                                        .handleResponse(new com.dorrivik.mchat.http.BaseCallback.ResponseListener<Object>() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                Toast.makeText(ExChangeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                Toast.makeText(ExChangeActivity.this, "" + msg, Toast.LENGTH_SHORT).show();

                                            }
                                        });
                            }
                        }).show();
    }

    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request means the list is empty while it loads and stays
                // empty if the load fails.
                adapter.clear();
                initData();
            }
        });
        // Only pull-to-refresh is enabled, and initData adds no paging parameters of its own.
        mSmartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // Only the parameters AjaxParams builds from the context are sent; nothing specific to the
        // listings is added.
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<com.dorrivik.mchat.been_.HttpBaseBean<List<ExchangeList>>> call = com.dorrivik.mchat.http_.RetrofitFactory.getInstance(context).getExchangeList(urlParams);
        // The http_ stack takes a Context in handleResponse and passes an info string along with
        // the data.
        new com.dorrivik.mchat.http_.BaseCallback<>(call)
                .handleResponse(context, new com.dorrivik.mchat.http_.BaseCallback.ResponseListener<List<ExchangeList>>() {
                    @Override
                    public void onSuccess(List<ExchangeList> exchangeLists, String info) {
                        // Appends the list. On the first load the adapter is empty, and on a
                        // refresh the refresh handler has already cleared it.
                        adapter.addAll(exchangeLists);
                        // Both branches stop the refresh indicator, so a failed load does not
                        // leave it spinning.
                        ScrollDragUtils.
                                cancleRefush(mSmartRefreshLayout);
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                        ScrollDragUtils.
                                cancleRefush(mSmartRefreshLayout);
                    }
                });
    }

    /**
     * Only these three ids are routed; tv_exchange_in has no click handler here.
     */
    @OnClick({R.id.iv_back, R.id.tv_exchange_out, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_exchange_out:
                gotoActivity(ExChangeOutActivity.class);
                break;
            case R.id.tv_right:
                gotoActivity(MyExChangeOutActivity.class);
                break;

        }
    }
}
