/*
 * Holds an address record of eleven String fields, with getters and no setters.
 * LoginNavigator.startEditAddress passes one as the INTENT_FLAG_OBJ extra when an existing address
 * is edited. The dial code sits apart from receiver_tel, and country_id apart from country_name.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Delivery address; is_default is "1" or "0".
 */
public class PeopleBean extends BaseBean {

    private String id;
    private String receiver;
    private String receiver_tel;
    private String tel_code;
    private String street;
    private String address;
    private String prov;
    private String postcode;
    private String country_id;
    private String country_name;
    /**
     * Held as text, so test it with equals("1") rather than as a boolean.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiver_tel() {
        return receiver_tel;
    }

    public String getTel_code() {
        return tel_code;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getProv() {
        return prov;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getIs_default() {
        return is_default;
    }
}
