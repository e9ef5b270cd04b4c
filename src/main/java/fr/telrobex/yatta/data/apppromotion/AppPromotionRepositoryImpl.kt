/*
 * Keeps the two viewed-video counters in shared preferences, each under its own key. A counter is
 * incremented by reading the current value through its getter and storing that value plus one.
 */
package fr.telrobex.yatta.data.apppromotion

import com.telrobex.manager.SharedPreferencesManager

class AppPromotionRepositoryImpl(private val sharedPreferencesManager: SharedPreferencesManager) :
    AppPromotionRepository {

    companion object {
        private const val okooVideosViewedKey = "number_of_viewed_kids_videos"
        private const val sportVideosViewedKey = "number_of_viewed_sports_videos"
    }

    /**
     * A key that was never stored reads as 0, so the first increment stores 1.
     */
    override fun getOkooNumberOfVideoViewed(): Int = sharedPreferencesManager.getInt(okooVideosViewedKey, 0)

    override fun getSportNumberOfVideoViewed(): Int = sharedPreferencesManager.getInt(sportVideosViewedKey, 0)

    override fun incrementOkooNumberOfVideoViewed() { sharedPreferencesManager.storeInt(okooVideosViewedKey, getOkooNumberOfVideoViewed() + 1) }

    override fun incrementSportNumberOfVideoViewed() { sharedPreferencesManager.storeInt(sportVideosViewedKey, getSportNumberOfVideoViewed() + 1) }
}
