/*
 * Shows the card types fetched from the server as a list and returns the tapped one to the caller.
 * The request starts in initViews; on success a RecyclerAdapter fills the list. A tap sets
 * RESULT_OK with the type's name and objId as extras, which AddCardBagActivity reads, then closes
 * the screen.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.CarBagType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;

import retrofit2.Call;

public class AddCardTypeActivity extends MPBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_card_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("卡片类型");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // On failure only a toast is shown and the list stays empty; the user can still leave with
        // back.
        Call<HttpBaseBean<List<CarBagType>>> call = RetrofitFactory.getInstance(this).getCaBagType();
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<CarBagType>>() {
            @Override
            public void onSuccess(List<CarBagType> list) {
                RecyclerAdapter<CarBagType> adapter = new RecyclerAdapter<CarBagType>(
                        AddCardTypeActivity.this, R.layout.card_bg_type_item, list) {
                    @Override
                    protected void convert(RecyclerAdapterHelper helper, final CarBagType item) {
                        helper.setText(R.id.tv_type_name, item.getName());
                        // A new listener is set each time a row is bound, capturing that row's
                        // item, so a recycled row returns the type it now shows.
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("name", item.getName());
                                intent.putExtra("objId", item.getObjId());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });


                    }
                };
                mRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(String error) {
                showToast(error);

            }
        });
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
