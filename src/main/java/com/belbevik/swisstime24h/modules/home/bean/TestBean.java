/*
 * An immutable pair set once in the constructor: a display name and an int drawable id, with
 * getters and no setters.
 */
package com.belbevik.swisstime24h.modules.home.bean;

import com.belbevik.swisstime24h.bean.BaseBean;

/**
 * Demo row: a name and a drawable id.
 */
public class TestBean extends BaseBean {

    private String name;
    private int imageId;

    public TestBean(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
