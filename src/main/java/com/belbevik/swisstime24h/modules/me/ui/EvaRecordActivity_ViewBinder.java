/*
 * Connects ButterKnife to EvaRecordActivity: bind builds an EvaRecordActivity_ViewBinding from the
 * target, finder and source, and returns it as the Unbinder for those views.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaRecordActivity_ViewBinder implements ViewBinder<EvaRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaRecordActivity target, Object source) {
    return new EvaRecordActivity_ViewBinding<>(target, finder, source);
  }
}
