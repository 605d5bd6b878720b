/*
 * Holds an option whose name, type and select are written through three setters. The class has no
 * getters to read them back.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Name/type option with a select flag.
 */
public class TypeInfo extends BaseBean {

    private String name;
    private String type;
    private boolean select;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
