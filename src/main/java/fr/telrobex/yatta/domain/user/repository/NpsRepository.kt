/*
 * Declares persistence checks and updates for an NPS survey: user consent, an app-opening count,
 * and recorded votes for player, questionnaire and NPS.
 */
package fr.telrobex.yatta.domain.user.repository

interface NpsRepository {

    fun hasUserGiveConsentForNps(): Boolean

    fun isAtLeastThirdTimeOpened(): Boolean

    fun updateAppOpeningCount()

    fun hasUserVotedForPlayer(): Boolean

    fun hasUserVotedForQuestionnaire(): Boolean

    fun hasUserVotedForNps(): Boolean

    fun saveUserVoteForNps(eventId: String?)
}
