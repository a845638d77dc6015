/*
 * Supplies the custom header and load-more footer views for a pull-to-refresh layout, and switches
 * the header between its pull-down, release and refreshing looks as the drag state changes.
 * getRefreshHeaderView and getLoadMoreFooterView inflate their layouts once and cache them in
 * inherited fields. They also fill the private view fields that the state methods and footer
 * helpers use, so those views must be built before any state change or footer update. Two flags
 * set at construction decide whether each view is handed back or null.
 */
package com.dorrivik.mchat.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.dorrivik.mchat.R;

/**
 * 支持下拉刷新和上拉加载更多的下拉刷新
 */
public class DefineBAGRefreshWithLoadView extends BGARefreshViewHolder {

    /**
     * Header texts shown in each state. The label only changes inside the state methods and at
     * header creation, so a value passed to a setter shows at the next state change.
     */
    private String mPullDownRefreshText = "下拉刷新...";
    private String mReleaseRefreshText = "释放更新...";
    private String mRefreshingText = "刷新中...";
    private TextView mHeaderStatusTv;
    private ImageView mHeaderArrowIv;
    private ProgressBar mProgressBar;//下拉刷新的progressbar
private ProgressBar mProgressBarFoot;//加载更多的progressbar
    /**
     * When false, the header is still inflated and its fields filled, but getRefreshHeaderView
     * returns null instead of it.
     */
    private boolean isRefreshEnabled = true;
    //是否启用加载更多
    private boolean mIsLoadingMoreEnabled = true;

    /**
     * @param context           应用程序上下文
     * @param isLoadingMoreEnabled 是否具有加载更多功能
     * @param isRefreshEnabled 是否支持下拉刷新
     */
    public DefineBAGRefreshWithLoadView(Context context, boolean isLoadingMoreEnabled, boolean isRefreshEnabled) {
        // The parent also receives the load-more flag; this class keeps its own copy to decide
        // whether to build a footer.
        super(context, isLoadingMoreEnabled);
        this.mIsLoadingMoreEnabled = isLoadingMoreEnabled;
        this.isRefreshEnabled = isRefreshEnabled;
    }

    /**
     * 设置下拉刷新文本
     *
     * @param pullDownRefreshText
     */
    public void setPullDownRefreshText(String pullDownRefreshText) {
        mPullDownRefreshText = pullDownRefreshText;
    }

    /**
     * 设置释放刷新文本
     *
     * @param releaseRefreshText
     */
    public void setReleaseRefreshText(String releaseRefreshText) {
        mReleaseRefreshText = releaseRefreshText;
    }

    /**
     * 设置正在刷新文本
     *
     * @param refreshingText
     */
    public void setRefreshingText(String refreshingText) {
        mRefreshingText = refreshingText;
    }

    @Override
    public void changeToIdle() {

    }

    /*
        改变刷新状态：正在刷新
                            header状态显示刷新，图标隐藏,progressbar显示
            */
    @Override
    public void changeToRefreshing() {
       mHeaderStatusTv.setText(mRefreshingText);
        // The arrow's animation is cleared before it is hidden, so no animation stays attached to
        // the hidden arrow and only the spinner shows while refreshing.
        mHeaderArrowIv.clearAnimation();
        mHeaderArrowIv.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToPullDown() {
       mHeaderStatusTv.setText(mPullDownRefreshText);
        mHeaderArrowIv.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void changeToReleaseRefresh() {
       mHeaderStatusTv.setText(mReleaseRefreshText);
        mHeaderArrowIv.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }
    @Override
    public void handleScale(float scale, int moveYDistance) {}
    /*
        刷新结束，恢复成正常状态
            */
    @Override
    public void onEndRefreshing() {
       // Restores the same look as the pull-down state, so the next drag starts from it.
       mHeaderStatusTv.setText(mPullDownRefreshText);
        mHeaderArrowIv.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }
    /**
     * 更新加载更多时的文本
     */
    public void updateLoadingMoreText(String text) {
        // Needs the footer to exist: mFooterStatusTv is filled only when getLoadMoreFooterView
        // builds the footer with loading more enabled.
        mFooterStatusTv.setText(text);
    }

    //隐藏加载更多的动画
    public void hideLoadingMoreImg() {
        // Same precondition as updateLoadingMoreText: mProgressBarFoot is set only when the footer
        // is built.
        mProgressBarFoot.setVisibility(View.GONE);
    }

    //显示加载更多的动画
    public void showLoadingMoreImg() {
        mProgressBarFoot.setVisibility(View.VISIBLE);
    }

    @Override
    public View getLoadMoreFooterView() {
        // With loading more off, null is returned and none of the footer fields is filled.
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
  Log.i("TAG","啦啦啦啦");
        // The footer is inflated only on the first call; later calls return the cached view.
        if (mLoadMoreFooterView == null) {
            mLoadMoreFooterView = View.inflate(mContext, R.layout.footer_bga_dodo, null);
            mLoadMoreFooterView.setBackgroundColor(Color.TRANSPARENT);
            mFooterStatusTv = (TextView) mLoadMoreFooterView.findViewById(R.id.tv_normal_refresh_footer_status);
            mProgressBarFoot = (ProgressBar) mLoadMoreFooterView.findViewById(R.id.mProgressBar);

           mFooterStatusTv.setText(this.mLodingMoreText);//显示父类中的加载更多文本
        }
        return mLoadMoreFooterView;
    }
    /*
            初始化headerview控件
             R.layout.header_bga_dodo
                    整个headerview的layout
             R.id.tv_normal_refresh_header_status
                    刷新的状态指示
             R.id.iv_normal_refresh_header_arrow
                    刷新的箭头
             R.id.mProgressBar
                    刷新的progressbar
         */
    @Override
    public View getRefreshHeaderView() {

        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.header_bga_dodo, null);
            mRefreshHeaderView.setBackgroundColor(Color.TRANSPARENT);
            // Backgrounds apply in order: transparent first, then the color resource, then the
            // drawable resource. A value of -1 means unset. When both are set, the drawable wins
            // because it is applied last.
            if (mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);//xml中设置的背景颜色
            }
            if (mRefreshViewBackgroundDrawableRes != -1) {//xml中设置的背景图片
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }
            mHeaderStatusTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
            mHeaderArrowIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_arrow);
            mProgressBar = (ProgressBar) mRefreshHeaderView.findViewById(R.id.mProgressBar);
            mHeaderStatusTv.setText(mPullDownRefreshText);
        }
        // This check comes after inflation, so the header fields exist for the state methods even
        // when null is returned.
        if (isRefreshEnabled) {
            return mRefreshHeaderView;
        } else {

            return null;
        }

    }

}
