/*
 * Shows two card lists as tabs, each a TabCardCloudFragment built with index 0 or 1 in the R.id.tb
 * container, and lets the user pick cards from the current tab and send them in one batch. The
 * radio group switches tabs by hiding and showing fragments, which are created lazily and tagged
 * "tab0" and "tab1" so they can be found again after recreation. The handed-card, cancel and send
 * views post SelCardCloudEvent or SendCardCloudEvent tagged with lastSelectedPosition. A fragment
 * reports its selected list through onSelListClick, a confirming action sheet starts
 * presenter.batchSendCard, and the presenter answers through onSendCardSuccess or
 * onSendCardFailed.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.SelCardCloudEvent;
import com.dorrivik.mchat.bean.event.SendCardCloudEvent;
import com.dorrivik.mchat.fragment.tab.TabCardCloudFragment;
import com.dorrivik.mchat.presenter.BatchSendCardPresenter;
import com.dorrivik.mchat.view.IBatchSendCardView;
import com.dorrivik.mchat.widget.ActionSheetDialog;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardCloudActivity extends BaseMVPActivity<IBatchSendCardView, BatchSendCardPresenter> implements View.OnClickListener, TabCardCloudFragment.OnSelListClickListener, IBatchSendCardView {

    private RadioGroup radio_group;
    private TextView sendmp;
    private RelativeLayout rl_deal;
    private FragmentManager mFragmentManager;
    private TabCardCloudFragment maleCloudFragment, femaleCloudFragment;
    private LoadingDialog loadingDialog;
    /**
     * Either 0 or 1, matching the index given to newInstance for the current tab; it is carried in
     * every event this activity posts.
     */
    private int lastSelectedPosition = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CardCloudActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BatchSendCardPresenter createPresenter() {
        return new BatchSendCardPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_card_cloud;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // The content is shown at once with no loading phase, and retryForData is empty.
        statusLayoutManager.showContent();

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        rl_deal = (RelativeLayout) findViewById(R.id.rl_deal);

        // The radio listener reads mFragmentManager only when a tab changes, so it can be
        // registered before setDefaultFragment assigns the manager.
        initEvent();

        setDefaultFragment();
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        sendmp = (TextView) findViewById(R.id.tv_handed_card);
        sendmp.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();

                // Both existing tabs are hidden first, then the chosen one is shown, or added if
                // it does not exist yet. Exactly one tab ends up visible and the other keeps its
                // state.
                hideFragment(transaction);
                switch (checkedId) {
                    case R.id.rb_male:
                        lastSelectedPosition = 0;
                        if (maleCloudFragment == null) {
                            maleCloudFragment = TabCardCloudFragment.newInstance(0);
                            maleCloudFragment.setOnSelListClickListener(CardCloudActivity.this);
                            transaction.add(R.id.tb, maleCloudFragment, "tab0");
                        } else {
                            transaction.show(maleCloudFragment);
                        }
                        break;
                    case R.id.rb_female:
                        lastSelectedPosition = 1;
                        if (femaleCloudFragment == null) {
                            femaleCloudFragment = TabCardCloudFragment.newInstance(1);
                            femaleCloudFragment.setOnSelListClickListener(CardCloudActivity.this);
                            transaction.add(R.id.tb, femaleCloudFragment, "tab1");
                        } else {
                            transaction.show(femaleCloudFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });
    }

    private void setDefaultFragment() {
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores tagged fragments, and the listener is set
        // again on each so that it refers to this activity instance.
        maleCloudFragment = (TabCardCloudFragment) mFragmentManager.findFragmentByTag("tab0");
        femaleCloudFragment = (TabCardCloudFragment) mFragmentManager.findFragmentByTag("tab1");
        if (femaleCloudFragment != null) {
            femaleCloudFragment.setOnSelListClickListener(this);
        }
        if (maleCloudFragment != null) {
            maleCloudFragment.setOnSelListClickListener(this);
            // Returning here avoids adding a second tab0. If only tab1 was restored, a fresh tab0
            // is still added alongside it.
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        maleCloudFragment = TabCardCloudFragment.newInstance(0);
        maleCloudFragment.setOnSelListClickListener(this);
        transaction.add(R.id.tb, maleCloudFragment, "tab0");
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {

        if (maleCloudFragment != null) {
            transaction.hide(maleCloudFragment);
        }

        if (femaleCloudFragment != null) {
            transaction.hide(femaleCloudFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handed_card:
                sendmp.setVisibility(View.GONE);
                // The enter-selection event is posted only when the action bar was hidden, so
                // repeated taps do not post it again.
                if (rl_deal.getVisibility() != View.VISIBLE) {
                    rl_deal.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new SelCardCloudEvent(lastSelectedPosition, true));
                }
                break;
            case R.id.tv_cancel:
                rl_deal.setVisibility(View.GONE);
                sendmp.setVisibility(View.VISIBLE);
                // Cancel reverses the handed-card click: it hides the bar, shows the trigger and
                // posts the selection flag as false.
                EventBus.getDefault().post(new SelCardCloudEvent(lastSelectedPosition, false));
                break;
            case R.id.tv_send:
                sendmp.setVisibility(View.VISIBLE);
                // The send event leaves rl_deal visible; the bar is hidden later by
                // onSendCardSuccess.
                EventBus.getDefault().post(new SendCardCloudEvent(lastSelectedPosition));
                break;
        }
    }

    @Override
    public void onSelListClick(int position, final List<String> list) {
        // A null or empty selection shows a toast and opens no dialog.
        if (list != null && list.size() > 0) {
            new ActionSheetDialog(this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("交换昵称名片", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The loading dialog is created on first use and reused
                                    // afterwards.
                                    if (loadingDialog == null) {
                                        loadingDialog = new LoadingDialog(CardCloudActivity.this);
                                    }
                                    loadingDialog.show();
                                    // The selected ids are sent as an array with the fixed type
                                    // code 1101.
                                    mPresenter.batchSendCard(CardCloudActivity.this, 1101, list.toArray(new String[list.size()]));
                                }
                            }).show();
        } else {
            showToast("请选择铭片", false);
        }
    }

    @Override
    public void onSendCardSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
        rl_deal.setVisibility(View.GONE);
        // On success the bar is hidden and selection mode is left by posting false. On failure the
        // bar and selection stay as they were.
        EventBus.getDefault().post(new SelCardCloudEvent(lastSelectedPosition, false));
    }

    @Override
    public void onSendCardFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }
}
