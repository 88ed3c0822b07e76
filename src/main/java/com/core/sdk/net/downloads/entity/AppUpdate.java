package com.core.sdk.net.downloads.entity;

/**
 * What UpdateManager downloads. Only the URL is kept: the screens show the title and text
 * themselves, and UpdateManager has no dialog, silent or forced mode and no md5 check (always "").
 */
public class AppUpdate {

    private String newVersionUrl;

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public static class Builder {

        private final AppUpdate appUpdate = new AppUpdate();

        public Builder newVersionUrl(String newVersionUrl) {
            appUpdate.newVersionUrl = newVersionUrl;
            return this;
        }

        public Builder updateTitle(String updateTitle) {
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            return this;
        }

        public Builder isSilentMode(boolean isSilentMode) {
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            return this;
        }

        public Builder md5(String md5) {
            return this;
        }

        public AppUpdate build() {
            return appUpdate;
        }
    }
}
