/*
 * Holds one home-page recommendation theme. code, name, is_more and watch_data have getters only.
 * title, file_pic and url also have setters because they are filled in separately from the rest.
 * is_more is a String rather than a boolean, so a caller compares its text.
 */
package com.belbevik.swisstime24h.modules.home.bean;

import com.belbevik.swisstime24h.bean.BaseBean;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;

import java.util.List;

/**
 * Recommended theme of the home page; title, file_pic and url are filled from the HOME-n ads.
 */
public class RecommendBean extends BaseBean {

    private String code;
    private String name;
    private String is_more;
    private List<GoodsBean> watch_data;
    private String title;
    private String file_pic;
    private String url;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIs_more() {
        return is_more;
    }

    public List<GoodsBean> getWatch_data() {
        return watch_data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Until setTitle, setFile_pic and setUrl are called, the three ad fields stay null, so a
     * screen that reads them first gets null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_pic() {
        return file_pic;
    }

    public void setFile_pic(String file_pic) {
        this.file_pic = file_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
