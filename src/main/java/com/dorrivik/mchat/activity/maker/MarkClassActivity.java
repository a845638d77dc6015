/*
 * Shows categories in a vertical list and the entries of the selected category in a grid. The
 * categories are fetched for the objId passed in the intent. initData loads the categories, and a
 * successful load or a row click calls loadChildTypeList, which replaces the grid's adapter with
 * the reply's entries. The row adapter and the entries callback share adapterPosition to mark the
 * selected row, and requestedTypeId to drop replies that are no longer wanted. Tapping a grid
 * entry opens MarkListActivity with that entry's typeId, nickname and userId.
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

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.SpecialList;
import com.dorrivik.mchat.bean.SpecialType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.utils.ToastUtils;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MarkClassActivity extends MPBaseActivity {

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

    private RecyclerAdapter<SpecialType> adapter;
    private Adapter<SpecialList.DataBean> childBeanAdapter;
    private Context context;
    List<SpecialType> list = new ArrayList<>();
    List<SpecialList.DataBean> listChild = new ArrayList<>();
    /**
     * Entries are always requested as page 1 with up to 100 items; neither pageNo nor pageSize is
     * changed in this class.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    /**
     * Adapter position of the highlighted category row. It starts at 0, so the first row is drawn
     * white before any click, matching the entries loaded for it in onSuccess.
     */
    private int adapterPosition;
    /**
     * Parent id read from the intent extra objId, defaulting to 0, and sent as pid with the
     * category request.
     */
    private int objId;
    /** typeId of the most recent entries request; only its reply may fill the grid. */
    private int requestedTypeId;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_class;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        // Both extras come from the caller; a missing name leaves the title empty.
        name = getIntent().getStringExtra("name");
        icTitle.setText(name);
        objId = getIntent().getIntExtra("objId", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("type", 1103);
        ajaxParams.put("pid", objId);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<SpecialType>>> call = RetrofitFactory.getInstance(this).getSpecialType(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<SpecialType>>() {
            @Override
            public void onSuccess(List<SpecialType> data) {
                // A new adapter wraps the returned list directly. convert paints a row white when
                // its position equals adapterPosition and gray_line otherwise, so exactly one row
                // looks selected.
                adapter = new RecyclerAdapter<SpecialType>(context, R.layout.item_layout_new_class, data) {
                    @Override
                    protected void convert(RecyclerAdapterHelper helper, final SpecialType item) {
                        helper.setText(R.id.tv_name, item.getName());
                        final int position = helper.getAdapterPosition();
                        if (position == adapterPosition) {
                            helper.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.white));
                        } else {
                            helper.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.gray_line));
                        }
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the click happens rather than taken
                                // from the value captured in convert, because row views are
                                // recycled. notifyDataSetChanged then redraws every row, so the
                                // previous highlight turns gray.
                                adapterPosition = helper.getAdapterPosition();
                                adapter.notifyDataSetChanged();
                                loadChildTypeList(item.getObjId());
                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(adapter);
                // Row 0 is drawn as selected, so its entries are requested with the list.
                if (data != null && !data.isEmpty()) {
                    loadChildTypeList(data.get(0).getObjId());
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed category load only shows the message, so the list gets no adapter and
                // no entries are requested.
                showToast(msg);
            }
        });
    }

    private void loadChildTypeList(final int objId) {
        // Recorded before the request so that a later click overwrites it. For example, clicking
        // type 5 and then type 7 leaves 7 here; if the reply for 5 arrives last, the check in
        // onSuccess drops it.
        requestedTypeId = objId;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("pageNo", pageNo);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("typeId", objId);
        ConcurrentHashMap<String, Object> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<SpecialList>> call = RetrofitFactory.getInstance(context).getSpecialList(urlParams);
        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<SpecialList>() {
            @Override
            public void onSuccess(SpecialList data) {
                if (objId != requestedTypeId) {
                    return;
                }
                List<SpecialList.DataBean> data1 = data.getData();
                // Each accepted reply builds a fresh adapter over its own list, so the grid
                // content is replaced, not appended to.
                childBeanAdapter = new Adapter<SpecialList.DataBean>(context, R.layout.item_new_class_child, data1) {
                    @Override
                    protected void convert(AdapterHelper helper, final SpecialList.DataBean item) {
                        helper.setVisible(R.id.iv_img, true);
                        // The image view is looked up directly because Glide needs the ImageView
                        // itself to load the avatar into.
                        CircleImageView ivImag = (CircleImageView) helper.getItemView().findViewById(R.id.iv_img);
                        helper.setText(R.id.tv_name, item.getUserNickname());
                        Glide.with(context).load(item.getUserHeadImg()).into(ivImag);
                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The entry's typeId, not its own id, becomes objId for
                                // MarkListActivity, which sends it as typeId together with this
                                // userId to filter its list.
                                Intent intent = new Intent(context, MarkListActivity.class);
                                intent.putExtra("objId", item.getTypeId());
                                intent.putExtra("name", item.getUserNickname());
                                intent.putExtra("userId", item.getUserId());
                                startActivity(intent);
                            }
                        });
                    }
                };
                mGridView.setAdapter(childBeanAdapter);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
            }
        });
    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }
}
