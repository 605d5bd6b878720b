/*
 * Binds the evaluation-record screen's views to fields of the target activity, and sends clicks on
 * the promise text and the submit button to its onViewClicked. The constructor looks up each view
 * by resource id in the source and assigns it to the target. The two clickable views also get a
 * debouncing listener, and the binder keeps its own reference to each. unbind clears the target's
 * fields, detaches both listeners and drops the target, so it can run only once.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belbevik.swisstime24h.R;

public class EvaRecordActivity_ViewBinding<T extends EvaRecordActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.evaPromiseTv so unbind can still detach the listener after it has
   * nulled the target's field.
   */
  private View evaPromiseView;

  private View evaSubmitView;

  /**
   * Each lookup is required, so a missing id fails construction with a message naming the field.
   * The clickable views are fetched as plain View and then cast, so the field and the listener
   * share one instance.
   */
  public EvaRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.evaGoodsBrandTv = finder.findRequiredViewAsType(source, R.id.eva_goods_brand_tv, "field 'evaGoodsBrandTv'", TextView.class);
    target.evaGoodsRemarkTv = finder.findRequiredViewAsType(source, R.id.eva_goods_remark_tv, "field 'evaGoodsRemarkTv'", TextView.class);
    target.evaGoodsAddressTv = finder.findRequiredViewAsType(source, R.id.eva_goods_address_tv, "field 'evaGoodsAddressTv'", TextView.class);
    target.evaHighPriceTv = finder.findRequiredViewAsType(source, R.id.eva_high_price_tv, "field 'evaHighPriceTv'", TextView.class);
    target.evaMidPriceTv = finder.findRequiredViewAsType(source, R.id.eva_mid_price_tv, "field 'evaMidPriceTv'", TextView.class);
    target.evaLowPriceTv = finder.findRequiredViewAsType(source, R.id.eva_low_price_tv, "field 'evaLowPriceTv'", TextView.class);
    target.evaCheckbox = finder.findRequiredViewAsType(source, R.id.eva_checkbox, "field 'evaCheckbox'", CheckBox.class);
    // The message names both the field and the handler because this one view serves both.
    view = finder.findRequiredView(source, R.id.eva_promise_tv, "field 'evaPromiseTv' and method 'onViewClicked'");
    target.evaPromiseTv = finder.castView(view, R.id.eva_promise_tv, "field 'evaPromiseTv'", TextView.class);
    evaPromiseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; both views
    // share the same onViewClicked handler, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.eva_submit_tv, "field 'evaSubmitTv' and method 'onViewClicked'");
    // Unlike the promise view, which is cast to TextView, this one is cast to Button.
    target.evaSubmitTv = finder.castView(view, R.id.eva_submit_tv, "field 'evaSubmitTv'", Button.class);
    evaSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.priceSectionTv = finder.findRequiredViewAsType(source, R.id.eva_price_section_tv, "field 'priceSectionTv'", TextView.class);
    target.watchStatusTv = finder.findRequiredViewAsType(source, R.id.eva_watch_status_tv, "field 'watchStatusTv'", TextView.class);
    target.mPriceRangeTv = finder.findRequiredViewAsType(source, R.id.eva_price_range_tv, "field 'mPriceRangeTv'", TextView.class);
    target.mSellRangeTv = finder.findRequiredViewAsType(source, R.id.eva_sell_range_tv, "field 'mSellRangeTv'", TextView.class);
    target.mWatchStateTv1 = finder.findRequiredViewAsType(source, R.id.eva_watch_state1, "field 'mWatchStateTv1'", TextView.class);
    target.mWatchStateTv2 = finder.findRequiredViewAsType(source, R.id.eva_watch_state2, "field 'mWatchStateTv2'", TextView.class);
    target.mWatchStateTv3 = finder.findRequiredViewAsType(source, R.id.eva_watch_state3, "field 'mWatchStateTv3'", TextView.class);
    target.mWatchStateTv4 = finder.findRequiredViewAsType(source, R.id.eva_watch_state4, "field 'mWatchStateTv4'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because the last step sets target to null and the
   * check below sees it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaGoodsBrandTv = null;
    target.evaGoodsRemarkTv = null;
    target.evaGoodsAddressTv = null;
    target.evaHighPriceTv = null;
    target.evaMidPriceTv = null;
    target.evaLowPriceTv = null;
    target.evaCheckbox = null;
    target.evaPromiseTv = null;
    target.evaSubmitTv = null;
    target.priceSectionTv = null;
    target.watchStatusTv = null;
    target.mPriceRangeTv = null;
    target.mSellRangeTv = null;
    target.mWatchStateTv1 = null;
    target.mWatchStateTv2 = null;
    target.mWatchStateTv3 = null;
    target.mWatchStateTv4 = null;

    // The listeners are removed through the stored views because the matching target fields were
    // nulled just above.
    evaPromiseView.setOnClickListener(null);
    evaPromiseView = null;
    evaSubmitView.setOnClickListener(null);
    evaSubmitView = null;

    this.target = null;
  }
}
