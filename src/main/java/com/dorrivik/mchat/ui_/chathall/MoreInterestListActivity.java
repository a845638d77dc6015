/*
 * Shows the donation records handed over in the launching Intent's "record" extra as a vertical
 * list, one row per record with avatar, name, amount and how long ago it was made. initViews reads
 * the list and builds the adapter a single time. initEvent and initData are empty, so nothing is
 * fetched and the list does not change after the screen opens. The back button closes the screen
 * through AppLifeManager.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.InterestDetail;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.DateDistanceUtil;
import com.dorrivik.mchat.util_.DateUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.List;

/**
 * 爱心人士全部捐赠记录
 */
public class MoreInterestListActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private List<InterestDetail.RecordEntity> record;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_interest_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("更多爱心人士");
        // The cast is unchecked, so the sender must put a Serializable List of RecordEntity under
        // the "record" key. The list is passed straight to the adapter as its data.
        record = (List<InterestDetail.RecordEntity>) getIntent().getSerializableExtra("record");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerAdapter<InterestDetail.RecordEntity> adapter = new RecyclerAdapter<InterestDetail.RecordEntity>(this, R.layout.item_interest_record, record) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, InterestDetail.RecordEntity item) {
                CircleImageView ivIcon = (CircleImageView) helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                helper.setText(R.id.tv_name, item.getName() + "捐出 ");
                helper.setText(R.id.tv_money, item.getMoney() + "黄金币/MJL");

                // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss", so a value in
                // another format will not give a correct timestamp. The resulting timestamp string
                // is then turned into relative-time text for the row.
                String timestampByTime = DateUtil.date2TimeStamp(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                String dateDistance = DateDistanceUtil.getDateDistance(context, timestampByTime);
                helper.setText(R.id.tv_time, dateDistance);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Handles back-button taps, which the generated binding routes here.
        AppLifeManager.getAppManager().finishActivity();
    }
}
