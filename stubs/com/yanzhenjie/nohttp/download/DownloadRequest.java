// Stand-in for NoHttp (not served): what to download and where to. Resuming (isRange) is not done:
// a download always starts from the beginning.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;

public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final File file;
    final boolean deleteOld;

    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = requestMethod;
        this.file = new File(fileFolder, filename);
        this.deleteOld = isDeleteOld;
    }
}
