/*
 * Shows a home tab with an image banner, two horizontal income lists and one vertical income list,
 * all fed by two network calls. initViews stores the hosting activity as context, loads the two
 * coin icons, then requests the banner and builds the three adapters empty. initData fetches one
 * InComeList and splits its three lists across those adapters. Pull-to-refresh empties the three
 * adapters before calling initData again, while the banner is requested only from initViews. Every
 * list row opens InComeDetailActivity with the item's title, coin and subType plus a fixed inout
 * of 1, and every banner page opens GodOfWealthActivity.
 */
package com.dorrivik.mchat.ui_.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.BaseFragment;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.InComeList;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.tree.GodOfWealthActivity;
import com.dorrivik.mchat.ui_.wealth.InComeDetailActivity;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MainThreeFragment extends BaseFragment {

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.mGlodRv)
    RecyclerView mGlodRv;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPurRv)
    RecyclerView mPurRv;

    /**
     * Coin icons loaded once in initViews and shared by every row of the vertical list, so binding
     * a row never reloads a resource.
     */
    private Drawable glodDrawble,purDrawable;

    /**
     * The hosting activity, captured first in initViews; every request, layout manager, adapter
     * and intent in this class reads it.
     */
    private Context context;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tree;
    }

    @Override
    protected void initViews(View v) {
        // Must come before the init calls below, all of which read context.
        context=getBaseActivity();
        glodDrawble=getResources().getDrawable(R.mipmap.home_gold_yell);
        purDrawable=getResources().getDrawable(R.mipmap.home_gold_pur);
        initBanner();
        initGlodRecyVlerView();
        initPurRecyVlerView();
        initMainRecyVlerView();
    }


    /**
     * Requests banner entries with type 2 and, on success, collects each entry's image into photos
     * in the order received, then starts the carousel with 3000 ms between pages.
     */
    private void initBanner() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("type", 2);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<List<com.dorrivik.mchat.been_.Banner>>> call = RetrofitFactory.getInstance(context).getBanner(urlParams);
        new BaseCallback<List<com.dorrivik.mchat.been_.Banner>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<com.dorrivik.mchat.been_.Banner>>() {

            @Override
            public void onSuccess(List<com.dorrivik.mchat.been_.Banner> banners, String info) {
                // A null list leaves the banner unconfigured; an empty list still reaches start,
                // with no images.
                if (banners == null) {
                    return;
                }
                List<String> photos = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    photos.add(banners.get(i).getImg());
                }
                mbanner.setImageLoader(new MyBannerLoader());
                mbanner.setBannerStyle(6);
                mbanner.setDelayTime(3000);
                // The position is ignored, so tapping any page opens the same activity.
                mbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent(context, GodOfWealthActivity.class);
                        startActivity(intent);

                    }
                });
                mbanner.setBannerStyle(1);
                mbanner.setIndicatorGravity(6);
                mbanner.setImages(photos);
                mbanner.start();
            }

            // A failed banner request does nothing, leaving the banner empty, whereas a failure in
            // initData shows a toast.
            @Override
            public void onFailure(String info) {

            }



        });

    }

    /**
     * Holds the first horizontal list; filled by initData and emptied on refresh.
     */
    private RecyclerAdapter<InComeList.MjlIncomeEntity> adapterGlod;

    /**
     * Horizontal list whose cells show the item's title and its total income followed by MJL.
     */
    private void initGlodRecyVlerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGlodRv.setLayoutManager(layoutManager);
        adapterGlod = new RecyclerAdapter<InComeList.MjlIncomeEntity>(context, R.layout.item_glod_rv) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InComeList.MjlIncomeEntity item) {
                helper.setText(R.id.tv_name,item.getTitle());
                helper.setText(R.id.tv_money,item.getAllIncome()+"MJL");
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,InComeDetailActivity.class);
                        intent.putExtra("title",item.getTitle());
                        intent.putExtra("coin",item.getCoin());
                        intent.putExtra("subType",item.getSubType());
                        // The same four extras, with inout fixed at 1, are sent from all three
                        // lists.
                        intent.putExtra("inout",1);
                        startActivity(intent);
                    }
                });
            }
        };
        mGlodRv.setAdapter(adapterGlod);

    }

    private RecyclerAdapter<InComeList.YjlIncomeEntity> adapterPur;

    /**
     * Mirrors initGlodRecyVlerView for the second list, differing only in layout, entity type and
     * the YJL suffix.
     */
    private void initPurRecyVlerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPurRv.setLayoutManager(layoutManager);
        adapterPur = new RecyclerAdapter<InComeList.YjlIncomeEntity>(context, R.layout.item_pur_rv) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InComeList.YjlIncomeEntity item) {
                helper.setText(R.id.tv_name,item.getTitle());
                helper.setText(R.id.tv_money,item.getAllIncome()+"YJL");

                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,InComeDetailActivity.class);
                        intent.putExtra("title",item.getTitle());
                        intent.putExtra("coin",item.getCoin());
                        intent.putExtra("subType",item.getSubType());
                        intent.putExtra("inout",1);
                        startActivity(intent);
                    }
                });

            }
        };
        mPurRv.setAdapter(adapterPur);

    }

    private RecyclerAdapter<InComeList.NewIncomeEntity> adapterNew;

    private void initMainRecyVlerView() {
        // Turned off so this list does not dispatch nested scroll events to an enclosing scrolling
        // container.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapterNew = new RecyclerAdapter<InComeList.NewIncomeEntity>(context, R.layout.item_tree_main) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final InComeList.NewIncomeEntity item) {
                // A coin of 1 selects the gradient_end_color colour and gold icon for the type
                // label and all three amounts; any other value, such as 0 or 2, takes the base_pur
                // branch.
                int coin = item.getCoin();
                if (coin == 1) {
                    helper.setText(R.id.tv_type, "黄金币/MJL");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.gradient_end_color));
                    helper.setTextColor(R.id.tv_day_money, getResources().getColor(R.color.gradient_end_color));
                    helper.setTextColor(R.id.tv_month_money, getResources().getColor(R.color.gradient_end_color));
                    helper.setTextColor(R.id.tv_all_money, getResources().getColor(R.color.gradient_end_color));

                    TextView tvType=helper.getView(R.id.tv_type);
                    tvType.setCompoundDrawablesWithIntrinsicBounds(glodDrawble,null,null,null);


                } else {
                    helper.setText(R.id.tv_type, "紫金币/YJL");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.base_pur));
                    helper.setTextColor(R.id.tv_day_money, getResources().getColor(R.color.base_pur));
                    helper.setTextColor(R.id.tv_month_money, getResources().getColor(R.color.base_pur));
                    helper.setTextColor(R.id.tv_all_money, getResources().getColor(R.color.base_pur));
                    TextView tvType=helper.getView(R.id.tv_type);
                    tvType.setCompoundDrawablesWithIntrinsicBounds(purDrawable,null,null,null);
                }
                // Each heading is the item's title followed by a fixed day, month or total suffix.
                String title=item.getTitle();
                helper.setText(R.id.tv_day_title,title+"当日收益");
                helper.setText(R.id.tv_month_title,title+"当月收益");
                helper.setText(R.id.tv_all_title,title+"总收益");

                // The amounts are held as double, so concatenation always prints a decimal point:
                // a day income of 3 is shown as +3.0.
                double dayIncome = item.getDayIncome();
                double monthIncome = item.getMonthIncome();
                double allIncome = item.getAllIncome();
                helper.setText(R.id.tv_day_money,"+"+dayIncome);
                helper.setText(R.id.tv_month_money,"+"+monthIncome);
                helper.setText(R.id.tv_all_money,"+"+allIncome);

                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,InComeDetailActivity.class);
                        intent.putExtra("title",item.getTitle());
                        intent.putExtra("coin",item.getCoin());
                        intent.putExtra("subType",item.getSubType());
                        intent.putExtra("inout",1);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapterNew);

    }


    @Override
    protected void initEvent() {
        // Clearing first is needed because initData only appends; without it each pull would show
        // every row twice. The banner is not requested again.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                adapterGlod.clear();
                adapterPur.clear();
                adapterNew.clear();
                initData();
            }
        });
        // 没有加载功能禁用加载触发器
        mSmartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        // No parameters are put here, unlike the banner request; the reply's three lists go to the
        // three adapters.
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InComeList>> call = RetrofitFactory.getInstance(context).getInComeList(urlParams);
        new BaseCallback<InComeList>(call).handleResponse(context, new BaseCallback.ResponseListener<InComeList>() {
            @Override
            public void onSuccess(InComeList inComeList, String info) {
                // A null body adds nothing, but the refresh indicator is still ended below.
                if(inComeList!=null) {
                    List<InComeList.MjlIncomeEntity> mjlIncome = inComeList.getMjlIncome();//黄金币
                    List<InComeList.YjlIncomeEntity> yjlIncome = inComeList.getYjlIncome();//紫金币
                    List<InComeList.NewIncomeEntity> newIncome = inComeList.getNewIncome();//收益
                    adapterGlod.addAll(mjlIncome);
                    adapterPur.addAll(yjlIncome);
                    adapterNew.addAll(newIncome);
                }
                // Both the success and the failure path end the refresh state, so a reply of
                // either kind releases the pull-to-refresh indicator.
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
            @Override
            public void onFailure(String info) {
                showToast(info);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }
}
