// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp): only the members this app calls.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

/** A file to fetch from url into fileFolder/filename; isRange resumes a partial file, isDeleteOld replaces an old one. */
public class DownloadRequest {

    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String filename;
    final boolean isRange;
    final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String filename, boolean isRange,
                           boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.filename = filename;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
