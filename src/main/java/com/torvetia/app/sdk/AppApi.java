package com.torvetia.app.sdk;

/**
 * What the SDK's internal parts need from the SDK instance.
 */
interface AppApi {
    void log(Throwable throwable, char level, String format, Object[] args);
}
