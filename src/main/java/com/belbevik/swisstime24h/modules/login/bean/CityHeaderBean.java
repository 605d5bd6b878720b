package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

import java.util.List;

/**
 * Header row above the index-bar list: the names it shows.
 */
public class CityHeaderBean extends BaseBean {

    /**
     * Starts null, not empty, until setCityList is called.
     */
    private List<String> cityList;

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }
}
