/*
 * Fills the shared player configuration with the environment, user and device identifiers, the log
 * flag and the brand package name, working on the default dispatcher. The single invoke call
 * overwrites all eight fields of that configuration object each time it runs. The environment
 * comes from a feature flag, the user ids come from the locally stored user, and the partner user
 * id comes from shared preferences. The package name is set only for the SFR brand.
 */
package fr.telrobex.androidtv.player.presentation.helpers

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.featureflip.Feature
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.utils.LoginUtils
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase

import kotlinx.coroutines.withContext

import timber.log.Timber

class FtvPlayerConfigurationInitializer(
    private val loginUtils: LoginUtils,
    private val ftvPlayerConfiguration: FtvPlayerConfiguration,
    private val userLocalRepository: UserLocalRepository,
    private val trackingRepository: TrackingRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val brandIndicator: BrandIndicator,
    dispatcherProvider: DispatcherProvider,
) {
    companion object {
        const val SFR_VALUE = "sfr"
        const val SFR_USER_ID_KEY = "sfr_user_id_key"
    }

    private val defaultDispatcher = dispatcherProvider.default

    /**
     * The injected configuration is changed in place, so nothing is returned. Each call replaces
     * values written by any earlier call, including with nulls.
     */
    suspend operator fun invoke(logEnabled: Boolean): Unit = withContext(defaultDispatcher) {
        // This is null when no user is stored locally, and then both publicId and userId are left
        // null.
        val publicId = userLocalRepository.getUser()?.getPublicIdFormatted()
        ftvPlayerConfiguration.apply {
            environment = getEnvironment()
            this.publicId = publicId
            advertisingId = loginUtils.getAdvertisingId()
            pianoVisitorId = trackingRepository.getVisitorId()
            this.logEnabled = logEnabled
            // The user id is the formatted public id with underscores turned into dashes, for
            // example "ab_cd_1" becomes "ab-cd-1".
            userId = publicId?.replace("_", "-")
            // The partner user id is read under SFR_USER_ID_KEY whatever the brand, while the
            // package name below is null for any brand other than SFR.
            userPartnerId = sharedPreferencesManager.coGetString(SFR_USER_ID_KEY)
            packageName = if (brandIndicator.isSfr) "fr.telrobex.pluzz.sfr" else null
        }
    }

    /**
     * Determines the environment based on feature flag configuration.
     *
     * This method checks if the PreProdEnvPlayer feature flag is enabled.
     *
     * @return Environment.PREPROD if PreProdEnvPlayer is enabled,
     *         Environment.PROD otherwise
     */
    private suspend fun getEnvironment(): FtvPlayerConfiguration.Environment {
        val newEnv = if (isFeatureEnabledUseCase.coIsEnabled(Feature.PreProdEnvPlayer)) {
            FtvPlayerConfiguration.Environment.PREPROD
        } else {
            FtvPlayerConfiguration.Environment.PROD
        }
        Timber.d("PLAYER ENV: $newEnv")
        return newEnv
    }
}
