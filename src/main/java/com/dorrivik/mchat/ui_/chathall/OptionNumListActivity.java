/*
 * Lists the user's coin purchases, each row showing the amount bought, its time and the option
 * amount it added. initData requests getUserOption and hands the result straight to the adapter.
 * The adapter's convert method fills each item_wealth_detail row. There is no refresh or paging,
 * so the list is loaded only when initData runs.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.OptionNum;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class OptionNumListActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter holds its own items, so rows are added through it rather than through a separate
     * list field.
     */
    private RecyclerAdapter<OptionNum> adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_option_num_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("购币明细");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter<OptionNum>(this,R.layout.item_wealth_detail) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, OptionNum item) {
                // The row layout has an icon that this list hides. setVisible runs on every bind,
                // so recycled rows never show it.
                helper.setVisible(R.id.iv_icon,false);
                // For example, an item with money 50 and optionNum 5 shows "购币 M 50" and "期权累积
                // +5".
                helper.setText(R.id.tv_name,"购币 M " + item.getMoney());
                helper.setText(R.id.tv_time,item.getCreateTime());
                helper.setText(R.id.tv_money,"期权累积 +" + item.getOptionNum());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        final AjaxParams ajaxParams = new AjaxParams(this);
        final Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        final Call<HttpBaseBean<List<OptionNum>>> call = RetrofitFactory.getInstance(this).getUserOption(urlParams);
        new BaseCallback<List<OptionNum>>(call).handleResponse(this, new BaseCallback.ResponseListener<List<OptionNum>>() {
            @Override
            public void onSuccess(List<OptionNum> optionNums, String info) {
            // Adds to the rows already present, and initData has no clearing step, so calling it
            // again would repeat them.
            adapter.addAll(optionNums);
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
