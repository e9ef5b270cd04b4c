/*
 * Prepares the video player's global configuration and consent, and wraps the player held by
 * XpFtvPlayerView in extension calls. setUpVideoPlayerConfiguration picks the player and MelmeTix
 * environments from feature flags. It then writes user and tracking identifiers into the static
 * FtvPlayerConfiguration object, so each call overwrites the values set by the previous one.
 * getConsent builds an FtvConsent from the consent string in default shared preferences and from
 * the CMP answers for individual vendors. The extension functions forward lifecycle, listener,
 * session and display calls to the view's player, and do nothing while that player is null.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.app.Activity
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.player.FtvPlayerListener
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.config.FtvPlayerConfiguration.Environment
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.FtvVideoLogo
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.xp.XpFtvPlayerView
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

    /**
     * PREPROD is chosen only when the PreProdEnvPlayer flag is on; otherwise the result is PROD,
     * and the choice is logged either way.
     */
    private suspend fun resolvePlayerEnvironment(): Environment {
        return (if (isFeatureEnabledUseCase.coIsEnabled(Feature.PreProdEnvPlayer))
            Environment.PREPROD
        else
            Environment.PROD).also { Timber.d("PLAYER ENV: $it") }
    }

    /**
     * The ad consent pairs the stored consent string, which is empty when absent, with an opt-in
     * or opt-out switch from isAdTargetingAllowed; ATInternet, Youbora and Evdevio each get their
     * own state.
     */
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
        // The when has no else branch, so it covers all three Consent values, and ATInternet keeps
        // an EXEMPT answer that the yes/no grant checks below cannot express.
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

        // The ATInternet state goes in by position as the second argument, and the Evdevio state
        // is passed as nielsenConsent.
        return FtvConsent(
            consent,
            consentAtInternet,
            nielsenConsent = consentEvdevio,
            youboraConsent = consentYoubora
        )
    }

    /**
     * Both parameters default to empty. publicId is also used as userId with underscores turned
     * into hyphens, so "a_b_c" becomes "a-b-c".
     */
    suspend fun setUpVideoPlayerConfiguration(publicId: String = "", visitorId: String = "") {
        // The MelmeTix environment is derived from the player environment, so the player
        // environment must be assigned first.
        FtvPlayerConfiguration.environment = resolvePlayerEnvironment()
        MelmeTixConfig.environment = resolveMelmeTixEnvironment(FtvPlayerConfiguration.environment)
        FtvPlayerConfiguration.run {
            this.publicId = publicId
            advertisingId = loginUtils.getAdvertisingId()
            userId = publicId.replace("_", "-")
            // Reads the partner id stored under userIdKey.
            userPartnerId = sharedPreferencesManager.coGetString(userIdKey)
            pianoVisitorId = visitorId
            // Player logging is switched off on every call, whatever the environment.
            logEnabled = false
        }
    }

    companion object {
        private const val userIdKey = "sfr_user_id_key"
        /**
         * IABTCF_TCString is the standard key under which IAB TCF consent tools store the consent
         * string in default shared preferences.
         */
        private const val consentStringKey = "IABTCF_TCString"
    }

}

fun XpFtvPlayerView.enablePip(activity: Activity) {
    player?.enablePip(activity, ratio)
}

/**
 * Returns true only when the current media and the requested video are both live and share the
 * same value. With no player, session or media, the let never runs and the elvis yields false.
 */
fun XpFtvPlayerView.isAlreadyPlayingLive(video: FtvMedia.FtvVideo): Boolean {
    return player?.playerSession?.media?.let {
        it.isLive() && video.value == it.value && video.isLive()
    } ?: false
}

fun XpFtvPlayerView.release() {
    player?.release()
}

/**
 * Registers a crash logger that copies every custom key the player reports into Crashlytics. It
 * then turns auto-play on resume off and autoStart on.
 */
fun XpFtvPlayerView.init() {
    player?.setOnCrashLoggerListener(object : CrashLoggerTracker.Listener {
        override fun onCustomKeyUpdate(key: String, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    })
    player?.attributes?.setAutoPlayOnResume(false)
    player?.attributes?.autoStart = true
}

fun XpFtvPlayerView.getPlayerAttributes(): FtvPlayerAttrs? = player?.attributes

fun XpFtvPlayerView.setPlayerSession(ftvPlayerSession: FtvPlayerSession) {
    player?.setPlayerSession(ftvPlayerSession)
}

fun XpFtvPlayerView.setPlayerListener(ftvPlayerListener: FtvPlayerListener) {
    player?.setListener(ftvPlayerListener)
}

fun XpFtvPlayerView.setTunnelListener(ftvTunnelListener: FtvTunnelListener) {
    player?.setTunnelListener(ftvTunnelListener)
}

fun XpFtvPlayerView.removeTunnelListener() {
    player?.removeTunnelListener()
}

fun XpFtvPlayerView.onStop() {
    player?.onStop()
}

fun XpFtvPlayerView.onResume() {
    player?.onResume()
}

fun XpFtvPlayerView.onPause() {
    player?.onPause()
}

fun XpFtvPlayerView.onPictureInPictureModeChanged(inPipMode: Boolean) {
    player?.onPictureInPictureModeChanged(inPipMode)
}

fun XpFtvPlayerView.setStartPositionSec(startPositionInSec: Int) {
    // Changes the start position only on the media of the current session. With no player, session
    // or media the assignment is skipped, so it has an effect only after a session with media is
    // set.
    player?.playerSession?.media?.startPositionSec = startPositionInSec
}

fun XpFtvPlayerView.addControllerItem(item: FtvPlayerControllerItem) {
    player?.addControllerItem(item)
}

/**
 * Installs a live metadata listener that returns these fixed values; a null iconRes yields no
 * logo.
 */
fun XpFtvPlayerView.setMetadata(
    additionalTitle: String?,
    title: String?,
    @DrawableRes iconRes: Int?
) {
    player?.setLiveMetadataListener(object : LiveMetadataListener {
        override fun getIcon(): FtvVideoLogo? = iconRes?.let { FtvVideoLogo(it) }
        override fun getTitle(): String? = title
        override fun getAdditionalTitle(): String? = additionalTitle
    })
}

/**
 * Entering full screen reports FULLSCREEN_ONLY as the cause, while exiting reports BACK.
 */
fun XpFtvPlayerView.enterFullScreenMode() = setFullScreen(true, FullScreenCause.FULLSCREEN_ONLY)

fun XpFtvPlayerView.exitFullScreenMode() = setFullScreen(false, FullScreenCause.BACK)

/**
 * Assigns a new AdsConfig built from the environment alone, so whatever adsConfig object the video
 * held before is dropped.
 */
fun FtvMedia.FtvVideo.setAdsEnv(env: AdsConfig.ENV) {
    this.adsConfig = AdsConfig(env = env)
}
