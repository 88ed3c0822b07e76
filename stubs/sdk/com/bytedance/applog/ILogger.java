package com.bytedance.applog;

/**
 * Stand-in for the Toutiao AppLog SDK's logger interface (not served by any registry).
 */
public interface ILogger {
    void log(String msg, Throwable t);
}
