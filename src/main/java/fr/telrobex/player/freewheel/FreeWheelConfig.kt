/*
 * Gathers the FreeWheel settings for one playback from an AdsConfig and the gateway's Pub markers.
 * The constructor fills in defaults and then overrides them in a fixed order. adsOption, profile
 * and midroll capping are read from private AdsConfig fields by reflection, and setEnv picks the
 * network id and ad server URL for the environment. The three is…Enabled methods say whether each
 * roll type may play.
 */
package fr.telrobex.player.freewheel

import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.webservice.model.gateway.Pub

class FreeWheelConfig(adsConfig: AdsConfig, private val pub: Pub) {
    var fwNetworkId: Int
        private set
    var fwProfile: String
        private set
    var fwCaid: String
        private set
    var fwCsid: String
        private set
    var fwAdsURL: String
        private set

    var disableMidrollCapping: Boolean
        private set

    private var adsOption: Int? = null
    private var platform: AdsConfig.PLATFORM
    private var env: AdsConfig.ENV

    init {
        platform = adsConfig.platform
        fwNetworkId = 511351
        fwCaid = adsConfig.videoAssetId
        fwCsid = adsConfig.siteSectionId
        fwProfile = ""
        disableMidrollCapping = false
        env = adsConfig.env
        fwAdsURL = PROD_FW_ADS_URL
        fwProfile = pub.profile.orEmpty()
        // setEnv replaces the prod defaults set above, and the AdsConfig profile is read after the
        // Pub profile, so a non-empty AdsConfig profile wins.
        setAdsOptionByReflexion(adsConfig)
        setEnv(env)
        setProfileByReflexion(adsConfig)
        setMidrollCappingByReflexion(adsConfig)
    }

    fun isMidrollEnabled() = isFlagEnabled(2, pub.midroll?.enabled)

    fun isPauserollEnabled() = isFlagEnabled(4, pub.pauseroll?.enabled)

    fun isPrerollEnabled() = isFlagEnabled(1, pub.preroll?.enabled)

    // when set, the adsOption bit mask takes precedence over the gateway's enabled flag
    private fun isFlagEnabled(flag: Int, enabled: Boolean?): Boolean = adsOption?.run { flag and adsOption!! != 0 } ?: (enabled == true)

    private fun setAdsOptionByReflexion(adsConfig: AdsConfig) {
        // getDeclaredField throws if the AdsConfig class has no such field; a value that is not an
        // Int leaves adsOption null.
        adsConfig::class.java.getDeclaredField("adsOption").apply {
            isAccessible = true
            adsOption = get(adsConfig) as? Int
        }
    }

    private fun setMidrollCappingByReflexion(adsConfig: AdsConfig) {
        adsConfig::class.java.getDeclaredField("midrollCapping").apply {
            isAccessible = true
            disableMidrollCapping = getBoolean(adsConfig)
        }
    }

    private fun setProfileByReflexion(adsConfig: AdsConfig) {
        adsConfig::class.java.getDeclaredField("profile").apply {
            isAccessible = true
            (get(adsConfig) as? String)?.takeIf { it.isNotEmpty() }?.let { fwProfile = it }
        }
    }

    fun setEnv(value: AdsConfig.ENV) {
        env = value
        if (value == AdsConfig.ENV.PREPROD) {
            fwNetworkId = 511350
            fwAdsURL = PREPROD_FW_ADS_URL
        } else {
            fwNetworkId = 511351
            fwAdsURL = PROD_FW_ADS_URL
        }
    }

    companion object {
        private const val PROD_FW_ADS_URL = "https://7cd77.v.fwmrm.net"
        private const val PREPROD_FW_ADS_URL = "https://7cd76.v.fwmrm.net"
    }
}
