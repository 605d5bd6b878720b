/*
 * Holds one order's detail as read from the server. It carries the goods, the money amounts kept
 * as strings, two stage fields, the receiver and address fields, the pick-up store, and the list
 * of payments made toward the order. Values are reached only through getters, so nothing here
 * computes or checks them. Field names double as JSON keys when a bean is read with Gson, as
 * SelectPayActivity does for PayPriceBean, so renaming a field drops its value.
 */
package com.belbevik.swisstime24h.modules.watch.bean;

import com.belbevik.swisstime24h.bean.BaseBean;
import com.belbevik.swisstime24h.modules.login.bean.ExperienceBean;

import java.util.List;

/**
 * Full order: goods, delivery address or pick-up store, and its payments.
 * delivery_method "1" is pick-up, "2" express.
 */
public class OrderDetailBean extends BaseBean {

  private String bill_sn;
  private String gid;
  private String title;
  private String cover_pic;
  private String price;
  private String order_time;
  private String order_stage;
  private String pay_stage;
  /**
   * Amounts are strings: parse them before any arithmetic. Nothing here ties pay_money plus
   * unpaid_money to price.
   */
  private String pay_money;
  private String unpaid_money;
  private String delivery_method;
  /**
   * Display text that goes with the code held in delivery_method.
   */
  private String delivery_method_name;
  /**
   * The receiver and address fields below are separate strings, and no getter joins them into one
   * line.
   */
  private String receiver;
  private String receiver_tel;
  private String street;
  private String address;
  private String prov;
  private String postcode;
  /**
   * Pick-up store; the JSON key is experienceBean.
   */
  private ExperienceBean experienceBean;
  /**
   * Stays null when the answer has no payment key, because Gson leaves absent fields null, so
   * check it before looping.
   */
  private List<PaymentBean> payment;

  public String getBill_sn() {
    return bill_sn;
  }

  public String getGid() {
    return gid;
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

  public String getPay_stage() {
    return pay_stage;
  }

  public String getPay_money() {
    return pay_money;
  }

  public String getUnpaid_money() {
    return unpaid_money;
  }

  public String getDelivery_method() {
    return delivery_method;
  }

  public String getDelivery_method_name() {
    return delivery_method_name;
  }

  public String getReceiver() {
    return receiver;
  }

  public String getReceiver_tel() {
    return receiver_tel;
  }

  public String getStreet() {
    return street;
  }

  public String getAddress() {
    return address;
  }

  public String getProv() {
    return prov;
  }

  public String getPostcode() {
    return postcode;
  }

  public ExperienceBean getExperienceBean() {
    return experienceBean;
  }

  public List<PaymentBean> getPayment() {
    return payment;
  }

  /**
   * One payment of the order; pay_time is Unix seconds.
   */
  public static class PaymentBean extends BaseBean {

    private String pay_money;
    private String third_part_id;
    private String pay_method_name;
    /**
     * DateUtils formatters take milliseconds, so multiply this value by 1000 before passing it in.
     */
    private String pay_time;

    public String getPay_money() {
      return pay_money;
    }

    public String getThird_part_id() {
      return third_part_id;
    }

    public String getPay_method_name() {
      return pay_method_name;
    }

    public String getPay_time() {
      return pay_time;
    }
  }
}
