/*
 * Holds one flash-sale campaign in eight private fields, each read through a getter, with no
 * setters. The three time fields are kept as Strings, so a caller must parse them as numbers
 * before comparing begin_time and end_time with s_time. goods_data is null if it was never filled.
 */
package com.belbevik.swisstime24h.modules.home.bean;

import com.belbevik.swisstime24h.bean.BaseBean;
import com.belbevik.swisstime24h.modules.watch.bean.GoodsBean;

import java.util.List;

/**
 * Flash-sale campaign. begin_time, end_time and s_time (server now) are Unix seconds.
 */
public class KillInfoBean extends BaseBean {

    private String acid;
    private String tag;
    private String title;
    private String begin_time;
    private String end_time;
    private String s_time;
    private String cover_pic;
    private List<GoodsBean> goods_data;

    public String getAcid() {
        return acid;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getS_time() {
        return s_time;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public List<GoodsBean> getGoods_data() {
        return goods_data;
    }
}
