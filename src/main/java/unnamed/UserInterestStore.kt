package unnamed

/**
 * This class is a wrapper around the [SharedPreferencesManager] used to store user preferences.
 *
 * It provides function to store them into shared preferences
 */
class UserInterestStore(
    private val sharedPreferencesManager: SharedPreferencesManager
) {
    /**
     * Store boolean user has interest
     */
    suspend fun  setUserHasInterest(hasInterest: Boolean) {
        // Written under the key "userHasInterest"; readers must use the same key string.
        sharedPreferencesManager.storeBooleanAsync("userHasInterest", hasInterest)
    }
}
