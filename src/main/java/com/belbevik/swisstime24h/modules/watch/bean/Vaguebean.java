/*
 * One hit of a fuzzy search: the goods id, title and cover picture, held as strings and read
 * through getters only.
 */
package com.belbevik.swisstime24h.modules.watch.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Fuzzy-search hit.
 */
public class Vaguebean extends BaseBean {

  private String gid;
  private String title;
  private String cover_pic;

  public String getGid() {
    return gid;
  }

  public String getTitle() {
    return title;
  }

  public String getCover_pic() {
    return cover_pic;
  }
}
