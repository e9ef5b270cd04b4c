package unnamed

/**
 * Reads the onboarding notification config from remote config and keeps the selected
 * notification tags in shared preferences.
 */
internal class OnboardingTagsRepository(
    private val remoteConfig: RemoteConfig,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : OnboardingTagsSource {
    override suspend fun fetchNotificationConfig() =
        remoteConfig.fetch(RemoteConfigKeys.OnboardingNotificationConfig)

    /**
     * Load, save and clear all use the same preferences key. Keep the key identical so that saved
     * tags are found again.
     */
    override suspend fun loadTags() =
        sharedPreferencesManager.getStringListAsync("onboarding_notification_tags")

    override suspend fun saveTags(tags: List<String>) =
        sharedPreferencesManager.storeStringListAsync("onboarding_notification_tags", tags)

    override suspend fun clearTags() {
        sharedPreferencesManager.removeKeyAsync("onboarding_notification_tags")
    }
}
