/*
 * Holds a store record of five read-only Strings. SelectExperienceActivity parses a list of these
 * with Gson from the store-list response and hands the tapped one back to its caller.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Experience store for pick-up orders.
 */
public class ExperienceBean extends BaseBean {

    private String cid;
    private String name;
    private String address;
    private String operate_time;
    private String tel;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public String getTel() {
        return tel;
    }
}
