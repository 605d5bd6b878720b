/*
 * Holds one order record of nine String fields, with getters only and no setters. price, pay_money
 * and unpaid_money are separate texts with no arithmetic between them here, so this class does not
 * check that they add up. order_stage is also text, so a caller compares it by its string value.
 */
package com.belbevik.swisstime24h.modules.watch.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Row of the paid or unpaid order list; order_time is Unix seconds.
 */
public class OrderBean extends BaseBean {

  private String bill_sn;
  private String goods_gid;
  private String title;
  private String cover_pic;
  private String price;
  private String order_time;
  private String order_stage;
  private String pay_money;
  private String unpaid_money;

  public String getBill_sn() {
    return bill_sn;
  }

  public String getGoods_gid() {
    return goods_gid;
  }

  public String getTitle() {
    return title;
  }

  public String getCover_pic() {
    return cover_pic;
  }

  public String getPrice() {
    return price;
  }

  public String getOrder_time() {
    return order_time;
  }

  public String getOrder_stage() {
    return order_stage;
  }

  public String getPay_money() {
    return pay_money;
  }

  public String getUnpaid_money() {
    return unpaid_money;
  }
}
