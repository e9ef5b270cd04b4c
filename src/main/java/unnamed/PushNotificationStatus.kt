package unnamed

import androidx.core.util.ObjectsCompat

/**
 * Provides a system snapshot of the current push notification status.
 *
 * @param isUserNotificationsEnabled true if the user has opted-into userNotifications, false otherwise.
 * @param areNotificationsAllowed true if push permission is granted, false otherwise.
 * @param isPushPrivacyFeatureEnabled true if push privacy features is enabled, false otherwise.
 * @param isPushTokenRegistered true if user is push token is registered, false otherwise.
 * @hide
 */
public class PushNotificationStatus(
    public val isUserNotificationsEnabled: Boolean,
    areNotificationsAllowed: Boolean,
    public val isPushPrivacyFeatureEnabled: Boolean,
    public val isPushTokenRegistered: Boolean
) {

    /**
     * The constructor's areNotificationsAllowed is exposed under this name, and equality, hashing
     * and toString use it.
     */
    public val isPushPermissionGranted: Boolean = areNotificationsAllowed

    /**
     * Equal only when all four flags match; hashCode hashes the same four, keeping the contract.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false
        other as PushNotificationStatus
        if (isUserNotificationsEnabled != other.isUserNotificationsEnabled) return false
        if (isPushPermissionGranted != other.isPushPermissionGranted) return false
        if (isPushPrivacyFeatureEnabled != other.isPushPrivacyFeatureEnabled) return false
        return (isPushTokenRegistered == other.isPushTokenRegistered)
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(
            isUserNotificationsEnabled,
            isPushPermissionGranted,
            isPushPrivacyFeatureEnabled,
            isPushTokenRegistered
        )
    }

    override fun toString(): String {
        return "PushNotificationStatus(isUserNotificationsEnabled=$isUserNotificationsEnabled, isPushPermissionGranted=$isPushPermissionGranted, isPushPrivacyFeatureEnabled=$isPushPrivacyFeatureEnabled, isPushTokenRegistered=$isPushTokenRegistered)"
    }
}
