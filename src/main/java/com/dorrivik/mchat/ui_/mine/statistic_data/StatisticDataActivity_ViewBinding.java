/*
 * Connects StatisticDataActivity to its layout. The constructor fills the title, the more icon,
 * nine statistic text views and the banner from the source view by id, and sends clicks on the
 * more and back icons to onViewClicked. unbind clears those fields and both listeners, and it
 * throws if called a second time. The get-data view is not bound here; the activity attaches its
 * listener itself in initEvent.
 */
package com.dorrivik.mchat.ui_.mine.statistic_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.youth.banner.Banner;

public class StatisticDataActivity_ViewBinding implements Unbinder {
  private StatisticDataActivity target;

  /**
   * These are held only so unbind can detach the listeners; ivMore is also written to the
   * activity, but the back icon is not.
   */
  private View ivMoreView;
  private View ivBackView;

  @UiThread
  public StatisticDataActivity_ViewBinding(StatisticDataActivity target) {
    // Searches the whole window, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticDataActivity_ViewBinding(final StatisticDataActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The more icon is fetched once and used both as the ivMore field and as the click source.
    // castView checks that it is an ImageView and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws if its id is absent from source, so a layout missing any of
    // these views fails here at bind time rather than on first use.
    target.tvDayConsumption = Utils.findRequiredViewAsType(source, R.id.tv_day_consumption, "field 'tvDayConsumption'", TextView.class);
    target.tvMonthConsumption = Utils.findRequiredViewAsType(source, R.id.tv_month_consumption, "field 'tvMonthConsumption'", TextView.class);
    target.tvYearConsumption = Utils.findRequiredViewAsType(source, R.id.tv_year_consumption, "field 'tvYearConsumption'", TextView.class);
    target.tvDayExchange = Utils.findRequiredViewAsType(source, R.id.tv_day_exchange, "field 'tvDayExchange'", TextView.class);
    target.tvMonthExchange = Utils.findRequiredViewAsType(source, R.id.tv_month_exchange, "field 'tvMonthExchange'", TextView.class);
    target.tvYearExchange = Utils.findRequiredViewAsType(source, R.id.tv_year_exchange, "field 'tvYearExchange'", TextView.class);
    target.tvDayExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_day_exchange_num, "field 'tvDayExchangeNum'", TextView.class);
    target.tvMonthExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_month_exchange_num, "field 'tvMonthExchangeNum'", TextView.class);
    target.tvYearExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_year_exchange_num, "field 'tvYearExchangeNum'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivMore = null;
    target.tvDayConsumption = null;
    target.tvMonthConsumption = null;
    target.tvYearConsumption = null;
    target.tvDayExchange = null;
    target.tvMonthExchange = null;
    target.tvYearExchange = null;
    target.tvDayExchangeNum = null;
    target.tvMonthExchangeNum = null;
    target.tvYearExchangeNum = null;
    target.mBanner = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
