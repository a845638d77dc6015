/*
 * Shows a balance screen on the library's BaseActivity. It finds the views, wires the back icon
 * and the pager listener, and builds two fragments in initData from the inherited userId and
 * thirdToken. Only the first fragment goes into the ViewPager. The public refresh and lookup
 * methods delegate to the fragments, mostly to the second, so they need initData to have run
 * first.
 */
package com.dorrivik.mchat.activity.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.rylib.a.c;
import com.velnetor.rylib.common.util.p;
import com.velnetor.rylib.wallet.a.a;
import com.velnetor.rylib.wallet.http.model.m;
import com.velnetor.rylib.wallet.ui.BaseActivity;
import com.velnetor.rylib.wallet.widget.TitleBar;
import com.dorrivik.mchat.R;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView tv_deposit;
    private TextView tv_deposit_fee;
    private LinearLayout ll_deposit_fee;
    private LinearLayout ll_deposit;
    private ImageView mTabLineIv;
    private ViewPager viewPager;
    private c tradeDetailAdapter;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private a depositFragment;
    private a depositFreeFragment;
    private int lineWidth;

    public static void intent(Activity activity) {
        Intent intent = new Intent(activity, BalanceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_getdeposit;
    }

    @Override
    public void initView() {
        // titleBar is an inherited field and must be assigned before initListener or initData
        // dereference it.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleBar.setBackgroundResource(R.color.colorAccent);
    }

    @Override
    public void initListener() {
        // Passing this requires the activity to be a View.OnClickListener, which the onClick
        // override below fulfils.
        titleBar.getIvBack().setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        titleBar.setTitle(getString(R.string.jrmf_get_deposit));
        // The first argument tells the two instances apart: 0 for depositFragment and 1 for
        // depositFreeFragment.
        depositFragment = a.newInstance(0, userId, thirdToken);
        depositFreeFragment = a.newInstance(1, userId, thirdToken);
        // Only depositFragment goes into the list, so the pager shows a single page, while
        // depositFreeFragment serves only the delegating methods below.
        mFragmentList.add(depositFragment);
        tradeDetailAdapter = new c(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(tradeDetailAdapter);
        onPageSelected(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Reloads both fragments; calling it before initData would throw a NullPointerException on the
     * unset fields.
     */
    public void refresh() {
        depositFragment.loadInfo();
        depositFreeFragment.loadInfo();
    }

    public List<m> getProvieces() {
        return depositFreeFragment.getProvinces();
    }

    public String getBankNo() {
        return depositFreeFragment.getBankNo();
    }

    public void setBranchInfo(com.velnetor.rylib.wallet.d.a branch) {
        depositFreeFragment.setBranchInfo(branch);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; other clicks are ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initTabLineWidth() {
        // Divides p.b(context) evenly by the page count: 1080 over one page gives 1080, and over
        // two gives 540. An empty list would throw ArithmeticException, so initData must fill
        // mFragmentList first.
        int screen1_4 = p.b(context) / mFragmentList.size();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lineWidth = screen1_4;
        lp.width = screen1_4;
        mTabLineIv.setLayoutParams(lp);
    }
}
