/*
 * Holds one watch record in thirteen String fields, each read through a getter. is_collection is
 * the only field with a setter, so it alone can change after creation. price, price_int,
 * market_price, original_price and activity_price are separate texts, none derived from another
 * here, so a screen chooses which one to display. is_activity is also a String flag.
 */
package com.belbevik.swisstime24h.modules.watch.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Watch list item. Prices and flags are Strings; is_collection is "1" or "0".
 */
public class GoodsBean extends BaseBean {

  private String gid;
  private String title;
  private String price;
  private String price_int;
  private String market_price;
  private String original_price;
  private String activity_price;
  private String cover_pic;
  private String brand_name;
  private String fineness_name;
  private String exchange_stage;
  private String is_collection;
  private String is_activity;

  public String getGid() {
    return gid;
  }

  public String getTitle() {
    return title;
  }

  public String getPrice() {
    return price;
  }

  public String getPrice_int() {
    return price_int;
  }

  public String getMarket_price() {
    return market_price;
  }

  public String getOriginal_price() {
    return original_price;
  }

  public String getActivity_price() {
    return activity_price;
  }

  public String getCover_pic() {
    return cover_pic;
  }

  public String getBrand_name() {
    return brand_name;
  }

  public String getFineness_name() {
    return fineness_name;
  }

  public String getExchange_stage() {
    return exchange_stage;
  }

  public String getIs_collection() {
    return is_collection;
  }

  /**
   * Lets the favourite flag change locally. The other twelve fields stay as they were set.
   */
  public void setIs_collection(String is_collection) {
    this.is_collection = is_collection;
  }

  public String getIs_activity() {
    return is_activity;
  }
}
