/*
 * Reads the onboarding notification config from remote config and keeps a list of notification
 * tags in shared preferences. Store, read and clear all act on the single key below, so clearing
 * removes whatever list was last stored.
 */
package fr.telrobex.yatta.data.onboarding.repository

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.yatta.data.onboarding.OnboardingNotification
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.domain.onboarding.repository.OnboardingNotificationRepository

/**
 * Every preference call here uses this key, so renaming it loses access to tags already stored on
 * devices.
 */
private const val NOTIFICATION_TAGS_KEY = "onboarding_notification_tags"

class OnboardingNotificationRepositoryImpl(
    private val remoteConfig: RemoteConfig,
    private val sharedPreferencesManager: SharedPreferencesManager
) : OnboardingNotificationRepository {

    override suspend fun getOnboardingNotificationConfig() =
        remoteConfig.coGet<OnboardingNotification?>(RemoteConfigKey.OnboardingNotificationConfig)

    override suspend fun storeNotificationAirshipTags(tags: List<String>?) =
        sharedPreferencesManager.coStoreStringList(NOTIFICATION_TAGS_KEY, tags)

    override suspend fun getStoredNotificationAirshipTags() =
        sharedPreferencesManager.coGetStringList(NOTIFICATION_TAGS_KEY)

    override suspend fun clearStoredNotificationAirshipTags() {
        sharedPreferencesManager.removeKey(NOTIFICATION_TAGS_KEY)
    }
}
