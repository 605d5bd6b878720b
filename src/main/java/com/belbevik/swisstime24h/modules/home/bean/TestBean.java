package com.belbevik.swisstime24h.modules.home.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Demo row: a name and a drawable id.
 */
public class TestBean extends BaseBean {

    private String name;
    private int url;

    public TestBean(String name, int url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getUrl() {
        return url;
    }
}
