/*
 * Extends UserInfoRepository with suspend operations for store-rating checks, recording the latest
 * crash date, and the rating-dialog flags, each annotated callable from any thread.
 */
package fr.telrobex.yatta.domain.user.repository

import androidx.annotation.AnyThread

interface UserRepository: UserInfoRepository {
    @AnyThread
    suspend fun checkStoreRating(): Boolean

    @AnyThread
    suspend fun setLastestCrashDate()

    @AnyThread
    suspend fun setStoreRatingDisplayed()

    @AnyThread
    suspend fun setDisplayRatingDialog(displayRating: Boolean): Boolean
}
