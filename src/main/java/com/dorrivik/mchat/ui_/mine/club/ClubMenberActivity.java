/*
 * Lists a club's members in a four-column grid from the list handed over in the intent, so no
 * request is made here. The title shows the member count, which is 0 when the extra is missing.
 * Each cell loads the member's avatar with Glide into a round image view and shows the member's
 * name.
 */
package com.dorrivik.mchat.ui_.mine.club;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.ClubMemberList;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * All members of a club, as a grid of avatars and names. The list is the one ClubActivity already
 * loaded, passed as the Serializable extra "ClubMemberList".
 */
public class ClubMenberActivity extends EcBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_menber;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews(Bundle savedInstanceState) {
        // The sender has to put a serializable List of ClubMemberList under this key; without the
        // extra this is null.
        List<ClubMemberList> members = (List<ClubMemberList>) getIntent().getSerializableExtra("ClubMemberList");
        int count = members == null ? 0 : members.size();
        tvTitle.setText("俱乐部成员(" + count + ")");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter starts empty and is filled below, so with a null list the grid stays empty
        // while the title reads "(0)".
        RecyclerAdapter<ClubMemberList> adapter = new RecyclerAdapter<ClubMemberList>(this, R.layout.item_club_menber_list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ClubMemberList item) {
                CircleImageView ivIcon = helper.getView(R.id.iv_icon);
                // Glide is tied to this activity, so each avatar load follows the screen's
                // lifecycle.
                Glide.with(ClubMenberActivity.this).load(item.getImg()).into(ivIcon);
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (members != null) {
            adapter.addAll(members);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
