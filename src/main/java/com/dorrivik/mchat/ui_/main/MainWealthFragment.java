/*
 * Shows a wealth screen made of seven server balances, a clickable banner, and a red-packet-rain
 * icon whose visibility follows a server check. initViews stores the host activity as context
 * before any request, registers for bus events, loads the banner and runs the daily sign check.
 * onResume checks the rain icon again each time. initData refills the balances on pull-to-refresh
 * or on any String event posted to the default EventBus. Each loaded balance is both shown and
 * cached in a field, so onViewClicked can pass the latest value to the detail or wallet screen it
 * opens.
 */
package com.dorrivik.mchat.ui_.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.BaseFragment;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.Login;
import com.dorrivik.mchat.been_.ReceivePackage;
import com.dorrivik.mchat.been_.RedEnvelope;
import com.dorrivik.mchat.been_.Wealth;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.ui_.mine.business_college.VideoPlayActivity;
import com.dorrivik.mchat.ui_.red_envelope.RedEnvelopeActivity;
import com.dorrivik.mchat.ui_.wealth.GetRedPacketActivity;
import com.dorrivik.mchat.ui_.wealth.MJLWalletActivity;
import com.dorrivik.mchat.ui_.wealth.WealthDetailActivity;
import com.dorrivik.mchat.ui_.wealth.YJLWalletActivity;
import com.dorrivik.mchat.util_.MyBannerLoader;
import com.dorrivik.mchat.util_.ScrollDragUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The views below are injected by the bind annotations and are null until binding runs and again
 * after unbind.
 */
