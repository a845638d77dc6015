/*
 * Binds the five views of one card-bag row to fields of its view holder and clears them again on
 * unbind. Each view is looked up by resource id inside the row's view. Every lookup is required,
 * so a missing id or a wrong widget type fails while the holder is being built.
 */
package com.dorrivik.mchat.ui_.mine.mypay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.mchat.R;

public class CardBagAdapter$FullDelDemoVH_ViewBinding implements Unbinder {
  private CardBagAdapter.FullDelDemoVH target;

  @UiThread
  public CardBagAdapter$FullDelDemoVH_ViewBinding(CardBagAdapter.FullDelDemoVH target,
      View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.itemSlidingDelete = Utils.findRequiredViewAsType(source, R.id.item_sliding_delete, "field 'itemSlidingDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardBagAdapter.FullDelDemoVH target = this.target;
    // Each binding may be unbound only once; target is set to null next, so a second call reaches
    // this throw and the fields are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.tvCardName = null;
    target.tvType = null;
    target.tvCardNum = null;
    target.itemSlidingDelete = null;
  }
}
