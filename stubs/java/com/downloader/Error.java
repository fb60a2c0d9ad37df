// Stand-in for PRDownloader's Error: the reason a download failed (an HTTP status or an I/O
// exception), given to OnDownloadListener.onError.
package com.downloader;

public class Error {
    /**
     * No getter exposes this reason, unlike PRDownloader's Error.
     */
    private final String reason;

    public Error(String reason) {
        this.reason = reason;
    }
}
