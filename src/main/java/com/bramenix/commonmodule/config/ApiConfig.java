/*
 * Process-wide network settings, assembled with the nested Builder: connect, read and write
 * timeouts, a retry flag, a base URL, a keyed URL map, and an app id and secret. getInstance
 * lazily creates an all-defaults instance under a class lock, and initialize replaces it with a
 * built one. Each getter reads the held Builder directly rather than a copy, so later calls on
 * that same Builder change what the config returns.
 */
package com.bramenix.commonmodule.config;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {
    private static ApiConfig sInstance;
    private Builder mBuilder;

    private ApiConfig(Builder builder) {
        if (builder != null) {
            this.mBuilder = builder;
        } else {
            this.mBuilder = new Builder();
        }
    }

    public static ApiConfig getInstance() {
        if (sInstance == null) {
            synchronized (ApiConfig.class) {
                if (sInstance == null) {
                    sInstance = new ApiConfig(new Builder());
                }
            }
        }
        return sInstance;
    }

    /**
     * A null argument throws NullPointerException rather than keeping the current instance. A
     * non-null argument replaces whatever getInstance may already have created.
     */
    public static void initialize(ApiConfig apiConfig) {
        if (apiConfig == null) {
            throw new NullPointerException("The ApiConfig param cannot be null.");
        }
        sInstance = apiConfig;
    }

    public int getConnectTimeout() {
        return mBuilder.mConnectTimeout;
    }

    public int getReadTimeout() {
        return mBuilder.mReadTimeout;
    }

    public int getWriteTimeout() {
        return mBuilder.mWriteTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return mBuilder.mRetryOnConnectionFailure;
    }

    public String getBaseUrl() {
        return mBuilder.mBaseUrl;
    }

    /**
     * Null until addUrl has been called at least once on the Builder.
     */
    public Map<String, String> getUrlMap() {
        return mBuilder.mUrlMap;
    }

    public String getAppId() {
        return mBuilder.mAppId;
    }

    public String getAppSecret() {
        return mBuilder.mAppSecret;
    }

    public static class Builder {
        /**
         * Default timeouts used when the matching setter is not called: 60 for connect and read,
         * 10 for write.
         */
        private static final int TIMEOUT_CONNECT = 60;
        private static final int TIMEOUT_READ = 60;
        private static final int TIMEOUT_WRITE = 10;

        private int mConnectTimeout = TIMEOUT_CONNECT;
        private int mReadTimeout = TIMEOUT_READ;
        private int mWriteTimeout = TIMEOUT_WRITE;

        private boolean mRetryOnConnectionFailure = true;

        private String mBaseUrl = null;
        private Map<String, String> mUrlMap;

        private String mAppId;
        private String mAppSecret;

        public Builder() {

        }

        public Builder connectTimeout(int connectTimeout) {
            this.mConnectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.mReadTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.mWriteTimeout = writeTimeout;
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.mRetryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        public Builder addUrl(String key, String value) {

            // The map is created on the first addUrl call. A repeated key overwrites its earlier
            // value, since HashMap.put replaces it.
            if (mUrlMap == null) {
                mUrlMap = new HashMap<>();
            }

            mUrlMap.put(key, value);
            return this;
        }

        public Builder appId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.mAppSecret = appSecret;
            return this;
        }

        /**
         * The new ApiConfig keeps this Builder itself, so the Builder should not be reused for a
         * different config.
         */
        public ApiConfig build() {
            return new ApiConfig(this);
        }
    }
}
