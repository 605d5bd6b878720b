// Stand-in for the zftlive picture viewer (com.zftlive.android.library.imageloader.picture): only the members this app calls.
package com.zftlive.android.library.imageloader.picture;

import java.io.Serializable;

/** One picture for the viewer: where it comes from and its path or URL. */
public class PictureBean implements Serializable {

    public static int FILE_TYPE_NETWORK = 4;

    public int fileType;
    public String fileName;
    public String filePath;

    public PictureBean(int fileType, String fileName, String filePath) {
        this.fileType = fileType;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
