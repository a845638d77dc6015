/*
 * Shows the user's profile page: a header filled from a user-info request, and a grid of six tiles
 * that open other screens. initViews builds the grid and subscribes to EventBus. initData fetches
 * the profile and is rerun on any String event posted to the default bus. On success it fills the
 * header, saves avatar, name and phone through SPUtils, and keeps clubCode, club, role, phone and
 * shareQrCode in fields. The grid and header click handlers read those fields at click time, so
 * before the first successful response they pass null codes, club 0 and role 1.
 */
package com.dorrivik.mchat.ui_.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.BaseFragment;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.member_redpaper.MemberRedPaperActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.AgentDetailActivity;
import com.dorrivik.mchat.ui_.mine.areaagent.AreaCountyAgentActivity;
import com.dorrivik.mchat.ui_.mine.business_college.BusinessCollegeActivity;
import com.dorrivik.mchat.ui_.mine.mypay.MyPayHomeActivity;
import com.dorrivik.mchat.ui_.mine.recharge.RechargeActivity;
import com.dorrivik.mchat.ui_.mine.setting.SettingActivity;
import com.dorrivik.mchat.ui_.mine.statistic_data.StatisticDataActivity;
import com.dorrivik.mchat.util_.SPUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrivik.mchat.widget_.NetstedGridView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MainMineShopFragment extends BaseFragment {

    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.mNetstedGridView)
    NetstedGridView mNetstedGridView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_lev)
    ImageView ivLev;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Set from getBaseActivity in initViews, before initRecyclerView runs. The request, the Glide
     * loads, SPUtils and every Intent use it.
     */
    private Context context;
    /**
     * Only onSuccess fills these, so each stays null until a response succeeds. The share and grid
     * clicks pass them on as they are at that moment.
     */
    private String shareQrCode, clubCode,phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initViews(View view) {
        context = getBaseActivity();
        // Paired with the unregister in onDestroy, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().register(this);
        // Must come after context is set, because the adapter is built with it.
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted to the default EventBus, whatever its text, on the main thread.
     * The string is ignored and the whole profile is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshClubCode(String onSuccess) {
        initData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        // AjaxParams supplies the request's form parts from context; no fields are added here
        // before the call.
        AjaxParams params = new AjaxParams(context);
        Map<String, RequestBody> map = params.getUrlParams();
        Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).getUserInfo(map);

        new BaseCallback<Login>(call).handleResponse(context, new BaseCallback.ResponseListener<Login>() {

            @Override
            public void onSuccess(Login login, String onSuccess) {
                // A null result, or one that arrives after the view is gone, leaves the cached
                // fields and every view as they were.
                if (login != null && getView() != null) {
                    shareQrCode = login.getShareQrCode();
                    clubCode = login.getClubCode();
                    club = login.getClub();
                    int score = login.getScore();
                    // Concatenation turns the int into text, so a score of 120 shows "120".
                    tvScore.setText(score + "");
                    String img = login.getImg();
                    // A null or empty URL leaves the current head image in place, though the value
                    // is still saved to SPUtils below.
                    if (img != null && !TextUtils.isEmpty(img)) {
                        Glide.with(context).load(img).into(ivHead);
                    }
                    String faithUpdateTime = login.getFaithUpdateTime();
                    // A null time still shows the label, because string concatenation writes null
                    // as "null".
                    tvTime.setText("更新时间：" + faithUpdateTime);
                    String name = login.getName();
                    tvName.setText(name);
                    phone = login.getPhone();
                    tvPhone.setText(phone);
                    // Saves the latest avatar, name and phone under these keys, replacing older
                    // values even when a new value is null.
                    SPUtils.putString(context, "user_Icon", img);
                    SPUtils.putString(context, "real_name", name);
                    SPUtils.putString(context, "user_phone", phone);
                    // Made visible before the level check. A lev outside 1 to 6 leaves the view
                    // showing whatever image it already had.
                    ivLev.setVisibility(View.VISIBLE);
                    int lev = login.getLev();
                    if (lev == 1) {
                        ivLev.setImageResource(R.mipmap.avatar_ic1);
                    } else if (lev == 2) {
                        ivLev.setImageResource(R.mipmap.avatar_ic2);
                    } else if (lev == 3) {
                        ivLev.setImageResource(R.mipmap.avatar_ic3);
                    } else if (lev == 4) {
                        ivLev.setImageResource(R.mipmap.avatar_ic4);
                    } else if (lev == 5) {
                        ivLev.setImageResource(R.mipmap.avatar_ic5);
                    } else if (lev == 6) {
                        ivLev.setImageResource(R.mipmap.avatar_ic6);
                    }
                    // Stored so that grid tile 2 can pick its screen. A role outside 1 to 3 sets
                    // no badge here, so tvName keeps any right-hand drawable it already had.
                    role = login.getRole();
                    if (role == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.vip_ic1);
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else if (role == 2) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.vip_ic2);
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else if (role == 3) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.vip_ic3);
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                }
            }

            // Failures are dropped silently: the header and cached fields keep their last values
            // and no message is shown.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Defaults until the first successful response: club 0 and role 1, which sends tile 2 to
     * AreaCountyAgentActivity.
     */
    private int club, role = 1;

    private void initRecyclerView() {
        // convert runs each time a tile is bound. It sets the tile's texts and background and
        // attaches a click listener that reads the tile's position.
        Adapter<MineList> adapter = new Adapter<MineList>(context, R.layout.item_mine_list) {
            @Override
            protected void convert(final AdapterHelper helper, MineList item) {
                LinearLayout llBg = (LinearLayout) helper.getItemView().findViewById(R.id.ll_bg);
                // iconRes is drawn as the whole tile background, not as a small icon.
                llBg.setBackgroundResource(item.getIconRes());
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_info, item.getInfo());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions match the order of the adapter.add calls below: 0 recharge, 1
                        // members, 2 agent, 3 college, 4 data, 5 pay. Reordering those calls
                        // without changing these cases sends taps to the wrong screen.
                        switch (helper.getPosition()) {
                            case 0:
                                gotoActivity(RechargeActivity.class);
                                break;
                            case 1:
                                Intent intent = new Intent(context, MemberRedPaperActivity.class);
                                // clubCode and club are read when the tile is tapped, so the
                                // extras reflect the latest successful response.
                                intent.putExtra("clubCode", clubCode);
                                intent.putExtra("club", club);
                                startActivity(intent);
                                break;
                            case 2:
                                // role 3 already is an agent and sees the agent details
                                if (role == 3) {
                                    startActivity(new Intent(context, AgentDetailActivity.class));
                                } else {
                                    startActivity(new Intent(context, AreaCountyAgentActivity.class));
                                }
                                break;
                            case 3:
                                gotoActivity(BusinessCollegeActivity.class);
                                break;
                            case 4:
                                gotoActivity(StatisticDataActivity.class);
                                break;
                            case 5:
                                Intent payIntent = new Intent(context, MyPayHomeActivity.class);
                                // phone comes from the latest response and is null until one
                                // succeeds.
                                payIntent.putExtra("phone", phone);
                                startActivity(payIntent);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        // The adapter is attached while still empty. Each add below appends at the next position,
        // which fixes the mapping used in the click switch.
        mNetstedGridView.setAdapter(adapter);
        MineList mineList = new MineList();
        mineList.setName("我要充值");
        mineList.setInfo("充值紫金币");
        mineList.setIconRes(R.mipmap.my_list_bg1);
        adapter.add(mineList);
        mineList = new MineList();
        mineList.setName("我的会员");
        mineList.setInfo("俱乐部信息");
        mineList.setIconRes(R.mipmap.my_list_bg2);
        adapter.add(mineList);
        mineList = new MineList();
        mineList.setName("区县代理");
        mineList.setInfo("代理信息");
        mineList.setIconRes(R.mipmap.my_list_bg3);
        adapter.add(mineList);
        mineList = new MineList();
        mineList.setName("铭商学院");
        mineList.setInfo("创客培训");
        mineList.setIconRes(R.mipmap.my_list_bg4);
        adapter.add(mineList);
        mineList = new MineList();
        mineList.setName("大数据");
        mineList.setInfo("个人消费报告");
        mineList.setIconRes(R.mipmap.my_list_bg5);
        adapter.add(mineList);
        mineList = new MineList();
        mineList.setName("铭支付");
        mineList.setInfo("支付与卡包");
        mineList.setIconRes(R.mipmap.my_list_bg6);
        adapter.add(mineList);
    }

    @OnClick({R.id.iv_setting, R.id.ll_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting://分享
                Intent intent = new Intent(context, ShareActivity.class);
                // The fixed type value and the current shareQrCode travel as extras; shareQrCode
                // is null if no profile has loaded yet.
                intent.putExtra("type", 1101);
                intent.putExtra("shareQrCode", shareQrCode);
                startActivity(intent);
                break;
            case R.id.ll_login:
                gotoActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one tile's title, subtitle and background resource. Instances are created only in
     * initRecyclerView, and their values are not changed after they are added.
     */
    class MineList {
        String name, info;
        int iconRes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }


}
