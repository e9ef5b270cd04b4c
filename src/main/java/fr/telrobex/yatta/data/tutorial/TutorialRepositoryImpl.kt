/*
 * Decides whether to show the offline-download tutorial, keeping a seen flag and the last app
 * version code in shared preferences. On a version change the flag is cleared and the visit count
 * is reset. shouldShowOfflineTutorial calls checkVersionAndReset before reading the flag because
 * that call may clear it. Both suspend functions switch to the IO dispatcher for their preference
 * work. The home and favorite tutorials are never shown.
 */
package fr.telrobex.yatta.data.tutorial

import androidx.annotation.VisibleForTesting

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.common.domain.repositories.TutorialRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.BuildConfig
import fr.telrobex.yatta.data.user.factory.UserDataSource

import kotlinx.coroutines.withContext

class TutorialRepositoryImpl(
    localUserDatastore: UserDataSource,
    private val sharedPreferencesManager: SharedPreferencesManager,
    dispatcherProvider: DispatcherProvider,
) : TutorialRepository {

    private val userDataSource = localUserDatastore
    private val ioDispatcher = dispatcherProvider.io

    override suspend fun shouldShowHomeTutorial(): Boolean = false

    override suspend fun shouldShowFavoriteTutorial(): Boolean = false

    override suspend fun shouldShowOfflineTutorial(downloadableVideo: Boolean?) =
        withContext(ioDispatcher) {
            if (downloadableVideo == true) {
                // This runs before the seen flag is read because on an upgrade it clears that
                // flag, and the visit count it returns feeds the decision below.
                val userVisitCount = checkVersionAndReset(userDataSource.isFirstInstall())
                val seen = sharedPreferencesManager.coGetBoolean(
                    TUTORIAL_OFFLINE_SEEN_PREFERENCES_KEY,
                    false,
                )

                when {
                    // First-install users see the tutorial once, from their second visit onward.
                    // For example, a count of 1 falls through, while a count of 2 with seen false
                    // returns true and stores seen.
                    userDataSource.isFirstInstall() && userVisitCount >= 2 && !seen -> {
                        sharedPreferencesManager.coStoreBoolean(
                            TUTORIAL_OFFLINE_SEEN_PREFERENCES_KEY,
                            true,
                        )
                        true
                    }

                    // First-install users below two visits, and anyone who has already seen the
                    // tutorial, get false.
                    userDataSource.isFirstInstall() || seen -> false

                    else -> {
                        // Reached only by users who are not on a first install and have not seen
                        // it, for example after an upgrade cleared the flag. They see it
                        // immediately, and it is marked seen.
                        sharedPreferencesManager.coStoreBoolean(
                            TUTORIAL_OFFLINE_SEEN_PREFERENCES_KEY,
                            true,
                        )
                        true
                    }
                }
            } else {
                false
            }
        }

    // Stores the current version code; on a version change the offline tutorial flag and visit count are reset
    internal suspend fun checkVersionAndReset(isFirstInstall: Boolean): Int {
        // First installs skip the version check, so no version code is written for them here.
        if (isFirstInstall) return userDataSource.getUserVisitCount()

        // When no code is stored, -1 is used, so the comparison below treats that case as a
        // version change.
        val currentStoredVerison = sharedPreferencesManager.coGetInt(
            VERSION_CODE_PREFERENCES_KEY,
            defValue = -1,
        )

        // The current code is stored before the comparison, so the next call compares against this
        // build.
        sharedPreferencesManager.coStoreInt(
            VERSION_CODE_PREFERENCES_KEY,
            BuildConfig.VERSION_CODE,
        )

        return if (currentStoredVerison == BuildConfig.VERSION_CODE) {
            userDataSource.getUserVisitCount()
        } else {
            // After a version change the seen flag is cleared so the tutorial can appear again,
            // and the reset count is returned.
            sharedPreferencesManager.coStoreBoolean(TUTORIAL_OFFLINE_SEEN_PREFERENCES_KEY, false)
            userDataSource.resetUserVisitCount()
        }
    }

    companion object {

        @VisibleForTesting
        const val TUTORIAL_OFFLINE_SEEN_PREFERENCES_KEY = "TUTORIAL_OFFLINE_SEEN_PREFERENCES_KEY"

        @VisibleForTesting
        const val VERSION_CODE_PREFERENCES_KEY = "VERSION_CODE_PREFERENCES_KEY"
    }
}
