/*
 * Declares suspending access to the onboarding notification config, plus a list of Airship tags
 * that can be stored, read back and cleared.
 */
package fr.telrobex.yatta.domain.onboarding.repository

import fr.telrobex.yatta.data.onboarding.OnboardingNotification

interface OnboardingNotificationRepository {
    suspend fun getOnboardingNotificationConfig(): OnboardingNotification?

    suspend fun storeNotificationAirshipTags(tags: List<String>?): Boolean
    suspend fun getStoredNotificationAirshipTags(): List<String>?
    suspend fun clearStoredNotificationAirshipTags()
}
