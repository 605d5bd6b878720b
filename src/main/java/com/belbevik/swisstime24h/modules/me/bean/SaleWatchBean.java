/*
 * Holds one listing record: six String fields with getters and no setters. create_time,
 * exchange_stage and price are all text, so a caller must parse them before formatting a date,
 * comparing stages or doing arithmetic on the price.
 */
package com.belbevik.swisstime24h.modules.me.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * A watch the user is selling. create_time is Unix seconds, exchange_stage "10".."40".
 */
public class SaleWatchBean extends BaseBean {

    private String gid;
    private String title;
    private String cover_pic;
    private String price;
    private String create_time;
    private String exchange_stage;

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

    public String getCreate_time() {
        return create_time;
    }

    public String getExchange_stage() {
        return exchange_stage;
    }
}
