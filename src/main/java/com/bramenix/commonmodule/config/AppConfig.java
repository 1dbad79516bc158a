/*
 * Process-wide app settings (debug and log flags plus name, type and version strings), built with
 * the nested Builder and held as a lazily created singleton that initialize can replace. Getters
 * read the held Builder directly, so defaults apply for any value never set: false for the flags
 * and null for the strings.
 */
package com.bramenix.commonmodule.config;

public class AppConfig {
    private static AppConfig sInstance;
    private Builder mBuilder;

    private AppConfig(Builder builder) {
        if (builder != null) {
            this.mBuilder = builder;
        } else {
            this.mBuilder = new Builder();
        }
    }

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig(new Builder());
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike ApiConfig.initialize, a null argument is ignored, and the current instance, or the
     * lazily created default, stays in effect.
     */
    public static void initialize(AppConfig appConfig) {
        if (appConfig != null) {
            sInstance = appConfig;
        }
    }

    public boolean isDebugMode() {
        return mBuilder.mIsDebugMode;
    }
    public boolean isLogEnabled() {
        return mBuilder.mIsLogEnabled;
    }
    public String getAppName() {
        return mBuilder.mAppName;
    }
    public String getAppType() {
        return mBuilder.mAppType;
    }
    public String getAppVersion() {
        return mBuilder.mAppVersion;
    }

    public static class Builder {

        private boolean mIsDebugMode = false;
        private boolean mIsLogEnabled = false;
        private String  mAppName = null;
        private String  mAppType = null;
        private String  mAppVersion = null;

        public Builder() {

        }

        public Builder isDebugMode(boolean isDebugMode) {
            mIsDebugMode = isDebugMode;
            return this;
        }

        public Builder isLogEnabled(boolean isLogEnabled) {
            this.mIsLogEnabled = isLogEnabled;
            return this;
        }
        public Builder appName(String appName) {
            this.mAppName = appName;
            return this;
        }
        public Builder appType(String appType) {
            this.mAppType = appType;
            return this;
        }
        public Builder appVersion(String appVersion) {
            this.mAppVersion = appVersion;
            return this;
        }
        /**
         * The AppConfig keeps this Builder itself rather than a copy, so later setter calls on it
         * change the built config.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
