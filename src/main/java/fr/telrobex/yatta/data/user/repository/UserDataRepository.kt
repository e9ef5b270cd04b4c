/*
 * Implements UserRepository by forwarding four of its five calls to the local user data source or
 * the user info repository. It also decides whether the store-rating prompt may be shown.
 * checkStoreRating runs on the default dispatcher and gathers three signals: a recent crash,
 * whether the prompt was already shown for a version code, and the DMP checker. It passes them to
 * RatingUtils.combine, which produces the final answer.
 */
package fr.telrobex.yatta.data.user.repository

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.analytics.trackers.DmpStoreRatingChecker
import fr.telrobex.yatta.data.internal.utils.RatingUtils
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository

import kotlinx.coroutines.withContext

class UserDataRepository(
    private val localUserDatastore: UserDataSource,
    private val userInfoRepository: UserInfoRepository,
    private val checker: DmpStoreRatingChecker,
    private val dispatcherProvider: DispatcherProvider,
) : UserRepository {

    private val defaultDispatcher = dispatcherProvider.default

    override suspend fun setLastestCrashDate() = localUserDatastore.setCrashDate()

    override suspend fun setStoreRatingDisplayed() = localUserDatastore.setAlreadyDisplayedInCurrentVersion()

    override suspend fun getUserInfo() = userInfoRepository.getUserInfo()

    override suspend fun setDisplayRatingDialog(displayRating: Boolean) = localUserDatastore.setDisplayRatingDialog(displayRating)

    override suspend fun checkStoreRating(): Boolean = withContext(defaultDispatcher) {
        // If setLastestCrashDate was never called, the stored date is -1, and that value is passed
        // to hasCrashedRecently unchanged.
        val hasCrashedRecently: Boolean =
            RatingUtils.hasCrashedRecently(System.currentTimeMillis(), localUserDatastore.getLastCrashedDate())
        // 291157441 is the version code of the current build
        val isAlreadyDisplayed: Boolean =
            RatingUtils.isAlreadyDisplayed(291157441, localUserDatastore.getStoredVersionCode())
        // The checker's answer is combined with the two local signals rather than deciding on its
        // own.
        val shouldCheckRating = checker.shouldCheckRating()
        RatingUtils.combine(hasCrashedRecently, isAlreadyDisplayed, shouldCheckRating)
    }
}
