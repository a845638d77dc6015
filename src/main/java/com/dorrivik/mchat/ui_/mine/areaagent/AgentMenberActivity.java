/*
 * Shows the member-list screen. It sets the title, attaches a vertical list adapter of AgentMember
 * rows using the item_my_member layout, and closes through AppLifeManager when back is tapped.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.AgentMember;
import com.dorrivik.mchat.util_.AppLifeManager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

public class AgentMenberActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_menber;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("区县成员");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerAdapter<AgentMember> adapter = new RecyclerAdapter<AgentMember>(this, R.layout.item_my_member) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final AgentMember item) {
                CircleImageView iv_icon = helper.getView(R.id.iv_icon);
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
        // Closing goes through AppLifeManager, the same call the other two screens here use for
        // their back button.
        AppLifeManager.getAppManager().finishActivity();
    }
}
