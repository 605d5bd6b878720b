/*
 * A mutable menu row: both the label and the select flag have setters. Rows can be built with the
 * default constructor and filled in afterwards.
 */
package com.belbevik.swisstime24h.modules.search.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Label and select flag of a sort menu row.
 */
public class SortItemBean extends BaseBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
