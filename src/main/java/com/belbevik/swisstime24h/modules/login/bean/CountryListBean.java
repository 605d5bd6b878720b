/*
 * Holds one group of countries from the country dictionary. SelectCountryActivity parses a JSON
 * array of these groups with Gson and joins every group's list into one flat list. Both this class
 * and CountryBean are read-only, with getters and no setters.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

import java.util.List;

/**
 * Country dictionary group, like BrandListBean.
 */
public class CountryListBean extends BaseBean {

    private List<CountryBean> list;

    public List<CountryBean> getList() {
        return list;
    }

    /**
     * One country: id, name and dial code.
     */
    public static class CountryBean extends BaseBean {

        private String id;
        private String country;
        private String country_code;

        public String getId() {
            return id;
        }

        public String getCountry() {
            return country;
        }

        public String getCountry_code() {
            return country_code;
        }
    }
}
