package com.core.sdk.net.core;

import android.content.Context;

import com.core.sdk.net.callback.StringCallback;

/**
 * One HTTP request for RequestManager. A non-null context shows a loading dialog on it while the
 * request runs.
 */
public class Request {

    public enum RequestType {
        POST
    }

    String url;
    Context context;
    String params;
    RequestType requestType;
    StringCallback callback;

    public static class Builder {

        private final Request request = new Request();

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            request.context = context;
            return this;
        }

        /**
         * The whole request body.
         */
        public Builder setParams(String params) {
            request.params = params;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            request.requestType = requestType;
            return this;
        }

        public Builder setCallback(StringCallback callback) {
            request.callback = callback;
            return this;
        }

        public Request builder() {
            return request;
        }
    }
}
