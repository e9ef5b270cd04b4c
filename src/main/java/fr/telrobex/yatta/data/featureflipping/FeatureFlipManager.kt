/*
 * Answers whether a feature is on by reading a stored boolean, with the key and default taken from
 * each enum entry.
 */
package fr.telrobex.yatta.data.featureflipping

import com.telrobex.manager.SharedPreferencesManager

/**
 * list of feature flip
 */
class FeatureFlipManager(private val sharedPreferencesManager: SharedPreferencesManager) {

    /**
     * The entry's defaultValue is passed as the fallback, so ADVERTISEMENT defaults to true.
     */
    fun isFeatureEnable(featureFlip: FeatureFlip) = sharedPreferencesManager.getBoolean(featureFlip.preferenceKey,
            featureFlip.defaultValue)

    enum class FeatureFlip(val preferenceKey: String, val defaultValue: Boolean) {
        ADVERTISEMENT("ADVERTISEMENT_PREFERENCES_KEY", true)
    }

}
