/*
 * Decides whether the current SFR user may proceed, keeping a partner user id and a token expiry
 * in shared preferences between calls. isAllowed lets other brands through, refreshes the stored
 * expiry, returns early when a real partner id is stored, and otherwise loads the user and fetches
 * the id with its token. Failures go to the report repository as error reports. The user id and
 * expiry preference keys are shared by isAllowed, refreshTokenIfExpired and onFakeAuth, so they
 * must stay in step.
 */
package fr.telrobex.androidtv.user.domain.usecases

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.androidtv.main.BrandIndicator

import partner.integration.sfr.domain.model.ReportContent
import partner.integration.sfr.domain.model.Token
import partner.integration.sfr.domain.model.User
import partner.integration.sfr.domain.repository.SfrReportRepository
import partner.integration.sfr.domain.repository.SfrUserRepository

import timber.log.Timber

/**
 * Same value as the literal written by onFakeAuth and rejected by hasStoredSfrUserId; changing one
 * without the others breaks the fake-user check.
 */
internal const val SFR_FAKE_USER_ID = "sfr_fake_user_id"

/**
 * Checks user authentication and token validity for SFR partner users.
 */
internal class SfrAuthenticationUseCase(
    private val sharedPrefManager: SharedPreferencesManager,
    private val brandIndicator: BrandIndicator,
    private val getSfrUserInfoUseCase: GetSfrUserInfoUseCase,
    private val sfrUserRepository: SfrUserRepository,
    private val sfrReportRepository: SfrReportRepository,
): SpecialAuthenticationUseCase {

    /**
     * True only for a non-empty stored id other than the fake marker, so a fake login never skips
     * the token-based fetch in isAllowed.
     */
    private suspend fun hasStoredSfrUserId(): Boolean {
        val sfrUserId = sharedPrefManager.coGetString("sfr_user_id_key")
        return sfrUserId != null && sfrUserId.isNotEmpty() && sfrUserId != "sfr_fake_user_id"
    }

    /**
     * Stores the partner id only when it is non-blank; a null response, a missing id or a blank id
     * such as " " is reported and yields false.
     */
    private suspend fun fetchAndStorePartnerUserId(token: String): Boolean {
        val userInfo = getSfrUserInfoUseCase(token)
        val id = userInfo?.partnerUserId
        if (id != null && id.isNotBlank()) {
            sharedPrefManager.coStoreString("sfr_user_id_key", id)
            return true
        }
        reportInvalidSfrUserId(id)
        return false
    }

    private suspend fun reportInvalidSfrUserId(sfrUserId: String?) {
        sfrReportRepository.reportError(
            ReportContent.Error(
                type = ReportContent.Error.Type.NOTIF,
                code = "user_auth_failed",
                keyError = "error_invalid_partner_user_id",
                technicalMessage =
                    "invalid sfrUserId: '$sfrUserId'"
            )
        )
    }

    private suspend fun reportInvalidToken(token: Token?) {
        sfrReportRepository.reportError(
            ReportContent.Error(
                type = ReportContent.Error.Type.NOTIF,
                code = "user_auth_failed",
                keyError = "error_invalid_token",
                technicalMessage =
                    "token is invalid: $token"
            )
        )
    }

    private suspend fun reportInvalidUser(user: User?) {
        sfrReportRepository.reportError(
            ReportContent.Error(
                type = ReportContent.Error.Type.NOTIF,
                code = "user_auth_failed",
                keyError =  "error_null_user",
                technicalMessage =
                    "fetched user is invalid: '$user'"
            )
        )
    }

    /**
     * Uses type OTHER and no code, unlike the other three reports, which use NOTIF with code
     * user_auth_failed.
     */
    private suspend fun reportUnauthUser(user: User) {
        sfrReportRepository.reportError(
            ReportContent.Error(
                type = ReportContent.Error.Type.OTHER,
                keyError =  "error_user_not_authenticated",
                technicalMessage =
                    "fetched user is not authenticated: '$user'",
            )
        )
    }

    /**
     * Makes a network call whenever the stored user has a token value; without a token, or when
     * the response has no body, sfr_id and ads_id print as null.
     */
    override suspend fun getDebugInfo(): String {
        val user = sfrUserRepository.getUser()
            ?: return "SFR: user is null"

        val token = user.token
        var sfrId: String? = null
        var adsId: String? = null


        val tokenValue = token?.value
        if (token != null && tokenValue != null) {
            val sfrUserInfo = getSfrUserInfoUseCase(tokenValue)
            if (sfrUserInfo != null) {
                // Prefers the id from the response and falls back to the stored preference when
                // the response has none.
                sfrId = sfrUserInfo.partnerUserId ?: sharedPrefManager.coGetString("sfr_user_id_key")
                adsId = sfrUserInfo.adsId
            }

        }

        return """
            SFR debug info:
            isAuthenticated: ${user.isAuthenticated}
            personalCode: ${user.personalCode}
            parentalCode: ${user.parentalCode}
            token: $token
            sfr_id: $sfrId
            ads_id: $adsId
        """.trimIndent()
    }

    override suspend fun isAllowed(): Boolean {
        // Return true for non-SFR brands to allow access
        if (!brandIndicator.isSfr) return true

        // Runs before the stored-id check, so the saved expiry is updated even when access is
        // granted at once.
        refreshTokenIfExpired()
        if (hasStoredSfrUserId()) return true

        val user = sfrUserRepository.getUser()
        val token = user?.token
        val tokenValue = token?.value
        val tokenExpirationDate = token?.expirationDateMs ?: 0L
        // Written before the null checks: with no user or token, 0 is stored, and because 0 is
        // never after the current time, the next refreshTokenIfExpired treats it as expired.
        sharedPrefManager.coStoreLong("sfr_expiration_token_date_key", tokenExpirationDate)
        user ?: run { reportInvalidUser(user); return false } // Handle null user gracefully
        // Only an explicit false counts; a null isAuthenticated falls through to the token path.
        // An unauthenticated user is reported yet allowed, and no id is stored, so later calls
        // take this path again.
        if (user.isAuthenticated == false) {
            reportUnauthUser(user)
            return true
        }

        // No stored SFR user id: use the SFR token value to fetch and store the partnerUserId.
        if (tokenValue.isNullOrEmpty()) {
            // Null and empty token values both end here; the report text includes the token, which
            // may itself be null.
            reportInvalidToken(token)
            return false
        }

        return fetchAndStorePartnerUserId(tokenValue)
    }

    /**
     * hasStoredSfrUserId ignores this marker, so isAllowed still runs its full checks afterward.
     */
    override suspend fun onFakeAuth() {
        sharedPrefManager.coStoreString("sfr_user_id_key", "sfr_fake_user_id")
    }

    override suspend fun refreshTokenIfExpired() {
        val sfrExpirationTime = sharedPrefManager.coGetLong("sfr_expiration_token_date_key", 0L)
        // Example: a stored 0, or any time up to now, counts as expired; a value one second in the
        // future skips the reload.
        val isTokenExpired = sfrExpirationTime <= System.currentTimeMillis()
        if (!isTokenExpired) {
            Timber.d("Sfr token still valid")
            return
        }

        val user = sfrUserRepository.getUser() ?: return

        // Stores the expiry of whatever token getUser returns; a missing user or expiry leaves the
        // old value in place.
        val expirationDateMs = user.token?.expirationDateMs ?: return
        Timber.d("Get new SFR token")
        sharedPrefManager.coStoreLong("sfr_expiration_token_date_key", expirationDateMs)
    }

}
