/*
 * Two-level browser with a category list in a RecyclerView and a grid showing the selected
 * category's videos. Tapping a category highlights it and refills the grid with its videos.
 * Tapping a video opens EyeDetailActivity with that video's objId. The selected index
 * adapterPosition is shared between the category adapter's convert, which colours the rows, and
 * its click handler, which updates it. initData loads the categories once and shows the first
 * category's videos.
 */
package com.dorrivik.mchat.activity.internetofthings;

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
import com.dorrivik.mchat.bean.InternetType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 千里眼列表
 */
public class EyeListActivity extends MPBaseActivity {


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
    private RecyclerAdapter<InternetType> adapter;
    /**
     * Starts at 0, so the first category is highlighted before any tap, matching initData showing
     * the first category's videos.
     */
    private int adapterPosition;
    /**
     * Created empty; its contents are replaced with clear plus addAll whenever the selected
     * category changes.
     */
    private Adapter<InternetType.VideosBean> childBeanAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        icTitle.setText("千里眼");
        icNextText.setVisibility(View.GONE);
        icNextImage.setVisibility(View.GONE);

        context = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        childBeanAdapter = new Adapter<InternetType.VideosBean>(context, R.layout.item_new_class_child2) {
            @Override
            protected void convert(AdapterHelper helper, final InternetType.VideosBean item) {
                helper.setText(R.id.tv_name, item.getTitle());
                CircleImageView circleImageView = (CircleImageView)helper.getItemView().findViewById(R.id.iv_img);
                Glide.with(context).load(item.getImg()).into(circleImageView);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, EyeDetailActivity.class);
                        // Only the objId is passed; EyeDetailActivity fetches everything else
                        // itself.
                        intent.putExtra("objId", item.getObjId());
                        startActivity(intent);
                    }
                });

            }
        };

        mGridView.setAdapter(childBeanAdapter);

        adapter = new RecyclerAdapter<InternetType>(context, R.layout.item_layout_new_class) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, InternetType item) {
                helper.setText(R.id.tv_name, item.getTypeName());
                int position = helper.getAdapterPosition();
                // The selected row gets a white background and every other row gray_line, so
                // exactly the row at adapterPosition stands out.
                if (position == adapterPosition){
                    helper.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.white));
                }else {
                    helper.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.gray_line));
                }

                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than bind time, so it stays
                        // correct after the list changes.
                        adapterPosition = helper.getAdapterPosition();
                        // Rebinds all rows so the old selection loses its highlight and the new
                        // one gains it.
                        adapter.notifyDataSetChanged();
                        ArrayList<InternetType> all = adapter.getAll();
                        List<InternetType.VideosBean> videos = all.get(adapterPosition).getVideos();
                        // Clearing first replaces the grid contents instead of appending to the
                        // previous category's videos.
                        childBeanAdapter.clear();
                        childBeanAdapter.addAll(videos);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Uses the context set in initViews, so initViews must have run first.
        Call<HttpBaseBean<List<InternetType>>> call = RetrofitFactory.getInstance(context).getInterNetType();
        new BaseCallback<List<InternetType>>(call).handleResponse(new BaseCallback.ResponseListener<List<InternetType>>() {
            @Override
            public void onSuccess(List<InternetType> internetTypes) {
                // The categories are added before the empty check, so an empty response leaves
                // both the list and the grid empty.
                adapter.addAll(internetTypes);
                if (internetTypes.isEmpty()) {
                    return;
                }
                List<InternetType.VideosBean> videos = internetTypes.get(0).getVideos();
                childBeanAdapter.clear();
                childBeanAdapter.addAll(videos);
            }

            // A failure is ignored and the screen stays empty.
            @Override
            public void onFailure(String msg) {

            }
        });

    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }
}
