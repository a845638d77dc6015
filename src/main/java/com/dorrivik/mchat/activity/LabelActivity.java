/*
 * Shows a two-tab label screen where a RadioGroup switches between two TabLabelFragment instances:
 * argument 0 under the "real" tag and argument 1 under the "nick" tag. initWidgets wires the back
 * button and the tab listener, then setDefaultFragment adds the first fragment. The second
 * fragment is created only when its tab is first chosen. A tab change hides every existing
 * fragment and then adds or shows the chosen one in a single transaction, so fragments are kept
 * alive rather than replaced. The tags let fragments the framework restores be found again instead
 * of added twice.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.fragment.tab.TabLabelFragment;

/**
 * 标签
 */
public class LabelActivity extends BaseMVPActivity implements View.OnClickListener{

    private FragmentManager mFragmentManager;
    private TabLabelFragment realLabelFragment;
    private TabLabelFragment nickLabelFragment;
    private RadioGroup radio_group;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LabelActivity.class);
        context.startActivity(intent);
    }

    /**
     * No presenter is used by this screen.
     */
    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_label;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Switches the status layout straight to content, since this screen starts no load of its
        // own.
        statusLayoutManager.showContent();

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("标签");
        radio_group = findViewById(R.id.radio_group);

        // initEvent registers the tab listener before mFragmentManager is set in
        // setDefaultFragment; this works because the listener reads the manager only when a tab
        // actually changes, after both calls have run.
        initEvent();

        setDefaultFragment();
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                // Hiding both fragments first means at most one is left visible after the chosen
                // one is added or shown.
                hideFragment(fragmentTransaction);
                switch (checkedId) {
                    //真实标签
                    case R.id.rb_real:
                        if (realLabelFragment == null) {
                            realLabelFragment = TabLabelFragment.newInstance(0);
                            fragmentTransaction.add(R.id.tb, realLabelFragment, "real");
                        } else {
                            fragmentTransaction.show(realLabelFragment);
                        }
                        break;

                    //昵称标签
                    case R.id.rb_nick:
                        if (nickLabelFragment == null) {
                            nickLabelFragment = TabLabelFragment.newInstance(1);
                            fragmentTransaction.add(R.id.tb, nickLabelFragment, "nick");
                        } else {
                            fragmentTransaction.show(nickLabelFragment);
                        }
                        break;

                    default:
                        break;
                }
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * 设置默认的页面
     */
    private void setDefaultFragment() {
        mFragmentManager = getSupportFragmentManager();
        // Fragments restored under their tags are picked up here, so later tab switches hide and
        // show them instead of creating duplicates.
        realLabelFragment = (TabLabelFragment) mFragmentManager.findFragmentByTag("real");
        nickLabelFragment = (TabLabelFragment) mFragmentManager.findFragmentByTag("nick");
        // When a "real" fragment already exists, adding another would stack a second copy in the
        // same container, so nothing more is done.
        if (realLabelFragment != null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        realLabelFragment = TabLabelFragment.newInstance(0);
        transaction.add(R.id.tb, realLabelFragment, "real");
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (realLabelFragment != null) {
            transaction.hide(realLabelFragment);
        }
        if (nickLabelFragment != null) {
            transaction.hide(nickLabelFragment);
        }
    }

    /**
     * Only the back button is routed here, and it just closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
