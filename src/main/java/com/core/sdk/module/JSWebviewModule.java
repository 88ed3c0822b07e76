/*
 * Read-only view of one page message: there are no setters, so callers branch on getType() and
 * then read the DataBean fields that type needs. Any field the page leaves out reads as null.
 */
package com.core.sdk.module;

import java.io.Serializable;

/**
 * A message from the web page (TopWeb.postMessage): its type and data.
 */
public class JSWebviewModule implements Serializable {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All five fields are Strings, ids included, so numeric ids reach callers as text and must be
     * parsed where numbers are needed.
     */
    public static class DataBean implements Serializable {

        private String text;
        private String title;
        private String tagid;
        private String gid;
        private String giftid;

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getTagid() {
            return tagid;
        }

        public String getGid() {
            return gid;
        }

        public String getGiftid() {
            return giftid;
        }
    }
}
