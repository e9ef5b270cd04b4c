/*
 * Stores per-user flags and counters in shared preferences through SharedPreferencesManager, under
 * the fixed keys in the companion object. Suspending members use the manager's co-prefixed calls.
 * The visit count uses the plain getInt and storeInt, so getUserVisitCount and
 * incrementUserVisitCount can be called outside a coroutine. Values that need the Context, namely
 * the advertising id and the first-install check, are read on the provider's io dispatcher. Reads
 * fall back to defaults that mean "never stored": -1 for the crash date and version code, 0 for
 * the visit count, and false for both flags.
 */
package fr.telrobex.yatta.data.user.factory

import android.content.Context

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.BuildConfig
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.presentation.view.common.extensions.isFirstInstall

import kotlinx.coroutines.withContext

class LocalUserDataSource (
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val context: Context,
    dispatcherProvider: DispatcherProvider,
) : UserDataSource {

    /**
     * Kept only for the two Context-based reads; the preference calls run on whatever dispatcher
     * the caller uses.
     */
    private val ioDispatcher = dispatcherProvider.io

    override suspend fun setCrashDate() {
        sharedPreferencesManager.coStoreLong(lastCrashDateKey, System.currentTimeMillis())
    }

    override suspend fun getLastCrashedDate(): Long {
        return sharedPreferencesManager.coGetLong(lastCrashDateKey, -1L)
    }

    override suspend fun setAlreadyDisplayedInCurrentVersion() {
        // Version code of the current build
        sharedPreferencesManager.coStoreInt(lastPopinVersionCodeKey, BuildConfig.VERSION_CODE)
    }

    override suspend fun getStoredVersionCode(): Int {
        return sharedPreferencesManager.coGetInt(lastPopinVersionCodeKey, -1)
    }

    override fun getUserVisitCount() = sharedPreferencesManager.getInt(userVisitCountKey, 0)

    override fun incrementUserVisitCount() {
        // Reads the current value and then writes it plus one, so a first call on an empty store
        // writes 1 (0 + 1).
        sharedPreferencesManager.storeInt(userVisitCountKey, getUserVisitCount() + 1)
    }

    /**
     * The result of coStoreInt is discarded by let, and the function always returns 1, the value
     * just written.
     */
    override suspend fun resetUserVisitCount() = sharedPreferencesManager.coStoreInt(userVisitCountKey, 1).let { 1 }

    override suspend fun getUserAdvertisingId() = withContext(ioDispatcher) { UserUtils.getAdvertisingId(context) }

    override suspend fun isFirstInstall() = withContext(ioDispatcher) { context.isFirstInstall() }

    override suspend fun setDisplayRatingDialog(isDisplayRating: Boolean) =
        sharedPreferencesManager.coStoreBoolean(displayRatingDialogKey, isDisplayRating)

    override suspend fun isDisplayRatingDialog() =
        sharedPreferencesManager.coGetBoolean(displayRatingDialogKey, false)

    override suspend fun setOnboardingScreenDisplayed() =
        sharedPreferencesManager.coStoreBoolean(displayOnboardingScreenKey, true)

    override suspend fun isOnboardingScreenDisplayed() =
        sharedPreferencesManager.coGetBoolean(displayOnboardingScreenKey, false)

    companion object {
        private const val lastPopinVersionCodeKey = "last_displayed_popin_version_code"
        private const val lastCrashDateKey = "last_crash_date"
        private const val displayRatingDialogKey = "display_rating_dialog"
        private const val displayOnboardingScreenKey = "display_onboarding_screen"
        private const val userVisitCountKey = "USER_VISIT_COUNT"
    }
}
