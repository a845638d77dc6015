/*
 * Shows the information screen as tabs. initViews sets the title and shows a loading dialog, and
 * initData requests the categories for type 1102. On success it builds a leading tab whose
 * fragment gets id 0, then one NewInfoFragment per category, and connects them through
 * TabPagerAdapter to the ViewPager and TabLayout. Both the success and failure callbacks dismiss
 * the dialog, so it has to exist by the time a response arrives.
 */
package com.dorrivik.mchat.activity.information;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.TabPagerAdapter;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.InfoType;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewInfoActivity extends MPBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Filled in onSuccess in the same order as the titles: index 0 is the popular tab and index i
     * + 1 is category i.
     */
    private List<Fragment> fragments;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        tvTitle.setText("资讯");

        loadingDialog.show();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        // 1102 is passed as it stands. NewInfoFragment sends the same value as its type parameter.
        Call<HttpBaseBean<List<InfoType>>> callInfo = RetrofitFactory.getInstance(this).getInfoType(1102);
        new BaseCallback<List<InfoType>>(callInfo)
                .handleResponse(new BaseCallback.ResponseListener<List<InfoType>>() {
                    @Override
                    public void onSuccess(List<InfoType> infoTypes) {
                        // first tab lists popular items, the rest one tab per category
                        String[] titles = new String[infoTypes.size() + 1];
                        // Id 0 makes the fragment request high-popularity items instead of a
                        // single category.
                        fragments.add(NewInfoFragment.getInstance(0));
                        titles[0] = "热门";
                        // Example: three categories give four titles and four fragments, and
                        // titles[1] through titles[3] hold the category names.
                        for(int i = 0; i < infoTypes.size(); i++){
                            fragments.add(NewInfoFragment.getInstance(infoTypes.get(i).getObjId()));
                            titles[i + 1] = infoTypes.get(i).getName();
                        }
                        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),titles,fragments);
                        mViewPager.setAdapter(pagerAdapter);
                        // The tab strip is built from the pager adapter, so it must be attached
                        // after setAdapter.
                        mTabLayout.setupWithViewPager(mViewPager);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure no tabs are built. Only the message is shown and the dialog
                        // closed.
                        showToast(msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * iv_new_info is routed here but reaches the default branch, which does nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_new_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
