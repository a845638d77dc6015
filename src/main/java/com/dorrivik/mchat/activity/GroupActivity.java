/*
 * Shows a titled screen with two group-chat tabs, both built by TabGroupFragment.newInstance,
 * index 0 tagged "real" and index 1 tagged "nick", in the container R.id.tb. setDefaultFragment
 * sets mFragmentManager and adds the "real" tab on a fresh start. The radio-group listener then
 * uses that manager to create each tab on first selection and to hide or show it afterwards. Tabs
 * are never replaced, so each keeps its state. The back button hides the keyboard and closes the
 * screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.fragment.tab.TabGroupFragment;

public class GroupActivity extends BaseMVPActivity implements View.OnClickListener {

    /**
     * Null until created or found by tag; the listener uses null to choose between adding a new
     * tab and showing an existing one.
     */
    private TabGroupFragment nickGroupFragment, realGroupFragment;

    /**
     * Set in setDefaultFragment; every tab-switch transaction in the check-change listener is
     * started from it.
     */
    private FragmentManager mFragmentManager;

    private RadioGroup radio_group;

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_group;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter; this screen loads no data of its own.
        return null;
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        // Content is shown at once because there is nothing to load here.
        statusLayoutManager.showContent();
        ((TextView) findViewById(R.id.tv_title)).setText("群聊");
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        initEvent();
        setDefaultFragment();
    }

    /**
     * On a fresh start neither tag is found, so the "real" tab (index 0) becomes the visible
     * default without any radio button having fired.
     */
    private void setDefaultFragment() {
        mFragmentManager = getSupportFragmentManager();
        // Tabs restored by the fragment manager are reused rather than added again.
        realGroupFragment = (TabGroupFragment) mFragmentManager.findFragmentByTag("real");
        nickGroupFragment = (TabGroupFragment) mFragmentManager.findFragmentByTag("nick");
        if (realGroupFragment != null || nickGroupFragment != null)
            return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        realGroupFragment = TabGroupFragment.newInstance(0);
        transaction.add(R.id.tb, realGroupFragment, "real");
        transaction.commit();
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Hiding both tabs and then adding or showing the chosen one happens in a single
                // transaction, committed once at the end.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // 想要显示一个Fragment,先隐藏所有的Fragment,防止重叠
                hideFragment(transaction);
                switch (id) {
                    case R.id.rb_real:
                        // The tag "real" must match the one looked up in setDefaultFragment so a
                        // restored tab is found again.
                        if (null == realGroupFragment) {
                            realGroupFragment = TabGroupFragment.newInstance(0);
                            transaction.add(R.id.tb, realGroupFragment, "real");
                        } else
                            transaction.show(realGroupFragment);
                        break;
                    case R.id.rb_nick:
                        // First selection of the second tab creates it with index 1 under tag
                        // "nick"; later selections only show it.
                        if (null == nickGroupFragment) {
                            nickGroupFragment = TabGroupFragment.newInstance(1);
                            transaction.add(R.id.tb, nickGroupFragment, "nick");
                        } else
                            transaction.show(nickGroupFragment);
                        break;

                }
                transaction.commit();

            }
        });
    }


    /**
     * Each tab is null-checked because either one may not exist yet, for example the "nick" tab
     * before its first selection.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (realGroupFragment != null)
            transaction.hide(realGroupFragment);
        if (nickGroupFragment != null)
            transaction.hide(nickGroupFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The radio group's window token identifies this activity's window for the
                    // keyboard dismissal.
                    imm.hideSoftInputFromWindow(radio_group.getWindowToken(), 0);
                }
                finish();
                break;
        }
    }

    /**
     * Left empty; this screen has no data request to retry.
     */
    @Override
    protected void retryForData() {

    }
}
