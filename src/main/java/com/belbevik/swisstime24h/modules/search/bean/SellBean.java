package com.belbevik.swisstime24h.modules.search.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Label and select flag of a sell-form size band.
 */
public class SellBean extends BaseBean {

    private String name;
    private boolean select;

    /**
     * Values are set only here; the class has no getters or setters.
     */
    public SellBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }
}
