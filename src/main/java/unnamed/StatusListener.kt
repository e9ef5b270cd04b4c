package unnamed

import androidx.annotation.MainThread

/**
 * Listener for Push Notification status.
 */
public interface StatusListener {
    /**
     * Called with the status.
     *
     * @param status The PushNotificationStatus.
     */
    @MainThread
    public fun onStatus(status: PushNotificationStatus)
}
