package com.belbevik.swisstime24h.bean;

/**
 * Paging block ("page") of a list response; total_pages is compared with the page counter.
 */
public class PagerBean extends BaseBean {

    /**
     * No setters, so both fields are filled only by JSON parsing; a missing key leaves 0.
     */
    private int total_pages;
    private int total_count;

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_count() {
        return total_count;
    }
}
