/*
 * Shows a titled screen with an animated image loaded through Glide, and routes its two click
 * targets: the back view closes through AppLifeManager, and the other view opens TreeMainActivity.
 * The init hooks for events and data are left empty because nothing is fetched here.
 */
package com.dorrivik.mchat.ui_.tree;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.util_.AppLifeManager;

/**
 * 财神到
 */
public class GodOfWealthActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_god_of_wealth;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("财神到");

        Glide.with(this).load("https://assets.example/images/god_of_wealth.gif").into(ivIcon);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_to_tree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back is handed to the shared AppLifeManager's finishActivity() rather than
                // calling finish() on this activity directly.
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_to_tree:
                gotoActivity(TreeMainActivity.class);
                break;
        }
    }
}
