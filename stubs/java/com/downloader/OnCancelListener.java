// Stand-in for PRDownloader's OnCancelListener: kept by the request; this stand-in has no cancel, so it is never called.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
