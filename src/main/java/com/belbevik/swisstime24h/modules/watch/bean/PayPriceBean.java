/*
 * Carries the order's still-unpaid amount as a string. SelectPayActivity fills it from the
 * surplus-price answer and shows it.
 */
package com.belbevik.swisstime24h.modules.watch.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Remaining-amount info handed to TransferActivity.
 */
public class PayPriceBean extends BaseBean {

  private String unpaid_money;

  public String getUnpaid_money() {
    return unpaid_money;
  }
}
