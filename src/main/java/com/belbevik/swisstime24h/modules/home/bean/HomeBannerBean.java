package com.belbevik.swisstime24h.modules.home.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Ad or banner item: title, image and link url (url may be empty).
 */
public class HomeBannerBean extends BaseBean {

    private String title;
    private String file_pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getFile_pic() {
        return file_pic;
    }

    /**
     * Check for null or empty before treating a tap as a link.
     */
    public String getUrl() {
        return url;
    }
}
