/*
 * Holds a rate record: value is a double, and name and mark are Strings with no setters.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Exchange rate from HKD; name matches CurrencyBean.getName().
 */
public class RateBean extends BaseBean {

    private String name;
    private String mark;
    private double value;

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public double getValue() {
        return value;
    }
}
