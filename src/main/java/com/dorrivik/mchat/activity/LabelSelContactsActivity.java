/*
 * Hosts a TabSelContactsFragment in R.id.tb so the user can pick contacts, and runs without a
 * presenter. The confirm button only posts a SelContactsEvent for the current page. The fragment
 * reports the chosen friends through onSelContactsListClick, which returns them to the caller as
 * an activity result and finishes. After recreation the existing fragment is reused and only its
 * listener is attached again.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.event.SelContactsEvent;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.fragment.tab.TabSelContactsFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LabelSelContactsActivity extends BaseMVPActivity implements View.OnClickListener,
        TabSelContactsFragment.OnSelListClickListener {
    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_label_sel_contacts;
    }

    @Override
    protected void retryForData() {

    }

    private static final String PAGE = "page";

    /**
     * Result extra names and result code for the caller; only KEYC is written here, holding the
     * selected MyFriend list.
     */
    public static final String KEY = "uidList";
    public static final String KEYC = "cList";
    public static final int RESULTCODE = 1;

    /**
     * Read from the intent (0 if absent), handed to the fragment and carried in SelContactsEvent.
     */
    private int page;

    @Override
    public IBasePresenter createPresenter() {
        // No presenter: this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        page = getIntent().getIntExtra(PAGE, 0);

        initEvent();
        setDefaultFragment();
    }

    private void initEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // Does not finish here; the selection comes back through onSelContactsListClick.
                EventBus.getDefault().post(new SelContactsEvent(page));
                break;
            default:
                break;
        }
    }

    private void setDefaultFragment() {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment, so only the listener
        // is attached again and no second copy is added.
        if (mFragmentManager.findFragmentById(R.id.tb) instanceof TabSelContactsFragment) {
            ((TabSelContactsFragment) mFragmentManager.findFragmentById(R.id.tb)).setOnSelListClickListener(this);
            return;
        }
        //开启一个事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        TabSelContactsFragment tabSelContactsFragment = TabSelContactsFragment.newInstance(page,true);
        tabSelContactsFragment.setOnSelListClickListener(this);
        transaction.add(R.id.tb, tabSelContactsFragment);
        transaction.commit();
    }


    @Override
    public void onSelListClick(int page, ArrayList<String> uidList) {
    }

    @Override
    public void onSelContactsListClick(int page, ArrayList<MyFriend> uidList) {
        // An empty selection keeps the screen open and shows a toast.
        if (uidList.size() == 0) {
            showToast("请选择联系人", false);
        } else {
            Intent intent = new Intent();
            // The caller reads the selection under KEYC when the result code is RESULTCODE.
            intent.putExtra(KEYC, uidList);
            setResult(RESULTCODE, intent);
            finish();
        }
    }
}
