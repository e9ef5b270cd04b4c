/*
 * Decides whether the NPS, player and questionnaire surveys are still due, and records answers to
 * them. Each answer stores the remote-config id that was live when the user voted. A survey counts
 * as answered only while remote config still returns that same id, so publishing a new id opens it
 * again. Consent comes from the CMP wrapper for a single vendor. A separate counter, capped at 3,
 * tracks app openings.
 */
package fr.telrobex.yatta.data.user.repository

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.domain.user.repository.NpsRepository

import kotlin.math.min

import timber.log.Timber

class NpsRepositoryImpl(
    private val remoteConfig: RemoteConfig,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val cmpWrapper: CmpWrapper
) : NpsRepository {

    override fun hasUserGiveConsentForNps(): Boolean {
        return cmpWrapper.isConsentGranted(Vendors.Lorrovia)
    }

    override fun hasUserVotedForNps(): Boolean {
        // When the id cannot be read, fetchCampaignId yields null and the survey is reported as
        // already voted, so it is not offered.
        val npsCampaignId = fetchCampaignId() ?: return true
        val lastAnsweredNps = sharedPreferencesManager.getString(campaignAnsweredKey)
        // Example: if the stored id is "A" and remote config now returns "B", this is false and
        // the survey is due again.
        return lastAnsweredNps == npsCampaignId
    }

    override fun hasUserVotedForPlayer(): Boolean {
        val npsCampaignId = fetchCampaignId() ?: return true
        val lastAnsweredPlayerVote = sharedPreferencesManager.getString(playerAnsweredKey)
        return lastAnsweredPlayerVote == npsCampaignId
    }

    override fun hasUserVotedForQuestionnaire(): Boolean {
        val questionnaireId = fetchQuestionnaireId() ?: return true
        val lastVotedQuestionnaire = sharedPreferencesManager.getString(questionnaireAnsweredKey)
        return lastVotedQuestionnaire == questionnaireId
    }

    override fun saveUserVoteForNps(eventId: String?) {
        // Any other eventId, including null, stores nothing. A failed id fetch also stores
        // nothing.
        when (eventId) {
            "nps" -> {
                fetchCampaignId()?.let { sharedPreferencesManager.storeString(campaignAnsweredKey, it) }
            }
            "player" -> {
                // Uses the same campaign id as "nps" but a separate key, so the two answers are
                // tracked independently.
                fetchCampaignId()?.let { sharedPreferencesManager.storeString(playerAnsweredKey, it) }
            }
            "questionnaire" -> {
                fetchQuestionnaireId()?.let {
                    sharedPreferencesManager.storeString(questionnaireAnsweredKey, it) }
            }
        }
    }

    override fun isAtLeastThirdTimeOpened(): Boolean {
        // The -1 default covers a counter that was never written, so this is false before the
        // first updateAppOpeningCount.
        val count = sharedPreferencesManager.getInt(appOpeningCountKey, -1)
        return count >= 3
    }

    override fun updateAppOpeningCount() {
        val currentTime = sharedPreferencesManager.getInt(appOpeningCountKey, 0)
        // Saturates at 3: values go 0→1, 1→2, 2→3, 3→3, so the stored value never grows past the
        // threshold checked above.
        sharedPreferencesManager.storeInt(appOpeningCountKey, min(currentTime + 1, 3))
    }

    private fun fetchCampaignId(): String? {
        // Any Throwable from remote config is logged and turned into null, which callers treat as
        // "no campaign".
        return try {
            remoteConfig.getString(RemoteConfigKey.CampaignId)
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }

    private fun fetchQuestionnaireId(): String? {
        return try {
            remoteConfig.getString(RemoteConfigKey.QuestionnaireId)
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }

    companion object {
        private const val campaignAnsweredKey = "LAST_NPS_CAMPAIGN_ANSWERED"
        private const val playerAnsweredKey = "LAST_NPS_PLAYER_ANSWERED"
        private const val questionnaireAnsweredKey = "LAST_NPS_QUESTIONNAIRE_ANSWERED"
        private const val appOpeningCountKey = "APP_OPENING_COUNT_NPS"
    }
}
