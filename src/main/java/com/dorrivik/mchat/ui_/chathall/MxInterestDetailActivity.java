/*
 * Shows one interest's detail screen, driven by the id extra from the launching intent, and lets
 * the user donate to it. initData sends the detail request and the balance request as two separate
 * calls. The detail response fills the header views, the banner and a short donor list, and keeps
 * the full record list and the detail object in fields. The donate button opens a popup that reads
 * those fields, posts the amount with an anonymity flag, and on success closes itself and calls
 * initData again. Pull-to-refresh also reruns initData, and either outcome of the detail request
 * ends the refresh animation.
 */
package com.dorrivik.mchat.ui_.chathall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.InterestDetail;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.ConvertUtil;
import com.dorrivik.mchat.util_.DateDistanceUtil;
import com.dorrivik.mchat.util_.DateUtil;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget.UploadPopupwindow;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

//兴趣详情
public class MxInterestDetailActivity extends EcBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Adapter for the donor rows; its contents are replaced on each detail response and never
     * exceed four entries.
     */
    private RecyclerAdapter<InterestDetail.RecordEntity> adapter;
    /**
     * Full donor list from the latest detail response, kept so the see-more screen gets every
     * record rather than only the shown rows; null until the first success.
     */
    private List<InterestDetail.RecordEntity> record;
    private Context context;
    /**
     * Read once in initViews and sent with both the detail request and the donation request.
     */
    private String id;
    /**
     * Last balance stored by loadBalance; it stays 0.0 until a response arrives, so a popup opened
     * earlier shows 0.0MJL.
     */
    private double balanceMJL;
    private UploadPopupwindow popupwindow;
    private WindowManager.LayoutParams params;
    /**
     * Latest detail object, used by the popup for its icon, title and intro; while it is null the
     * popup keeps the values its layout sets.
     */
    private InterestDetail interestDetail2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mx_interest_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("详情");
        // Must be set before any request is built, since initData and the donation both send this
        // value.
        id = getIntent().getStringExtra("id");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter = new RecyclerAdapter<InterestDetail.RecordEntity>(context, R.layout.item_interest_record) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, InterestDetail.RecordEntity item) {
                CircleImageView ivIcon = (CircleImageView) helper.getView(R.id.iv_icon);
                Glide.with(context).load(item.getImage()).into(ivIcon);
                helper.setText(R.id.tv_name, item.getName() + "捐出 ");
                helper.setText(R.id.tv_money, item.getMoney() + "黄金币/MJL");

                // createTime is parsed with this pattern into a timestamp string, which
                // DateDistanceUtil turns into the relative time shown in the row.
                String timestampByTime = DateUtil.date2TimeStamp(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                String dateDistance = DateDistanceUtil.getDateDistance(context, timestampByTime);
                helper.setText(R.id.tv_time, dateDistance);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    //捐赠
    private void initPopWindows() {
        // A new popup is built on each tap. The window behind it is dimmed to 0.7 alpha while it
        // shows, and the dismiss listener sets alpha back to 1 however the popup closes.
        popupwindow = new UploadPopupwindow(context,
                R.layout.popupwindow_interest,
                R.id.ll_interest, WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setAnimationStyle(R.style.take_photo_anim);
        params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupwindow.showAtLocation(findViewById(R.id.register_root_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        View contentView = popupwindow.getContentView();
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvBalanceMJL = (TextView) contentView.findViewById(R.id.tv_balanceMJL);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        EditText etMoney = (EditText) contentView.findViewById(R.id.et_money);
        CheckBox mCheckBox = (CheckBox) contentView.findViewById(R.id.mCheckBox);//隐藏捐赠

        // Shows whatever loadBalance last stored, which may still be the default value.
        tvBalanceMJL.setText(balanceMJL + "MJL");

        if (interestDetail2 != null) {
            Glide.with(context).load(interestDetail2.getImage()).into(ivIcon);
            tvTitle.setText(interestDetail2.getName());
            tvContent.setText(interestDetail2.getBriefIntro());
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and amounts of zero or below are refused with a toast before any
                // request is built, so only a positive amount reaches the server.
                String trim = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入黄金币金额");
                } else {
                    int money = ConvertUtil.convertToInt(trim, 0);
                    if (money < 0 || money == 0) {
                        showToast("金额应大于0");
                    } else {
                        // The checkbox maps to uType: checked sends 1, unchecked sends 0.
                        boolean checked = mCheckBox.isChecked();//勾选隐藏捐赠的人

                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("id", id);
                        ajaxParams.put("money", money);
                        if (checked) {
                            ajaxParams.put("uType", 1);//1匿名用户
                        } else {
                            ajaxParams.put("uType", 0);//0实名
                        }
                        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(context).contribute(urlParams);
                        new BaseCallback<Object>(call)
                                .handleResponse(context, new BaseCallback.ResponseListener() {
                                    @Override
                                    public void onSuccess(Object o, String info) {
                                        showToast("捐赠成功");
                                        popupwindow.dismiss();
                                        // initData also reruns loadBalance, so the donor list, the
                                        // totals and the balance shown by the next popup are all
                                        // refreshed.
                                        initData();
                                    }

                                    @Override
                                    public void onFailure(String info) {
                                        showToast(info);
                                    }
                                });
                    }
                }
            }
        });

    }


    @Override
    protected void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Only pull-to-refresh is used; this donor list is not paged.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("id", id);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<InterestDetail>> call = RetrofitFactory.getInstance(context).getInterestDetail(urlParams);
        new BaseCallback<InterestDetail>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<InterestDetail>() {
                    @Override
                    public void onSuccess(InterestDetail interestDetail, String info) {
                        // A null body leaves the current views as they are, but the refresh below
                        // is still stopped.
                        if (interestDetail != null) {
                            interestDetail2 = interestDetail;
                            String image = interestDetail.getImage();
                            Glide.with(context).load(image).into(ivHead);
                            tvName.setText(interestDetail.getName());
                            tvContent.setText(interestDetail.getBriefIntro());
                            tvPeople.setText("" + interestDetail.getPeople());
                            tvMoney.setText("" + interestDetail.getMoney());
                            // endTime arrives in the pattern below; converting it to a timestamp
                            // and back keeps only the year-month-day part for display.
                            String date = DateUtil.date2TimeStamp(interestDetail.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                            String timeStamp2Date = DateUtil.timeStamp2Date(date, "yyyy-MM-dd");
                            tvEndTime.setText(timeStamp2Date);
                            String img = interestDetail.getImg() == null ? "" : interestDetail.getImg().replace("\\", "");//移除图片路径中的\
                            // img is a comma-separated list of image paths. For example,
                            // "a.jpg,b.jpg" gives two banner pages, and an empty one none.
                            String[] split = TextUtils.isEmpty(img) ? new String[0] : img.split(",");
                            initBanner(split);//轮播图

                            record = interestDetail.getRecord();
                            adapter.clear();
                            // At most four donors are shown. Fewer than five records are shown in
                            // full, and five or more are cut to indexes 0 to 3. For example, 3
                            // records give 3 rows and 7 records give 4. The see-more screen
                            // receives the full list.
                            if (record.size() < 5) {
                                adapter.addAll(record);
                            } else {
                                List<InterestDetail.RecordEntity> recordEntities = record.subList(0, 4);
                                adapter.addAll(recordEntities);
                            }
                        }
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }

                    @Override
                    public void onFailure(String info) {
                        showToast(info);
                        ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                    }
                });
        // Started right after the detail call without waiting for it, so the two responses can
        // arrive in either order.
        loadBalance();
    }

    //黄金币余额
    private void loadBalance() {
        // No interest-specific parameter is sent. A failed request is ignored, and balanceMJL
        // keeps its previous value.
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(urlParams);
        new BaseCallback<Wealth>(call)
                .handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
                    @Override
                    public void onSuccess(Wealth wealth, String info) {
                        if (wealth != null) {
                            balanceMJL = wealth.getBalanceMJL();
                        }
                    }

                    @Override
                    public void onFailure(String info) {

                    }
                });
    }


    //轮播图
    private void initBanner(String[] split) {
        // The array is copied into a List because setImages takes a list; an empty array gives a
        // banner with no pages.
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            photos.add(split[i]);
        }
        // The banner is configured and started again on every detail response, so a refresh or a
        // donation replaces the pages it shows.
        mbanner.setImageLoader(new MyBannerLoader());
        mbanner.setBannerStyle(6);
        mbanner.setDelayTime(3000);
        mbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        mbanner.setBannerStyle(1);//三个点
        mbanner.setIndicatorGravity(6);
        mbanner.setImages(photos);
        mbanner.start();
    }


    /**
     * One handler serves three views bound by id through the annotation, and the switch chooses
     * the action from the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_see_more, R.id.tv_contribute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.tv_see_more:
                //更多捐赠记录
                Intent intent = new Intent(context, MoreInterestListActivity.class);
                // Passes the full record list, not only the four shown rows. The cast assumes the
                // list returned by getRecord is Serializable, and before the first detail response
                // the extra is null.
                intent.putExtra("record", (Serializable) record);
                startActivity(intent);
                break;
            case R.id.tv_contribute:
                //立即捐赠
                initPopWindows();
                break;
        }
    }
}
