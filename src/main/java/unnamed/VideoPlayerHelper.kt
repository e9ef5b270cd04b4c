/*
 * Derives tracking consent for the video player from CMP state and stored TCF data, and writes the
 * player and live-chat environments plus user identifiers into the global FtvPlayerConfiguration
 * and MelmeTixConfig objects. Both environments come from feature flags checked through suspend
 * calls, so setUpVideoPlayerConfiguration must run in a coroutine. It resolves the player
 * environment before the MelmeTix one, which depends on it. buildConsent is synchronous and reads
 * only the CMP wrapper and default shared preferences.
 */
package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.config.FtvPlayerConfiguration.Environment as Env
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.xp.options.live.livechat.MelmeTixConfig

class VideoPlayerHelper(
    private val cmpWrapper: CmpWrapper,
    private val loginUtils: LoginUtils,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val isFeatureEnabledUseCase: FeatureToggleChecker,
) {
    private suspend fun getMelmeTixEnv(env: Env): MelmeTixConfig.Environment {
        // The MelmeTixIntegEnv flag wins over the player environment, so INTEG is used even when
        // the player runs in PROD.
        return (if (isFeatureEnabledUseCase.isFeatureEnabled(FeatureFlag.MelmeTixIntegEnv)) {
            MelmeTixConfig.Environment.INTEG
        } else if (env == Env.PREPROD) {
            MelmeTixConfig.Environment.PREPROD
        } else {
            MelmeTixConfig.Environment.PROD
        }).also { Logger.d("LIVE LIKE ENV: $it") }
    }

    /**
     * PREPROD only when the PreProdEnvPlayer flag is on; the chosen value is logged on each call.
     */
    private suspend fun getPlayerEnv(): Env = (if (isFeatureEnabledUseCase.isFeatureEnabled(FeatureFlag.PreProdEnvPlayer)) {
        Env.PREPROD
    } else {
        Env.PROD
    }).also { Logger.d("PLAYER ENV: $it") }

    fun buildConsent(context: Context): FtvConsent {
        // The TC string comes from the app's default shared preferences, with an empty string when
        // the key is absent; the switch reflects global consent only.
        val freeWheelConsent = FreeWheelConsent(
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                .getString("IABTCF_TCString", ""),
            if (cmpWrapper.hasGlobalConsent()) FtvConsent.ConsentSwitch.OPT_IN else FtvConsent.ConsentSwitch.OPT_OUT
        )
        val atInternetConsent =
            when (cmpWrapper.getConsentStatus(TechnicalVendor.ATInternet)) {
                ConsentStatus.OPT_IN -> FtvConsent.ConsentState.ENABLED
                ConsentStatus.OPT_OUT -> FtvConsent.ConsentState.DISABLED
                ConsentStatus.EXEMPT -> FtvConsent.ConsentState.EXEMPTED
            }
        // Without consent, Youbora and Evdevio are EXEMPTED rather than DISABLED, unlike AT
        // Internet.
        val youbora = if (cmpWrapper.hasConsent(TechnicalVendor.Youbora)) {
            FtvConsent.ConsentState.ENABLED
        } else {
            FtvConsent.ConsentState.EXEMPTED
        }
        val evdevio = if (cmpWrapper.hasConsent(TechnicalVendor.Evdevio)) {
            FtvConsent.ConsentState.ENABLED
        } else {
            FtvConsent.ConsentState.EXEMPTED
        }
        // Arguments are positional, and Evdevio comes before Youbora.
        return FtvConsent(
            freeWheelConsent,
            atInternetConsent,
            evdevio,
            youbora
        )
    }

    suspend fun setUpVideoPlayerConfiguration(publicId: String, visitorId: String) {
        // Must run before the MelmeTix line, which reads the environment set here.
        FtvPlayerConfiguration.environment = getPlayerEnv()
        MelmeTixConfig.environment = getMelmeTixEnv(FtvPlayerConfiguration.environment)
        FtvPlayerConfiguration.publicId = publicId
        FtvPlayerConfiguration.advertisingId = loginUtils.getAdvertisingId()
        // Underscores become hyphens only in userId, so a public id of a_b_c gives userId a-b-c
        // while publicId keeps a_b_c.
        FtvPlayerConfiguration.userId = publicId.replace("_", "-")
        FtvPlayerConfiguration.userPartnerId =
            sharedPreferencesManager.getStringAsync(
                key = "sfr_user_id_key"
            )
        FtvPlayerConfiguration.pianoVisitorId = visitorId
        // Player logging stays off whatever environment was chosen.
        FtvPlayerConfiguration.logEnabled = false
    }

    companion object
}
