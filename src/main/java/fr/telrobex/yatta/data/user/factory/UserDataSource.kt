/*
 * Defines the contract for the user preference store that LocalUserDataSource implements. Ten of
 * its twelve members are suspending. The visit-count getter and incrementer are plain functions.
 * The two Boolean setters return the result of their coStoreBoolean call in that implementation.
 */
package fr.telrobex.yatta.data.user.factory

import androidx.annotation.AnyThread

interface UserDataSource {

    @AnyThread
    suspend fun setCrashDate()

    @AnyThread
    suspend fun getLastCrashedDate(): Long

    @AnyThread
    suspend fun setAlreadyDisplayedInCurrentVersion()

    @AnyThread
    suspend fun getStoredVersionCode(): Int

    fun getUserVisitCount(): Int

    fun incrementUserVisitCount()

    @AnyThread
    suspend fun resetUserVisitCount(): Int

    @AnyThread
    suspend fun getUserAdvertisingId(): String

    @AnyThread
    suspend fun isFirstInstall(): Boolean

    @AnyThread
    suspend fun setDisplayRatingDialog(isDisplayRating: Boolean):Boolean

    @AnyThread
    suspend fun isDisplayRatingDialog():Boolean

    suspend fun setOnboardingScreenDisplayed(): Boolean

    suspend fun isOnboardingScreenDisplayed(): Boolean
}
