/*
 * Binds the "me" fragment's views to fields of the target fragment: the title bar, the logged-in
 * and logged-out head areas, and the menu rows. It routes clicks on nine of these views to one
 * shared onViewClicked. The constructor fetches each view by id from the source and assigns it to
 * its field. Each clickable view gets a debouncing listener and is also kept in a private field of
 * the binder. unbind nulls every target field, detaches the nine listeners through those private
 * references and then clears target, so a second call throws.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belbevik.swisstime24h.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Set until unbind runs; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This and the eight View fields below it hold the clickable views only, so unbind can remove
   * their listeners after the target's own fields are nulled.
   */
  private View unloginView;

  private View headLoginView;

  private View languageView;

  private View wishView;

  private View settingView;

  private View serviceView;

  private View orderView;

  private View evaluationView;

  private View sellView;

  /**
   * Every lookup is required: an id absent from source stops construction with a message naming
   * the field, and for clickable views the handler too. Views fetched with findRequiredViewAsType
   * get a field but no listener.
   */
  public MeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleLeftIv = finder.findRequiredViewAsType(source, R.id.fragment_title_left_iv, "field 'mTitleLeftIv'", ImageView.class);
    target.mTitleLeftTv = finder.findRequiredViewAsType(source, R.id.fragment_title_left_tv, "field 'mTitleLeftTv'", TextView.class);
    target.mTitleRightIv = finder.findRequiredViewAsType(source, R.id.fragment_title_right_iv, "field 'mTitleRightIv'", ImageView.class);
    // Both the logged-out row and the logged-in row below get listeners, so whichever one the
    // fragment shows reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.slide_head_unlogin_rl, "field 'mUnloginRl' and method 'onViewClicked'");
    target.mUnloginRl = finder.castView(view, R.id.slide_head_unlogin_rl, "field 'mUnloginRl'", LinearLayout.class);
    unloginView = view;
    // The debouncing wrapper drops rapid repeat clicks. All nine listeners call the same target
    // method with the clicked view, so that method must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHeadNameTv = finder.findRequiredViewAsType(source, R.id.slide_head_name_tv, "field 'mHeadNameTv'", TextView.class);
    target.mHeadAvrIv = finder.findRequiredViewAsType(source, R.id.slide_head_avr_iv, "field 'mHeadAvrIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.slide_head_login_rl, "field 'mHeadLoginRl' and method 'onViewClicked'");
    target.mHeadLoginRl = finder.castView(view, R.id.slide_head_login_rl, "field 'mHeadLoginRl'", RelativeLayout.class);
    headLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The language text and its row are separate fields; only the row takes clicks.
    target.mLanguageTv = finder.findRequiredViewAsType(source, R.id.me_language_tv, "field 'mLanguageTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.me_language_rl, "field 'mLanguageRl' and method 'onViewClicked'");
    target.mLanguageRl = finder.castView(view, R.id.me_language_rl, "field 'mLanguageRl'", RelativeLayout.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_wish_rl, "field 'mWishRl' and method 'onViewClicked'");
    target.mWishRl = finder.castView(view, R.id.me_wish_rl, "field 'mWishRl'", RelativeLayout.class);
    wishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_setting_rl, "field 'mSettingRl' and method 'onViewClicked'");
    target.mSettingRl = finder.castView(view, R.id.me_setting_rl, "field 'mSettingRl'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_service_rl, "field 'mServiceRl' and method 'onViewClicked'");
    target.mServiceRl = finder.castView(view, R.id.me_service_rl, "field 'mServiceRl'", RelativeLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_order_rl, "field 'meOrderRl' and method 'onViewClicked'");
    target.meOrderRl = finder.castView(view, R.id.me_order_rl, "field 'meOrderRl'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The version text is bound for display only, with no listener.
    target.meVersionTv = finder.findRequiredViewAsType(source, R.id.me_version_tv, "field 'meVersionTv'", TextView.class);
    // The id ends in _ll but the view is cast to RelativeLayout; the cast, like every other one
    // here, must match the layout's actual view type or construction fails.
    view = finder.findRequiredView(source, R.id.me_evaluation_ll, "field 'meEvaluationRl' and method 'onViewClicked'");
    target.meEvaluationRl = finder.castView(view, R.id.me_evaluation_ll, "field 'meEvaluationRl'", RelativeLayout.class);
    evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_sell_ll, "field 'meSellRl' and method 'onViewClicked'");
    target.meSellRl = finder.castView(view, R.id.me_sell_ll, "field 'meSellRl'", RelativeLayout.class);
    sellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTestRl is bound without a click listener, so its clicks do not reach onViewClicked.
    target.mTestRl = finder.findRequiredViewAsType(source, R.id.me_test_rl, "field 'mTestRl'", RelativeLayout.class);
  }

  /**
   * The target fields are nulled first, then listeners are detached through the stored views, and
   * target is cleared last so a repeat call fails at the null check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLeftIv = null;
    target.mTitleLeftTv = null;
    target.mTitleRightIv = null;
    target.mUnloginRl = null;
    target.mHeadNameTv = null;
    target.mHeadAvrIv = null;
    target.mHeadLoginRl = null;
    target.mLanguageTv = null;
    target.mLanguageRl = null;
    target.mWishRl = null;
    target.mSettingRl = null;
    target.mServiceRl = null;
    target.meOrderRl = null;
    target.meVersionTv = null;
    target.meEvaluationRl = null;
    target.meSellRl = null;
    target.mTestRl = null;

    // Setting each listener to null stops the removed view from calling into a fragment whose
    // bindings are gone.
    unloginView.setOnClickListener(null);
    unloginView = null;
    headLoginView.setOnClickListener(null);
    headLoginView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    wishView.setOnClickListener(null);
    wishView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    evaluationView.setOnClickListener(null);
    evaluationView = null;
    sellView.setOnClickListener(null);
    sellView = null;

    this.target = null;
  }
}
