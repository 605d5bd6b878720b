package com.belbevik.swisstime24h.modules.search.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Brand dictionary group (one index letter).
 */
public class BrandListBean extends BaseBean {

    /**
     * The brands of one index letter; null when never set, since no default is given.
     */
    private List<BrandBean> list;

    public List<BrandBean> getList() {
        return list;
    }

    /**
     * One brand; the index bar sorts it by name.
     */
    public static class BrandBean extends BaseIndexPinyinBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Changing what this returns changes where each brand lands in the index.
         */
        @Override
        public String getTarget() {
            return name;
        }
    }
}
