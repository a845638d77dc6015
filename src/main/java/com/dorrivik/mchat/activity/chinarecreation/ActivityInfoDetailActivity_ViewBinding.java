/*
 * Finds the activity-detail screen's views in its window, stores them in the activity's fields,
 * and attaches debouncing click listeners that pass the tapped view to onViewClicked. The back
 * icon is looked up only for its click and gets no field. Binding must happen on the UI thread
 * after the layout is set, since every lookup is required. unbind works only once: it clears the
 * fields first, then the listeners and the saved view references.
 */
package com.dorrivik.mchat.activity.chinarecreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.widget.MyGridView;
import com.dorrivik.mchat.widget.MyListView;

/**
 * Binds the detail screen's views; four views get clicks, all routed to onViewClicked.
 */
public class ActivityInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ActivityInfoDetailActivity target;

  /**
   * Each view is kept so unbind can remove its listener; icBackView is the only reference held to
   * the back view.
   */
  private View icNextImageView;
  private View ivSupplyImgView;
  private View tvSeeMoreView;
  private View icBackView;

  @UiThread
  public ActivityInfoDetailActivity_ViewBinding(ActivityInfoDetailActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityInfoDetailActivity_ViewBinding(final ActivityInfoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.icTitle = Utils.findRequiredViewAsType(source, R.id.ic_title, "field 'icTitle'", TextView.class);
    // Unlike the card-bag screen, the next text here gets no click listener; only the next image
    // does.
    target.icNextText = Utils.findRequiredViewAsType(source, R.id.ic_next_text, "field 'icNextText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_next_image, "field 'icNextImage' and method 'onViewClicked'");
    target.icNextImage = Utils.castView(view, R.id.ic_next_image, "field 'icNextImage'", ImageView.class);
    icNextImageView = view;
    // Debouncing ignores further clicks until a re-enable task that it posts to the main thread
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView and findRequiredViewAsType check the type, so the layout must use MyGridView and
    // MyListView, or subclasses of them, at these ids, or the lookup throws.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.mListView2 = Utils.findRequiredViewAsType(source, R.id.mListView2, "field 'mListView2'", MyListView.class);
    target.llVote = Utils.findRequiredViewAsType(source, R.id.ll_vote, "field 'llVote'", LinearLayout.class);
    target.llRanking = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'llRanking'", RelativeLayout.class);
    target.llRankingItem = Utils.findRequiredViewAsType(source, R.id.ll_ranking_item, "field 'llRankingItem'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvEditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    target.tvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_itemNum, "field 'tvItemNum'", TextView.class);
    target.rdbVote = Utils.findRequiredViewAsType(source, R.id.rdb_vote, "field 'rdbVote'", RadioButton.class);
    target.rdbParise = Utils.findRequiredViewAsType(source, R.id.rdb_parise, "field 'rdbParise'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // The failure message names both the field and the method, so an error for a missing id also
    // shows what depended on it.
    view = Utils.findRequiredView(source, R.id.iv_supply_img, "field 'ivSupplyImg' and method 'onViewClicked'");
    target.ivSupplyImg = Utils.castView(view, R.id.iv_supply_img, "field 'ivSupplyImg'", ImageView.class);
    ivSupplyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore' and method 'onViewClicked'");
    target.tvSeeMore = Utils.castView(view, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    tvSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order of lookups only decides which missing id is reported first, since the first failed
    // lookup throws.
    target.mGridViewVideo = Utils.findRequiredViewAsType(source, R.id.mGridViewVideo, "field 'mGridViewVideo'", MyGridView.class);
    // Bound only for its click: the description names the method alone, and no castView or field
    // assignment follows.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    icBackView = view;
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
    ActivityInfoDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icTitle = null;
    target.icNextText = null;
    target.icNextImage = null;
    target.mGridView = null;
    target.mListView = null;
    target.mListView2 = null;
    target.llVote = null;
    target.llRanking = null;
    target.llRankingItem = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvEditor = null;
    target.tvItemNum = null;
    target.rdbVote = null;
    target.rdbParise = null;
    target.mRadioGroup = null;
    target.ivSupplyImg = null;
    target.tvSeeMore = null;
    target.mGridViewVideo = null;

    // Listeners are cleared after the fields so that none of the four anonymous classes keeps the
    // activity reachable.
    icNextImageView.setOnClickListener(null);
    icNextImageView = null;
    ivSupplyImgView.setOnClickListener(null);
    ivSupplyImgView = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
