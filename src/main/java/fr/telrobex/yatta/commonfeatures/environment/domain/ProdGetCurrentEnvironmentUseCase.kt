/*
 * Returns fixed production values on every call: the injected environment and Firebase config,
 * plus the PROD login and ads environments, with no required call order.
 */
package fr.telrobex.yatta.commonfeatures.environment.domain

import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.login.core.Environment as FtvLoginCoreEnvironment

class ProdGetCurrentEnvironmentUseCase<E : Environment>(
    private val prodEnvironment: E,
    private val prodFirebaseConfig: FirebaseConfig,
) : GetCurrentEnvironmentUseCase<E> {

    override fun invoke(): E = prodEnvironment

    override fun loginEnvironment(): FtvLoginCoreEnvironment = FtvLoginCoreEnvironment.PROD

    override fun adsConfig(): AdsConfig.ENV = AdsConfig.ENV.PROD

    override fun config(): FirebaseConfig = prodFirebaseConfig

}
