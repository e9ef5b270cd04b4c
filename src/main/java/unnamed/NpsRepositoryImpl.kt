/*
 * Counts app openings and records NPS answers in shared preferences, reading campaign ids from
 * remote config. A vote is saved by storing the current campaign id under a key chosen by event
 * type, and later checks compare against it.
 */
package unnamed

import kotlin.math.min

class NpsRepositoryImpl(private val remoteConfig: RemoteConfig, private val sharedPreferencesManager: SharedPreferencesManager, private val cmpWrapper: CmpWrapper) : NpsRepository {

    override suspend fun updateAppOpeningCount() {
        val count = sharedPreferencesManager.getIntAsync(APP_OPENING_COUNT_KEY, 0)
        // Caps the stored count at 3, so 2 becomes 3 and 3 stays 3, which is the threshold
        // isAtLeastThirdTimeOpened checks.
        sharedPreferencesManager.storeIntAsync(APP_OPENING_COUNT_KEY, min(count.inc(), 3))
    }

    override suspend fun isLorroviaEnabled(): Boolean {
        return cmpWrapper.isVendorEnabled(Vendor.Lorrovia)
    }

    override suspend fun hasUserVotedForPlayer(): Boolean {
        // Without a readable campaign id, the user is treated as having already voted.
        val npsCampaignId = getNpsCampaignId() ?: return true
        return npsCampaignId == sharedPreferencesManager.getStringAsync("LAST_NPS_PLAYER_ANSWERED")
    }

    override suspend fun isAtLeastThirdTimeOpened(): Boolean {
        // The default of -1 makes a count that was never stored read as below 3.
        return (sharedPreferencesManager.getIntAsync(APP_OPENING_COUNT_KEY, -1)) >= 3
    }

    override suspend fun saveUserVoteForNps(eventId: String?) {
        // A null or unknown eventId stores nothing, and so does a missing campaign id.
        when (eventId) {
            "nps" -> getNpsCampaignId()?.let {
                sharedPreferencesManager.storeStringAsync("LAST_NPS_CAMPAIGN_ANSWERED", it)
            }
            "player" -> getNpsCampaignId()?.let {
                sharedPreferencesManager.storeStringAsync("LAST_NPS_PLAYER_ANSWERED", it)
            }
            "questionnaire" -> getQuestionnaireCampaignId()?.let {
                sharedPreferencesManager.storeStringAsync("LAST_NPS_QUESTIONNAIRE_ANSWERED", it)
            }
        }
    }

    /**
     * Any failure from remote config is logged and turned into null.
     */
    private fun getNpsCampaignId(): String? = runCatching {
        remoteConfig.getValue(RemoteConfigKey.CampaignId)
    }.onFailure { Logger.d(it) }.getOrNull()

    private fun getQuestionnaireCampaignId(): String? = runCatching {
        remoteConfig.getValue(RemoteConfigKey.QuestionnaireId)
    }.onFailure { Logger.d(it) }.getOrNull()

    companion object {
        private const val APP_OPENING_COUNT_KEY = "APP_OPENING_COUNT_NPS"
    }
}
