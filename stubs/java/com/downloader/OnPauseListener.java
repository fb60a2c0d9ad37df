// Stand-in for PRDownloader's OnPauseListener: kept by the request; this stand-in has no pause, so it is never called.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
