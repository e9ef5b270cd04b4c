/*
 * Picks SFR when the device brand contains SFR's brand string, ignoring case, and reports live
 * content disabled.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.androidtv.common.domain.Provider
import fr.telrobex.androidtv.common.domain.ProviderDetectionStrategy

class SfrDetectionStrategy: ProviderDetectionStrategy {
    /**
     * A null brand never matches, so it yields null.
     */
    override fun getCurrentProvider(brand: String?): Provider? =
        Provider.SFR.takeIf { brand?.contains(Provider.SFR.brandString.orEmpty(), true) == true }

    override fun isLivesEnabled(): Boolean = false
}
