/*
 * Two-pane category picker: the left RecyclerView lists the categories fetched from the server,
 * and the GridView on the right shows the children of the highlighted category. The
 * adapterPosition field is the shared selection state. Row binding paints the selected row and
 * other rows differently, and row clicks update the field and refresh the whole list. Tapping a
 * child either returns its id and name to the caller when the screen was opened with the isChoose
 * extra, or opens InfoSupplyDemandActivity with the same two extras.
 */
package com.dorrivik.mchat.activity.information;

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
import com.dorrivik.mchat.bean.SupplyType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewClassActivity extends MPBaseActivity {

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
    private Context context;
    private RecyclerAdapter<SupplyType> adapter;
    /**
     * Index of the highlighted category. It starts at the int default of 0, so the first row is
     * selected and its children are shown before any click.
     */
    private int adapterPosition;
    private Adapter<SupplyType.ChildBean> childBeanAdapter;
    /**
     * Read once from the launching intent. When the extra is missing it is false, so the screen
     * browses and publishes rather than returning a choice.
     */
    private boolean isChoose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_class;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // In choose mode the next text is hidden, so the publish path in onViewClicked cannot be
        // reached.
        isChoose = getIntent().getBooleanExtra("isChoose",false);
        icNextImage.setVisibility(View.GONE);
        if(isChoose){
            icNextText.setVisibility(View.GONE);
        }else{
            icNextText.setText("发布");
        }
        icTitle.setText("分类信息");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. It is filled through clear and addAll, either when row 0 is bound while
        // selected or when any category row is clicked.
        final List<SupplyType.ChildBean> childBeens = new ArrayList<>();
        childBeanAdapter = new Adapter<SupplyType.ChildBean>(context,R.layout.item_new_class_child,childBeens) {
            @Override
            protected void convert(AdapterHelper helper, final SupplyType.ChildBean item) {
                helper.setText(R.id.tv_name,item.getName());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The caller reads typeId and name from the result intent. finish closes
                        // the picker right after the result is set.
                        if(isChoose){
                            Intent intent = new Intent();
                            intent.putExtra("typeId",item.getObjId());
                            intent.putExtra("name",item.getName());
                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            // Opening another screen leaves this one on the back stack, so the
                            // user can return and pick another child.
                            Intent intent = new Intent(context,InfoSupplyDemandActivity.class);
                            intent.putExtra("typeId",item.getObjId());
                            intent.putExtra("name",item.getName());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        mGridView.setAdapter(childBeanAdapter);
        // The category list adapter is created only on a successful response. Until then, or after
        // a failure, the left pane stays empty.
        Call<HttpBaseBean<List<SupplyType>>> call = RetrofitFactory.getInstance(this).getSupplyDemand();
        new BaseCallback<List<SupplyType>>(call).handleResponse(new BaseCallback.ResponseListener<List<SupplyType>>() {
            @Override
            public void onSuccess(final List<SupplyType> supplyTypes) {
                // supplyTypes is captured by every row's click listener, which looks up children
                // by adapter position in this same list.
                adapter = new RecyclerAdapter<SupplyType>(context,R.layout.item_layout_new_class,supplyTypes) {
                    @Override
                    protected void convert(final RecyclerAdapterHelper helper, SupplyType item) {
                        helper.setText(R.id.tv_name,item.getName());
                        // Example: after row 2 is clicked, adapterPosition is 2 and the whole list
                        // is rebound. Row 2 gets the white background and every other row gets
                        // gray_line.
                        int position = helper.getAdapterPosition();
                        if(position == adapterPosition){
                            helper.setBackgroundColor(R.id.tv_name,getResources().getColor(R.color.white));
                            // the first category's children are shown while it is selected
                            if(position == 0){
                                List<SupplyType.ChildBean> child = supplyTypes.get(0).getChild();
                                childBeanAdapter.clear();
                                childBeanAdapter.addAll(child);
                            }
                        }else{
                            helper.setBackgroundColor(R.id.tv_name,getResources().getColor(R.color.gray_line));
                        }

                        helper.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is read at click time rather than bind time because
                                // recycled rows can move. This local shadows the field, which is
                                // why the field is assigned through NewClassActivity.this.
                                int adapterPosition = helper.getAdapterPosition();
                                List<SupplyType.ChildBean> child = supplyTypes.get(adapterPosition).getChild();
                                childBeanAdapter.clear();
                                childBeanAdapter.addAll(child);
                                // The selection is stored before notifyDataSetChanged so the
                                // rebind compares each row against the new index.
                                NewClassActivity.this.adapterPosition = helper.getAdapterPosition();
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(String msg) {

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
     * Back closes the screen. The next text opens InfoAddSupplyDemandActivity to add a new entry.
     */
    @OnClick({R.id.ic_back, R.id.ic_next_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                startActivity(new Intent(this,InfoAddSupplyDemandActivity.class));
                break;
        }
    }
}
