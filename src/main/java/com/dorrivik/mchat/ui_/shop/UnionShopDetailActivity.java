/*
 * Shows one allied merchant's shop details and income, starting from a MyShop passed in the
 * launching intent under "myShop". initViews sets up the payment list and renders that shop
 * through initShopDetail, and initData fetches the first page of payment records into the list's
 * adapter. The shop is fetched again by loadShopDetail when an activity started with request code
 * 1101 returns RESULT_OK, or when any String event arrives on the default EventBus. A successful
 * reload replaces myShop and renders it again. The fields myShop, qrCode and photos hold what the
 * click handler needs to reopen the entry screen or zoom an image.
 */
package com.dorrivik.mchat.ui_.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.activity.ZoomImageActivity;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.Gathering;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.MyShop;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 联盟商家
 */
public class UnionShopDetailActivity extends EcBaseActivity {


    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_visit_num)
    TextView tvVisitNum;
    /**
     * 营业状态
     */
    @BindView(R.id.tv_work_satus)
    TextView tvWorkSatus;
    /**
     * Visible only when the shop state is neither 0 nor 1; tapping it reopens
     * ShopEnterFirstActivity with the current shop.
     */
    @BindView(R.id.tv_enter_fail)
    TextView tvEnterFail;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.tv_day_money)
    TextView tvDayMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_year_money)
    TextView tvYearMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    /**
     * Created in initRecyClerView; initData's success callback appends to it, so it must exist
     * before that response arrives.
     */
    private RecyclerAdapter<Gathering> adapter;
    /**
     * The shop currently shown; replaced after each successful reload and handed to
     * ShopEnterFirstActivity for retry or editing.
     */
    private MyShop myShop;
    /**
     * May be null, in which case the QR code click shows a toast instead of opening the zoom
     * screen.
     */
    private String qrCode;
    /**
     * The object is an ArrayList, so the cast passed to ZoomImageActivity succeeds.
     */
    List<String> photos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_shop_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so no further String events reach this
        // destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        // EventBus matches subscribers by parameter type, so once registered, any String posted on
        // the default bus triggers reFreshShopDetail.
        EventBus.getDefault().register(this);
        tvTitle.setText("联盟商家");
        initRecyClerView();
        // Requires the launching intent to carry a MyShop under "myShop", and initShopDetail
        // expects both its shop and its gathering parts to be present.
        myShop = (MyShop) getIntent().getSerializableExtra("myShop");
        initShopDetail(myShop);
    }

    /**
     * Fills the header, status and income views from one MyShop; it is called for the first render
     * and again after each reload, so it overwrites the text rather than appending to it.
     */
    private void initShopDetail(MyShop myShop) {
        MyShop.ShopEntity shop = myShop.getShop();
        MyShop.GatheringEntity gathering = myShop.getGathering();
        String image = shop.getImage();
        // Clearing first keeps the list to the single current image, so index 0 passed to
        // ZoomImageActivity points at it.
        photos.clear();
        photos.add(image);
        Glide.with(context).load(image).into(ivIcon);
        tvShopName.setText(shop.getName());

        // Like and view counts are left untouched when absent, so a reload without them keeps the
        // previous text.
        if (shop.getLikeNum() != null) {
            tvLikeNum.setText(shop.getLikeNum());
        }
        if (shop.getViewNum() != null) {
            tvVisitNum.setText("浏览" + shop.getViewNum() + "人次");
        }

        // State picks the status text: 0 shows 经营中, 1 shows 待审核, and any other value, such as 2,
        // shows 审核未通过 and reveals the retry link.
        int state = shop.getState();
        if (state == 0) {
            tvEnterFail.setVisibility(View.GONE);
            tvWorkSatus.setText("经营中");
        } else if (state == 1) {
            //待审核
            tvEnterFail.setVisibility(View.GONE);
            tvWorkSatus.setText("待审核");
        } else {
            tvWorkSatus.setText("审核未通过");
            tvEnterFail.setVisibility(View.VISIBLE);
        }

        qrCode = shop.getQrCode();

        // Income values are joined as they are after "Y ", so a day income of 12.5 shows as "Y
        // 12.5".
        tvDayMoney.setText("Y " + gathering.getDayIncome());
        tvMonthMoney.setText("Y " + gathering.getMonthIncome());
        tvYearMoney.setText("Y " + gathering.getYearIncome());
        tvAllMoney.setText("Y " + gathering.getTotalIncome());

        tvShopPhone.setText(shop.getPhone());

        // The fee is a fraction scaled to a percentage: 0.5 becomes 50.0, so the text ends in
        // "50.0%)".
        double fee = shop.getFee();
        tvFee.setText("商家收款明细与结算" + (100 * fee) + "%)");
    }

    private void initRecyClerView() {
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows one Gathering, and its fee fraction is scaled the same way, so 0.25
        // displays as "25.0%".
        adapter = new RecyclerAdapter<Gathering>(context, R.layout.shop_gathering) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Gathering item) {
                helper.setText(R.id.tv_pay_person, item.getUsername());
                helper.setText(R.id.tv_pay_money, "+ Y " + item.getPayMoney());
                helper.setText(R.id.tv_pay_time, item.getCreateTime());
                helper.setText(R.id.tv_serive_state, item.getFee() * 100.0 + "%");
                helper.setText(R.id.tv_get_money, "+ Y " + item.getMoney());
            }
        };
        mRecyclerView2.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        // Requests page 1 with a page size of 3 as a short preview; the longer list is reached
        // through tv_see_more.
        ajaxParams.put("page", 1);
        ajaxParams.put("pageSize", 3);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<Gathering>>> call = RetrofitFactory.getInstance(context).getMyGathering(urlParams);
        new BaseCallback<List<Gathering>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<Gathering>>() {
            @Override
            public void onSuccess(List<Gathering> gatherings, String info) {
                // Appends to whatever the adapter already holds.
                adapter.addAll(gatherings);
            }

            @Override
            public void onFailure(String info) {

            }
        });

    }


    /**
     * One handler for every bound click, dispatching on the id of the tapped view.
     */
    @OnClick({R.id.iv_back, R.id.iv_icon, R.id.tv_enter_fail, R.id.ll_base_info, R.id.ll_erCode, R.id.tv_look_detail, R.id.tv_see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.iv_icon:
                // Opens the single shop image at index 0.
                ZoomImageActivity.startAct(context, (ArrayList<String>) photos, 0, 0);
                break;
            case R.id.tv_enter_fail:
                //重试
                Intent intent = new Intent(context, ShopEnterFirstActivity.class);
                intent.putExtra("myShop", myShop);
                startActivityForResult(intent, 1101);
                break;
            case R.id.ll_base_info:
                //编辑基本信息
                Intent intent2 = new Intent(context, ShopEnterFirstActivity.class);
                intent2.putExtra("myShop", myShop);
                // Differs from the retry path only by this isUpdate extra.
                intent2.putExtra("isUpdate", true);
                startActivityForResult(intent2, 1101);
                break;
            case R.id.ll_erCode:
                //查看二维码
                if (qrCode != null) {
                    // A local list shadows the field, so the shop image held in photos stays
                    // unchanged.
                    List<String> photos = new ArrayList<>();
                    photos.add(qrCode);
                    ZoomImageActivity.startAct(context, (ArrayList<String>) photos, 0, 0);
                } else {
                    showToast("暂无");
                }
                break;
            case R.id.tv_see_more:
                gotoActivity(GatheringListActivity.class);
                //查看收款明细
                break;
        }
    }

    /**
     * 联盟商家信息更新后，重新加载商家详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshShopDetail(String request) {
        loadShopDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the shown shop as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    //刷新重试
                    loadShopDetail();
                    break;
            }
        }
    }

    /**
     * Fetches the shop again through getMyShopData. On success a non-null result replaces myShop
     * and is rendered, a null one leaves the screen unchanged, and on failure the server's message
     * is shown as a toast.
     */
    private void loadShopDetail() {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<MyShop>> call = RetrofitFactory.getInstance(context).getMyShopData(urlParams);
        new BaseCallback<MyShop>(call).handleResponse(context, new BaseCallback.ResponseListener<MyShop>() {
            @Override
            public void onSuccess(MyShop myShop, String info) {
                if (myShop != null) {
                    // Qualified with the outer class because the callback parameter shadows the
                    // field.
                    UnionShopDetailActivity.this.myShop = myShop;
                    initShopDetail(myShop);
                }
            }

            @Override
            public void onFailure(String info) {
                showToast(info);
            }
        });
    }
}
