/*
 * Shows a fragment list of posts, each row with its name, title, type, time, avatar and first
 * image. getInstance stores a category number in the type argument. initViews reads it, builds the
 * adapter over the shared list and sends a single request, whose reply appends rows. A type of 0
 * asks for recommended posts instead of filtering by typeId. Views are bound in onCreateView and
 * unbound in onDestroyView, so mListView is usable only in between. Tapping a row opens
 * SupplyDemandDetailActivity with the post's objId.
 */
package com.dorrivik.mchat.activity.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.supplydemand.SupplyDemandDetailActivity;
import com.dorrivik.mchat.base.newBase.BaseFragment;
import com.dorrivik.mchat.bean.SupplyDemandList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.MyListView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MarkFragment extends BaseFragment {

    @BindView(R.id.mListView)
    MyListView mListView;

    private Context context;
    private Adapter<SupplyDemandList.DataBean> adapter;
    private int pageSize = 10;
    private int pageNo = 1;
    private int type;
    Unbinder unbinder;
    List<SupplyDemandList.DataBean> list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mark;
    }

    @Override
    protected void initViews(View view) {
        // This context is used for the adapter, Glide and toasts.
        context = getBaseActivity();
        // Reads the value stored by getInstance; 0 selects the recommended list in
        // loadMianListDate.
        type = getArguments().getInt("type");
        // The adapter must exist before clear is called and before the reply arrives, because
        // onSuccess adds rows to it.
        initRecyclerView();
        adapter.clear();
        loadMianListDate();
    }


    private void initRecyclerView() {
        adapter = new Adapter<SupplyDemandList.DataBean>(context, R.layout.supply_demand_main, list) {
            @Override
            protected void convert(AdapterHelper helper, final SupplyDemandList.DataBean item) {
                ImageView ivHeadIcon = (ImageView) helper.getItemView().findViewById(R.id.iv_headIcon);
                ImageView ivImag = (ImageView) helper.getItemView().findViewById(R.id.iv_img);
                helper.setText(R.id.tv_name, item.getUserNickName());
                helper.setText(R.id.tv_content, item.getTitle());
                helper.setVisible(R.id.tv_location, false);
                helper.setVisible(R.id.tv_type, true);
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setText(R.id.tv_time, item.getCreateTimeStr());
                Glide.with(context).load(item.getUserHeadImg()).into(ivHeadIcon);
                // Only the first image is shown. A null list, an empty list or a null first entry
                // clears iv_img, so a recycled row does not keep its last image.
                if (item.getImg() != null && !item.getImg().isEmpty() && item.getImg().get(0) != null) {
                    Glide.with(context).load(item.getImg().get(0)).into(ivImag);
                } else {
                    Glide.with(context).load((String) null).into(ivImag);
                }
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SupplyDemandDetailActivity.class);
                        intent.putExtra("objId", item.getObjId());
                        startActivity(intent);
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    private void loadMianListDate() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("type", 1103);
        // For example, getInstance(0) sends isRecommend=true and no typeId, while getInstance(12)
        // sends typeId=12.
        if (type != 0) {
            ajaxParams.put("typeId", type);
        } else {
            ajaxParams.put("isRecommend", true);
        }
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<SupplyDemandList>> call = RetrofitFactory.getInstance(context).getSupplyDemandList(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<SupplyDemandList>() {
            @Override
            public void onSuccess(SupplyDemandList data) {
                List<SupplyDemandList.DataBean> data1 = data.getData();
                // An empty page leaves the rows unchanged; new rows reach the view through
                // adapter.addAll.
                if (data1.size() > 0) {
                    list.addAll(data1);
                    adapter.addAll(data1);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the fragment with its category in the arguments bundle, which survives recreation,
     * unlike a constructor parameter.
     */
    public static Fragment getInstance(int type) {
        MarkFragment fragment = new MarkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mListView in the view returned by the base class, and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mListView is null until a new view is created and bound.
        unbinder.unbind();
    }
}
