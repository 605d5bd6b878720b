/*
 * Hands ButterKnife a MeFragment_ViewBinding for the target fragment, which binds its fields from
 * the source through the finder and is returned as the Unbinder.
 */
package com.belbevik.swisstime24h.modules.me.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder<MeFragment> {
  @Override
  public Unbinder bind(Finder finder, MeFragment target, Object source) {
    return new MeFragment_ViewBinding<>(target, finder, source);
  }
}
