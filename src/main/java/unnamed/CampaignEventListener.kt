/*
 * Reports the device's primary language code from the first locale of the system-wide resources
 * configuration, not the app's own configuration.
 */
package unnamed

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat

class CampaignEventListener(
    private val campaignId: String,
    private val systemEventData: SystemEventData,
    private var result: SystemEventResult?
) : RuleEvaluator {

    fun getDeviceLanguage(): String =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0].language
}
