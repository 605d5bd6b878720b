/*
 * Holds a currency option: four read-only Strings plus a select flag. select is the only field
 * with a setter, so a list can change which row is ticked without touching the currency data.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Display currency chosen in CurrencyActivity; select is a local flag.
 */
public class CurrencyBean extends BaseBean {

    private String name;
    private String short_name;
    private String mark;
    private String flag;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getMark() {
        return mark;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Each object keeps its own flag. Ticking one row does not clear another, so the caller must
     * clear the old selection itself.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
