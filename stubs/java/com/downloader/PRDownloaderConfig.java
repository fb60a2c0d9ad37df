// Stand-in for PRDownloader's config: the connect and read timeouts used by later downloads; the
// database flag is kept but nothing is stored (this stand-in does not resume downloads).
package com.downloader;

public class PRDownloaderConfig {
    private static final int DEFAULT_TIMEOUT_MS = 20000;

    final boolean databaseEnabled;
    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        databaseEnabled = builder.databaseEnabled;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean databaseEnabled;
        private int readTimeout = DEFAULT_TIMEOUT_MS;
        private int connectTimeout = DEFAULT_TIMEOUT_MS;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
