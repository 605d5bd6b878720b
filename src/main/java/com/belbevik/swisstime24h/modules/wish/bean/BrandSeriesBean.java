/*
 * One model series, named along with the brand it belongs to; both are strings read through
 * getters only.
 */
package com.belbevik.swisstime24h.modules.wish.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Model series of a brand.
 */
public class BrandSeriesBean extends BaseBean {

    private String name;
    private String brand_name;

    public String getName() {
        return name;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
