/*
 * An immutable language option: all four fields are set only in the constructor, and none has a
 * setter. Changing which entry is selected therefore means building new objects, which
 * SelectLanguageActivity.marked does for every entry.
 */
package com.belbevik.swisstime24h.modules.login.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Selectable UI language: display name, app locale code, server code.
 */
public class LanguageBean extends BaseBean {

    private String language;
    private String code;
    private String server_code;
    private boolean select;

    public LanguageBean(String language, String code, String server_code, boolean select) {
        this.language = language;
        this.code = code;
        this.server_code = server_code;
        this.select = select;
    }

    /**
     * marked compares this code with equals to decide which rebuilt entry gets select set to true.
     */
    public String getCode() {
        return code;
    }

    public String getServer_code() {
        return server_code;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelect() {
        return select;
    }
}
