package com.core.sdk.ui.fragmentation.helper;

/**
 * Receives the exceptions that fragment navigation reports.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
