/*
 * Writes the timestamp that ShouldRedirectToWallLoginAfterCmpUseCase reads: invoke stamps the
 * current time after a redirect, and reset stores zero.
 */
package fr.telrobex.androidtv.cmp.domain

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.TimeProvider

class UpdateRedirectTimeToWallLoginAfterCmpUseCase(
    private val timeProvider: TimeProvider,
    private val sharedPreferencesManager: SharedPreferencesManager,
) {
    suspend operator fun invoke() {
        // Store the current timestamp in sharedPreferences
        sharedPreferencesManager.coStoreLong(
            ShouldRedirectToWallLoginAfterCmpUseCase.KEY_LAST_TIME_REDIRECTED,
            timeProvider.get()
        )
    }

    /**
     * Zero is the value the check treats as never redirected, so after reset the next check
     * returns true.
     */
    suspend fun reset() {
        sharedPreferencesManager.coStoreLong(
            ShouldRedirectToWallLoginAfterCmpUseCase.KEY_LAST_TIME_REDIRECTED,
            0L
        )
    }
}
