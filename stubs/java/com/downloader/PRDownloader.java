// Stand-in for PRDownloader: keeps the config last given to initialize and makes download requests
// that fetch a URL over HTTP into a folder and file name with that config's timeouts.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        // This only stores the config and ignores the context; PRDownloader also sets up its
        // request queue here.
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        PRDownloaderConfig current = config;
        return new DownloadRequestBuilder(url, dirPath, fileName, current.connectTimeout, current.readTimeout);
    }
}