public class MainWealthFragment extends BaseFragment
{
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mBanner)
    Banner mbanner;
    @BindView(R.id.tv_platWealthMJL)
    TextView tvPlatWealthMJL;
    @BindView(R.id.tv_platWealthYJL)
    TextView tvPlatWealthYJL;
    @BindView(R.id.tv_bowlMJL)
    TextView tvBowlMJL;
    @BindView(R.id.tv_bowlYJL)
    TextView tvBowlYJL;
    @BindView(R.id.tv_boxMJL)
    TextView tvBoxMJL;
    @BindView(R.id.tv_balanceMJL)
    TextView tvBalanceMJL;
    @BindView(R.id.tv_balanceYJL)
    TextView tvBalanceYJL;
    @BindView(R.id.iv_redpacket_rain)
    ImageView ivRedpacketRain;
    private Context context;
    /**
     * Last balances received by initData; they stay 0.0 until the first successful load, so a
     * click before then passes 0.0 as the balance.
     */
    private double platWealthMJL,platWealthYJL,bowlMJL,bowlYJL,boxMJL,balanceMJL,balanceYJL;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_wealth;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; the check skips the call when this fragment
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews(View view)
    {
        // Context must be set before the three loads below, since each builds its request
        // parameters and its Retrofit instance from it.
        context = getBaseActivity();

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initViews on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBanner();
        initTodaySign();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the rain icon's visibility is checked again each time the user
        // returns to this screen.
        getRedpacketRain();
    }

    /**
     * Shows the rain icon when the server returns a non-null envelope and hides it on null; a
     * failed request leaves the icon as it was.
     */
    private void getRedpacketRain()
    {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<RedEnvelope>> call = RetrofitFactory.getInstance(context).getRedEnvelopeRain(params);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<RedEnvelope>() {
            @Override
            public void onSuccess(RedEnvelope redEnvelope, String msg) {
                if (redEnvelope != null)
                {
                    ivRedpacketRain.setVisibility(View.VISIBLE);
                }
                else
                {
                    ivRedpacketRain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Fetches the user profile and, only when its todaySign flag is 0, requests the sign-in
     * package with type 0. Any other flag value skips the package request. GetRedPacketActivity
     * opens, flagged as a sign reward, only after that second call returns a non-null package. A
     * failure in either call shows its message as a toast.
     */
    private void initTodaySign()
    {
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Login>> call = RetrofitFactory.getInstance(context).getUserInfo(params);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<Login>() {
            @Override
            public void onSuccess(Login login, String msg) {
                if (login!=null)
                {
                    int todaySign = login.getTodaySign();
                    if (todaySign==0)
                    {
                        AjaxParams ajaxParams = new AjaxParams(context);
                        ajaxParams.put("type",0);
                        Map<String, RequestBody> params = ajaxParams.getUrlParams();
                        Call<HttpBaseBean<ReceivePackage>> call = RetrofitFactory.getInstance(context).receivePackage(params);
                        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<ReceivePackage>() {
                            @Override
                            public void onSuccess(ReceivePackage receivePackage, String msg) {
                                if (receivePackage!=null)
                                {
                                    double money = receivePackage.getMoney();
                                    Intent intent = new Intent(context, GetRedPacketActivity.class);
                                    // The amount is cut to an int, not rounded, before the unit
                                    // suffix is added: money 12.7 yields "12" followed by the
                                    // suffix.
                                    intent.putExtra("msg",(int)money+"个金币");
                                    intent.putExtra("coin",1);
                                    intent.putExtra("isMine",false);
                                    intent.putExtra("isRedPacket",false);
                                    intent.putExtra("isSign",true);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Requests banners of type 1 and builds the image-URL list in the same order as the returned
     * entities, so a click position indexes both lists alike.
     */
    private void initBanner()
    {
        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("type",1);
        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<List<com.dorrivik.mchat.been_.Banner>>> call = RetrofitFactory.getInstance(context).getBanner(params);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<List<com.dorrivik.mchat.been_.Banner>>() {
            @Override
            public void onSuccess(List<com.dorrivik.mchat.been_.Banner> listEntity, String msg) {
                // No list leaves the banner unstarted. An empty list gives a banner with no images.
                if (listEntity == null)
                {
                    return;
                }
                List<String> photos = new ArrayList<>();
                for (int i = 0; i < listEntity.size(); i++) {
                    photos.add(listEntity.get(i).getImg());
                }

                // 监听开始前配置
                //设置图片加载器
                mbanner.setImageLoader(new MyBannerLoader());
                //设置样式
                mbanner.setBannerStyle(6);
                //设置轮播时间
                mbanner.setDelayTime(3000);
                //设置点击事件
                mbanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position matches listEntity because photos was filled one-to-one from
                        // it. Mode 1 opens the ad video with its advert id, and any other mode
                        // opens the url in a web view.
                        com.dorrivik.mchat.been_.Banner banner = listEntity.get(position);
                        int mode = banner.getMode();
                        String url = banner.getUrl();
                        String advertId = banner.getAdvertId();
                        if(mode == 1)
                        {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("isAdver",true);
                            intent.putExtra("advertId",advertId);
                            intent.putExtra("url",url);
                            intent.putExtra("name","看广告领红包");
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("webUrl",url);
                            startActivity(intent);
                        }
                    }
                });
                //设置样式，里面有很多种样式可以自己都看看效果
                mbanner.setBannerStyle(1);
                //设置指示器的位置，小点点，左中右。
                mbanner.setIndicatorGravity(6);
                //设置数据
                mbanner.setImages(photos);
                //banner设置方法全部调用完毕时最后调用
                mbanner.start();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Pull-to-refresh reloads the balances through initData; load-more is turned off, so only the
     * pull-down gesture is active.
     */
    @Override
    protected void initEvent()
    {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Any String posted on the default EventBus triggers a reload, whatever its text, and delivery
     * runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshData(String msg)
    {
        initData();
    }

    @Override
    protected void initData()
    {
        // Loads all balances. Each value is cached in its field and shown through string
        // concatenation, so 3 appears as "3.0" and 12.5 as "12.5".
        AjaxParams ajaxParams = new AjaxParams(context);
        Map<String, RequestBody> params = ajaxParams.getUrlParams();
        Call<HttpBaseBean<Wealth>> call = RetrofitFactory.getInstance(context).getWealth(params);
        new BaseCallback<>(call).handleResponse(context, new BaseCallback.ResponseListener<Wealth>() {
            @Override
            public void onSuccess(Wealth wealth,String msg) {
                if(wealth!=null)
                {
                    platWealthMJL = wealth.getPlatWealthMJL();
                    tvPlatWealthMJL.setText(platWealthMJL+"");

                    platWealthYJL = wealth.getPlatWealthYJL();
                    tvPlatWealthYJL.setText(platWealthYJL+"");

                    bowlMJL = wealth.getBowlMJL();
                    tvBowlMJL.setText(bowlMJL+"");

                    bowlYJL = wealth.getBowlYJL();
                    tvBowlYJL.setText(bowlYJL+"");

                    boxMJL = wealth.getBoxMJL();
                    tvBoxMJL.setText(boxMJL+"");

                    balanceMJL = wealth.getBalanceMJL();
                    tvBalanceMJL.setText(balanceMJL+"");

                    balanceYJL = wealth.getBalanceYJL();
                    tvBalanceYJL.setText(balanceYJL+"");

                    wealth.getTradeFee();
                    wealth.getCollegePrice();
                    wealth.getPlatformDataPrice();

                    // Stops the pull-to-refresh animation once the values are shown; onFailure
                    // does the same after its toast.
                    ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                ScrollDragUtils.cancleRefush(mSmartRefreshLayout);
            }
        });
    }

    @OnClick({R.id.ll_bow_mjl, R.id.ll_bow_yjl, R.id.rl_box, R.id.rl_balanceMJL, R.id.rl_balanceYJL, R.id.iv_redpacket_rain})
    public void onViewClicked(View view)
    {
        // The detail-screen intent is the default. The two wallet cases replace it with their own
        // screen, and the rain icon ignores it and opens the envelope screen directly.
        Intent intent = new Intent(context, WealthDetailActivity.class);
        switch (view.getId())
        {
            case R.id.ll_bow_mjl:
                // type selects the bowl (1), box (2) or wallet (3) view, and coin is 1 for the MJL
                // values and 2 for the YJL values, matching the cached field passed as balance.
                intent.putExtra("type",1);
                intent.putExtra("coin",1);
                intent.putExtra("title","黄金盆");
                intent.putExtra("balance",bowlMJL);
                startActivity(intent);
                break;
            case R.id.ll_bow_yjl:
                intent.putExtra("type",1);
                intent.putExtra("coin",2);
                intent.putExtra("title","紫金盆");
                intent.putExtra("balance",bowlYJL);
                startActivity(intent);
                break;
            case R.id.rl_box:
                intent.putExtra("type",2);
                intent.putExtra("coin",1);
                intent.putExtra("title","储钱罐");
                intent.putExtra("balance",boxMJL);
                startActivity(intent);
            break;
            case R.id.rl_balanceMJL:
                intent = new Intent(context, MJLWalletActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("coin",1);
                intent.putExtra("balance",balanceMJL);
                startActivity(intent);
                break;
            case R.id.rl_balanceYJL:
                intent = new Intent(context, YJLWalletActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("coin",2);
                intent.putExtra("balance",balanceYJL);
                startActivity(intent);
                break;
            case R.id.iv_redpacket_rain:
                gotoActivity(RedEnvelopeActivity.class);
                break;
        }
    }
}
