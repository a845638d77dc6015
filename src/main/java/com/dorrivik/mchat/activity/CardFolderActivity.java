/*
 * Hosts two TabCardFolderFragment tabs, page 0 and page 1, in the R.id.tb container and switches
 * between them with the radio group: each switch hides every existing tab, then shows the chosen
 * one or creates it on first use. The intent extras isHide, coin, sendType and isChangeMp are read
 * once in initWidgets and passed unchanged to each tab's newInstance. When isHide is true, the
 * radio group is removed and sendType fixes the title. Otherwise, FriendNumber events on the
 * EventBus give a value for one page, which is cached for that page and shown in parentheses after
 * the title. Registration happens in initWidgets and is undone in onDestroy.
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
import com.dorrivik.mchat.bean.FriendNumber;
import com.dorrivik.mchat.fragment.tab.TabCardFolderFragment;
import com.dorrivik.mchat.util_.AppLifeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 铭片夹
 */
public class CardFolderActivity extends BaseMVPActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private TextView tv_title;
    private RadioGroup radio_group;
    /**
     * Page 0 and page 1 tabs. Each stays null until it is first added, and hideFragment and the
     * radio listener test for that null.
     */
    private TabCardFolderFragment realCardFolderFragment;
    private TabCardFolderFragment nickCardFolderFragment;
    /**
     * Index of the tab last picked through the radio group. It decides which cached title is put
     * back after a switch.
     */
    private int currentPage = 0;
    /**
     * Last value sent by a FriendNumber event for each page. The empty string means none has
     * arrived yet, so a switch leaves the title as it is.
     */
    private String realTitle = "";
    private String nickTitle = "";

    private boolean isHide;//为true时隐藏分类切换
    private int coin;//金币
    private int sendType;//1:转账
    private boolean isChangeMp;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendNumber message) {
        if (!isHide && message.getPage() == 0) {
            realTitle = message.getFriendNumber();
            tv_title.setText("铭片夹(" + realTitle + ")");
        } else if (!isHide && message.getPage() == 1) {
            nickTitle = message.getFriendNumber();
            tv_title.setText("铭片夹(" + nickTitle + ")");
        }
    }

    /**
     * Sends no extras, so isHide and isChangeMp fall back to false and coin and sendType fall back
     * to 0.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CardFolderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_card_folder;
    }

    @Override
    protected void retryForData() {
    }


    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        AppLifeManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("铭片夹");
        radio_group = findViewById(R.id.radio_group);

        // The extras are read after the default title is set, so the isHide branch below can
        // overwrite it.
        isHide = getIntent().getBooleanExtra("isHide", false);
        coin = getIntent().getIntExtra("coin", 0);
        sendType = getIntent().getIntExtra("sendType", 0);
        isChangeMp = getIntent().getBooleanExtra("isChangeMp",false);

        // With isHide set, sendType 1 selects one fixed title and any other value selects the
        // other. The radio group is hidden, so only the page 0 tab can ever be shown.
        if (isHide) {
            if (sendType == 1) {//转账
                tv_title.setText("转账好友");
            } else {
                tv_title.setText("发红包好友");
            }
            radio_group.setVisibility(View.GONE);
        }

        initEvent();
        setDefaultFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up both tags first, so that after the activity is recreated the tabs the fragment
     * manager restored are reused. No second page 0 tab gets added.
     */
    private void setDefaultFragment() {
        mFragmentManager = getSupportFragmentManager();
        realCardFolderFragment = (TabCardFolderFragment) mFragmentManager.findFragmentByTag("tab0");
        nickCardFolderFragment = (TabCardFolderFragment) mFragmentManager.findFragmentByTag("tab1");
        // A found tab0 means the tabs already exist, so nothing is created or committed.
        if (realCardFolderFragment != null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        realCardFolderFragment = TabCardFolderFragment.newInstance(0, isHide, coin, sendType,isChangeMp);
        transaction.add(R.id.tb, realCardFolderFragment, "tab0");
        transaction.commit();
    }


    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.v_search).setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A single transaction hides every existing tab and then shows or adds the chosen
                // one, so only that tab is left visible after commit.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                hideFragment(transaction);
                switch (checkedId) {
                    case R.id.rb_real:
                        currentPage = 0;
                        // Created on first selection with the page index as its first argument.
                        // The tag matches the one searched for in setDefaultFragment.
                        if (realCardFolderFragment == null) {
                            realCardFolderFragment = TabCardFolderFragment.newInstance(currentPage, isHide, coin, sendType,isChangeMp);
                            transaction.add(R.id.tb, realCardFolderFragment, "tab0");
                        } else {
                            transaction.show(realCardFolderFragment);
                        }
                        break;
                    case R.id.rb_nick:
                        currentPage = 1;
                        if (nickCardFolderFragment == null) {
                            nickCardFolderFragment = TabCardFolderFragment.newInstance(currentPage, isHide, coin, sendType,isChangeMp);
                            transaction.add(R.id.tb, nickCardFolderFragment, "tab1");
                        } else {
                            transaction.show(nickCardFolderFragment);
                        }
                        break;
                }
                transaction.commit();
                // Puts that page's cached value back in the title. If none has arrived yet, the
                // title keeps whatever the other page last set.
                if (currentPage == 0) {
                    if (!isHide && !realTitle.equals("")) {
                        tv_title.setText("铭片夹(" + realTitle + ")");
                    }
                } else if (currentPage == 1) {
                    if (!isHide && !nickTitle.equals("")) {
                        tv_title.setText("铭片夹(" + nickTitle + ")");
                    }
                }
            }
        });
    }

    /**
     * The null checks skip tabs never created, for example page 1 before rb_nick is first chosen.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (realCardFolderFragment != null) {
            transaction.hide(realCardFolderFragment);
        }
        if (nickCardFolderFragment != null) {
            transaction.hide(nickCardFolderFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.v_search:
                //搜索
                SearchActivity.startActivity(this, 1);
                break;
        }
    }
}
