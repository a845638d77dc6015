/*
 * Shows the member balance page: a RecyclerView with a header row holding the balance, pay and
 * withdraw buttons, and a detail filter label. Pull-to-refresh waits 300 ms and then calls
 * retryForData, and load-more advances pageNo and stops paging once the item count is not a whole
 * number of pages. The detail label opens a popup of three filter options; choosing one replaces
 * the label text with a toast and closes the popup.
 */
package com.dorrivik.mchat.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.UserBalanceAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.utils.ScreenUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.widget.xrefreshview.XRefreshView;

/**
 * 类作用描述
 * 我的会员中余额页面
 */
public class UserBalanceActivity extends BaseMVPActivity {

    /**
     * Kept so the anonymous listeners can pass the activity as a Context.
     */
    private UserBalanceActivity thisRef;
    private RecyclerView mRecyclerview;
    private UserBalanceAdapter adapter;
    private XRefreshView rtefreshContent;
    private PopupWindow popupWindow;

    /**
     * Page counter, starting at 1 and raised by one before each load-more.
     */
    private int pageNo = 1;

    //每页数据数量
    private int pageSize = 10;

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_userbalance;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        thisRef = this;
        statusLayoutManager.showContent();

        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);

        rtefreshContent = (XRefreshView) findViewById(R.id.refresh);

        mRecyclerview = (RecyclerView) findViewById(R.id.rv_rcyclerview);
        title.setText("余额");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setXrefeshViewConfig();
    }


    /**
     * 设置刷新效果
     */
    private void setXrefeshViewConfig() {
        // Configures pull-down refresh only, plus automatic silent load-more at the bottom of the
        // RecyclerView.
        rtefreshContent.setPinnedTime(2000);
        rtefreshContent.setPullLoadEnable(false);   //是否能够上拉加载
        rtefreshContent.setPullRefreshEnable(true);    //是否能够下拉刷新
        rtefreshContent.setMoveForHorizontal(false);
        rtefreshContent.setPinnedContent(true);
        rtefreshContent.enablePullUpWhenLoadCompleted(true);
        //设置生效
        rtefreshContent.enableRecyclerViewPullUp(true);
        rtefreshContent.needAddFooterView();
        rtefreshContent.setSilenceLoadMore();
        rtefreshContent.setAutoLoadMore(true);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(thisRef));

        adapter = new UserBalanceAdapter(thisRef);
        mRecyclerview.setAdapter(adapter);

        // Must run after the adapter is set, because the header is inflated through the adapter
        // into mRecyclerview.
        setHeadView();

        rtefreshContent.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryForData();
                    }
                }, 300);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageNo is raised before loadmore runs, so the first load-more asks about page 2.
                pageNo = pageNo + 1;
                loadmore(pageNo);

            }
        });
    }

    private void loadmore(int pageNo) {
        // 数据不足一整页时停止加载更多
        if (adapter.getItemCount() % pageSize != 0) {
            if (rtefreshContent != null) {
                rtefreshContent.stopLoadMore();
            }
        }
    }

    /**
     * 设置头部布局
     */
    private void setHeadView() {
        View headView = adapter.setHeaderView(R.layout.titleview_balance, mRecyclerview);
        final TextView tv_balance = (TextView) headView.findViewById(R.id.tv_balance);
        final LinearLayout layout_pay = (LinearLayout) headView.findViewById(R.id.layout_pay);
        final LinearLayout layout_withdraw = (LinearLayout) headView.findViewById(R.id.layout_withdraw);
        final TextView tv_balancedetail = (TextView) headView.findViewById(R.id.tv_balancedetail);

        layout_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the pay screen with an empty amount.
                PayAndWithdrawActivity.intentActivity(thisRef, 0, "");
            }
        });
        layout_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens withdraw with the shown balance, stripped of "¥" and spaces, so "¥
                // 12.50" is passed as "12.50".
                PayAndWithdrawActivity.intentActivity(thisRef, 1, tv_balance.getText().toString().replace("¥", "").replace(" ", ""));
            }
        });

        tv_balancedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });

    }

    /**
     * 展示popupwindow
     *
     * @param view
     */
    private void showPopupWindow(final View view) {
        //创建布局 设置布局及样式
        LinearLayout layout = new LinearLayout(thisRef);
        layout.setOrientation(LinearLayout.VERTICAL);
        //设置布局属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //将属性设置到布局上
        layout.setLayoutParams(params);

        layout.setBackgroundColor(getResources().getColor(R.color.white));

        LinearLayout.LayoutParams itemparams;
        // Screens up to 1280 px tall use the larger px75dp by px40dp item size; taller screens use
        // px40dp by px18dp.
        if(ScreenUtils.getScreenHeight(thisRef)<=1280){
            itemparams = new LinearLayout.LayoutParams(Tools.dip2px(thisRef, getResources().getDimension(R.dimen.px75dp)),
                    Tools.dip2px(thisRef, getResources().getDimension(R.dimen.px40dp)));
        }else{
            itemparams = new LinearLayout.LayoutParams(Tools.dip2px(thisRef, getResources().getDimension(R.dimen.px40dp)),
                    Tools.dip2px(thisRef, getResources().getDimension(R.dimen.px18dp)));
        }

        String[] data = new String[]{"全部  ▲","收入","支出"};
        for(int i=0;i<data.length;i++){
            TextView textView = new TextView(thisRef);
            textView.setTextSize(14);
            textView.setText(data[i]);
            // All three TextViews share this one params object, so the margin and size are the
            // same for each.
            itemparams.leftMargin = 10;
            textView.setLayoutParams(itemparams);
            // The index is stored as the tag and read back in the click handler to choose the
            // option.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen option's text replaces the anchor label; option 0 sets "全部"
                    // without the arrow shown in the list.
                    int inidex = (int) v.getTag();
                    switch (inidex){
                        case 0:
                            UserBalanceActivity.this.showToast("点击了全部");
                            ((TextView)view).setText("全部");
                            break;
                        case 1:
                            UserBalanceActivity.this.showToast("点击了收入");
                            ((TextView)view).setText("收入");
                            break;
                        case 2:
                            UserBalanceActivity.this.showToast("点击了支出");
                            ((TextView)view).setText("支出");
                            break;
                    }
                    // popupWindow holds the most recently created window, which is the one that is
                    // open.
                    popupWindow.dismiss();
                }
            });
            layout.addView(textView);
        }

        // A new window is created on each open; it wraps its content and closes on an outside
        // touch.
        popupWindow =new PopupWindow(thisRef);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置视图
        popupWindow.setContentView(layout);
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        //解决不在low版本的展示效果
        if (Build.VERSION.SDK_INT >= 19) {
            // The popup is shifted upward by px30dp on screens up to 1280 px tall and by px15dp on
            // taller screens; below API 19 it is built but not shown.
            if(ScreenUtils.getScreenHeight(thisRef)<=1280){
                //设置窗口出现的位置
                popupWindow.showAsDropDown(view,0,-(Tools.dip2px(thisRef, getResources().getDimension(R.dimen.px30dp))),85);
            }else{
                //设置窗口出现的位置
                popupWindow.showAsDropDown(view,0,-(Tools.dip2px(thisRef, getResources().getDimension(R.dimen.px15dp))),85);
            }

        }
    }
}
