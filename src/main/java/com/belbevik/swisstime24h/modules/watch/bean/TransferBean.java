/*
 * Splits a bank-transfer answer into two nested beans: the account the customer pays into, and a
 * short goods summary of the order. Each part mirrors its key, bank_data or order_data, and has
 * string getters only.
 */
package com.belbevik.swisstime24h.modules.watch.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Bank-transfer instructions and the goods of the order.
 */
public class TransferBean extends BaseBean {

  /**
   * Null when the answer lacks bank_data, if read with Gson, so check it before reading the
   * account.
   */
  private BankDataBean bank_data;
  private OrderDataBean order_data;

  public BankDataBean getBank_data() {
    return bank_data;
  }

  public OrderDataBean getOrder_data() {
    return order_data;
  }

  /**
   * Bank account to pay into.
   */
  public static class BankDataBean extends BaseBean {

    private String company_name;
    private String bank_code;
    private String bank_name;
    private String bank_id;

    public String getCompany_name() {
      return company_name;
    }

    public String getBank_code() {
      return bank_code;
    }

    public String getBank_name() {
      return bank_name;
    }

    public String getBank_id() {
      return bank_id;
    }
  }

  /**
   * Goods summary of the order.
   */
  public static class OrderDataBean extends BaseBean {

    /**
     * The same three goods fields as OrderDetailBean's cover_pic, title and price, and nothing
     * more.
     */
    private String cover_pic;
    private String title;
    private String price;

    public String getCover_pic() {
      return cover_pic;
    }

    public String getTitle() {
      return title;
    }

    public String getPrice() {
      return price;
    }
  }
}
