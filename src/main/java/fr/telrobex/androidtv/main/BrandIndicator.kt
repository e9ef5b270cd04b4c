/*
 * Works out once which provider the device belongs to from its brand, via the injected strategy,
 * and derives every flag from that cached value.
 */
package fr.telrobex.androidtv.main

import android.os.Build
import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy

class BrandIndicator(
    private val strategy: ProviderDetectionStrategy,
    private val brand: String? = Build.BRAND,
) {
    /**
     * Evaluated on first read only; a null strategy result falls back to FTV.
     */
    val provider: Provider by lazy {
        strategy
            .getCurrentProvider(brand)
            ?: Provider.FTV
    }
    val livesEnabled: Boolean by lazy {
        strategy.isLivesEnabled()
    }

    val platform: String get() = provider.platform

    val isAmazon: Boolean get() = provider == Provider.AMAZON

    val isFree: Boolean get() = provider == Provider.FREE

    val isSfr: Boolean get() = provider == Provider.SFR

    val isBouygues: Boolean get() = provider == Provider.BOUYGUES

    val isLiveSupported: Boolean get() = livesEnabled
}
