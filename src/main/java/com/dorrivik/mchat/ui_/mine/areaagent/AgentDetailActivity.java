/*
 * Shows the current user's agent page. The header takes icon, name and phone from values stored
 * through SPUtils. A single request in initData fills the region line, the member count, a
 * horizontal strip of member avatars and a list of two income rows. initViews must build both
 * adapters before the response arrives, because the success callback adds items straight into
 * them. Tapping an income row opens InComeDetailActivity for that row, and tapping the member
 * count opens AgentMemberActivity with the fetched member list.
 */
package com.dorrivik.mchat.ui_.mine.areaagent;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.AgentLevDetail;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.wealth.InComeDetailActivity;
import com.dorrivik.mchat.util_.AppLifeManager;
import com.dorrivik.mchat.util_.SPUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class AgentDetailActivity extends EcBaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.menberRv)
    RecyclerView menberRv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set to this activity in initViews and used as the Context for Glide, the adapters, the
     * intents and the request.
     */
    private Context context;
    private String regionId;
    /**
     * Stays null until a successful response arrives, and onViewClicked checks it, so the
     * member-count tap does nothing before then.
     */
    private List<AgentLevDetail.UserListEntity> userList;
    private RecyclerAdapter<AgentLevDetail.UserListEntity> adapterMenber;
    private RecyclerAdapter<AgentLevDetail.IncomeEntity> adapterNew;
    /**
     * Loaded once in initViews and reused as the left icon of every income row: the gold one for
     * coin 1 and the purple one otherwise.
     */
    private Drawable glodDrawble;
    private Drawable purDrawable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        glodDrawble = getResources().getDrawable(R.mipmap.home_gold_yell);
        purDrawable = getResources().getDrawable(R.mipmap.home_gold_pur);
        String userIcon = SPUtils.getString(context, "user_Icon");
        String userName = SPUtils.getString(context, "username");
        String userPhone = SPUtils.getString(context, "user_phone");
        // The icon loads only when a non-empty value is stored; otherwise ivHead keeps what the
        // layout shows. Name and phone are set even when missing.
        if (null != userIcon && !TextUtils.isEmpty(userIcon)) {
            Glide.with(context).load(userIcon).into(ivHead);
        }
        tvName.setText(userName);
        tvPhone.setText(userPhone);
        initClubRecyclerView();
        initMainRecyVlerView();
    }

    /**
     * Builds the horizontal avatar strip with an empty adapter; the initData callback appends the
     * members later.
     */
    private void initClubRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menberRv.setLayoutManager(linearLayoutManager);
        adapterMenber = new RecyclerAdapter<AgentLevDetail.UserListEntity>(context, R.layout.item_clubmenber) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, AgentLevDetail.UserListEntity item) {
                CircleImageView iv_icon = helper.getView(R.id.iv_icon);
                // Each cell shows only the member's image, loaded from the value returned by
                // getImg.
                Glide.with(context).load(item.getImg()).into(iv_icon);
            }
        };
        menberRv.setAdapter(adapterMenber);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The request carries only what AjaxParams builds from the context; no fields are added
        // here.
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();
        Call<HttpBaseBean<AgentLevDetail>> call = RetrofitFactory.getInstance(context).getAgentLevDetail(urlParams);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<AgentLevDetail>() {
            @Override
            public void onSuccess(AgentLevDetail agentLevDetail, String info) {
                // A null body leaves every view as initViews set it. onFailure is empty too, so
                // after a failed call both lists stay empty and nothing is shown.
                if (null != agentLevDetail) {
                    AgentLevDetail.RegionEntity region = agentLevDetail.getRegion();
                    regionId = region.getId();
                    // Joins the three region parts with hyphens, so province A, city B and area C
                    // show as A-B-C.
                    tvArea.setText(region.getProvince() + "-" + region.getCity() + "-" + region.getArea());
                    int userNum = agentLevDetail.getUserNum();
                    tvNum.setText("区县会员（" + userNum + "人）");
                    userList = agentLevDetail.getUserList();
                    // The same list instance is kept in userList and later handed to the member
                    // page.
                    adapterMenber.addAll(userList);
                    AgentLevDetail.IncomeEntity income = agentLevDetail.getIncome();
                    AgentLevDetail.IncomeEntity yjlIncome = agentLevDetail.getYjlIncome();
                    // There are always two rows, main income first and YJL income second. Each
                    // row's style follows its coin value, not its position.
                    List<AgentLevDetail.IncomeEntity> incomeList = new ArrayList<>();
                    incomeList.add(income);
                    incomeList.add(yjlIncome);
                    adapterNew.addAll(incomeList);
                }
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }


    private void initMainRecyVlerView() {
        // Turned off so this list takes no part in nested scrolling with an enclosing scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapterNew = new RecyclerAdapter<AgentLevDetail.IncomeEntity>(context, R.layout.item_tree_main) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, AgentLevDetail.IncomeEntity item) {
                // Coin 1 selects the gold label, gradient_end_color text and the gold icon; any
                // other value selects the purple set. Both branches set the same four colours and
                // the icon, so a recycled row never keeps the previous row's style.
                if (item.getCoin() == 1) {
                    helper.setText(R.id.tv_type, "黄金币/MJL");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.gradient_end_color));
                    helper.setTextColor(R.id.tv_day_money, getResources().getColor(R.color.gradient_end_color));
                    helper.setTextColor(R.id.tv_month_money, getResources().getColor(R.color.gradient_end_color));
                    helper.setTextColor(R.id.tv_all_money, getResources().getColor(R.color.gradient_end_color));
                    TextView tvType = helper.getView(R.id.tv_type);
                    tvType.setCompoundDrawablesWithIntrinsicBounds(glodDrawble, null, null, null);
                } else {
                    helper.setText(R.id.tv_type, "紫金币/YJL");
                    helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.base_pur));
                    helper.setTextColor(R.id.tv_day_money, getResources().getColor(R.color.base_pur));
                    helper.setTextColor(R.id.tv_month_money, getResources().getColor(R.color.base_pur));
                    helper.setTextColor(R.id.tv_all_money, getResources().getColor(R.color.base_pur));
                    TextView tvType = helper.getView(R.id.tv_type);
                    tvType.setCompoundDrawablesWithIntrinsicBounds(purDrawable, null, null, null);
                }
                String title = item.getTitle();
                helper.setText(R.id.tv_day_title, title + "当日收益");
                helper.setText(R.id.tv_month_title, title + "当月收益");
                helper.setText(R.id.tv_all_title, title + "总收益");
                double dayIncome = item.getDayIncome();
                double monthIncome = item.getMonthIncome();
                double allIncome = item.getAllIncome();
                // Doubles are concatenated the way Java prints them, so 2.5 shows as +2.5 and 3
                // shows as +3.0.
                helper.setText(R.id.tv_day_money, "+" + dayIncome);
                helper.setText(R.id.tv_month_money, "+" + monthIncome);
                helper.setText(R.id.tv_all_money, "+" + allIncome);
                // The listener is set again on each bind so that it captures the item this
                // recycled row now shows. InComeDetailActivity receives that item's title, coin
                // and subType.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InComeDetailActivity.class);
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("coin", item.getCoin());
                        intent.putExtra("subType", item.getSubType());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapterNew);
    }

    @OnClick({R.id.iv_back, R.id.ll_num})
    public void onViewClicked(View view) {
        // iv_back closes the screen through AppLifeManager; ll_num opens the member list only once
        // userList has been loaded.
        switch (view.getId()) {
            case R.id.iv_back:
                AppLifeManager.getAppManager().finishActivity();
                break;
            case R.id.ll_num:
                if (null != userList) {
                    Intent intent = new Intent(this, AgentMemberActivity.class);
                    intent.putExtra("userList", (Serializable) userList);
                    startActivity(intent);
                }
                break;
        }
    }
}
