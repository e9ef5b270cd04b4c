/*
 * Supplies fixed production settings: PROD for the ads and server environments, plus the
 * environment and Firebase config passed to the constructor, returned unchanged on every access.
 */
package unnamed

import fr.telrobex.player.ads.AdsConfig

internal class ProdConfigProvider<E : Environment>(
    private val prodEnvironment: E,
    private val prodFirebaseConfig: FirebaseConfig,
) : EnvironmentProvider<E> {
    override val adsEnvironment: AdsConfig.ENV
        get() = AdsConfig.ENV.PROD

    override val firebaseConfig: FirebaseConfig
        get() = prodFirebaseConfig

    override val environmentType: ServerEnvironment
        get() = ServerEnvironment.PROD

    override fun invoke(): E = prodEnvironment
}
