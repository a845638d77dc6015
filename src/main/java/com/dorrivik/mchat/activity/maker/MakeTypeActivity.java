/*
 * Shows a two-level category picker and returns the chosen child category to the caller. initData
 * fetches the top-level list into the RecyclerView, and binding the first row while it is selected
 * triggers loadChildTypeList, which fills the GridView with that category's children. Tapping a
 * row stores its position in adapterPosition, rebinds every row to move the highlight, and
 * requests that row's children. requestedObjId lets only the latest request's reply reach the
 * grid. Tapping a child sets RESULT_OK with its objId and name and finishes.
 */
package com.dorrivik.mchat.activity.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SpecialType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MakeTypeActivity extends MPBaseActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;

    List<SpecialType> gvList = new ArrayList<>();
    private RecyclerAdapter<SpecialType> gvAdapter;
    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * Position of the highlighted top-level row. It starts at 0, so the first row is selected, and
     * its children load as soon as the list arrives.
     */
    private int adapterPosition;
    /** objId of the most recent child request; only its reply may fill the grid. */
    private int requestedObjId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        loadingDialog = new LoadingDialog(this);
        icTitle.setText("分类");
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gvAdapter = new RecyclerAdapter<SpecialType>(context, R.layout.item_layout_new_class, gvList) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final SpecialType item) {
                helper.setText(R.id.tv_name, item.getName());
                int position = helper.getAdapterPosition();
                // the first category's children are loaded when it is bound while it is the
                // selected one, so the rebind after a tap on another row does not replace them
                if (position == 0 && adapterPosition == 0) {
                    loadChildTypeList(item.getObjId());
                }
                // The selected row is drawn white and every other row gray. notifyDataSetChanged
                // in the click handler rebinds all rows, which clears the old highlight.
                if (position == adapterPosition) {
                    helper.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.white));
                } else {
                    helper.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.gray_line));
                }
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time,
                        // because a recycled holder may now sit at a different index.
                        adapterPosition = helper.getAdapterPosition();
                        gvAdapter.notifyDataSetChanged();
                        loadChildTypeList(item.getObjId());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(gvAdapter);
    }

    private void loadChildTypeList(final int objId) {
        // Recorded before the request so that a slower reply for an earlier tap can be recognised.
        // After taps on objIds 7 then 9, the reply for 7 sees requestedObjId 9 and is dropped.
        requestedObjId = objId;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("type", 1103);
        // pid narrows the query to children of the given parent. initData sends the same request
        // without pid to get the top-level list.
        ajaxParams.put("pid", objId);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<SpecialType>>> call = RetrofitFactory.getInstance(this).getSpecialType(urlParams);
        BaseCallback<List<SpecialType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<SpecialType>>() {
            @Override
            public void onSuccess(List<SpecialType> specialList) {
                if (objId != requestedObjId) {
                    return;
                }
                // A fresh adapter per reply replaces the whole grid, so the previous category's
                // children disappear. An empty list leaves the grid blank.
                Adapter<SpecialType> childBeanAdapter = new Adapter<SpecialType>(context,
                        R.layout.item_new_class_child, specialList) {
                    @Override
                    protected void convert(AdapterHelper helper, final SpecialType item) {
                        helper.setText(R.id.tv_name, item.getName());
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("objId", item.getObjId());
                                intent.putExtra("name",item.getName());
                                // The selection goes back through the result intent, from which
                                // the caller reads objId and name.
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                    }
                };
                mGridView.setAdapter(childBeanAdapter);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the grid keeps whatever children it showed before.
                ToastUtils.show(context, msg);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("type", 1103);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<SpecialType>>> call = RetrofitFactory.getInstance(this).getSpecialType(urlParams);
        BaseCallback<List<SpecialType>> baseCallback = new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<List<SpecialType>>() {
            @Override
            public void onSuccess(List<SpecialType> specialTypes) {
                // Appending rows makes row 0 bind while adapterPosition is still 0, which starts
                // the first child request.
                gvAdapter.addAll(specialTypes);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }


    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        // Leaving by the back button sets no result, so the caller gets Android's default
        // RESULT_CANCELED.
        finish();
    }

}
