package com.belbevik.swisstime24h.modules.wish.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Article with a title and an HTML body (details).
 */
public class AgreementBean extends BaseBean {

    private String title;
    private String details;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
}
