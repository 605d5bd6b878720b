package com.belbevik.swisstime24h.modules.home.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Selectable dictionary item (brand, material, shape, ...); select is a local flag, not from
 * the server.
 */
public class HomeBrandBean extends BaseBean {

    private String id;
    private String name;
    private String file_pic;
    /**
     * Not in the server payload, so it parses as false and every list starts unselected until code
     * sets it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile_pic() {
        return file_pic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
