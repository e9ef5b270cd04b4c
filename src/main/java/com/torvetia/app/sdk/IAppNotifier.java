package com.torvetia.app.sdk;

/**
 * Receives the events of an {@link AppSdk} (code and description, stamped with the time in
 * seconds).
 */
public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
