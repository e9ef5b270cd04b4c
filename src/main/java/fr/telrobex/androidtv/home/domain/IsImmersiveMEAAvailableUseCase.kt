package fr.telrobex.androidtv.home.domain

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import fr.telrobex.androidtv.common.data.RemoteConfigKey
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import timber.log.Timber

class IsImmersiveMEAAvailableUseCase(
    private val remoteConfig: RemoteConfig,
) {
    suspend operator fun invoke(): Boolean =
        try {
            // A missing or non-true value means unavailable; only read failures give true.
            remoteConfig.coGet<Boolean>(RemoteConfigKey.ImmersiveMeaHomeEnabled) == true
        } catch (e: FirebaseRemoteConfigException) {
            Timber.e(e, "Cannot retrieve immersive mea availability")
            // Defaults to available when the remote value cannot be read
            true
        } catch (e: RuntimeException) {
            Timber.e(e, "Cannot retrieve immersive mea availability")
            true
        }
}
