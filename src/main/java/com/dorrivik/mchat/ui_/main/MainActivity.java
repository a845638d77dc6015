/*
 * Main screen that swaps among four tab fragments driven by a radio group. The checked button's
 * tag gives a slot index, and addFragment hides the previously shown fragment, then either adds a
 * new one on first visit or shows the cached one. onAttachFragment refills the slots with
 * fragments the manager attaches itself, so existing instances are reused instead of re-created. A
 * static FragmentManager reference is set in initViews and cleared in onDestroy.
 */
package com.dorrivik.mchat.ui_.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;

public class MainActivity extends EcBaseActivity {


    @BindView(R.id.main_rg)
    RadioGroup mainRg;
    @BindView(R.id.radio_wealth)
    RadioButton radioWealth;

    private Context context;

    private Fragment[] fragments = new Fragment[4];//持有Fragment的引用，用于Fragment的显示与隐藏
    /**
     * -1 means no tab shown yet, so the first addFragment call has nothing to hide.
     */
    int lastIndex = -1;
    public static FragmentManager supportFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // Shows slot 0 directly; if the listener later reports index 0, the lastIndex check turns
        // that into a no-op.
        addFragment(0);
        radioWealth.setChecked(true);
        supportFragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Slot order here must match the switch in addFragment: 0 wealth, 1 three, 2 chat, 3 mine
        // shop.
        if (fragments[0] == null && fragment instanceof MainWealthFragment) {
            fragments[0] = (MainWealthFragment) fragment;
        } else if (fragments[1] == null && fragment instanceof MainThreeFragment) {
            fragments[1] = (MainThreeFragment) fragment;
        } else if (fragments[2] == null && fragment instanceof MainChatFragment) {
            fragments[2] = (MainChatFragment) fragment;
        } else if (fragments[3] == null && fragment instanceof MainMineShopFragment) {
            fragments[3] = (MainMineShopFragment) fragment;
        }
    }

    @Override
    protected void initEvent() {
        mainRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's tag must be a numeric string from 0 to 3, or parseInt throws; a
                // tag of "2" selects MainChatFragment.
                int position = Integer.parseInt(group.findViewById(checkedId).getTag().toString());
                addFragment(position);
            }
        });
    }

    private void addFragment(int position) {
        // Re-selecting the current tab skips the transaction.
        if (lastIndex != position) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (lastIndex > -1) {
                ft.hide(fragments[lastIndex]);
            }
            if (fragments[position] == null) {
                switch (position) {
                    case 0:
                        fragments[position] = new MainWealthFragment();
                        break;
                    case 1:
                        fragments[position] = new MainThreeFragment();
                        break;
                    case 2:
                        fragments[position] = new MainChatFragment();
                        break;
                    case 3:
                        fragments[position] = new MainMineShopFragment();
                        break;
                }
                ft.add(R.id.main_frame, fragments[position]);
            } else {
                ft.show(fragments[position]);
            }
            ft.commit();
            // Recorded so the next switch knows which fragment to hide.
            lastIndex = position;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not outlive this activity.
        supportFragmentManager = null;
    }
}
