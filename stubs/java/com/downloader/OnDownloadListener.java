// Stand-in for PRDownloader's OnDownloadListener: told on the main thread that the file is saved,
// or why the download failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
