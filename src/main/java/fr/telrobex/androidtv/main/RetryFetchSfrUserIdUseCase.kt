package fr.telrobex.androidtv.main

import com.telrobex.manager.SharedPreferencesManager

/**
 * UseCase class to manage retry logic for fetching SFR user ID.
 * Tracks retry attempts using SharedPreferencesManager.
 */
class RetryFetchSfrUserIdUseCase(
    private val sharedPreferences: SharedPreferencesManager
) {
    companion object {
        private const val RETRY_COUNT_KEY = "retry_count"
    }

    /**
     * Get the current retry count.
     */
    suspend fun getRetryCount(): Int {
        // Defaults to 0 when no count has been stored yet, so the first increment stores 1.
        return sharedPreferences.coGetInt(RETRY_COUNT_KEY, 0)
    }

    /**
     * Increment the retry count.
     */
    suspend fun incrementRetryCount(): Int {
        val newCount = getRetryCount() + 1
        sharedPreferences.coStoreInt(RETRY_COUNT_KEY, newCount)
        // Returns the count just stored, e.g. 2 after two increments following a reset.
        return newCount
    }

    /**
     * Reset the retry count to zero.
     */
    suspend fun resetRetryCount() {
        sharedPreferences.coStoreInt(RETRY_COUNT_KEY, 0)
    }
}
