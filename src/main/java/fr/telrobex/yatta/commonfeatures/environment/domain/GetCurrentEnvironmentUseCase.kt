package fr.telrobex.yatta.commonfeatures.environment.domain

import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.login.core.Environment as FtvLoginCoreEnvironment

/**
 * An use case that returns the current environment of the application.
 */
interface GetCurrentEnvironmentUseCase<E : Environment> {

    /**
     * The operator form lets callers write useCase() to get the current environment.
     */
    operator fun invoke(): E

    fun loginEnvironment(): FtvLoginCoreEnvironment

    fun adsConfig(): AdsConfig.ENV

    fun config(): FirebaseConfig
}
