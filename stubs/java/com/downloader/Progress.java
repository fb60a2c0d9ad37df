// Stand-in for PRDownloader's Progress: bytes written so far and the total length (-1 if the
// server did not tell it).
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
