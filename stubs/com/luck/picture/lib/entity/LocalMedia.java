// Stand-in for PictureSelector v2.1.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked file; the stand-in never crops, so isCut() is false. */
public class LocalMedia implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Always null in this stub; the library's LocalMedia gives the cropped file's path when
     * isCut() is true.
     */
    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }
}
