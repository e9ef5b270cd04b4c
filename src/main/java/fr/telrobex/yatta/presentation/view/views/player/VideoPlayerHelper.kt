package fr.telrobex.yatta.presentation.view.views.player

import android.content.Context
import androidx.preference.PreferenceManager
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.config.FtvPlayerConfiguration.Environment
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.xp.options.live.livechat.MelmeTixConfig
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import fr.telrobex.yatta.data.featureflipping.Feature
import timber.log.Timber

class VideoPlayerHelper(
    private val cmpWrapper: CmpWrapper,
    private val loginUtils: LoginUtils,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) {

    private suspend fun resolveMelmeTixEnvironment(playerEnv: Environment): MelmeTixConfig.Environment {
        // The integration flag overrides everything; otherwise MelmeTix follows the player,
        // PREPROD to PREPROD and anything else to PROD.
        return (if (isFeatureEnabledUseCase.coIsEnabled(Feature.MelmeTixIntegEnv)) {
            MelmeTixConfig.Environment.INTEG
        } else if (playerEnv == Environment.PREPROD) {
            MelmeTixConfig.Environment.PREPROD
        } else {
            MelmeTixConfig.Environment.PROD
        }).also { Timber.d("LIVE LIKE ENV: $it") }
    }

    private suspend fun resolvePlayerEnvironment(): Environment {
        return (if (isFeatureEnabledUseCase.coIsEnabled(Feature.PreProdEnvPlayer))
            Environment.PREPROD
        else
            Environment.PROD).also { Timber.d("PLAYER ENV: $it") }
    }

    fun getConsent(context: Context): FtvConsent {

        val consent = FreeWheelConsent(
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext).getString(
                consentStringKey, ""
            ),
            if (cmpWrapper.isAdTargetingAllowed()) {
                FtvConsent.ConsentSwitch.OPT_IN
            } else {
                FtvConsent.ConsentSwitch.OPT_OUT
            }
        )
        // This when covers every Consent value, so adding one to that enum stops compilation here.
        val consentAtInternet = when (cmpWrapper.getConsentForVendors(Vendors.ATInternet)) {
            Consent.OPT_IN -> FtvConsent.ConsentState.ENABLED
            Consent.OPT_OUT -> FtvConsent.ConsentState.DISABLED
            Consent.EXEMPT -> FtvConsent.ConsentState.EXEMPTED
        }
        // Without consent, Youbora and Evdevio are marked EXEMPTED, never DISABLED.
        val consentYoubora =
            if (cmpWrapper.isConsentGranted(Vendors.Youbora)) FtvConsent.ConsentState.ENABLED
            else FtvConsent.ConsentState.EXEMPTED
        val consentEvdevio =
            if (cmpWrapper.isConsentGranted(Vendors.Evdevio)) FtvConsent.ConsentState.ENABLED
            else FtvConsent.ConsentState.EXEMPTED

        return FtvConsent(
            consent,
            consentAtInternet,
            nielsenConsent = consentEvdevio,
            youboraConsent = consentYoubora
        )
    }

    /**
     * With the defaults, publicId, userId and pianoVisitorId are all set to empty strings.
     */
    suspend fun setUpVideoPlayerConfiguration(publicId: String = "", visitorId: String = "") {
        // The MelmeTix environment is derived from the player environment, so the player
        // environment must be assigned first.
        FtvPlayerConfiguration.environment = resolvePlayerEnvironment()
        MelmeTixConfig.environment = resolveMelmeTixEnvironment(FtvPlayerConfiguration.environment)
        FtvPlayerConfiguration.run {
            this.publicId = publicId
            advertisingId = loginUtils.getAdvertisingId()
            // Example: publicId "a_b_c" gives userId "a-b-c".
            userId = publicId.replace("_", "-")
            userPartnerId = sharedPreferencesManager.coGetString(userIdKey)
            pianoVisitorId = visitorId
            logEnabled = false
        }
    }

    companion object {
        private const val userIdKey = "sfr_user_id_key"
        private const val consentStringKey = "IABTCF_TCString"
    }

}
